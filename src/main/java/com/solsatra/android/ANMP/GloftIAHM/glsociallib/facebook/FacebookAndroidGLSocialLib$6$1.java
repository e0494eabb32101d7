package com.solsatra.android.ANMP.GloftIAHM.glsociallib.facebook;

import com.facebook.Response;
import com.facebook.v;

final class FacebookAndroidGLSocialLib$6$1 implements v {
     
	FacebookAndroidGLSocialLib$6$1(FacebookAndroidGLSocialLib$6 paramFacebookAndroidGLSocialLib$6) {
	    }
     
     /**
      * Passes the response to ParseServerResponse with the "GetFriendsInGame" tag, which marks
      * where it came from.
      */
     public final void a(Response response) {
        FacebookAndroidGLSocialLib.ParseServerResponse(response, "GetFriendsInGame");
     }   
 }
