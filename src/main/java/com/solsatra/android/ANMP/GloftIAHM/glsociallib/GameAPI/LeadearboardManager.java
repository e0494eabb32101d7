/*
 * Submits scores to the games client of GameAPIAndroidGLSocialLib and opens its leaderboard
 * screens, fetching the client again on each call. Both screens start from that class's
 * gameActivity with REQUEST_OTHER as the request code.
 */
package com.solsatra.android.ANMP.GloftIAHM.glsociallib.GameAPI;

/**
 * The leaderboards, through the games client. Without a connected client the calls throw, which
 * the callers report as not logged in.
 */
public class LeadearboardManager {
	private static LeadearboardManager instance = null;

	public static LeadearboardManager getInstance() {
		if (instance == null)
			instance = new LeadearboardManager();
		return instance;
	}

	public void submitScore(int score, String leaderboardId) {
		// The argument order flips here: the client takes the board id first and the score second.
		GameAPIAndroidGLSocialLib.getGameClient().submitScore(leaderboardId, score);
	}

	public void showAllLeaderboards() {
		GameAPIAndroidGLSocialLib.gameActivity.startActivityForResult(GameAPIAndroidGLSocialLib.getGameClient().getAllLeaderboardsIntent(),
				GameAPIAndroidGLSocialLib.REQUEST_OTHER);
	}

	public void showLeaderboard(String leaderboardId) {
		GameAPIAndroidGLSocialLib.gameActivity.startActivityForResult(GameAPIAndroidGLSocialLib.getGameClient().getLeaderboardIntent(leaderboardId),
				GameAPIAndroidGLSocialLib.REQUEST_OTHER);
	}
}
