package com.solsatra.android.ANMP.GloftIAHM;

import android.content.Context;
import android.opengl.GLSurfaceView;

/**
 * The game's view; the engine renders into it and reads its laid-out size.
 */
public class GL2JNIView extends GLSurfaceView
{
	public static int screenWidth = 0;
	public static int screenHeight = 0;

	public GL2JNIView(Context context)
	{
		super(context);
	}

	@Override
	protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight)
	{
		super.onSizeChanged(width, height, oldWidth, oldHeight);
		screenWidth = width;
		screenHeight = height;
	}
}
