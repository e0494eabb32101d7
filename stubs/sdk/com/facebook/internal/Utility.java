// Stands in for the Facebook SDK's internal Utility: in debug mode each session state change is logged.
package com.facebook.internal;

public final class Utility
{
	public static boolean debug;

	public static void setMode(boolean debugMode)
	{
		debug = debugMode;
	}
}
