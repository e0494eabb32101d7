package com.solsatra.GLSocialLib.renren;

import com.renren.mobile.rmsdk.share.s;

/**
 * Listener for shareLinkWithoutDialog. Puts result.a() in unquoted, as {"result":<value>}.
 */
final class RenrenAndroidGLSocialLib$7 implements com.renren.mobile.rmsdk.core.b.a {

    @Override
    public final void a( com.renren.mobile.rmsdk.core.base.d response )
    {
    	s result = (s) response;
    	String responseString;
    	
    	if ( result != null )
    	{
    		responseString = "{\"result\":" + result.a() + "}";
    		RenrenAndroidGLSocialLib.nativeOnRRDataLoad(responseString);
    	}
    	else
    	RenrenAndroidGLSocialLib.nativeOnRRFailWithError( "Renren error: result is null" );
    }

    @Override
    public final void a( com.renren.mobile.rmsdk.core.d.a error )
    {
		RenrenAndroidGLSocialLib.nativeOnRRFailWithError( "Renren error: " + error.getMessage() );
    }

}
