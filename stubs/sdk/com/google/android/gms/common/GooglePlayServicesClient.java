// Stand-in for Play services' client connection (old Play Services SDK): connects against PlayServicesStore and calls back on the main looper.
package com.google.android.gms.common;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public abstract class GooglePlayServicesClient
{
	/**
	 * Every implementer must define both a and h; neither returns a value.
	 */
	public interface ConnectionCallbacks {
		public void a(Bundle bundle);
		public void h();
	}

	public interface OnConnectionFailedListener
	{
		void onConnectionFailed(ConnectionResult result);
	}

	/** The sign-in screen a failed connection offers when no account is signed in. */
	public static final String ACTION_SIGN_IN = "com.google.android.gms.common.SIGN_IN";

	protected final Context context;
	private final ConnectionCallbacks callbacks;
	private final OnConnectionFailedListener failedListener;
	private boolean connected;

	protected GooglePlayServicesClient(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener)
	{
		this.context = context;
		this.callbacks = callbacks;
		this.failedListener = failedListener;
	}

	/** Connects: fails while Play services are unavailable or no account is signed in. */
	public void a()
	{
		post(() -> {
			PlayServicesStore store = PlayServicesStore.current;
			if (store.availability != ConnectionResult.SUCCESS)
				failedListener.onConnectionFailed(new ConnectionResult(store.availability, null));
			else if (store.account == null)
				failedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED,
						PendingIntent.getActivity(context, 0, new Intent(ACTION_SIGN_IN), PendingIntent.FLAG_IMMUTABLE)));
			else
			{
				connected = true;
				// The bundle is always null, so no connection hint, such as an invitation, ever
				// reaches the callbacks, while Play services can hand one over.
				callbacks.a(null);
			}
		});
	}

	/** Whether it is connected. */
	public boolean b()
	{
		return connected;
	}

	/** Disconnects. */
	public void d()
	{
		connected = false;
	}

	protected void checkConnected()
	{
		if (!connected)
			throw new IllegalStateException("Not connected. Call connect() and wait for the connected callback.");
	}

	protected static void post(Runnable runnable)
	{
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
