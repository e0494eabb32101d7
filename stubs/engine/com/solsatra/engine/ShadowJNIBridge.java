// Engine stand-in for PackageUtils.JNIBridge: the in-game promotion's natives reach the recorder.
package com.solsatra.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.solsatra.android.ANMP.GloftIAHM.PackageUtils.JNIBridge")
public class ShadowJNIBridge
{
	@Implementation
	protected static void NativeOnIGPClosed()
	{
		Engine.record("NativeOnIGPClosed");
	}

	@Implementation
	protected static void NativeOnIGPItemsRetrieved(int id, String items)
	{
		Engine.record("NativeOnIGPItemsRetrieved", id, items);
	}
}
