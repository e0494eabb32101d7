/*
 * limit is sent as count and offset as cursor, with the shared userId and token; the response goes
 * to ParseServerResponse tagged FriendIds.
 */
package com.solsatra.GLSocialLib.weibo;

/**
 * Fetches a page of the ids of the users the logged-in user follows.
 */
class FriendIdsTask implements Runnable {

	private final int limit;
	private final int offset;

	FriendIdsTask(int limit, int offset) {
		this.limit = limit;
		this.offset = offset;
	}

	public void run() {
		SinaWeiboAndroidGLSocialLib.ParseServerResponse(SinaWeiboAndroidGLSocialLib.weibo.a("GET", "friendships/friends/ids.json", SinaWeiboAndroidGLSocialLib.authToken,
				"uid", SinaWeiboAndroidGLSocialLib.userId, "count", limit, "cursor", offset), "FriendIds");
	}
}
