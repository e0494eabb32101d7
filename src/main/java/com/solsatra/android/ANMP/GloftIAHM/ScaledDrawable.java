/*
 * A BitmapDrawable whose bitmap comes from ScaledBitmap.decode, so it never exceeds the given
 * width and height.
 */
package com.solsatra.android.ANMP.GloftIAHM;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;

/**
 * The loading screen's background: the drawable decoded to fit within the given size.
 */
final class ScaledDrawable extends BitmapDrawable
{
	ScaledDrawable(Resources resources, int resId, int maxWidth, int maxHeight)
	{
		super(resources, ScaledBitmap.decode(resources, resId, maxWidth, maxHeight));
	}
}
