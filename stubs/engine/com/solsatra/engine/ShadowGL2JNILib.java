// Engine stand-in for GL2JNILib: no native library is loaded; the natives reach the recorder.
package com.solsatra.engine;

import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.solsatra.android.ANMP.GloftIAHM.GL2JNILib")
public class ShadowGL2JNILib
{
	@Implementation
	protected static void __staticInitializer__()
	{
	}

	@Implementation
	protected static void nativeSurfaceCreated()
	{
		Engine.record("nativeSurfaceCreated");
	}

	@Implementation
	protected static void nativeResize(int width, int height)
	{
		Engine.record("nativeResize", width, height);
	}

	/** One frame: not recorded, so as not to print a line per frame. */
	@Implementation
	protected static void nativeRender()
	{
	}

	@Implementation
	protected static void nativeResume()
	{
		Engine.record("nativeResume");
	}

	@Implementation
	protected static void nativePause()
	{
		Engine.record("nativePause");
	}

	@Implementation
	protected static void nativeAddRewardAmount(int amount)
	{
		Engine.record("nativeAddRewardAmount", amount);
	}

	/** The engine answers with the language of the device's locale. */
	@Implementation
	protected static String nativeGameLanguageGameRequestGoogle()
	{
		String language = Locale.getDefault().getLanguage();
		Engine.record("nativeGameLanguageGameRequestGoogle", language);
		return language;
	}
}
