package com.solsatra.GLSocialLib.renren;

import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;
import com.renren.mobile.rmsdk.friends.k;
import com.renren.mobile.rmsdk.friends.l;

import org.json.JSONObject;

/**
 * Listener for GetFriendsData. Uses the same envelope as GetFriends, but each user also carries
 * profile_image_url, gender and name, each left out when null.
 */
final class RenrenAndroidGLSocialLib$5 implements com.renren.mobile.rmsdk.core.b.a {
    
    RenrenAndroidGLSocialLib$5()
    {
    }

    @Override
    public final void a(com.renren.mobile.rmsdk.core.base.d response)
    {
    	k friends = (k) response;
    	String responseString;
    	ConsoleAndroidGLSocialLib.Log_Debug( "RenrenAndroidGLSocialLib: GetFriendsData response" );
    	if ( friends != null )
    	{
    		ConsoleAndroidGLSocialLib.Log_Debug( "RenrenAndroidGLSocialLib: GetFriendsData response=" + friends.toString() );
    		l[] userArray = friends.a();
    		if( userArray != null && userArray.length > 0 )
    		{
    			ConsoleAndroidGLSocialLib.Log_Debug( "RenrenAndroidGLSocialLib: GetFriendsData friends!=null" );
    			int count = userArray.length;
    			ConsoleAndroidGLSocialLib.Log_Debug("RenrenAndroidGLSocialLib: GetFriendsData count=" + count );
    			responseString = "{\"users\":[";
    			// Every entry but the last is closed with "}, " and the last with "}", so two
    			// users give {"users":[{...}, {...}]}.
    			for( int i = 0; i < count - 1; i++ )
    			{
    				responseString += "{\"idstr\":\"" + userArray[ i ].a() + "\"";
    				if( userArray[ i ].c() != null )
    					responseString += ", \"profile_image_url\":\"" + userArray[ i ].c() + "\"";
    				if( userArray[ i ].g() != null )
    					responseString += ", \"gender\":\"" + userArray[ i ].g() + "\"";
    				if( userArray[ i ].b() != null )
    					responseString += ", \"name\":" + JSONObject.quote( userArray[ i ].b() );
    				responseString += "}, ";
    				ConsoleAndroidGLSocialLib.Log_Debug( "RenrenAndroidGLSocialLib: GetFriendsData responseString=" + responseString );
    			}
    			responseString += "{\"idstr\":\"" + userArray[ count-1 ].a() + "\"";
    			if ( userArray[count-1].c() != null )
    				responseString += ", \"profile_image_url\":\"" + userArray[ count-1 ].c() + "\"";
    			if ( userArray[count-1].g() != null )
    				responseString += ", \"gender\":\"" + userArray[ count-1 ].g() + "\"";
    			if ( userArray[count-1].b() != null )
    				responseString += ", \"name\":" + JSONObject.quote( userArray[ count-1 ].b() );
    			responseString += "}";
    			ConsoleAndroidGLSocialLib.Log_Debug( "RenrenAndroidGLSocialLib: GetFriendsData responseString" + responseString );
    		}
    		else
    		{
    			// An empty list keeps only the opening, so the shared closing below yields
    			// {"users":[]} and is reported as success.
    			responseString = "{\"users\":[";
    		}
    	}
    	else
    	{
    		// A null response is also reported as an empty list rather than as an error.
    		responseString = "{\"users\":[";
    	}
    	responseString += "]}";
    	RenrenAndroidGLSocialLib.nativeOnRRDataLoad( responseString );
    }

    @Override
    public final void a(com.renren.mobile.rmsdk.core.d.a error)
    {
    	ConsoleAndroidGLSocialLib.Log_Debug( "RenrenAndroidGLSocialLib: GetFriendsData error" );
    	RenrenAndroidGLSocialLib.nativeOnRRFailWithError( "Renren error: " + error.toString() );
    }

}
