package com.solsatra.android.ANMP.GloftIAHM.glsociallib.facebook;

import com.facebook.Response;
import com.facebook.v;

final class FacebookAndroidGLSocialLib$7$1 implements v {
     
	FacebookAndroidGLSocialLib$7$1(FacebookAndroidGLSocialLib$7 paramFacebookAndroidGLSocialLib$7) {
	    }
     
     /**
      * Passes the response to ParseServerResponse with the "GetFriendsData" tag, which marks where
      * it came from.
      */
     public final void a(Response response) {
        FacebookAndroidGLSocialLib.ParseServerResponse(response, "GetFriendsData");
     }   
 }
