// Stand-in for Play Games' GamesClient (old Play Services SDK): the signed-in player, sign-out, achievements and leaderboards over PlayServicesStore.
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.PlayServicesStore;
import com.google.android.gms.plus.model.people.Person;

public class GamesClient extends GooglePlayServicesClient
{
	public static final String ACTION_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";
	public static final String ACTION_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";
	public static final String ACTION_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";

	public static class Builder
	{
		private final Context context;
		private final GooglePlayServicesClient.ConnectionCallbacks callbacks;
		private final OnConnectionFailedListener failedListener;

		public Builder(Context context, GooglePlayServicesClient.ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener)
		{
			this.context = context;
			this.callbacks = callbacks;
			this.failedListener = failedListener;
		}

		/** Where the games popups show; no popups show here. */
		public Builder a(int gravity)
		{
			return this;
		}

		/** The scopes asked for; every scope is granted here. */
		public Builder a(String[] scopes)
		{
			return this;
		}

		public GamesClient a()
		{
			return new GamesClient(context, callbacks, failedListener);
		}
	}

	GamesClient(Context context, GooglePlayServicesClient.ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener)
	{
		super(context, callbacks, failedListener);
	}

	/** Reconnects. */
	public void e()
	{
		d();
		a();
	}

	/** The signed-in account's name. */
	public String f()
	{
		checkConnected();
		return PlayServicesStore.current.account;
	}

	/** The current player's id. */
	public String g()
	{
		checkConnected();
		return PlayServicesStore.current.playerId;
	}

	/** The current player. */
	public Player h()
	{
		checkConnected();
		Person person = PlayServicesStore.current.people.get(PlayServicesStore.current.playerId);
		return new Player(person.z(), person.K() ? Uri.parse(person.I().f()) : null);
	}

	/** Signs out; the listener hears it on the main looper, unless the client was disconnected first. */
	public void a(final OnSignOutCompleteListener listener)
	{
		checkConnected();
		post(() -> {
			if (!b())
				return;
			PlayServicesStore.current.account = null;
			listener.onSignOutComplete();
		});
	}

	public void unlockAchievement(String achievementId)
	{
		checkConnected();
		PlayServicesStore.current.unlocked.add(achievementId);
	}

	public void incrementAchievement(String achievementId, int numSteps)
	{
		checkConnected();
		// Steps only add up with no total, so an incremental achievement never unlocks here, while
		// Play Games unlocks it once its steps reach the total.
		PlayServicesStore.current.steps.merge(achievementId, numSteps, Integer::sum);
	}

	public void resetAchievements()
	{
		checkConnected();
		PlayServicesStore.current.unlocked.clear();
		PlayServicesStore.current.steps.clear();
	}

	public void submitScore(String leaderboardId, long score)
	{
		checkConnected();
		// A higher score always wins here, while real leaderboards may rank lower scores first and
		// keep separate daily, weekly and all-time bests.
		PlayServicesStore.current.scores.merge(leaderboardId, score, Math::max);
	}

	public Intent getAchievementsIntent()
	{
		checkConnected();
		return new Intent(ACTION_ACHIEVEMENTS);
	}

	public Intent getAllLeaderboardsIntent()
	{
		checkConnected();
		return new Intent(ACTION_LEADERBOARDS);
	}

	public Intent getLeaderboardIntent(String leaderboardId)
	{
		checkConnected();
		return new Intent(ACTION_LEADERBOARD).putExtra("leaderboard_id", leaderboardId);
	}
}
