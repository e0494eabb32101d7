/*
 * Builds an apprequests dialog on FacebookAndroidGLSocialLib.instance.context under the active
 * session, with message and to as its parameters. Its outcome goes to ParseServerDialogResponse
 * under the sendGameRequestToFriends tag.
 */
package com.solsatra.android.ANMP.GloftIAHM.glsociallib.facebook;

import android.os.Bundle;

import com.facebook.Session;
import com.facebook.n;
import com.facebook.widget.OnCompleteListener;
import com.facebook.widget.ao;

/**
 * Shows the game request dialog with the message to the comma-separated receivers.
 */
final class GameRequestDialogRunnable implements Runnable {

	final String message;
	final String receivers;

	GameRequestDialogRunnable(String message, String receivers) {
		this.message = message;
		this.receivers = receivers;
	}

	public final void run() {
		Bundle params = new Bundle();
		params.putString("message", message);
		// receivers goes into the to parameter unchanged; nothing here splits or checks it.
		params.putString("to", receivers);
		ao requestsDialog = new ao(FacebookAndroidGLSocialLib.instance.context, Session.getActiveSession(), "apprequests", params);
		requestsDialog.a(new OnCompleteListener() {
			public final void a(Bundle values, n error) {
				FacebookAndroidGLSocialLib.ParseServerDialogResponse(values, error, "sendGameRequestToFriends");
			}
		});
		requestsDialog.a().show();
	}
}
