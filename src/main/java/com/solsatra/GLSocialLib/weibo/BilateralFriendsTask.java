/*
 * run builds the request from path(), which a subclass may override, plus the shared userId and
 * authToken, sending offset as cursor; the response goes to ParseServerResponse tagged
 * BilateralFriends, a tag subclasses keep.
 */
package com.solsatra.GLSocialLib.weibo;

/**
 * Fetches a page of the ids of the logged-in user's mutual follows.
 */
class BilateralFriendsTask implements Runnable {

	final int page;
	final int count;
	final int offset;

	BilateralFriendsTask(int page, int count, int offset) {
		this.page = page;
		this.count = count;
		this.offset = offset;
	}

	String path() {
		return "friendships/friends/bilateral/ids.json";
	}

	public void run() {
		SinaWeiboAndroidGLSocialLib.ParseServerResponse(SinaWeiboAndroidGLSocialLib.weibo.a("GET", path(), SinaWeiboAndroidGLSocialLib.authToken,
				"uid", SinaWeiboAndroidGLSocialLib.userId, "count", count, "page", page, "cursor", offset), "BilateralFriends");
	}
}
