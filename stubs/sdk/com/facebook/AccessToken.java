// Stands in for the Facebook SDK's AccessToken: the token the graph gave, its expiry and its permissions.
package com.facebook;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class AccessToken
{
	final String token;
	final Date expires;
	final List<String> permissions;

	AccessToken(String token, Date expires, List<String> permissions)
	{
		this.token = token;
		this.expires = expires;
		this.permissions = permissions == null ? new ArrayList<String>() : permissions;
	}

	/**
	 * lastRefresh and source are dropped, unlike the SDK's token, which keeps both.
	 */
	public static AccessToken createFromExistingAccessToken(String token, Date expires, Date lastRefresh, Object source, List<String> permissions)
	{
		return new AccessToken(token, expires, permissions);
	}
}
