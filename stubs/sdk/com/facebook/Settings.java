// Stands in for the Facebook SDK's Settings: in debug mode each graph request is logged.
package com.facebook;

public final class Settings
{
	static boolean debug;

	public static void setMode(boolean debugMode)
	{
		debug = debugMode;
	}
}
