package com.solsatra.android.ANMP.GloftIAHM.glsociallib.facebook;

import com.facebook.Response;
import com.facebook.v;

final class FacebookAndroidGLSocialLib$27$1 implements v {
     
	FacebookAndroidGLSocialLib$27$1(FacebookAndroidGLSocialLib$27 paramFacebookAndroidGLSocialLib$27) {
	    }
     
     /**
      * Passes the response to ParseServerResponse with the "postOpenGraphAction" tag, which marks
      * where it came from.
      */
     public final void a(Response response) {
    	 FacebookAndroidGLSocialLib.ParseServerResponse(response, "postOpenGraphAction");
     }
 }
