// Engine stand-in for BaseAdObject: each ad's natives reach the recorder with the engine's pointer.
package com.solsatra.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.solsatra.adsmanager.BaseAdObject")
public class ShadowBaseAdObject
{
	@Implementation
	protected static void NativeOnDisplay(long pointer, String sdkLocation)
	{
		Engine.record("NativeOnDisplay", pointer, sdkLocation);
	}

	@Implementation
	protected static void NativeOnClick(long pointer, String sdkLocation)
	{
		Engine.record("NativeOnClick", pointer, sdkLocation);
	}

	@Implementation
	protected static void NativeOnClose(long pointer, String sdkLocation)
	{
		Engine.record("NativeOnClose", pointer, sdkLocation);
	}

	@Implementation
	protected static void NativeOnShowError(long pointer, int errorCode, String sdkLocation)
	{
		Engine.record("NativeOnShowError", pointer, errorCode, sdkLocation);
	}

	@Implementation
	protected static void NativeOnReward(long pointer, String uuid, boolean rewarded, String sdkLocation)
	{
		Engine.record("NativeOnReward", pointer, uuid, rewarded, sdkLocation);
	}
}
