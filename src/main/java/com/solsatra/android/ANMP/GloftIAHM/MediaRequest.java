/*
 * Base of VideoRequest and PlaylistRequest, holding the fixed id that both are looked up by.
 */
package com.solsatra.android.ANMP.GloftIAHM;

/**
 * What the player is asked to play, by its id: a video (VideoRequest) or a playlist's newest video
 * (PlaylistRequest).
 */
abstract class MediaRequest
{
	private final String id;

	MediaRequest(String id)
	{
		this.id = id;
	}

	String getId()
	{
		return id;
	}
}
