/*
 * A response that parses with a numeric uid stores it both as a long and as a string and tells the
 * engine the login dialog completed; any other response goes to ParseServerResponse.
 */
package com.solsatra.GLSocialLib.weibo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the logged-in user's uid; the login completes once it is known.
 */
class CurrentUserIdTask implements Runnable {

	public void run() {
		String response = SinaWeiboAndroidGLSocialLib.weibo.a("GET", "account/get_uid.json", SinaWeiboAndroidGLSocialLib.authToken);
		try {
			SinaWeiboAndroidGLSocialLib.userId = new JSONObject(response).getLong("uid");
			SinaWeiboAndroidGLSocialLib.uid = Long.toString(SinaWeiboAndroidGLSocialLib.userId);
			SinaWeiboAndroidGLSocialLib.nativeOnSWDialogDidComplete();
		} catch (JSONException e) {
			SinaWeiboAndroidGLSocialLib.ParseServerResponse(response, "CurrentUserId");
		}
	}
}
