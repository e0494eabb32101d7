/*
 * Looks up this device's Android id through the context that FrameworkApplication supplies.
 */
package com.solsatra.android.ANMP.GloftIAHM.GLUtils;

import android.provider.Settings;

import com.solsatra.android.ANMP.GloftIAHM.FrameworkApplication;

public class Device
{
	/** This device's id: the Android id of this device and user. */
	public static String getDeviceId()
	{
		return Settings.Secure.getString(FrameworkApplication.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
