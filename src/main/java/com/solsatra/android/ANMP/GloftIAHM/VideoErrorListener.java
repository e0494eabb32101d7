/*
 * Clears videoCompleted and finishes the task's activity when the player reports an error.
 */
package com.solsatra.android.ANMP.GloftIAHM;

import android.media.MediaPlayer;

/**
 * A stream that fails to play ends the player, not completed.
 */
class VideoErrorListener implements MediaPlayer.OnErrorListener
{
	private final QueryYouTubeTask task;

	VideoErrorListener(QueryYouTubeTask task)
	{
		this.task = task;
	}

	@Override
	public boolean onError(MediaPlayer player, int what, int extra)
	{
		OpenYouTubePlayerActivity.videoCompleted = false;
		task.activity.finish();
		// Returning true marks the error as handled, so MediaPlayer does not also call the
		// completion listener.
		return true;
	}
}
