package com.solsatra.android.ANMP.GloftIAHM;

import android.view.View;

/**
 * Puts the loading view, on the splash background, and the flag overlay over the game; runs on the
 * UI thread.
 */
final class ShowLoadingTask implements Runnable
{
	private final LoadingManager manager;

	/** The loading layout has no text: the process, the messages and hideUI are not shown. */
	ShowLoadingTask(LoadingManager manager, int process, String message, String message2, boolean hideUI)
	{
		this.manager = manager;
	}

	@Override
	public void run()
	{
		manager.layout.setBackground(manager.background);
		manager.layout.setVisibility(View.VISIBLE);
		manager.flagImage.show();
	}
}
