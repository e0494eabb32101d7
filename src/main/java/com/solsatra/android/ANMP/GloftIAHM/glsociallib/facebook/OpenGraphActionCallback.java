/*
 * Result hook for the Open Graph post. The OpenGraphActionRunnable passed in is not kept, and the
 * reply goes untouched to the shared parser.
 */
package com.solsatra.android.ANMP.GloftIAHM.glsociallib.facebook;

import com.facebook.Response;
import com.facebook.v;

final class OpenGraphActionCallback implements v {
     
	OpenGraphActionCallback(OpenGraphActionRunnable runnable) {
	    }
     
     /**
      * Passes the response to ParseServerResponse with the "postOpenGraphAction" tag, which marks
      * where it came from.
      */
     public final void a(Response response) {
    	 FacebookAndroidGLSocialLib.ParseServerResponse(response, "postOpenGraphAction");
     }
 }
