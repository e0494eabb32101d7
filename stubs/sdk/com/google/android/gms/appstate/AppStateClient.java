// Stand-in for Play services' AppStateClient (old Play Services SDK): the app state client, which only connects here.
package com.google.android.gms.appstate;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesClient;

public class AppStateClient extends GooglePlayServicesClient
{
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

		/** The scopes asked for; every scope is granted here. */
		public Builder a(String[] scopes)
		{
			return this;
		}

		public AppStateClient a()
		{
			return new AppStateClient(context, callbacks, failedListener);
		}
	}

	AppStateClient(Context context, GooglePlayServicesClient.ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener)
	{
		super(context, callbacks, failedListener);
	}
}
