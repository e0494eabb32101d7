/*
 * Answers a friends request: the SDK calls onComplete or onError on this handler, and the lists it
 * stores on the shared library instance are the ones GetUserDataRunnable later checks ids against.
 */
package com.solsatra.GLSocialLib.kakao;

import android.content.Context;

import com.kakao.api.KakaoResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/** Keeps the friend lists for GetUserData and hands the engine the friends, app friends first, with the page asked for. */
class FriendsCallback extends KakaoResponseHandler
{
	private final KakaoAndroidGLSocialLib lib;
	private final int page;

	FriendsCallback(KakaoAndroidGLSocialLib lib, Context context, int page)
	{
		super(context);
		this.lib = lib;
		this.page = page;
	}

	@Override
	public void onComplete(JSONObject result)
	{
		// Stored before the answer is built, so they are kept even if building fails; a missing
		// key stores null.
		lib.friendsList = result.optJSONArray("friends");
		lib.appFriendsList = result.optJSONArray("app_friends");
		try
		{
			JSONObject answer = new JSONObject();
			answer.put("page", page);
			answer.put("friends", KakaoAndroidGLSocialLib.concatArray(lib.appFriendsList, lib.friendsList));
			KakaoAndroidGLSocialLib.nativeOnKakaoDataLoad(answer.toString());
		}
		catch (JSONException e)
		{
			KakaoAndroidGLSocialLib.nativeOnKakaoDataError(e.toString());
		}
	}

	@Override
	public void onError(int status, String message)
	{
		KakaoAndroidGLSocialLib.nativeOnKakaoDataError(message);
	}
}
