// Stand-in for the AppLovin SDK's entry point.
package com.applovin.sdk;

import android.content.Context;

/** One instance for the app, holding its settings. */
public class AppLovinSdk
{
	public static final String VERSION = "0-stand-in";

	private static AppLovinSdk instance;
	private final AppLovinSdkSettings settings = new AppLovinSdkSettings();

	/**
	 * The context is ignored here, unlike the AppLovin SDK, which sets up its instance from it.
	 */
	public static synchronized AppLovinSdk getInstance(Context context)
	{
		if (instance == null)
			instance = new AppLovinSdk();
		return instance;
	}

	public AppLovinSdkSettings getSettings()
	{
		return settings;
	}
}
