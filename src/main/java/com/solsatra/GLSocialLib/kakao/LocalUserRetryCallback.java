/*
 * Inherits all behaviour from LocalUserCallback and only passes its arguments through.
 */
package com.solsatra.GLSocialLib.kakao;

import android.content.Context;

/** The local user fetched again once the sign-in has ended. */
class LocalUserRetryCallback extends LocalUserCallback
{
	LocalUserRetryCallback(KakaoAndroidGLSocialLib lib, Context context)
	{
		super(lib, context);
	}
}
