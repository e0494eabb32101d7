/*
 * Toggles playback using OpenYouTubePlayerActivity's shared static paused flag, calling that
 * activity's pause or resume method.
 */
package com.solsatra.android.ANMP.GloftIAHM;

import android.view.View;

/**
 * The play/pause button: pauses a playing video and resumes a paused one, while the view is there.
 */
class PlaybackToggleListener implements View.OnClickListener
{
	private final OpenYouTubePlayerActivity activity;

	PlaybackToggleListener(OpenYouTubePlayerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		// When playback is paused and there is no videoView, the click does nothing.
		if (!OpenYouTubePlayerActivity.paused)
			activity.pausePlayback();
		else if (activity.videoView != null)
			activity.resumePlayback();
	}
}
