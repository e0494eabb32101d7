/*
 * Reuses the parent's request unchanged and overrides only path, so the same page, count and
 * offset go to the profile endpoint.
 */
package com.solsatra.GLSocialLib.weibo;

/**
 * Fetches a page of the logged-in user's mutual follows with their profiles.
 */
class BilateralFriendsDataTask extends BilateralFriendsTask {

	BilateralFriendsDataTask(int page, int count, int offset) {
		super(page, count, offset);
	}

	String path() {
		return "friendships/friends/bilateral.json";
	}
}
