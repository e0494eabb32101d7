/*
 * Result hook for the multi-user data request. The UserDataRequestRunnable passed in is not kept,
 * and the reply goes untouched to the shared parser.
 */
package com.solsatra.android.ANMP.GloftIAHM.glsociallib.facebook;

import com.facebook.Response;
import com.facebook.v;

final class UserDataCallback implements v {
     
	UserDataCallback(UserDataRequestRunnable runnable) {
	    }
     
     /**
      * Passes the response to ParseServerResponse with the "GetUserData" tag, which marks where it
      * came from.
      */
     public final void a(Response response) {
        FacebookAndroidGLSocialLib.ParseServerResponse(response, "GetUserData");
     }   
 }
