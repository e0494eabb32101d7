/*
 * Runs one GET on me/permissions under the active session. All the branching happens in the reply
 * callback and depends on whether searchPermissionFromResponse finds publish_actions.
 */
package com.solsatra.android.ANMP.GloftIAHM.glsociallib.facebook;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.ah;
import com.facebook.v;

/**
 * Asks me/permissions for publish_actions. Granted: the pending action is replayed. Not granted:
 * publish permission is asked for when askIfMissing is set (the grant comes back through
 * onSessionStateChange as OPENED_TOKEN_UPDATED); otherwise the pending action fails.
 */
final class PublishPermissionCheckRunnable implements Runnable {

	final boolean askIfMissing;

	PublishPermissionCheckRunnable(boolean askIfMissing) {
		this.askIfMissing = askIfMissing;
	}

	public final void run() {
		Request request = new Request(Session.getActiveSession(), "me/permissions", null, HttpMethod.GET, new v() {
			public final void a(Response response) {
				if (FacebookAndroidGLSocialLib.searchPermissionFromResponse(response, "publish_actions"))
				{
					FacebookAndroidGLSocialLib.handlePendingAction();
				} else if (askIfMissing)
				{
					// The permission request uses FacebookAndroidGLSocialLib.instance.activity and
					// its publishPermissions list, so both must be set before any run with
					// askIfMissing true.
					Session.getActiveSession().b(new ah(FacebookAndroidGLSocialLib.instance.activity, FacebookAndroidGLSocialLib.publishPermissions));
				} else
				{
					// Clearing pendingAction here means a later post starts over with a new
					// permission check instead of going straight to its post.
					FacebookAndroidGLSocialLib.pendingAction = PendingAction.PENDING_NONE;
					FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Facebook Android SNS ERROR: publish permission not granted");
				}
			}
		});
		request.d();
	}
}
