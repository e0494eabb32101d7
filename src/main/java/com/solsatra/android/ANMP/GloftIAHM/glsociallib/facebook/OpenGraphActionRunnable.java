/*
 * Runs a two-phase Open Graph post, using the shared pendingAction field of
 * FacebookAndroidGLSocialLib as its state. A first run, where pendingAction is anything other than
 * PENDING_POST_OPENGRAPH, copies the four fields into the pendingGraph statics and calls
 * hasPublishPermission(true), which overwrites any other pending action. A run that finds
 * PENDING_POST_OPENGRAPH clears the flag, builds the path from this runnable's own namespace and
 * name, and POSTs the bundle with OpenGraphActionCallback handling the reply.
 */
package com.solsatra.android.ANMP.GloftIAHM.glsociallib.facebook;

import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;
import com.facebook.v;

/**
 * Posts an Open Graph action in the same two runs as the photo post. The first run stores the data
 * and asks for publish permission; the next run posts.
 */
final class OpenGraphActionRunnable implements Runnable {
     
	
	/**
	 * These fields go into pendingGraphAction, pendingGraphObject, pendingGraphParam and
	 * pendingGraphTarget in this order, so the namespace lands in the Action slot and the key in
	 * the Target slot.
	 */
	final String actionNamespace;
	final String actionName;
	final String actionValue;
	final String actionKey;
	
	OpenGraphActionRunnable(String actionNamespace, String actionName, String actionValue, String actionKey) {
		this.actionNamespace = actionNamespace;
		this.actionName = actionName;
		this.actionValue = actionValue;
		this.actionKey = actionKey;
    }
     
     public final void run() {
        Session activeSession = Session.getActiveSession();
        if(null != activeSession)
        {
        	if(FacebookAndroidGLSocialLib.pendingAction != PendingAction.PENDING_POST_OPENGRAPH)
            {
				// Remember the action and ask for publish permission first
				FacebookAndroidGLSocialLib.pendingAction = PendingAction.PENDING_POST_OPENGRAPH;
					FacebookAndroidGLSocialLib.pendingGraphAction = actionNamespace;
					FacebookAndroidGLSocialLib.pendingGraphObject = actionName;
					FacebookAndroidGLSocialLib.pendingGraphParam = actionValue;
					FacebookAndroidGLSocialLib.pendingGraphTarget = actionKey;
            		FacebookAndroidGLSocialLib.hasPublishPermission(true);
            }
            else
            {
            	// The flag is cleared before the post is sent, so a post that fails does not leave
            	// it set, and the next call starts a fresh permission round.
            	FacebookAndroidGLSocialLib.pendingAction = PendingAction.PENDING_NONE;
                String accessToken = FacebookAndroidGLSocialLib.getAccessToken();
                String graphPath = "/me/";
                // A null part is left out of the path. With namespace "game" and name "beat", the
                // path is "/me/game:beat".
                if(null != actionNamespace)
                {
                	graphPath += (actionNamespace + ":");
                }
                // With a null namespace and the name "beat" the path is /me/beat; if both are null
                // it stays /me/.
                if(null != actionName)
                {
                	graphPath += actionName;
                }
                
                Bundle bundle = new Bundle();
                bundle.putString("access_token",   accessToken);
                // Only one extra parameter is sent with the action: actionKey is its name and
                // actionValue its value.
                bundle.putString(actionKey, actionValue);
                v callback = 
                    new OpenGraphActionCallback(this);
                Request request = new Request(Session.getActiveSession(), graphPath, 
                    bundle, HttpMethod.POST, callback);
                request.d();
            }
            return;
        } else
        {
        	// Without an active session nothing is stored, and the native side gets an error
        	// instead.
        	FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Active session null");
            return;
        }
     }
 }
