// Stands in for Facebook's servers: the in-memory graph (users, their friends, the app, scores,
// achievements, posts and tokens) that a run fills and that the SDK stand-in's requests read and
// write: GET reads, POST writes, DELETE removes, an unknown path gives an error.
package com.facebook;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Graph
{
	/** The nodes by id: users ({"id","name","picture","installed","friends":[ids]}) and the app. */
	public static JSONObject nodes = new JSONObject();
	/** The local account's user id and the app's id. */
	public static String me = "";
	public static String appId = "";
	/** The app's scores, one {"user":{"id","name"},"score"} per user. */
	public static JSONArray scores = new JSONArray();
	/** The user cancels the login and permission screens. */
	public static boolean cancels;
	/** The permissions the user leaves unticked when asked. */
	public static final Set<String> declined = new HashSet<String>();
	static AccessToken savedToken;
	private static int lastId;

	public static synchronized void reset()
	{
		nodes = new JSONObject();
		me = appId = "";
		scores = new JSONArray();
		cancels = false;
		declined.clear();
		savedToken = null;
	}

	static synchronized AccessToken grant(List<String> permissions)
	{
		savedToken = new AccessToken(me + "-" + (++lastId), new Date(System.currentTimeMillis() + 5184000000L), permissions);
		return savedToken;
	}

	public static synchronized Response answer(Session session, String path, Bundle params, HttpMethod method)
	{
		if (session == null || !session.b())
			return new Response(null, "no open session");
		try
		{
			String[] parts = (path == null ? "" : path).replaceFirst("^/", "").split("/", 3);
			String id = parts[0].equals("me") ? me : parts[0];
			Object fields = params.get("fields");
			String shown = fields instanceof String[] ? TextUtils.join(",", (String[]) fields) : (String) fields;
			JSONObject result = new JSONObject();
			String ids = params.getString("ids");
			if (ids != null)
			{
				JSONArray list = ids.startsWith("[") ? new JSONArray(ids) : new JSONArray(Arrays.asList(ids.split(",")));
				for (int index = 0; index < list.length(); index++)
					result.put(list.getString(index), show(nodes.getJSONObject(list.getString(index)), shown));
				return new Response(result, null);
			}
			JSONObject node = nodes.getJSONObject(id);
			if (parts.length == 1)
				return new Response(show(node, shown), null);
			String edge = parts[1];
			JSONArray items = new JSONArray();
			if (edge.equals("permissions"))
			{
				for (String permission : session.h())
					result.put(permission, 1);
				return new Response(new JSONObject().put("data", items.put(result)), null);
			}
			if (edge.equals("scores"))
			{
				JSONArray others = new JSONArray();
				for (int index = 0; index < scores.length(); index++)
				{
					JSONObject score = scores.getJSONObject(index);
					(score.getJSONObject("user").getString("id").equals(id) ? items : others).put(score);
				}
				if (method == HttpMethod.GET)
					return new Response(new JSONObject().put("data", id.equals(appId) ? scores : items), null);
				if (method == HttpMethod.POST)
					others.put(new JSONObject().put("user", new JSONObject().put("id", id).put("name", node.optString("name")))
							.put("score", Integer.parseInt(params.getString("score"))));
				scores = others;
				return new Response(result.put("success", true), null);
			}
			Object value = node.opt(edge);
			if (method == HttpMethod.GET && value != null && !(value instanceof JSONArray))
				return new Response((JSONObject) node.get(edge), null);
			JSONArray list = value == null ? items : (JSONArray) value;
			if (method == HttpMethod.GET)
			{
				for (int index = 0; index < list.length(); index++)
				{
					Object item = list.get(index);
					items.put(show(item instanceof String ? nodes.getJSONObject((String) item) : (JSONObject) item, shown));
				}
				return new Response(result.put("data", items), null);
			}
			if (method == HttpMethod.POST)
			{
				JSONObject item = new JSONObject().put("id", "p" + (++lastId)).put("from", me);
				for (String key : params.keySet())
					if (!key.equals("access_token") && params.get(key) != null)
						item.put(key, String.valueOf(params.get(key)));
				node.put(edge, list.put(item));
				return new Response(result.put("id", item.getString("id")), null);
			}
			for (int index = 0; index < list.length(); index++)
				if (parts.length > 2 && !named(list.getJSONObject(index), edge, parts[2]))
					items.put(list.get(index));
			node.put(edge, items);
			return new Response(result.put("success", true), null);
		}
		catch (Exception exception)
		{
			// Any failure, such as a missing node or a malformed score, gives one plain error
			// message. The Graph API answers with a coded error object.
			return new Response(null, "unknown path " + path + ": " + exception.getMessage());
		}
	}

	/** The node with only its id and the asked fields, e.g. "id,name,picture.height(50)". */
	private static JSONObject show(JSONObject node, String fields) throws JSONException
	{
		if (fields == null || !node.has("id"))
			return node;
		JSONObject shown = new JSONObject().put("id", node.get("id"));
		for (String field : fields.split(","))
		{
			String name = field.split("[.(]")[0];
			if (node.has(name))
				shown.put(name, node.get(name));
		}
		return shown;
	}

	/** Whether the path names the item: its id, or its value on the edge's singular (achievement of achievements). */
	private static boolean named(JSONObject item, String edge, String name)
	{
		return name.equals(item.optString("id")) || name.equals(item.optString(edge.replaceFirst("s$", "")));
	}
}
