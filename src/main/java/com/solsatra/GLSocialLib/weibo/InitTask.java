/*
 * Stores the instance in the static weibo field that every other task reads, so it must run before
 * them.
 */
package com.solsatra.GLSocialLib.weibo;

import com.weibo.sdk.android.Weibo;

/**
 * Run by Init on the UI thread: makes the Weibo instance for the app key.
 */
class InitTask implements Runnable {

	private final String appKey;

	InitTask(String appKey) {
		this.appKey = appKey;
	}

	public void run() {
		SinaWeiboAndroidGLSocialLib.weibo = Weibo.a(appKey);
	}
}
