// Stands in for the Facebook SDK's session builder (obfuscated ag): a session for the graph's app, with the token saved last.
package com.facebook;

import android.content.Context;

public class ag
{
	/**
	 * The context is ignored, and the session takes Graph.appId rather than the app id the SDK
	 * reads from the manifest.
	 */
	public ag(Context context)
	{
	}

	public final Session a()
	{
		return new Session(Graph.appId);
	}
}
