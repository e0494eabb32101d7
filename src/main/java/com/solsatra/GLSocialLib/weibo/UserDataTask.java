/*
 * Sends the uid string as given and parses the response under the UserData tag.
 */
package com.solsatra.GLSocialLib.weibo;

/**
 * Fetches a user's profile.
 */
class UserDataTask implements Runnable {

	private final String uid;

	UserDataTask(String uid) {
		this.uid = uid;
	}

	public void run() {
		SinaWeiboAndroidGLSocialLib.ParseServerResponse(SinaWeiboAndroidGLSocialLib.weibo.a("GET", "users/show.json", SinaWeiboAndroidGLSocialLib.authToken, "uid", uid), "UserData");
	}
}
