/*
 * Result hook for the picture request. The MyPictureRequestRunnable passed in is not kept, and the
 * reply goes untouched to the shared parser.
 */
package com.solsatra.android.ANMP.GloftIAHM.glsociallib.facebook;

import com.facebook.Response;
import com.facebook.v;

final class MyPictureCallback implements v {
     
	MyPictureCallback(MyPictureRequestRunnable runnable) {
	    }
     
     /**
      * Passes the response to ParseServerResponse with the "getPicture" tag, which marks where it
      * came from.
      */
     public final void a(Response response) {
        FacebookAndroidGLSocialLib.ParseServerResponse(response, "getPicture");
     }   
 }
