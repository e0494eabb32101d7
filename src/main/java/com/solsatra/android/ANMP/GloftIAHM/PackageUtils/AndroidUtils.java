/*
 * Permission helpers over the application context: a grant check, and a once-only first-ask flag
 * kept in the PermissionsAsked preferences.
 */
package com.solsatra.android.ANMP.GloftIAHM.PackageUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.solsatra.android.ANMP.GloftIAHM.GLUtils.SUtils;

public class AndroidUtils
{
	public static boolean isPermissionEnabled(String permission)
	{
		return SUtils.getApplicationContext().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	/** True the first time a permission is asked about; the asking is remembered in the preferences. */
	public static boolean IsFirstTimeAskingForPermission(String permission)
	{
		SharedPreferences preferences = SUtils.getApplicationContext().getSharedPreferences("PermissionsAsked", Context.MODE_PRIVATE);
		// The check reads before it writes, so only the first call for each permission returns
		// true; the stored boolean itself is never read.
		boolean first = !preferences.contains(permission);
		preferences.edit().putBoolean(permission, true).commit();
		return first;
	}
}
