// Stand-in for the Renren mobile SDK's user-info response.
package com.renren.mobile.rmsdk.l;

import com.renren.mobile.rmsdk.friends.l;

public class e extends com.renren.mobile.rmsdk.core.base.d
{
	private final l user;

	public e(l user)
	{
		this.user = user;
	}

	public String a()
	{
		return user.g();
	}

	public String b()
	{
		return user.c();
	}

	public long c()
	{
		return user.a();
	}

	public String d()
	{
		return user.b();
	}
}
