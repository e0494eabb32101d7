/*
 * A GLSurfaceView that is its own renderer: each GL callback forwards straight to the engine on
 * the GL thread, while the laid-out size is copied into static fields on the UI thread for other
 * code to read.
 */
package com.solsatra.android.ANMP.GloftIAHM;

import android.content.Context;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The game's view; the engine renders into it, on the view's GL thread, and reads its laid-out size.
 */
public class GL2JNIView extends GLSurfaceView implements GLSurfaceView.Renderer
{
	public static int screenWidth = 0;
	public static int screenHeight = 0;

	public GL2JNIView(Context context)
	{
		super(context);
		// Must come before setRenderer, because GLSurfaceView rejects it once a renderer is set.
		setEGLContextClientVersion(2);
		setRenderer(this);
	}

	@Override
	protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight)
	{
		super.onSizeChanged(width, height, oldWidth, oldHeight);
		screenWidth = width;
		screenHeight = height;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config)
	{
		GL2JNILib.nativeSurfaceCreated();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height)
	{
		GL2JNILib.nativeResize(width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl)
	{
		GL2JNILib.nativeRender();
	}
}
