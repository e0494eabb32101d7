// Stand-in for the Sina Weibo Android SDK's entry point and its open API, answered from an
// in-memory account that a run fills.
package com.weibo.sdk.android;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Weibo
{
	/** The service's users by id (JSON with "id"), whom each user follows, the statuses posted, the live tokens. */
	public static final Map<Long, JSONObject> users = new HashMap<Long, JSONObject>();
	public static final Map<Long, List<Long>> follows = new HashMap<Long, List<Long>>();
	public static final List<JSONObject> statuses = new ArrayList<JSONObject>();
	public static final Map<String, Long> tokens = new HashMap<String, Long>();
	/** The account signed in to the Weibo app, which single sign-on authorizes. */
	public static long account = -1;

	public final String appKey;

	private Weibo(String appKey)
	{
		this.appKey = appKey;
	}

	public static Weibo a(String appKey)
	{
		return new Weibo(appKey);
	}

	/** Runs an open-API request ("GET", "users/show.json", token, "uid", 5) and answers its JSON or an {"error":...}. */
	public String a(String method, String path, a token, Object... params)
	{
		Map<String, String> p = new HashMap<String, String>();
		for (int n = 0; n + 1 < params.length; n += 2)
			p.put((String) params[n], String.valueOf(params[n + 1]));
		try
		{
			Long me = token == null || !token.a() ? null : tokens.get(token.b());
			if (me == null)
				return error("invalid_access_token", path);
			// Requests are answered from the static maps instead of being sent to the Weibo open
			// API, and only the paths below exist.
			switch (method + " " + path)
			{
			case "GET account/get_uid.json":
				return new JSONObject().put("uid", me).toString();
			case "GET users/show.json":
				JSONObject user = users.get(Long.parseLong(p.get("uid")));
				return user == null ? error("User does not exists!", path) : user.toString();
			case "POST oauth2/revokeoauth2":
				tokens.remove(token.b());
				return new JSONObject().put("result", "true").toString();
			case "POST statuses/update.json":
				JSONObject status = new JSONObject().put("id", statuses.size() + 1).put("text", p.get("status")).put("user", users.get(me));
				statuses.add(status);
				return status.toString();
			case "GET friendships/friends/ids.json":
			case "GET friendships/friends.json":
			case "GET friendships/friends/bilateral/ids.json":
			case "GET friendships/friends/bilateral.json":
				return friends(path, p);
			default:
				return error("Request Api not found!", path);
			}
		}
		catch (JSONException | RuntimeException exception)
		{
			return error(exception.toString(), path);
		}
	}

	/** A page of whom the user follows (bilateral: who follow back): from cursor, plus (page - 1) pages of count. */
	private static String friends(String path, Map<String, String> p) throws JSONException
	{
		long uid = Long.parseLong(p.get("uid"));
		List<Long> ids = new ArrayList<Long>(follows.getOrDefault(uid, new ArrayList<Long>()));
		if (path.contains("bilateral"))
			ids.removeIf(id -> !follows.getOrDefault(id, new ArrayList<Long>()).contains(uid));
		int count = Integer.parseInt(p.getOrDefault("count", "50"));
		int start = Math.min(ids.size(), Integer.parseInt(p.getOrDefault("cursor", "0")) + (Integer.parseInt(p.getOrDefault("page", "1")) - 1) * count);
		int end = Math.min(ids.size(), start + count);
		JSONObject answer = new JSONObject().put("total_number", ids.size()).put("next_cursor", end < ids.size() ? end : 0).put("previous_cursor", start);
		if (path.endsWith("ids.json"))
			return answer.put("ids", new JSONArray(ids.subList(start, end))).toString();
		JSONArray found = new JSONArray();
		for (long id : ids.subList(start, end))
		{
			JSONObject user = new JSONObject(users.get(id).toString());
			for (JSONObject status : statuses)
				if (status.getJSONObject("user").getLong("id") == id)
					user.put("status", "1".equals(p.get("trim_status")) ? status.get("id") : status);
			found.put(user);
		}
		return answer.put("users", found).toString();
	}

	private static String error(String error, String path)
	{
		// Errors here carry only error and request, while the Weibo open API also returns an
		// error_code.
		return "{\"error\":" + JSONObject.quote(error) + ",\"request\":\"/2/" + path + "\"}";
	}
}
