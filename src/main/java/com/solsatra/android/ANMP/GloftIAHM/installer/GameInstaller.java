/*
 * Holds only a constant, and any code that reads the installer's settings must use this exact
 * name.
 */
package com.solsatra.android.ANMP.GloftIAHM.installer;

/** The installer's preferences, where the game's data folder (SDFolder) is kept. */
public class GameInstaller
{
	public static final String mPreferencesName = "GameInstallerPrefs";
}
