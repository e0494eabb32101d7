/*
 * Applies a stored current and total to the LoadingManager's progress bar when it is posted to the
 * UI thread.
 */
package com.solsatra.android.ANMP.GloftIAHM;

/**
 * Moves the loading bar to current of total; runs on the UI thread.
 */
final class ProgressUpdateTask implements Runnable
{
	private final LoadingManager manager;
	private final int total;
	private final int current;

	ProgressUpdateTask(LoadingManager manager, int total, int current)
	{
		this.manager = manager;
		this.total = total;
		this.current = current;
	}

	@Override
	public void run()
	{
		// Max goes first: with a max of 100, setting 150 before raising the max to 200 would clamp
		// the progress to 100.
		manager.progressBar.setMax(total);
		manager.progressBar.setProgress(current);
	}
}
