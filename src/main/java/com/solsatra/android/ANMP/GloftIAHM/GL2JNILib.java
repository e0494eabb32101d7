/*
 * Loads the native game library and exposes static device checks, plus-one button control and
 * loading-screen control for the engine to call. The constructor must run first to store the
 * activity and root view. The loading calls go through GL2JNIActivity's loadingManager, so they
 * need that activity in place.
 */
package com.solsatra.android.ANMP.GloftIAHM;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.ViewGroup;

import com.solsatra.android.ANMP.GloftIAHM.glsociallib.GameAPI.GameAPIAndroidGLSocialLib;

/**
 * The JNI bridge. The engine implements the native methods and calls the static ones.
 */
public class GL2JNILib
{
	static
	{
		// Runs on first use of the class, so the native methods are bound before any of them is
		// called.
		System.loadLibrary("game");
	}

	public static Context context = null;
	static ViewGroup rootView = null;

	public GL2JNILib(Activity activity, ViewGroup rootContainerView)
	{
		// A later construction replaces both statics for every caller.
		context = activity;
		rootView = rootContainerView;
	}

	public static boolean IsKindleFire()
	{
		// The maker is compared ignoring case and the model prefix exactly: amazon with KFTT is
		// true, and with kftt it is false.
		return "Amazon".equalsIgnoreCase(Build.MANUFACTURER) && Build.MODEL.startsWith("KF");
	}

	public static boolean isChangeOrientationSupported()
	{
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
	}

	public static void setVisiblePlusOneButton(boolean visible)
	{
		if (visible)
			GameAPIAndroidGLSocialLib.ShowPlusOneButton(GameAPIAndroidGLSocialLib.plusOneId);
		else
			GameAPIAndroidGLSocialLib.HidePlusOneButton();
	}

	public static void showLoading(int process, int current, int total, String message, String message2, boolean hideUI)
	{
		GL2JNIActivity.context.loadingManager.show(process, current, total, message, message2, hideUI);
	}

	public static void hideLoading()
	{
		GL2JNIActivity.context.loadingManager.hide();
	}

	public static native void nativeSurfaceCreated();

	public static native void nativeResize(int width, int height);

	public static native void nativeRender();

	public static native void nativeResume();

	public static native void nativePause();

	public static native void nativeAddRewardAmount(int amount);

	public static native String nativeGameLanguageGameRequestGoogle();
}
