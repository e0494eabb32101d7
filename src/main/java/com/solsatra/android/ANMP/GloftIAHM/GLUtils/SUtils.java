/*
 * Static helpers over the context from FrameworkApplication: reading private preferences, finding
 * the game's data folder and reading key=value override files. getSDFolder builds on
 * getPreferenceString and writes the folder back, so later calls reuse it.
 */
package com.solsatra.android.ANMP.GloftIAHM.GLUtils;

import android.content.Context;

import com.solsatra.android.ANMP.GloftIAHM.FrameworkApplication;
import com.solsatra.android.ANMP.GloftIAHM.installer.GameInstaller;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class SUtils
{
	public static Context getContext()
	{
		return FrameworkApplication.getContext();
	}

	public static Context getApplicationContext()
	{
		return getContext().getApplicationContext();
	}

	/** The string stored under key in the named preferences, "" when there is none. */
	public static String getPreferenceString(String key, String preferencesName)
	{
		return getContext().getSharedPreferences(preferencesName, Context.MODE_PRIVATE).getString(key, "");
	}

	/** The game's data folder, kept as SDFolder in the installer's preferences. */
	public static String getSDFolder()
	{
		String folder = getPreferenceString("SDFolder", GameInstaller.mPreferencesName);
		// This runs only when nothing is stored: the app's external files folder is saved with
		// commit, so it is written before the method returns.
		if (folder.length() == 0)
		{
			folder = getContext().getExternalFilesDir(null).getAbsolutePath();
			getContext().getSharedPreferences(GameInstaller.mPreferencesName, Context.MODE_PRIVATE).edit().putString("SDFolder", folder).commit();
		}
		return folder;
	}

	/** The value of key in a settings file of key=value lines; null without the file or the key. */
	public static String getOverriddenSetting(String file, String key)
	{
		try (BufferedReader reader = new BufferedReader(new FileReader(file)))
		{
			for (String line = reader.readLine(); line != null; line = reader.readLine())
			{
				int separator = line.indexOf('=');
				// separator > 0 skips lines with no '=' or a leading one. The first matching line
				// wins, and the line a = b=c with key a gives b=c.
				if (separator > 0 && line.substring(0, separator).trim().equals(key))
					return line.substring(separator + 1).trim();
			}
		}
		catch (IOException exception)
		{
		}
		return null;
	}
}
