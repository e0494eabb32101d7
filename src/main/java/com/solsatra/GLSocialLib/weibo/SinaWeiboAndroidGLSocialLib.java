/*
 * Connects native code to the Weibo SDK through static entry points, with results reported back
 * through the nativeOnSW callbacks rather than return values. Init and Login are queued on the
 * activity's UI thread, while user id, profile, friend, feed and logout requests are posted to
 * WorkerThread.handler. All state is static and shared by those tasks: the activity, the auth
 * token, the SSO handler and the cached userId. The activity must be set before Init or Login,
 * since both post to it. ParseServerResponse turns a raw JSON reply into a data or failure
 * callback.
 */
package com.solsatra.GLSocialLib.weibo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;
import com.solsatra.GLSocialLib.WorkerThread;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.sso.SsoHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class SinaWeiboAndroidGLSocialLib {

	private static String appSecret;

	private static WorkerThread worker;

	static Activity activity;

	static String appId;

	static Context context = null;

	static com.weibo.sdk.android.a authToken;

	static String uid = "";

	public static final int requestCode = 32973;

	static Weibo weibo = null;

	static SsoHandler ssoHandler = null;

	private static final String redirectUrl = "https://api.weibo.com/oauth2/default.html";
	
	/**
	 * Minus one means the user id is not known yet; GetUserId and the friend and bilateral-friend
	 * requests refuse to run while it holds this value.
	 */
	static long userId = -1l;

	// PRIVATE CONSTRUCTOR
	private SinaWeiboAndroidGLSocialLib(Activity activity, Context context) {
		SinaWeiboAndroidGLSocialLib.activity = activity;
		SinaWeiboAndroidGLSocialLib.context = context;
	}

	/**
	 * JNI callbacks into the native side; every request below reports its outcome through
	 * nativeOnSWDataLoad or nativeOnSWFailWithError instead of returning it.
	 */
	public static native void nativeInit();

	public static native void nativeOnSWDataLoad(String jsonResponse);

	public static native void nativeOnSWFailWithError(String errormsg);

	public static native void nativeOnSWDialogDidComplete();

	public static native void nativeOnSWDialogDidNotComplete();

	/******************************************** INITIALIZATION ********************************************/

	// runs the init task on the UI thread and starts the worker thread
	public static void Init(String appKey) {
		ConsoleAndroidGLSocialLib
				.Log_Debug("SinaWeiboAndroidGLSocialLib: Init()");
		// The init task is only queued here, so the worker thread starts and can run before
		// InitTask has executed on the UI thread.
		activity.runOnUiThread(new InitTask(appKey));
		worker = new WorkerThread();
		worker.start();
	}

	public static void SetAppId(String appId) {
		ConsoleAndroidGLSocialLib
				.Log_Debug("SinaWeiboAndroidGLSocialLib: SetAppId()" + appId);
		SinaWeiboAndroidGLSocialLib.appId = appId;
	}

	public static void SetAppSecret(String appSecret) {
		ConsoleAndroidGLSocialLib
				.Log_Debug("SinaWeiboAndroidGLSocialLib: SetAppSecret()");
		SinaWeiboAndroidGLSocialLib.appSecret = appSecret;
	}

	/******************************************** LOGIN / LOGOUT ********************************************/

	public static void Login() {
		activity.runOnUiThread(new LoginTask());
	}
	
	static void getCurrentUserId(){
		ConsoleAndroidGLSocialLib
		.Log_Debug("SinaWeiboAndroidGLSocialLib: GetUserId from log in request");
		// Posted to the worker thread rather than run inline, so this returns at once and the
		// result arrives later through a callback.
		WorkerThread.handler.post(new CurrentUserIdTask());
	}

	/**
	 * Answers from the cached id without a network request; for example, userId 12345 calls
	 * nativeOnSWDataLoad("12345").
	 */
	public static void GetUserId() {
		if (userId != -1)
			nativeOnSWDataLoad(Long.toString(userId));
		else
			nativeOnSWFailWithError("uid is null");
	}

	public static boolean IsLoggedIn() {
		return authToken != null && authToken.a();
	}

	/**
	 * Gives an empty string rather than null when there is no usable token, so callers can always
	 * compare the result as text.
	 */
	public static String GetAccessToken() {
		if (authToken != null && authToken.a()) {
			return authToken.b();
		} else {
			return "";
		}
	}

	public static void Logout() {
		WorkerThread.handler.post(new LogoutTask());
	}

	/************************************************* REQUESTS *************************************************/

	public static void GetUserData(String uid) {
		// An empty or null uid fails at once through the callback, and no task is posted.
		if (uid != null && !uid.isEmpty()) {
			WorkerThread.handler.post(new UserDataTask(uid));
		} else {
			nativeOnSWFailWithError("uid is empty or null. You can't get the user data from an empty or null uid.");
		}
	}

	public static void userFriendIds(int offset, int limit) {
		if (userId == -1l)
			nativeOnSWFailWithError("You must get your uid before calling getFriends request");
		else
			WorkerThread.handler.post(new FriendIdsTask(limit, offset));
	}

	public static void userFriends(int offset, int limit, boolean trimStatus) {
		if (userId == -1l)
			nativeOnSWFailWithError("You must get your uid before calling getFriends request");
		else
			WorkerThread.handler.post(new FriendsTask(offset, limit, trimStatus));
	}

	public static void userAppFriends() {
		// Always reports a failure and sends no request.
		nativeOnSWFailWithError("SinaWeibo Android SNS ERROR: Don't know that it's supported on the latest API");
	}

	public static void userAppFriendsIDs() {
		nativeOnSWFailWithError("SinaWeibo Android SNS ERROR: Don't know that it's supported on the latest API");
	}

	public static void getBilateralFriends(int page, int count, int offset) {
		if (userId == -1l)
			nativeOnSWFailWithError("You must get your uid before calling getBilateralFriends request");
		else
			WorkerThread.handler.post(new BilateralFriendsTask(page, count, offset));
	}

	public static void getBilateralFriendsData(int page, int count, int offset) {
		if (userId == -1l)
			nativeOnSWFailWithError("You must get your uid before calling getBilateralFriends request");
		else
			WorkerThread.handler
					.post(new BilateralFriendsDataTask(page, count, offset));
	}

	public static void sendFeed(String message, String linkURL) {
		// Unlike the friend requests, this does not check userId before posting.
		WorkerThread.handler.post(new SendFeedTask(message, linkURL));
	}

	/************************************************* ON ACTIVITY RESULT ******************************************/

	public static void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		ConsoleAndroidGLSocialLib
				.Log_Debug("SinaWeiboAndroidGLSocialLib: onActivityResult");
		// Without an SSO handler the activity result is dropped.
		if (ssoHandler != null)
			ssoHandler.a(requestCode, resultCode, data);
	}

	/************************************************* PARSE SERVER RESPONSE ***********************************/

	public static void ParseServerResponse(String response, String type) {

		ConsoleAndroidGLSocialLib
				.Log_Debug("SinaWeiboAndroidGLSocialLib: ParseServerResponse");

		if (response == null) {
			ConsoleAndroidGLSocialLib
					.Log_Minor_Error("SinaWeiboAndroidGLSocialLib: Error in "
							+ type + " : response is null!");
			nativeOnSWFailWithError("SinaWeibo Android SNS ERROR: response is null!");
		} else {
			try {

				// json parse
				JSONObject job = new JSONObject(response);
				ConsoleAndroidGLSocialLib
						.Log_Debug("SinaWeiboAndroidGLSocialLib: after new JSONObject(response)");
				final String error = "error";
				if (job.has(error)) {
					String errorStr = job.getString(error);
					if (errorStr != null) {
						ConsoleAndroidGLSocialLib
								.Log_Minor_Error("SinaWeiboAndroidGLSocialLib: Error in "
										+ type + " Request: " + errorStr);
						nativeOnSWFailWithError("SinaWeibo Android SNS ERROR: "
								+ errorStr);
					} else {
						ConsoleAndroidGLSocialLib
								.Log_Minor_Error("SinaWeiboAndroidGLSocialLib: Error in "
										+ type + ". Unknown error.");
						nativeOnSWFailWithError("SinaWeibo Android SNS ERROR: Unknown error.");
					}
				} else {
					// The object is re-serialized, so the text sent to native code may be
					// formatted differently from the raw response.
					nativeOnSWDataLoad(job.toString());
				}

			} catch (JSONException jex) {
				ConsoleAndroidGLSocialLib
						.Log_Minor_Error("SinaWeiboAndroidGLSocialLib: Error when tokenizing json response: "
								+ jex.toString());
				nativeOnSWFailWithError("SinaWeibo Android SNS ERROR: "
						+ jex.toString());
			} catch (Exception ex) {
				ConsoleAndroidGLSocialLib
						.Log_Minor_Error("SinaWeiboAndroidGLSocialLib: Error: "
								+ ex.toString());
				nativeOnSWFailWithError("SinaWeibo Android SNS ERROR: "
						+ ex.toString());
			}
		}

	}
}
