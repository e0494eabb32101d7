/*
 * MediaRequest subtype that adds nothing beyond the id its base stores.
 */
package com.solsatra.android.ANMP.GloftIAHM;

/**
 * A ytv: request: the id names the video.
 */
class VideoRequest extends MediaRequest
{
	VideoRequest(String id)
	{
		super(id);
	}
}
