/*
 * Runnable that asks the shared library instance to fetch the local user when run.
 */
package com.solsatra.GLSocialLib.kakao;

class GetLocalUserRunnable implements Runnable
{
	@Override
	public void run()
	{
		KakaoAndroidGLSocialLib.instance.fetchLocalUser();
	}
}
