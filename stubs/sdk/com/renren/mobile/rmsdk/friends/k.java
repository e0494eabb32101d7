// Stand-in for the Renren mobile SDK's friends response: a list of users.
package com.renren.mobile.rmsdk.friends;

import com.renren.mobile.rmsdk.core.base.d;

public class k extends d
{
	private final l[] users;

	public k(l[] users)
	{
		this.users = users;
	}

	public l[] a()
	{
		return users;
	}
}
