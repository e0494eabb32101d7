// Engine stand-in for RenrenAndroidGLSocialLib: its answers to the engine reach the recorder.
package com.solsatra.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.solsatra.GLSocialLib.renren.RenrenAndroidGLSocialLib")
public class ShadowRenrenAndroidGLSocialLib
{
	@Implementation
	protected static void nativeOnRRDataLoad(String data)
	{
		Engine.record("nativeOnRRDataLoad", data);
	}

	@Implementation
	protected static void nativeOnRRFailWithError(String error)
	{
		Engine.record("nativeOnRRFailWithError", error);
	}

	@Implementation
	protected static void nativeOnRRDialogDidComplete()
	{
		Engine.record("nativeOnRRDialogDidComplete");
	}

	@Implementation
	protected static void nativeOnRRDialogDidNotComplete()
	{
		Engine.record("nativeOnRRDialogDidNotComplete");
	}
}
