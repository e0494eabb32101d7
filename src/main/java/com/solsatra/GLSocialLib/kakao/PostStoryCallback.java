/*
 * Both outcomes reach the engine before the given activity is finished, so the screen closes on
 * failure as well as success; onError passes only the message, not the status.
 */
package com.solsatra.GLSocialLib.kakao;

import android.app.Activity;
import android.content.Context;

import com.kakao.api.KakaoResponseHandler;

import org.json.JSONObject;

/** Hands the posted story, or the SDK's error, to the engine and closes the story screen. */
class PostStoryCallback extends KakaoResponseHandler
{
	private final Activity activity;

	PostStoryCallback(Activity activity, Context context)
	{
		super(context);
		this.activity = activity;
	}

	@Override
	public void onComplete(JSONObject result)
	{
		KakaoAndroidGLSocialLib.nativeOnKakaoDataLoad(result.toString());
		activity.finish();
	}

	@Override
	public void onError(int status, String message)
	{
		KakaoAndroidGLSocialLib.nativeOnKakaoDataError(message);
		activity.finish();
	}
}
