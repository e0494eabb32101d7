// Stand-in for the IronSource mediation SDK's init listener.
package com.ironsource.mediationsdk.sdk;

import org.json.JSONException;

public interface InitializationListener
{
	/**
	 * Unlike the SDK's listener, this stub's callback declares JSONException.
	 */
	void onInitializationComplete() throws JSONException;
}
