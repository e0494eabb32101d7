/*
 * Keeps no state: session, state and exception pass through unchanged, so all handling, errors
 * included, lives in onSessionStateChange.
 */
package com.solsatra.android.ANMP.GloftIAHM.glsociallib.facebook;

import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.al;

/**
 * Forwards session changes to onSessionStateChange, the same as sessionStatusCallback.
 */
final class SessionStateForwarder
    implements al
{

    @Override
    public final void a(Session session, SessionState state, Exception exception)
    {
    	FacebookAndroidGLSocialLib.onSessionStateChange(session,state,exception);
    }
}
