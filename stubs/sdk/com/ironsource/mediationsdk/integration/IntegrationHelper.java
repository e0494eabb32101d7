// Stand-in for the IronSource mediation SDK's integration check.
package com.ironsource.mediationsdk.integration;

import android.app.Activity;
import android.util.Log;

public class IntegrationHelper
{
	/** Logs the app the SDK runs in and whether the networks' classes are on the class path. */
	public static void validateIntegration(Activity activity)
	{
		Log.i("IntegrationHelper", "Integration of " + activity.getPackageName());
		// Only these three SDK classes are probed here; the SDK's helper also checks adapters and
		// the manifest.
		for (String network : new String[] { "com.applovin.sdk.AppLovinSdk", "com.bytedance.sdk.openadsdk.api.init.PAGConfig", "com.fyber.inneractive.sdk.external.InneractiveAdManager" })
		{
			try
			{
				Class.forName(network);
				Log.i("IntegrationHelper", network + " - VERIFIED");
			}
			catch (ClassNotFoundException e)
			{
				Log.w("IntegrationHelper", network + " - MISSING");
			}
		}
	}
}
