// Stand-in for Google Play services' server side: the in-memory store of the signed-in account, the people, the player's circle, achievements and scores that a run fills and reads.
package com.google.android.gms.common;

import com.google.android.gms.plus.model.people.Person;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PlayServicesStore
{
	public static PlayServicesStore current = new PlayServicesStore();

	/** What GooglePlayServicesUtil reports: SUCCESS or a ConnectionResult error code. */
	public int availability = ConnectionResult.SUCCESS;
	/** The signed-in account; null until the user signs in, and again after sign-out. */
	public String account;
	/** The signed-in player's id in people. */
	public String playerId;
	public final Map<String, Person> people = new HashMap<String, Person>();
	/** Ids of the people in the player's circles, in order. */
	public final List<String> circle = new ArrayList<String>();
	public final Set<String> unlocked = new HashSet<String>();
	public final Map<String, Integer> steps = new HashMap<String, Integer>();
	/** Each leaderboard's best score. */
	public final Map<String, Long> scores = new HashMap<String, Long>();
}
