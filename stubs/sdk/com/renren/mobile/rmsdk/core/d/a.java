// Stand-in for the Renren mobile SDK's error.
package com.renren.mobile.rmsdk.core.d;

public class a extends Exception
{
	public a(String message)
	{
		super(message);
	}
}
