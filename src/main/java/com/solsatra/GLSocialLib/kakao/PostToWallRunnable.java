/*
 * Only launches the screen: the post and its result are left to KakaoGamePostStoryActivity, which
 * gets the picture URL and text as intent extras under the base activity's keys.
 */
package com.solsatra.GLSocialLib.kakao;

import android.content.Intent;

import com.kakao.api.story.BasePostStoryActivity;

/** Opens the story post screen with the picture and the message. */
class PostToWallRunnable implements Runnable
{
	private final String pictureUrl;
	private final String message;

	PostToWallRunnable(String pictureUrl, String message)
	{
		this.pictureUrl = pictureUrl;
		this.message = message;
	}

	@Override
	public void run()
	{
		KakaoAndroidGLSocialLib lib = KakaoAndroidGLSocialLib.instance;
		lib.activity.startActivity(new Intent(lib.activity, KakaoGamePostStoryActivity.class)
				.putExtra(BasePostStoryActivity.EXTRA_IMAGE_URL, pictureUrl).putExtra(BasePostStoryActivity.EXTRA_TEXT, message));
	}
}
