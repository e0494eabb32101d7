// Stand-in for Play services' GooglePlayServicesUtil (old Play Services SDK): reports the availability the store holds.
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtil
{
	public static int isGooglePlayServicesAvailable(Context context)
	{
		// The context is ignored; the real call looks at the Play services package installed on
		// the device.
		return PlayServicesStore.current.availability;
	}
}
