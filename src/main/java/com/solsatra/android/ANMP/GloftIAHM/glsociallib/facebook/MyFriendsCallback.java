/*
 * Result hook for the friend-list request. The MyFriendsRequestRunnable passed in is not kept, and
 * the reply goes untouched to the shared parser.
 */
package com.solsatra.android.ANMP.GloftIAHM.glsociallib.facebook;

import com.facebook.Response;
import com.facebook.y;

final class MyFriendsCallback implements y {
     
	MyFriendsCallback(MyFriendsRequestRunnable runnable) {
	    }
     
     /**
      * Passes the response to ParseServerResponse with the "GetFriends" tag, which marks where it
      * came from.
      */
     public final void a(Response response) {
        FacebookAndroidGLSocialLib.ParseServerResponse(response, "GetFriends");
     }   
 }
