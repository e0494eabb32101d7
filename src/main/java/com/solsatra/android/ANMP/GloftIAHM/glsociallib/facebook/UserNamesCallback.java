/*
 * Result hook for the user-names request. The UserNamesRequestRunnable passed in is not kept, and
 * the reply goes untouched to the shared parser.
 */
package com.solsatra.android.ANMP.GloftIAHM.glsociallib.facebook;

import com.facebook.Response;
import com.facebook.v;

final class UserNamesCallback implements v {
     
	UserNamesCallback(UserNamesRequestRunnable runnable) {
	    }
     
     /**
      * Passes the response to ParseServerResponse with the "GetUserNames" tag, which marks where
      * it came from.
      */
     public final void a(Response response) {
        FacebookAndroidGLSocialLib.ParseServerResponse(response, "GetUserNames");
     }   
 }
