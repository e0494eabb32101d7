// Stand-in for the Fyber (Inneractive) SDK's ad manager.
package com.fyber.inneractive.sdk.external;

public class InneractiveAdManager
{
	public static int logLevel;

	public static void setLogLevel(int level)
	{
		// The level is only stored; logging itself never changes, unlike the real SDK.
		logLevel = level;
	}
}
