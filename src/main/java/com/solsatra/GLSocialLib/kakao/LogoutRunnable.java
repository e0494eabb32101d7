/*
 * Logs the SDK client out when run, and does nothing if it was never created.
 */
package com.solsatra.GLSocialLib.kakao;

class LogoutRunnable implements Runnable
{
	@Override
	public void run()
	{
		if (KakaoAndroidGLSocialLib.instance.kakao != null)
			KakaoAndroidGLSocialLib.instance.kakao.logout();
	}
}
