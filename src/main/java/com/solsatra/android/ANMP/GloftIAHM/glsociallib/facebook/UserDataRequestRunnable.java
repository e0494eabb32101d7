/*
 * Fetches id, name, picture and gender for each id in userIds with one GET under the active
 * session and the current access token, and hands the reply to UserDataCallback. For example, with
 * ids f1,f2 the request carries ids=f1,f2 and fields=id,name,picture,gender.
 */
package com.solsatra.android.ANMP.GloftIAHM.glsociallib.facebook;

import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;
import com.facebook.v;

final class UserDataRequestRunnable implements Runnable {
     
	final String userIds;
	UserDataRequestRunnable(String userIds) {
		this.userIds = userIds;
    }
     
     public final void run() 
     { 
    	 String accessToken = FacebookAndroidGLSocialLib.getAccessToken();
         Bundle bundle = new Bundle();
         bundle.putString("access_token", accessToken);
         bundle.putString("ids", userIds);
         bundle.putString("fields", "id,name,picture,gender");
         
         v callback = new UserDataCallback(this);
         // An empty graph path with an "ids" parameter fetches several users in one call. userIds
         // is sent as given, and the Graph API reads it as a comma-separated list.
         Request request = new Request(Session.getActiveSession(), "", bundle, HttpMethod.GET, callback);
         request.d();
     }   
 }
