// Stand-in for the Weibo app's authorize screen that single sign-on opens: Allow gives a token for
// the account signed in to the app, Cancel gives RESULT_CANCELED.
package com.weibo.sdk.android.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weibo.sdk.android.Weibo;

import java.util.UUID;

public class SsoActivity extends Activity
{
	static final long EXPIRES_IN = 7 * 24 * 3600;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView text = new TextView(this);
		text.setText("Authorize app " + getIntent().getStringExtra("appKey") + "?");
		layout.addView(text);
		Button allow = new Button(this);
		allow.setText("Allow");
		allow.setOnClickListener(view -> {
			Intent result = new Intent();
			if (!Weibo.users.containsKey(Weibo.account))
				result.putExtra("error", "not signed in to Weibo");
			else
			{
				// The token is a random UUID kept in Weibo.tokens, not one issued by Weibo's
				// servers as in the real app.
				String token = UUID.randomUUID().toString();
				Weibo.tokens.put(token, Weibo.account);
				result.putExtra("access_token", token).putExtra("expires_in", EXPIRES_IN).putExtra("uid", Long.toString(Weibo.account));
			}
			setResult(RESULT_OK, result);
			finish();
		});
		layout.addView(allow);
		Button cancel = new Button(this);
		cancel.setText("Cancel");
		cancel.setOnClickListener(view -> {
			setResult(RESULT_CANCELED);
			finish();
		});
		layout.addView(cancel);
		setContentView(layout);
	}
}
