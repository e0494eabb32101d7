// Stand-in for Play services' ConnectionResult (old Play Services SDK): a status code and, when the user can settle it, the screen that does.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

public class ConnectionResult
{
	public static final int SUCCESS = 0;
	public static final int SIGN_IN_REQUIRED = 4;
	public static final int INTERNAL_ERROR = 8;

	private final int statusCode;
	private final PendingIntent resolution;

	public ConnectionResult(int statusCode, PendingIntent resolution)
	{
		this.statusCode = statusCode;
		this.resolution = resolution;
	}

	/** The status code. */
	public int c()
	{
		return statusCode;
	}

	/** Whether a screen can settle it. */
	public boolean a()
	{
		return resolution != null;
	}

	/** Starts the screen that settles it; its result comes back under requestCode. */
	public void a(Activity activity, int requestCode) throws IntentSender.SendIntentException
	{
		// There is no hasResolution check, so with no resolution this throws NullPointerException,
		// while Play services' version then does nothing.
		activity.startIntentSenderForResult(resolution.getIntentSender(), requestCode, null, 0, 0, 0);
	}

	@Override
	public String toString()
	{
		return "ConnectionResult{statusCode=" + statusCode + "}";
	}
}
