/*
 * Sends one fixed FQL query as a GET to /fql under the active session, with the current access
 * token in the bundle, and routes the reply through FriendsNotPlayingCallback. It has no paging
 * and selects no field other than uid.
 */
package com.solsatra.android.ANMP.GloftIAHM.glsociallib.facebook;

import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;
import com.facebook.v;

/**
 * FQL query for the uids of the user's friends who are not app users (is_app_user = 0). The query
 * for friends who play uses 1 instead.
 */
final class FriendsNotPlayingQueryRunnable implements Runnable {
     
     public final void run() 
     { 
    	 String accessToken = FacebookAndroidGLSocialLib.getAccessToken();
         Bundle bundle = new Bundle();
         bundle.putString("access_token",   accessToken);
         bundle.putString("q",
             "SELECT uid FROM user WHERE uid IN (SELECT uid2 FROM friend WHERE uid1 = me()) AND is_app_user = 0");
         v callback = 
             new FriendsNotPlayingCallback(this);
         Request request = new Request(Session.getActiveSession(), "/fql", bundle,
             HttpMethod.GET, callback);
         request.d();
     }   
 }
