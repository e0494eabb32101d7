/*
 * Sends a GET with no parameters to me/permissions under the active session, and lets
 * searchPermissionFromResponse decide whether the named permission is in the reply. The answer
 * reaches the native side as a dialog outcome, with no text or tag attached.
 */
package com.solsatra.android.ANMP.GloftIAHM.glsociallib.facebook;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.v;

/**
 * Asks me/permissions whether the permission is granted: DidComplete when it is, DidNotComplete
 * when it is not.
 */
final class PermissionCheckRunnable implements Runnable {

	final String permission;

	PermissionCheckRunnable(String permission) {
		this.permission = permission;
	}

	public final void run() {
		Request request = new Request(Session.getActiveSession(), "me/permissions", null, HttpMethod.GET, new v() {
			public final void a(Response response) {
				if (FacebookAndroidGLSocialLib.searchPermissionFromResponse(response, permission))
					FacebookAndroidGLSocialLib.nativeOnFBDialogDidComplete();
				else
					FacebookAndroidGLSocialLib.nativeOnFBDialogDidNotComplete();
			}
		});
		request.d();
	}
}
