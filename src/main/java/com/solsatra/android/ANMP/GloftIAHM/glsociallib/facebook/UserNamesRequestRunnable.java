/*
 * Looks up id and name for each id in userIds with one GET under the active session, sending the
 * access token, ids and fields in the bundle. The reply goes to UserNamesCallback under the
 * GetUserNames tag.
 */
package com.solsatra.android.ANMP.GloftIAHM.glsociallib.facebook;

import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;
import com.facebook.v;

final class UserNamesRequestRunnable implements Runnable {
     
	final String userIds;
	UserNamesRequestRunnable(String userIds) {
		this.userIds = userIds;
    }
     
     public final void run() 
     { 
    	 String accessToken = FacebookAndroidGLSocialLib.getAccessToken();
         Bundle bundle = new Bundle();
         bundle.putString("access_token", accessToken);
         bundle.putString("ids", userIds);
         bundle.putString("fields", "id,name");
         
         v callback = new UserNamesCallback(this);
         // The same multi-id lookup as GetUserData, but it asks for only id and name.
         Request request = new Request(Session.getActiveSession(), "", bundle, HttpMethod.GET, callback);
         request.d();
     }   
 }
