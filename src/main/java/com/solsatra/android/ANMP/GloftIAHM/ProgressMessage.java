/*
 * Pairs the label for a QueryYouTubeTask step with the activity that should show it; both fields
 * are fixed at construction.
 */
package com.solsatra.android.ANMP.GloftIAHM;

/**
 * A step of QueryYouTubeTask, published to the UI thread with the activity's label for it.
 */
class ProgressMessage
{
	final OpenYouTubePlayerActivity activity;
	final String message;

	ProgressMessage(OpenYouTubePlayerActivity activity, String message)
	{
		this.activity = activity;
		this.message = message;
	}
}
