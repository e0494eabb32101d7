// Stand-in for the Kakao SDK's entry point (com.kakao.api.Kakao): sign-in, tokens and the social calls, answered from one in-memory account.
package com.kakao.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Kakao
{
	public enum LogLevel
	{
		Debug, Release
	}

	/** Told whenever the SDK issues or drops the tokens, so that the app can keep them. */
	public interface KakaoTokenListener
	{
		void onSetTokens(String accessToken, String refreshToken);
	}

	/** The account on this device, which a run fills and reads. Friends carry a "user_id". */
	public static class Account
	{
		public JSONObject user = new JSONObject();
		public JSONArray friends = new JSONArray();
		public JSONArray appFriends = new JSONArray();
		public JSONArray stories = new JSONArray();
		public JSONArray messages = new JSONArray();
		int signIns;
	}

	public static Account account = new Account();

	/** The request code of the sign-in screen, whose result comes back through a(). */
	public static final int LOGIN_REQUEST = 0x6b61;

	private static LogLevel logLevel = LogLevel.Release;
	private static KakaoTokenListener tokenListener;
	private static String accessToken;
	private static String refreshToken;

	private final String appId;

	/**
	 * The context, secret key and redirect URI are ignored in this stub, while the Kakao SDK keeps
	 * its keys to authorize its calls to Kakao's servers.
	 */
	public Kakao(Context context, String appId, String appSecretKey, String redirectUri)
	{
		this.appId = appId;
	}

	public static void setLogLevel(LogLevel level)
	{
		logLevel = level;
	}

	public static void setTokenListener(KakaoTokenListener listener)
	{
		tokenListener = listener;
	}

	public static void setTokens(String access, String refresh)
	{
		accessToken = access;
		refreshToken = refresh;
	}

	public static boolean hasTokens()
	{
		return accessToken != null && refreshToken != null;
	}

	/** Opens the sign-in screen; its answer arrives in the activity's onActivityResult, which hands it to a(). */
	public void login(Activity activity, o listener)
	{
		log("login");
		activity.startActivityForResult(new Intent("com.kakao.api.action.LOGIN").putExtra("app_id", appId), LOGIN_REQUEST);
	}

	public void a(int requestCode, int resultCode, Intent data, Activity activity, final o listener)
	{
		if (requestCode != LOGIN_REQUEST)
			return;
		Handler main = new Handler(Looper.getMainLooper());
		if (resultCode != Activity.RESULT_OK)
		{
			main.post(() -> listener.onError("login cancelled"));
			return;
		}
		String user = account.user.optString("user_id");
		int signIn = ++account.signIns;
		// Tokens are made up locally from the app id, the account's user_id and a sign-in counter
		// instead of being issued by Kakao's servers; for example, a second sign-in of user 7 in
		// app 42 gives access-42-7-2.
		setTokens("access-" + appId + "-" + user + "-" + signIn, "refresh-" + appId + "-" + user + "-" + signIn);
		if (tokenListener != null)
			tokenListener.onSetTokens(accessToken, refreshToken);
		main.post(listener::onSuccess);
	}

	public void logout()
	{
		log("logout");
		setTokens(null, null);
		if (tokenListener != null)
			tokenListener.onSetTokens(null, null);
	}

	public void localUser(KakaoResponseHandler handler)
	{
		if (signedIn(handler, "localUser"))
			handler.complete(account.user);
	}

	public void friends(KakaoResponseHandler handler)
	{
		if (signedIn(handler, "friends"))
			handler.complete(put(put(new JSONObject(), "friends", account.friends), "app_friends", account.appFriends));
	}

	public void postStory(KakaoResponseHandler handler, String content, String imageUrl, boolean isPublic, ArrayList<Map<String, String>> executeParams)
	{
		if (!signedIn(handler, "postStory"))
			return;
		JSONObject story = put(put(new JSONObject(), "id", "story-" + (account.stories.length() + 1)), "content", content);
		put(put(put(story, "image_url", imageUrl), "public", isPublic), "execute_params", new JSONArray(executeParams));
		account.stories.put(story);
		handler.complete(story);
	}

	public void sendMessage(KakaoResponseHandler handler, String receiverId, String message)
	{
		if (!signedIn(handler, "sendMessage"))
			return;
		if (!isFriend(receiverId))
		{
			handler.error(404, "unknown receiver " + receiverId);
			return;
		}
		JSONObject sent = put(put(put(new JSONObject(), "id", "message-" + (account.messages.length() + 1)), "receiver_id", receiverId), "message", message);
		account.messages.put(sent);
		handler.complete(sent);
	}

	private static boolean signedIn(KakaoResponseHandler handler, String request)
	{
		log(request);
		// Only whether tokens are held is checked, and nothing goes to a server, so any token pair
		// set through setTokens passes, unlike the SDK's requests.
		if (!hasTokens())
			handler.error(401, "not logged in");
		return hasTokens();
	}

	private static boolean isFriend(String id)
	{
		for (JSONArray list : new JSONArray[] { account.friends, account.appFriends })
			for (int i = 0; i < list.length(); i++)
				if (id.equals(list.optJSONObject(i).optString("user_id")))
					return true;
		return false;
	}

	private static JSONObject put(JSONObject object, String name, Object value)
	{
		try
		{
			return object.put(name, value);
		}
		catch (JSONException e)
		{
			throw new IllegalArgumentException(e);
		}
	}

	private static void log(String request)
	{
		if (logLevel == LogLevel.Debug)
			Log.d("Kakao", request);
	}
}
