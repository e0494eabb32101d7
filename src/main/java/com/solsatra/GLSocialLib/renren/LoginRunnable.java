/*
 * Logs the call at debug level, then calls c on connectCenter from the worker thread;
 * connectCenter must already be set by the library.
 */
package com.solsatra.GLSocialLib.renren;

import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;

/**
 * Posted by Login to the worker thread: opens the Renren login, whose outcome reaches ConnectListener.
 */
final class LoginRunnable implements Runnable
{
	@Override
	public void run()
	{
		ConsoleAndroidGLSocialLib.Log_Debug("RenrenAndroidGLSocialLib: Login()");
		RenrenAndroidGLSocialLib.connectCenter.c();
	}
}
