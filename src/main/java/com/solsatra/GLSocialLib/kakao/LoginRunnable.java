/*
 * Runs only once the SDK client exists; a null client gets the engine an error naming the missing
 * app ID or secret key instead of a sign-in.
 */
package com.solsatra.GLSocialLib.kakao;

import com.kakao.api.o;

/** Opens the SDK's sign-in and listens for its end; once signed in, the local user is fetched for the engine. */
class LoginRunnable implements Runnable, o
{
	@Override
	public void run()
	{
		KakaoAndroidGLSocialLib lib = KakaoAndroidGLSocialLib.instance;
		if (lib.kakao == null)
		{
			KakaoAndroidGLSocialLib.nativeOnKakaoDataError("You didn't set the appID or secretKey! Please check the AndroidManifest and strings.xml from your game");
			return;
		}
		lib.authListener = this;
		lib.kakao.login(lib.activity, this);
	}

	@Override
	public void onSuccess()
	{
		// Success only triggers fetchLocalUserIfReady; the engine gets user data from that fetch,
		// not from this callback.
		KakaoAndroidGLSocialLib.instance.fetchLocalUserIfReady();
	}

	@Override
	public void onError(String message)
	{
		KakaoAndroidGLSocialLib.nativeOnKakaoDataError(message);
	}
}
