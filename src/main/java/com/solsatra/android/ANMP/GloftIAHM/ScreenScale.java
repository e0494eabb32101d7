/*
 * Computes two static ratios once, on first use, from the system display metrics; a 1280x720
 * display gives scaleX 1.6 and scaleY 1.5.
 */
package com.solsatra.android.ANMP.GloftIAHM;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * The scale of this screen against the 800x480 screen the loading art is laid out for.
 */
final class ScreenScale
{
	static float scaleX;
	static float scaleY;

	static
	{
		DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
		scaleX = metrics.widthPixels / 800.0F;
		scaleY = metrics.heightPixels / 480.0F;
	}
}
