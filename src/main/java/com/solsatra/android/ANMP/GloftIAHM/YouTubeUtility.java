/*
 * Static network helpers for the player. Both lookups fetch through PlatformAndroid.GetDataFromURL
 * and throw IOException when it returns null. The playlist lookup parses a JSON feed, the stream
 * lookup parses form-encoded video info, and markVideoAsViewed records ids in the youtube_viewed
 * preferences.
 */
package com.solsatra.android.ANMP.GloftIAHM;

import android.content.Context;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the video service for a video's streams and the playlist feed for its newest video, and
 * remembers which videos were watched.
 */
class YouTubeUtility
{
	static final String	VIEWED_PREFERENCES	= "youtube_viewed";

	/**
	 * The video id of the feed entry published last. The feed's dates are ISO 8601 in UTC, so they
	 * order as text.
	 */
	static String queryLatestPlaylistVideo(PlaylistRequest request) throws IOException, JSONException
	{
		byte[] data = PlatformAndroid.GetDataFromURL(OpenYouTubePlayerActivity.PLAYLIST_FEED_URL + request.getId() + "?v=2&alt=json");
		if (data == null)
			throw new IOException("No playlist feed for " + request.getId());
		// optJSONArray gives null for a feed with no entry list; the loop then never runs, and the
		// no-video exception follows.
		JSONArray entries = new JSONObject(new String(data, "UTF-8")).getJSONObject("feed").optJSONArray("entry");
		String id = null;
		String newest = "";
		for (int i = 0; entries != null && i < entries.length(); i++)
		{
			JSONObject entry = entries.getJSONObject(i);
			String published = entry.getJSONObject("published").getString("$t");
			// The comparison is strictly greater, so of two entries with the same published text,
			// the first one listed is kept.
			if (published.compareTo(newest) > 0)
			{
				newest = published;
				id = entry.getJSONObject("media$group").getJSONObject("yt$videoid").getString("$t");
			}
		}
		if (id == null)
			throw new IOException("Playlist " + request.getId() + " has no video");
		return id;
	}

	/**
	 * The URL of the video's stream in the given format (itag). When the service has no stream in
	 * that format, the fallback takes the first stream it lists; without fallback, or for a video
	 * the service refuses, the result is null.
	 */
	static String calculateYouTubeUrl(String format, boolean fallback, String id) throws IOException
	{
		byte[] data = PlatformAndroid.GetDataFromURL(OpenYouTubePlayerActivity.VIDEO_INFO_URL + id);
		if (data == null)
			throw new IOException("No video info for " + id);
		Map<String, String> info = decodeForm(new String(data, "UTF-8"));
		String streams = info.get("url_encoded_fmt_stream_map");
		// Any status other than ok, or a missing stream list, gives null without trying the
		// fallback.
		if (!"ok".equals(info.get("status")) || streams == null)
			return null;
		String first = null;
		// The list was decoded once as a value and is then split on commas; each stream is decoded
		// again as its own form. For format 18 and itag=22&url=A,itag=18&url=B the result is B.
		// For format 37 it is A with fallback, and null without it.
		for (String stream : streams.split(","))
		{
			Map<String, String> entry = decodeForm(stream);
			if (format.equals(entry.get("itag")))
				return entry.get("url");
			if (first == null)
				first = entry.get("url");
		}
		return fallback ? first : null;
	}

	/**
	 * Keeps the watched video's id in the preferences. A null id (never resolved) is not kept.
	 */
	static void markVideoAsViewed(Context context, String id)
	{
		if (id != null)
			context.getSharedPreferences(VIEWED_PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(id, true).apply();
	}

	private static Map<String, String> decodeForm(String form) throws IOException
	{
		Map<String, String> values = new HashMap<String, String>();
		for (String pair : form.split("&"))
		{
			int equals = pair.indexOf('=');
			// Pairs with no '=' or with an empty name are dropped, and a repeated name keeps its
			// last value.
			if (equals > 0)
				values.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
		}
		return values;
	}
}
