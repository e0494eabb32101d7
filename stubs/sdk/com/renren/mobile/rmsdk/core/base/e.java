// Stand-in for the Renren mobile SDK's signed-in session: the user and the access token.
package com.renren.mobile.rmsdk.core.base;

import com.renren.mobile.rmsdk.friends.l;

public class e extends d
{
	public final l user;
	private final String token;

	public e(l user, String token)
	{
		this.user = user;
		this.token = token;
	}

	/** The access token. */
	public String f()
	{
		return token;
	}

	/** The user's head picture URL. */
	public String h()
	{
		return user.c();
	}
}
