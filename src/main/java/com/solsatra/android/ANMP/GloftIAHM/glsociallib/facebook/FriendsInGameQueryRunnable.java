/*
 * Sends one fixed FQL query as a GET to /fql under the active session, with the current access
 * token in the bundle, and routes the reply through FriendsInGameCallback. Unlike
 * FriendsDataQueryRunnable, the query has no LIMIT or OFFSET and selects no field other than uid.
 */
package com.solsatra.android.ANMP.GloftIAHM.glsociallib.facebook;

import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;
import com.facebook.v;

/**
 * FQL query for the uids of the user's friends who are app users (is_app_user = 1). The query for
 * friends who don't play uses 0 instead.
 */
final class FriendsInGameQueryRunnable implements Runnable {
     
     public final void run() 
     { 
    	 String accessToken = FacebookAndroidGLSocialLib.getAccessToken();
         Bundle bundle = new Bundle();
         bundle.putString("access_token",   accessToken);
         bundle.putString("q",
             "SELECT uid FROM user WHERE uid IN (SELECT uid2 FROM friend WHERE uid1 = me()) AND is_app_user = 1");
         v callback = 
             new FriendsInGameCallback(this);
         Request request = new Request(Session.getActiveSession(), "/fql", bundle,
             HttpMethod.GET, callback);
         request.d();
     }   
 }
