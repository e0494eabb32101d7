/*
 * Switches off the loading screen through the LoadingManager's layout and flagImage, undoing what
 * ShowLoadingTask shows; both fields must be set before it runs.
 */
package com.solsatra.android.ANMP.GloftIAHM;

import android.view.View;

/**
 * Takes the loading view and the flag overlay away; runs on the UI thread.
 */
final class HideLoadingTask implements Runnable
{
	private final LoadingManager manager;

	HideLoadingTask(LoadingManager manager)
	{
		this.manager = manager;
	}

	@Override
	public void run()
	{
		manager.layout.setVisibility(View.GONE);
		manager.flagImage.hide();
	}
}
