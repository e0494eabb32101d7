/*
 * Sends a GET for the me path under the active session, with the access token and a fields
 * parameter, and routes the reply through MyPictureCallback.
 */
package com.solsatra.android.ANMP.GloftIAHM.glsociallib.facebook;

import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;
import com.facebook.v;

/**
 * Asks the Graph API for only the "picture" field of the current user.
 */
final class MyPictureRequestRunnable implements Runnable {
     
     public final void run() 
     { 
    	 String accessToken = FacebookAndroidGLSocialLib.getAccessToken();
         Bundle bundle = new Bundle();
         bundle.putString("access_token",   accessToken);
         // Limiting the fields keeps every other field of the user out of the reply.
         bundle.putString("fields",   "picture");
         v callback = new MyPictureCallback(this);
         Request request = new Request(Session.getActiveSession(), "me", bundle, HttpMethod.GET, callback);
         request.d();
     }   
 }
