/*
 * Three callbacks with no arguments, so only the outcome itself is reported, with no data
 * attached.
 */
package com.solsatra.android.ANMP.GloftIAHM.glsociallib.GameAPI;

/**
 * Hears GameHelper's sign-in and sign-out results.
 */
public interface GameHelperListener {
	void onSignInFailed();

	void onSignInSucceeded();

	void onSignOutSucceeded();
}
