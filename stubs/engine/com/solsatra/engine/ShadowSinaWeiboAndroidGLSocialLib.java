// Engine stand-in for SinaWeiboAndroidGLSocialLib: its answers to the engine reach the recorder.
package com.solsatra.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.solsatra.GLSocialLib.weibo.SinaWeiboAndroidGLSocialLib")
public class ShadowSinaWeiboAndroidGLSocialLib
{
	@Implementation
	protected static void nativeOnSWDataLoad(String data)
	{
		Engine.record("nativeOnSWDataLoad", data);
	}

	@Implementation
	protected static void nativeOnSWFailWithError(String error)
	{
		Engine.record("nativeOnSWFailWithError", error);
	}

	@Implementation
	protected static void nativeOnSWDialogDidComplete()
	{
		Engine.record("nativeOnSWDialogDidComplete");
	}

	@Implementation
	protected static void nativeOnSWDialogDidNotComplete()
	{
		Engine.record("nativeOnSWDialogDidNotComplete");
	}
}
