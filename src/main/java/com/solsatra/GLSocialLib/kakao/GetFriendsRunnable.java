/*
 * Runnable that, when run, asks the shared library instance to fetch the given friends page.
 */
package com.solsatra.GLSocialLib.kakao;

class GetFriendsRunnable implements Runnable
{
	private final int page;

	GetFriendsRunnable(int page)
	{
		this.page = page;
	}

	@Override
	public void run()
	{
		KakaoAndroidGLSocialLib.instance.fetchFriends(page);
	}
}
