// Stands in for the Facebook SDK's session open request (obfuscated ai): the login's callback and permissions.
package com.facebook;

import android.app.Activity;

import java.util.List;

public class ai
{
	final Activity activity;
	al callback;
	List<String> permissions;

	public ai(Activity activity)
	{
		this.activity = activity;
	}

	/**
	 * The behaviour is ignored here, unlike the SDK, where it picks how the login is shown.
	 */
	public final ai b(SessionLoginBehavior behavior)
	{
		return this;
	}

	public final ai b(al statusCallback)
	{
		callback = statusCallback;
		return this;
	}

	public final ai b(List<String> loginPermissions)
	{
		permissions = loginPermissions;
		return this;
	}
}
