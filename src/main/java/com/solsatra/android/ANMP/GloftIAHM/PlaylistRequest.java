/*
 * MediaRequest subtype that YouTubeUtility.queryLatestPlaylistVideo takes to find a video.
 */
package com.solsatra.android.ANMP.GloftIAHM;

/**
 * A ytpl: request: the id names the playlist whose newest video is played.
 */
class PlaylistRequest extends MediaRequest
{
	PlaylistRequest(String id)
	{
		super(id);
	}
}
