// Stand-in for the Kakao SDK's request callback: answers arrive on the main looper of the context it was made with.
package com.kakao.api;

import android.content.Context;
import android.os.Handler;

import org.json.JSONObject;

public abstract class KakaoResponseHandler
{
	private final Handler handler;

	protected KakaoResponseHandler(Context context)
	{
		handler = new Handler(context.getMainLooper());
	}

	public abstract void onComplete(JSONObject result);

	public abstract void onError(int status, String message);

	void complete(JSONObject result)
	{
		handler.post(() -> onComplete(result));
	}

	void error(int status, String message)
	{
		handler.post(() -> onError(status, message));
	}
}
