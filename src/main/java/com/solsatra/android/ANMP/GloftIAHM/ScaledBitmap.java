/*
 * Decodes a drawable and shrinks it to fit a box; the instance method just applies the static
 * decode with the stored Resources.
 */
package com.solsatra.android.ANMP.GloftIAHM;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes drawables to fit within a bound, keeping their shape; smaller ones keep their size. A
 * drawable that does not decode throws, which the callers catch.
 */
final class ScaledBitmap
{
	private final Resources resources;

	/** The drawable and its bound are given again to getScaledBitmap, which decodes it. */
	ScaledBitmap(Resources resources, int resId, int maxWidth, int maxHeight)
	{
		this.resources = resources;
	}

	Bitmap getScaledBitmap(int resId, int maxWidth, int maxHeight)
	{
		return decode(resources, resId, maxWidth, maxHeight);
	}

	static Bitmap decode(Resources resources, int resId, int maxWidth, int maxHeight)
	{
		Bitmap bitmap = BitmapFactory.decodeResource(resources, resId);
		// The scale is the tighter of the two ratios, capped at 1. A 1000x400 image in an 800x480
		// box gives min(0.8, 1.2) = 0.8, so 800x320. A 400x200 image gives 1, and the decoded
		// bitmap is returned unchanged.
		float scale = Math.min(1.0F, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
		if (scale == 1.0F)
			return bitmap;
		return Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scale), (int) (bitmap.getHeight() * scale), true);
	}
}
