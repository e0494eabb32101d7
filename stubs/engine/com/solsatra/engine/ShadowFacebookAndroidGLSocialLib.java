// Engine stand-in for FacebookAndroidGLSocialLib: the Facebook results reach the recorder.
package com.solsatra.engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.solsatra.android.ANMP.GloftIAHM.glsociallib.facebook.FacebookAndroidGLSocialLib")
public class ShadowFacebookAndroidGLSocialLib
{
	@Implementation
	protected static void nativeOnFBFailWithError(String res)
	{
		Engine.record("nativeOnFBFailWithError", res);
	}

	@Implementation
	protected static void nativeOnFBDialogDidComplete()
	{
		Engine.record("nativeOnFBDialogDidComplete");
	}

	@Implementation
	protected static void nativeOnFBDialogDidNotComplete()
	{
		Engine.record("nativeOnFBDialogDidNotComplete");
	}

	@Implementation
	protected static void nativeOnFBDataLoad(String json)
	{
		Engine.record("nativeOnFBDataLoad", json);
	}
}
