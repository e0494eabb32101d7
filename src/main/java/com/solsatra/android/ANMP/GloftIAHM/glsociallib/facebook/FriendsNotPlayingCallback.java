/*
 * Result hook for the friends-not-playing FQL query. The FriendsNotPlayingQueryRunnable passed to
 * the constructor is dropped, and the reply goes unchanged to the shared parser.
 */
package com.solsatra.android.ANMP.GloftIAHM.glsociallib.facebook;

import com.facebook.Response;
import com.facebook.v;

final class FriendsNotPlayingCallback implements v {
     
	FriendsNotPlayingCallback(FriendsNotPlayingQueryRunnable runnable) {
	    }
     
     /**
      * Passes the response to ParseServerResponse with the "GetFriendsNotPlaying" tag, which marks
      * where it came from.
      */
     public final void a(Response response) {
        FacebookAndroidGLSocialLib.ParseServerResponse(response, "GetFriendsNotPlaying");
     }   
 }
