/*
 * Marks playback as completed through OpenYouTubePlayerActivity's static videoCompleted flag when
 * the media player reaches the end of the stream.
 */
package com.solsatra.android.ANMP.GloftIAHM;

import android.media.MediaPlayer;

/**
 * The end of the stream sets the completed flag that isVideoCompleted reports.
 */
class VideoCompletionListener implements MediaPlayer.OnCompletionListener
{
	private final QueryYouTubeTask task;

	VideoCompletionListener(QueryYouTubeTask task)
	{
		this.task = task;
	}

	@Override
	public void onCompletion(MediaPlayer player)
	{
		OpenYouTubePlayerActivity.videoCompleted = true;
	}
}
