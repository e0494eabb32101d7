/*
 * Forwards achievement calls for the signed-in player to the games client held by
 * GameAPIAndroidGLSocialLib, and fetches that client again on every call instead of keeping it.
 * The achievements screen starts from that class's gameActivity, and its result comes back under
 * REQUEST_OTHER.
 */
package com.solsatra.android.ANMP.GloftIAHM.glsociallib.GameAPI;

import android.app.Activity;

import com.google.android.gms.games.GamesClient;

/**
 * The signed-in player's achievements, through the games client. Without a connected client the
 * calls throw, which the callers report as not logged in.
 */
public class AchievementManager {
	private static AchievementManager instance = null;

	/**
	 * Built on the first call and shared after that; the object keeps no state of its own.
	 */
	public static AchievementManager getInstance() {
		if (instance == null)
			instance = new AchievementManager();
		return instance;
	}

	public GamesClient getGameClient() {
		return GameAPIAndroidGLSocialLib.getGameClient();
	}

	public void unlockAchievement(String achievementId) {
		getGameClient().unlockAchievement(achievementId);
	}

	public void incrementAchievement(String achievementId, int numSteps) {
		getGameClient().incrementAchievement(achievementId, numSteps);
	}

	public void resetAchievements(Activity activity) {
		getGameClient().resetAchievements();
	}

	public void showAchievements() {
		GameAPIAndroidGLSocialLib.gameActivity.startActivityForResult(getGameClient().getAchievementsIntent(),
				GameAPIAndroidGLSocialLib.REQUEST_OTHER);
	}
}
