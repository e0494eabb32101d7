package com.solsatra.android.ANMP.GloftIAHM.glsociallib.facebook;

import com.facebook.Response;
import com.facebook.v;

final class FacebookAndroidGLSocialLib$3$1 implements v {
     
	FacebookAndroidGLSocialLib$3$1(FacebookAndroidGLSocialLib$3 paramFacebookAndroidGLSocialLib$3) {
	    }
     
     /**
      * Passes the response to ParseServerResponse with the "getPicture" tag, which marks where it
      * came from.
      */
     public final void a(Response response) {
        FacebookAndroidGLSocialLib.ParseServerResponse(response, "getPicture");
     }   
 }
