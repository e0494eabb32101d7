/*
 * Completion hook for the feed dialog. It keeps no state, and both the values bundle and the error
 * go unchanged to the shared dialog parser.
 */
package com.solsatra.android.ANMP.GloftIAHM.glsociallib.facebook;

import android.os.Bundle;

import com.facebook.n;
import com.facebook.widget.OnCompleteListener;

final class FeedDialogListener implements OnCompleteListener {

	/**
	 * Passes the feed dialog's answer to ParseServerDialogResponse with the "PostToWall" tag.
	 */
	public final void a(Bundle values, n error) {
		FacebookAndroidGLSocialLib.ParseServerDialogResponse(values, error, "PostToWall");
	}
}
