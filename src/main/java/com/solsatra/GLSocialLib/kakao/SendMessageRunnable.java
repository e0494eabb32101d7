/*
 * One object is both the posted task and the SDK's response handler: run sends the message with
 * itself as handler, and onComplete or onError forward the outcome to the engine.
 */
package com.solsatra.GLSocialLib.kakao;

import com.kakao.api.KakaoResponseHandler;

import org.json.JSONObject;

/** Sends the message and hands the SDK's answer to the engine. */
class SendMessageRunnable extends KakaoResponseHandler implements Runnable
{
	private final String userID;
	private final String message;

	SendMessageRunnable(String userID, String message)
	{
		// The context is read from the shared instance at construction, so the library must be set
		// up before one is made.
		super(KakaoAndroidGLSocialLib.instance.context);
		this.userID = userID;
		this.message = message;
	}

	@Override
	public void run()
	{
		KakaoAndroidGLSocialLib.instance.kakao.sendMessage(this, userID, message);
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
