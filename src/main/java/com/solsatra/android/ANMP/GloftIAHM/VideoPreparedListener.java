/*
 * Reacts to the stream being ready: it sets the shared active flag and hides the activity's
 * loading layout, which it reaches through the task.
 */
package com.solsatra.android.ANMP.GloftIAHM;

import android.media.MediaPlayer;
import android.view.View;

/**
 * Once the stream is prepared the video shows: the loading overlay goes and the player becomes
 * active, so focus changes pause and resume it from now on.
 */
class VideoPreparedListener implements MediaPlayer.OnPreparedListener
{
	private final QueryYouTubeTask task;

	VideoPreparedListener(QueryYouTubeTask task)
	{
		this.task = task;
	}

	@Override
	public void onPrepared(MediaPlayer player)
	{
		OpenYouTubePlayerActivity.active = true;
		task.activity.loadingLayout.setVisibility(View.GONE);
	}
}
