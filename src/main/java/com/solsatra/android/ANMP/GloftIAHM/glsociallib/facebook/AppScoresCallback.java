/*
 * Result hook for the app-scores request. Nothing is parsed or checked here; all handling happens
 * in the shared parser in FacebookAndroidGLSocialLib.
 */
package com.solsatra.android.ANMP.GloftIAHM.glsociallib.facebook;

import com.facebook.Response;
import com.facebook.v;

final class AppScoresCallback
	implements v
{
	final FacebookAndroidGLSocialLib$13 outer;	

	AppScoresCallback(FacebookAndroidGLSocialLib$13 runnable)
	{ 
		super();
		outer = runnable;
	}
	/**
	 * Hands every response to ParseServerResponse tagged "getAppScores", whatever its outcome.
	 */
	@Override
	public final void a(Response response)
	{
		FacebookAndroidGLSocialLib.ParseServerResponse(response,"getAppScores");
	}
}
