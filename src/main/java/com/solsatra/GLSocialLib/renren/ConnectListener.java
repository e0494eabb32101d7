/*
 * Each of the three overloads reports one login outcome to the engine through its own native
 * callback; the error overload prefixes the SDK error's message with "Renren error: ".
 */
package com.solsatra.GLSocialLib.renren;

import com.renren.mobile.rmsdk.core.base.e;

/**
 * Hears how the login ended: signed in, cancelled or failed.
 */
final class ConnectListener implements com.renren.mobile.rmsdk.core.c
{
	@Override
	public void a( e session )
	{
		RenrenAndroidGLSocialLib.nativeOnRRDialogDidComplete();
	}

	@Override
	public void a()
	{
		RenrenAndroidGLSocialLib.nativeOnRRDialogDidNotComplete();
	}

	@Override
	public void a( com.renren.mobile.rmsdk.core.d.a error )
	{
		RenrenAndroidGLSocialLib.nativeOnRRFailWithError( "Renren error: " + error.getMessage() );
	}
}
