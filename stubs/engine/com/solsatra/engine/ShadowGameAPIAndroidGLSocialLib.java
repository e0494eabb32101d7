// Engine stand-in for GameAPIAndroidGLSocialLib: the Play Games and Plus results reach the recorder.
package com.solsatra.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.solsatra.android.ANMP.GloftIAHM.glsociallib.GameAPI.GameAPIAndroidGLSocialLib")
public class ShadowGameAPIAndroidGLSocialLib
{
	@Implementation
	protected static void nativeGameAPIComplete()
	{
		Engine.record("nativeGameAPIComplete");
	}

	@Implementation
	protected static void nativeGameAPICompleteWithData(String data, boolean addData, byte[] dataAddress)
	{
		Engine.record("nativeGameAPICompleteWithData", data, addData, dataAddress);
	}

	@Implementation
	protected static void nativeGameAPIDidNotComplete(String errorMessage)
	{
		Engine.record("nativeGameAPIDidNotComplete", errorMessage);
	}

	@Implementation
	protected static void nativeGameAPIDidPlusOneButton()
	{
		Engine.record("nativeGameAPIDidPlusOneButton");
	}
}
