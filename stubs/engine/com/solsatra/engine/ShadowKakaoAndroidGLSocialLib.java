// Engine stand-in for KakaoAndroidGLSocialLib: its results and errors reach the recorder.
package com.solsatra.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.solsatra.GLSocialLib.kakao.KakaoAndroidGLSocialLib")
public class ShadowKakaoAndroidGLSocialLib
{
	@Implementation
	protected static void nativeOnKakaoDataLoad(String jsonResult)
	{
		Engine.record("nativeOnKakaoDataLoad", jsonResult);
	}

	@Implementation
	protected static void nativeOnKakaoDataError(String errorMessage)
	{
		Engine.record("nativeOnKakaoDataError", errorMessage);
	}
}
