/*
 * Result hook for the photo post. The PhotoPostRunnable passed in is not kept, and the reply goes
 * untouched to the shared parser.
 */
package com.solsatra.android.ANMP.GloftIAHM.glsociallib.facebook;

import com.facebook.Response;
import com.facebook.v;

final class PhotoPostCallback implements v {
     
	PhotoPostCallback(PhotoPostRunnable runnable) {
	    }
     
     /**
      * Passes the response to ParseServerResponse with the "PostPhotoToWallWithoutDialog" tag,
      * which marks where it came from.
      */
     public final void a(Response response) {
    	 FacebookAndroidGLSocialLib.ParseServerResponse(response, "PostPhotoToWallWithoutDialog");
     }
 }
