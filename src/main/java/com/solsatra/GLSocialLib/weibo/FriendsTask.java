/*
 * trimStatus is sent as 1 or 0, offset as cursor and limit as count; the constructor takes offset
 * before limit, unlike FriendIdsTask. The response is parsed under the Friends tag.
 */
package com.solsatra.GLSocialLib.weibo;

/**
 * Fetches a page of the users the logged-in user follows; trimStatus gives each user's latest status
 * as its id only.
 */
class FriendsTask implements Runnable {

	private final int offset;
	private final int limit;
	private final boolean trimStatus;

	FriendsTask(int offset, int limit, boolean trimStatus) {
		this.offset = offset;
		this.limit = limit;
		this.trimStatus = trimStatus;
	}

	public void run() {
		SinaWeiboAndroidGLSocialLib.ParseServerResponse(SinaWeiboAndroidGLSocialLib.weibo.a("GET", "friendships/friends.json", SinaWeiboAndroidGLSocialLib.authToken,
				"uid", SinaWeiboAndroidGLSocialLib.userId, "count", limit, "cursor", offset, "trim_status", trimStatus ? 1 : 0), "Friends");
	}
}
