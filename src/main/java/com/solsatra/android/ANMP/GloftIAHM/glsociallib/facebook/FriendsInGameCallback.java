/*
 * Result hook for the friends-in-game FQL query. The FriendsInGameQueryRunnable passed to the
 * constructor is dropped, and the reply goes straight to the shared parser.
 */
package com.solsatra.android.ANMP.GloftIAHM.glsociallib.facebook;

import com.facebook.Response;
import com.facebook.v;

final class FriendsInGameCallback implements v {
     
	FriendsInGameCallback(FriendsInGameQueryRunnable runnable) {
	    }
     
     /**
      * Passes the response to ParseServerResponse with the "GetFriendsInGame" tag, which marks
      * where it came from.
      */
     public final void a(Response response) {
        FacebookAndroidGLSocialLib.ParseServerResponse(response, "GetFriendsInGame");
     }   
 }
