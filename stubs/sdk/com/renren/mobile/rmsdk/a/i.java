// Stand-in for the Renren mobile SDK's app-friends request: the user and the app.
package com.renren.mobile.rmsdk.a;

public class i
{
	public Integer userId;
	public Integer appId;

	public void a(Integer userId)
	{
		this.userId = userId;
	}

	public void b(Integer appId)
	{
		this.appId = appId;
	}
}
