/*
 * Keeps plugins in registration order and broadcasts each lifecycle call to all of them in that
 * order. An activity result instead goes to plugins one at a time until one claims it.
 */
package com.solsatra.android.ANMP.GloftIAHM;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Holds the game's plugins; the activity drives them through its lifecycle.
 */
public class PluginManager
{
	public interface GamePlugin
	{
		void onPluginStart(Activity activity, ViewGroup rootContainerView);

		void onPreNativePause();

		void onPreNativeResume();

		void onPostNativePause();

		void onPostNativeResume();

		boolean onActivityResult(int requestCode, int resultCode, Intent data);
	}

	/**
	 * A plugin registered twice is called twice in every broadcast.
	 */
	private final ArrayList<GamePlugin> plugins = new ArrayList<GamePlugin>();

	public void registerPlugin(GamePlugin plugin)
	{
		plugins.add(plugin);
	}

	public void onPluginStart(Activity activity, ViewGroup rootContainerView)
	{
		for (GamePlugin plugin : plugins)
			plugin.onPluginStart(activity, rootContainerView);
	}

	public void onPreNativePause()
	{
		for (GamePlugin plugin : plugins)
			plugin.onPreNativePause();
	}

	public void onPreNativeResume()
	{
		for (GamePlugin plugin : plugins)
			plugin.onPreNativeResume();
	}

	public void onPostNativePause()
	{
		for (GamePlugin plugin : plugins)
			plugin.onPostNativePause();
	}

	public void onPostNativeResume()
	{
		for (GamePlugin plugin : plugins)
			plugin.onPostNativeResume();
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Stops at the first plugin that returns true, so later plugins never see that result;
		// with no plugins registered, or none claiming it, the result is false.
		for (GamePlugin plugin : plugins)
			if (plugin.onActivityResult(requestCode, resultCode, data))
				return true;
		return false;
	}
}
