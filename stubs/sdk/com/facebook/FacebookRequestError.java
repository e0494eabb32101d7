// Stands in for the Facebook SDK's FacebookRequestError: why the graph refused a request.
package com.facebook;

public final class FacebookRequestError
{
	private final String message;

	FacebookRequestError(String message)
	{
		this.message = message;
	}

	public String d()
	{
		return message;
	}
}
