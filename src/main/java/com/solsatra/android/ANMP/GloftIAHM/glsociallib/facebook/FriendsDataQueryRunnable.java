/*
 * Builds an FQL query over the user's friends that selects uid, name, profile update time, sex and
 * picture. It narrows the query by app-user status and pages it when asked, sends it as a GET to
 * /fql with the access token, and hands the reply to FriendsDataCallback. The four fields are set
 * once at construction, so each run of one instance builds the same query text.
 */
package com.solsatra.android.ANMP.GloftIAHM.glsociallib.facebook;

import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;
import com.facebook.v;

final class FriendsDataQueryRunnable implements Runnable {
     
	/**
	 * When this is false, appUsersOnly is never read.
	 */
	final boolean filterByAppUser;
	final boolean appUsersOnly;
	final int limit;
	final int offset;
	
	FriendsDataQueryRunnable(boolean filterByAppUser, boolean appUsersOnly, int limit, int offset) {
		this.filterByAppUser = filterByAppUser;
		this.appUsersOnly = appUsersOnly;
		this.limit = limit;
		this.offset = offset;
    }
     
     public final void run() 
     { 
    	 String accessToken = FacebookAndroidGLSocialLib.getAccessToken();
         Bundle bundle = new Bundle();
         bundle.putString("access_token", accessToken);
         
         // The WHERE clause already exists here, so the filter below starts with AND rather than
         // opening a new clause.
         String query = "SELECT uid,name,profile_update_time,sex,pic FROM user WHERE uid IN (SELECT uid2 FROM friend WHERE uid1 = me())";
         // The is_app_user condition is added only when filterByAppUser is true, and appUsersOnly
         // then picks 1 or 0. When filterByAppUser is false, all friends are queried.
         if (filterByAppUser) {
             query = query + " AND is_app_user = ";
             if (appUsersOnly) {
                 query = query + '1';
             } else {
                 query = query + '0';
             }
         }
         
         // Paging is added only for a positive limit; otherwise offset is ignored. For example,
         // limit 20 and offset 40 append " LIMIT 20 OFFSET 40".
         if (limit > 0) {
             // Offset is appended exactly as given, so an offset of 0 still adds " OFFSET 0".
             query += " LIMIT " + limit + " OFFSET " + offset;
         }
         bundle.putString("q", query);
         v callback = new FriendsDataCallback(this);
         Request request = new Request(Session.getActiveSession(), "/fql", bundle,
             HttpMethod.GET, callback);
         request.d();
     }   
 }
