// Stand-in for the Sina Weibo Android SDK's single sign-on: opens the Weibo app's authorize screen
// for a result and hands that result, given back through onActivityResult, to the listener.
package com.weibo.sdk.android.sso;

import android.app.Activity;
import android.content.Intent;

import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.b;

public class SsoHandler
{
	public static final int REQUEST_CODE = 32973;
	private final Activity activity;
	private final Weibo weibo;
	private b listener;

	public SsoHandler(Activity activity, Weibo weibo)
	{
		this.activity = activity;
		this.weibo = weibo;
	}

	public void a(b listener)
	{
		this.listener = listener;
		// Always opens SsoActivity; the Weibo SDK uses a web login instead when the Weibo app is
		// absent.
		activity.startActivityForResult(new Intent(activity, SsoActivity.class).putExtra("appKey", weibo.appKey), REQUEST_CODE);
	}

	public void a(int requestCode, int resultCode, Intent data)
	{
		if (requestCode != REQUEST_CODE)
			return;
		if (resultCode != Activity.RESULT_OK)
			listener.a();
		else if (data.hasExtra("error"))
			listener.a(data.getStringExtra("error"));
		else
			listener.a(data.getExtras());
	}
}
