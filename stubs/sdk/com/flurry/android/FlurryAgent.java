// Stand-in for the Flurry Analytics SDK (com.flurry.android.FlurryAgent): the session and all that is logged stay in memory, queued as the SDK queues them for its next report.
package com.flurry.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Logged events and session contexts only pile up in these public lists until a caller clears
 * them; nothing is ever uploaded, while the real agent sends its queued reports to Flurry's
 * servers.
 */
public final class FlurryAgent
{
	/** One logged event: its id, its parameters and whether it is timed. */
	public static final class Event
	{
		public final String id;
		public final Map<String, String> parameters;
		public final boolean timed;

		Event(String id, Map<String, String> parameters, boolean timed)
		{
			this.id = id;
			this.parameters = parameters == null ? new HashMap<String, String>() : new HashMap<String, String>(parameters);
			this.timed = timed;
		}
	}

	/** The events queued for the next report, oldest first. */
	public static final List<Event> events = new ArrayList<Event>();
	/** The contexts that started a session and have not ended it: the session is open while one is. */
	public static final List<Context> sessions = new ArrayList<Context>();
	public static String apiKey;
	public static int age;
	public static byte gender = -1;
	public static boolean logEnabled = true;
	public static boolean reportLocation = true;
	public static boolean useHttps;

	private FlurryAgent()
	{
	}

	public static synchronized void onStartSession(Context context, String key)
	{
		apiKey = key;
		sessions.add(context);
	}

	public static synchronized void onEndSession(Context context)
	{
		sessions.remove(context);
	}

	public static void logEvent(String id)
	{
		logEvent(id, null, false);
	}

	public static void logEvent(String id, boolean timed)
	{
		logEvent(id, null, timed);
	}

	public static void logEvent(String id, Map<String, String> parameters)
	{
		logEvent(id, parameters, false);
	}

	public static synchronized void logEvent(String id, Map<String, String> parameters, boolean timed)
	{
		events.add(new Event(id, parameters, timed));
	}

	public static synchronized void setAge(int years)
	{
		age = years;
	}

	public static synchronized void setGender(byte value)
	{
		gender = value;
	}

	public static synchronized void setLogEnabled(boolean enabled)
	{
		logEnabled = enabled;
	}

	public static synchronized void setReportLocation(boolean report)
	{
		reportLocation = report;
	}

	public static synchronized void setUseHttps(boolean https)
	{
		useHttps = https;
	}
}
