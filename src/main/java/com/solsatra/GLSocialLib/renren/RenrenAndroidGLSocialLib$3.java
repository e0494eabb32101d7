package com.solsatra.GLSocialLib.renren;

import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;
import com.renren.mobile.rmsdk.l.e;

import org.json.JSONObject;

/**
 * Listener for GetUserData. Reports the single user as a one-element JSON array, using the same
 * field names GetFriendsData uses per user.
 */
final class RenrenAndroidGLSocialLib$3 implements com.renren.mobile.rmsdk.core.b.a {
    
    RenrenAndroidGLSocialLib$3()
    {
    }

    @Override
    public final void a( com.renren.mobile.rmsdk.core.base.d response )
    {
    	// A null response passes the cast and is reported as a failure below.
    	e user = (e) response;
    	if ( user != null )
    	{
    		String responseString;
    		ConsoleAndroidGLSocialLib.Log_Debug( "RenrenAndroidGLSocialLib: GetFriendsData response = " + user.toString() );
    		responseString = "[{\"idstr\":\"" + user.c() + "\"";
    		// Null fields are left out rather than written as null.
    		if( user.b() != null )
    			responseString += ", \"profile_image_url\":\"" + user.b() + "\"";
    		if ( user.a() != null )
    			responseString += ", \"gender\":\"" + user.a() + "\"";
    		if ( user.d() != null )
    			responseString += ", \"name\":" + JSONObject.quote( user.d() );
    		responseString += "}]";
    		ConsoleAndroidGLSocialLib.Log_Debug( "RenrenAndroidGLSocialLib: GetFriendsData responseString" + responseString );
    		RenrenAndroidGLSocialLib.nativeOnRRDataLoad( responseString );
    	}
    	else
    	{
    		RenrenAndroidGLSocialLib.nativeOnRRFailWithError( "Renren error: response is null" );
    	}
    }

    @Override
    public final void a( com.renren.mobile.rmsdk.core.d.a error )
    {
    	RenrenAndroidGLSocialLib.nativeOnRRFailWithError( "Renren error: " + error.getMessage() );
    }

}
