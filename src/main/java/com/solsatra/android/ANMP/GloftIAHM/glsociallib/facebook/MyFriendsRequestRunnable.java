/*
 * Starts the friend-list request through Request.executeMyFriendsRequestAsync with the active
 * session, and MyFriendsCallback receives the reply.
 */
package com.solsatra.android.ANMP.GloftIAHM.glsociallib.facebook;

import com.facebook.Request;
import com.facebook.Session;
import com.facebook.o;
import com.facebook.y;

/**
 * Requests the user's friend list. Any exception thrown while starting the request reaches the
 * native side as an error string and is not rethrown.
 */
final class MyFriendsRequestRunnable implements Runnable {
     
     public final void run() 
     { 
         try
         {
              y callback = 
                new MyFriendsCallback(this);
        	 Request.executeMyFriendsRequestAsync(Session
                    .getActiveSession(), callback);
         }
         catch(o e)
         {
        	 // Both catch blocks send the same prefix, so the native side can only tell the two
        	 // kinds of exception apart by the text of toString.
        	 FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Facebook Android SNS ERROR: " + e.toString());
         }
         catch(Exception ex)
         {
        	 FacebookAndroidGLSocialLib.nativeOnFBFailWithError("Facebook Android SNS ERROR: " + ex.toString());
         }
     }   
 }
