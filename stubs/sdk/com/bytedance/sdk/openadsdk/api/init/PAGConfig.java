// Stand-in for the Pangle SDK's configuration.
package com.bytedance.sdk.openadsdk.api.init;

public class PAGConfig
{
	public static boolean debugLog;

	public static void debugLog(boolean enabled)
	{
		debugLog = enabled;
	}
}
