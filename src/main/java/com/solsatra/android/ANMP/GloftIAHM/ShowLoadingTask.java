/*
 * Fills the loading layout's two text views from the stored messages, then shows the layout and
 * the flag overlay held by LoadingManager.
 */
package com.solsatra.android.ANMP.GloftIAHM;

import android.view.View;
import android.widget.TextView;

/**
 * Puts the loading view, on the splash background, and the flag overlay over the game; runs on the
 * UI thread.
 */
final class ShowLoadingTask implements Runnable
{
	private final LoadingManager manager;
	private final String message;
	private final String message2;

	/** The process and hideUI are not shown. */
	ShowLoadingTask(LoadingManager manager, int process, String message, String message2, boolean hideUI)
	{
		this.manager = manager;
		this.message = message;
		this.message2 = message2;
	}

	@Override
	public void run()
	{
		((TextView) manager.layout.findViewById(R.id.message)).setText(message);
		((TextView) manager.layout.findViewById(R.id.message2)).setText(message2);
		// The background is set again on every show, from the drawable the manager holds, and the
		// text is set before the layout becomes visible.
		manager.layout.setBackground(manager.background);
		manager.layout.setVisibility(View.VISIBLE);
		manager.flagImage.show();
	}
}
