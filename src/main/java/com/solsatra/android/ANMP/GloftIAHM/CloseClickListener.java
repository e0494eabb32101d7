/*
 * Holds the player activity it was built with and only calls finish on it.
 */
package com.solsatra.android.ANMP.GloftIAHM;

import android.view.View;

/**
 * The close button ends the player; onDestroy stops playback.
 */
class CloseClickListener implements View.OnClickListener
{
	private final OpenYouTubePlayerActivity activity;

	CloseClickListener(OpenYouTubePlayerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		activity.finish();
	}
}
