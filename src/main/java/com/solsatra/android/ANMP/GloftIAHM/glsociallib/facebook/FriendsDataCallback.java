/*
 * Result hook for the friend-data FQL query built by FriendsDataQueryRunnable. The runnable given
 * to the constructor is not stored, and all handling happens in the shared parser.
 */
package com.solsatra.android.ANMP.GloftIAHM.glsociallib.facebook;

import com.facebook.Response;
import com.facebook.v;

final class FriendsDataCallback implements v {
     
	FriendsDataCallback(FriendsDataQueryRunnable runnable) {
	    }
     
     /**
      * Passes the response to ParseServerResponse with the "GetFriendsData" tag, which marks where
      * it came from.
      */
     public final void a(Response response) {
        FacebookAndroidGLSocialLib.ParseServerResponse(response, "GetFriendsData");
     }   
 }
