package com.solsatra.android.ANMP.GloftIAHM.glsociallib.facebook;

import com.facebook.Response;
import com.facebook.v;

final class FacebookAndroidGLSocialLib$5$1 implements v {
     
	FacebookAndroidGLSocialLib$5$1(FacebookAndroidGLSocialLib$5 paramFacebookAndroidGLSocialLib$5) {
	    }
     
     /**
      * Passes the response to ParseServerResponse with the "GetFriendsNotPlaying" tag, which marks
      * where it came from.
      */
     public final void a(Response response) {
        FacebookAndroidGLSocialLib.ParseServerResponse(response, "GetFriendsNotPlaying");
     }   
 }
