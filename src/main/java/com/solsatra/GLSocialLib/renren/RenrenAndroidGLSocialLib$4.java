package com.solsatra.GLSocialLib.renren;

import com.renren.mobile.rmsdk.friends.k;
import com.renren.mobile.rmsdk.friends.l;

/**
 * Listener for GetFriends. Reports ids only, as {"users":[{"idstr":"..."},...]}.
 */
final class RenrenAndroidGLSocialLib$4 implements com.renren.mobile.rmsdk.core.b.a {
    
    RenrenAndroidGLSocialLib$4()
    {
    }

    @Override
    public final void a( com.renren.mobile.rmsdk.core.base.d response )
    {
    	k friends = (k) response;
    String responseString2;
    responseString2 = "{\"users\":[";
		// A null response or an empty list still reports success, as {"users":[]}.
		if( friends != null )
		{
			l[] userArray = friends.a();
	        if( userArray != null && userArray.length > 0 )
	        {
	        	int count = userArray.length;
    	        for(  int i = 0; i < count - 1; i++ )
    	        {
    	        	responseString2 += "{\"idstr\":\""+userArray[i].a()+"\"},";
    	        }
    	        // The last entry is added after the loop without a comma, so commas appear only
    	        // between entries.
    	        responseString2 += "{\"idstr\":\""+userArray[count-1].a()+"\"}";
	        }
		}
		responseString2 += "]}";
		RenrenAndroidGLSocialLib.nativeOnRRDataLoad( responseString2 );
    }

    @Override
    public final void a( com.renren.mobile.rmsdk.core.d.a error )
    {
    	RenrenAndroidGLSocialLib.nativeOnRRFailWithError( "Renren error: " + error.getMessage() );
    }

}
