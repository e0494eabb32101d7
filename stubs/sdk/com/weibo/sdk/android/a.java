// Stand-in for the Sina Weibo Android SDK's OAuth 2 access token: the token and when it expires.
package com.weibo.sdk.android;

public class a
{
	private final String token;
	private final long expiresAt;

	public a(String token, long expiresInSeconds)
	{
		this.token = token;
		this.expiresAt = System.currentTimeMillis() + expiresInSeconds * 1000;
	}

	/** Whether the token is there and not expired. */
	public boolean a()
	{
		return token != null && System.currentTimeMillis() < expiresAt;
	}

	public String b()
	{
		return token;
	}
}
