/*
 * Shows a loading overlay over the GL activity. The constructor inflates the progress layout, adds
 * it to the activity hidden, and builds a splash background. show, hide and updateProgress may be
 * called off the UI thread: they post tasks to the UI thread and track visibility in the showing
 * flag.
 */
package com.solsatra.android.ANMP.GloftIAHM;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public class LoadingManager
{
	public final int stateIdle = 0;
	public final int stateLoading = 1;
	public final int stateDone = 2;
	public final int stateError = 3;
	public final int memoryLimit = 6 * 1048576;

	static float scaleX;
	static float scaleY;

	int screenWidth;
	int screenHeight;

	private boolean showing = false;

	GL2JNIActivity activity;

	ProgressBar progressBar;
	LinearLayout layout;
	ScaledDrawable background;
	LoadingAnimation spinner;
	FlagImage flagImage;

	LoadingManager(GL2JNIActivity act)
	{
		activity = act;
		activity.getWindowManager().getDefaultDisplay();

		screenWidth = GL2JNIView.screenWidth;
		screenHeight = GL2JNIView.screenHeight;

		try
		{
			final int MaxWidth = 800;
			final int MaxHeight = 480;

			int dw = MaxWidth;
			int dh = MaxHeight;

			// The background size is the screen size, capped at 800x480; a 1280x720 screen gives
			// 800x480, and a 480x320 screen keeps 480x320. Any failure leaves background null.
			if (screenWidth <= MaxWidth)
				dw = screenWidth;

			if (screenHeight <= MaxHeight)
				dh = screenHeight;

			background = new ScaledDrawable(activity.getResources(), R.drawable.splash_logo, dw, dh);
		}
		catch (Exception e)
		{
			background = null;
		}

		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

		layout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.loadingprogressview, null);

		act.addContentView(layout, params);

		spinner = new LoadingAnimation();

		flagImage = new FlagImage(activity, activity.mainLayout);

		progressBar = layout.findViewById(R.id.progress);
		// The bar is about 45% of the display width and 1/40 of its height; an 800x480 display
		// gives 363x12 pixels.
		progressBar.getLayoutParams().width = (int) (activity.getWindowManager().getDefaultDisplay().getWidth() * 0.45454545454545453);
		progressBar.getLayoutParams().height = activity.getWindowManager().getDefaultDisplay().getHeight() / 40;
		progressBar.invalidate();

		layout.setVisibility(View.GONE);
	}

	public final boolean isShowing()
	{
		return showing;
	}

	private void updateProgress(int indProgress, int totalProgress)
	{
		if (progressBar != null && showing)
		{
			// ProgressUpdateTask receives the total before the individual progress.
			activity.runOnUiThread(new ProgressUpdateTask(this, totalProgress, indProgress));
		}
	}

	public final void show(int lCurrentProcess, int indProgress, int totalProgress, String message, String message2, boolean hideUI)
	{
		// Only the first call shows the overlay; while it is showing, later calls only forward
		// their progress values.
		if (!showing)
		{
			GL2JNILib.setVisiblePlusOneButton(false);

			updateProgress(0, 100);

			screenWidth = GL2JNIView.screenWidth;
			screenHeight = GL2JNIView.screenHeight;

			activity.runOnUiThread(new ShowLoadingTask(this, lCurrentProcess, message, message2, hideUI));

			// Set on the calling thread right after posting, before the UI task has necessarily
			// run.
			showing = true;

			try
			{
				Thread.currentThread();
				// Blocks the calling thread for 700 ms, but only when the overlay is first shown.
				Thread.sleep(700L);
			}
			catch (Exception e)
			{
			}
		}
		else
		{
			updateProgress(indProgress, totalProgress);
		}
	}

	public final void hide()
	{
		if (showing)
		{
			activity.runOnUiThread(new HideLoadingTask(this));

			// Runs while showing is still true, so this reset to 0 of 100 is posted after
			// HideLoadingTask.
			updateProgress(0, 100);

			showing = false;
		}
	}

}
