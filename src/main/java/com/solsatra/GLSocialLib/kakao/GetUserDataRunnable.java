/*
 * Every requested id must appear in one of the stored lists, or a single error goes to the engine
 * and nothing is processed; lists not yet loaded count as empty.
 */
package com.solsatra.GLSocialLib.kakao;

import org.json.JSONArray;

/** Answers the data of the given friends (ids joined by commas) from the lists getFriends loaded. */
class GetUserDataRunnable implements Runnable
{
	private final String userID;

	GetUserDataRunnable(String userID)
	{
		this.userID = userID;
	}

	@Override
	public void run()
	{
		KakaoAndroidGLSocialLib lib = KakaoAndroidGLSocialLib.instance;
		// Both lists become one comma-wrapped string, e.g. ids 5 and 9 give ",5,9,", so each id is
		// matched as ",id," and 5 never matches inside 15.
		String known = "," + ids(lib.friendsList) + ids(lib.appFriendsList);
		for (String id : userID.split(","))
		{
			if (!known.contains("," + id + ","))
			{
				KakaoAndroidGLSocialLib.nativeOnKakaoDataError("KakaoAndroidGLSocialLib error: unknown user " + id);
				return;
			}
		}
		lib.processFriendIds(userID);
	}

	private static String ids(JSONArray list)
	{
		StringBuilder ids = new StringBuilder();
		for (int i = 0; list != null && i < list.length(); i++)
			ids.append(list.optJSONObject(i).optString("user_id")).append(',');
		return ids.toString();
	}
}
