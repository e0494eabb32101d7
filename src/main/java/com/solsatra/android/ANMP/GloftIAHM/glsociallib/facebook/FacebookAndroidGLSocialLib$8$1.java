package com.solsatra.android.ANMP.GloftIAHM.glsociallib.facebook;

import com.facebook.Response;
import com.facebook.v;

final class FacebookAndroidGLSocialLib$8$1 implements v {
     
	FacebookAndroidGLSocialLib$8$1(FacebookAndroidGLSocialLib$8 paramFacebookAndroidGLSocialLib$8) {
	    }
     
     /**
      * Passes the response to ParseServerResponse with the "GetUserData" tag, which marks where it
      * came from.
      */
     public final void a(Response response) {
        FacebookAndroidGLSocialLib.ParseServerResponse(response, "GetUserData");
     }   
 }
