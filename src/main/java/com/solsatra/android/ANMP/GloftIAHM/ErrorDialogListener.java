/*
 * Ignores which dialog and button fired and finishes the activity held by the task it was built
 * with.
 */
package com.solsatra.android.ANMP.GloftIAHM;

import android.content.DialogInterface;

/**
 * OK on the error dialog ends the player.
 */
class ErrorDialogListener implements DialogInterface.OnClickListener
{
	private final QueryYouTubeTask task;

	ErrorDialogListener(QueryYouTubeTask task)
	{
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		task.activity.finish();
	}
}
