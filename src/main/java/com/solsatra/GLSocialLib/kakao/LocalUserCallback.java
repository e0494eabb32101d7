/*
 * Response handler for the local-user request; onComplete forwards the whole result object as a
 * JSON string, and onError forwards only the message, dropping the status code.
 */
package com.solsatra.GLSocialLib.kakao;

import android.content.Context;

import com.kakao.api.KakaoResponseHandler;

import org.json.JSONObject;

/** Hands the local user's JSON, or the SDK's error, to the engine. */
class LocalUserCallback extends KakaoResponseHandler
{
	LocalUserCallback(KakaoAndroidGLSocialLib lib, Context context)
	{
		super(context);
	}

	@Override
	public void onComplete(JSONObject result)
	{
		KakaoAndroidGLSocialLib.nativeOnKakaoDataLoad(result.toString());
	}

	@Override
	public void onError(int status, String message)
	{
		KakaoAndroidGLSocialLib.nativeOnKakaoDataError(message);
	}
}
