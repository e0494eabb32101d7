/*
 * Lifecycle contract for plugins: init receives the host activity and root view, the activity
 * callbacks follow, and handleActivityResult returns a flag for each result.
 */
package com.solsatra.android.ANMP.GloftIAHM.PackageUtils.plugins;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

/** A plugin that GL2JNIActivity drives at its own lifecycle points. */
public interface ActivityPlugin
{
	void init(Activity hostActivity, ViewGroup rootView);

	void onResume();

	void onPause();

	void onStop();

	void onDestroy();

	boolean handleActivityResult(int requestCode, int resultCode, Intent data);
}
