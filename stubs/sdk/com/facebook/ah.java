// Stands in for the Facebook SDK's new permissions request (obfuscated ah): the permissions to ask the user for.
package com.facebook;

import android.app.Activity;

import java.util.List;

public class ah
{
	final Activity activity;
	final List<String> permissions;

	public ah(Activity activity, List<String> permissions)
	{
		this.activity = activity;
		this.permissions = permissions;
	}
}
