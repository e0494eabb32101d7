/*
 * The same object is the posted task and the sign-on listener: run hands itself to a new
 * SsoHandler kept on the library, and the three callbacks report success, cancel or error.
 */
package com.solsatra.GLSocialLib.weibo;

import android.os.Bundle;

import com.weibo.sdk.android.b;
import com.weibo.sdk.android.sso.SsoHandler;

/**
 * Run by Login on the UI thread: starts the single sign-on, which finishes when the activity hands
 * its result to onActivityResult. The token is kept and the uid fetched before the login completes.
 */
class LoginTask implements Runnable, b {

	public void run() {
		SinaWeiboAndroidGLSocialLib.ssoHandler = new SsoHandler(SinaWeiboAndroidGLSocialLib.activity, SinaWeiboAndroidGLSocialLib.weibo);
		SinaWeiboAndroidGLSocialLib.ssoHandler.a(this);
	}

	public void a(Bundle values) {
		// expires_in is read as a long; getCurrentUserId then fetches the uid, and only that fetch
		// tells the engine the login completed.
		SinaWeiboAndroidGLSocialLib.authToken = new com.weibo.sdk.android.a(values.getString("access_token"), values.getLong("expires_in"));
		SinaWeiboAndroidGLSocialLib.getCurrentUserId();
	}

	public void a() {
		SinaWeiboAndroidGLSocialLib.nativeOnSWDialogDidNotComplete();
	}

	public void a(String error) {
		SinaWeiboAndroidGLSocialLib.nativeOnSWFailWithError("SinaWeibo Android SNS ERROR: " + error);
	}
}
