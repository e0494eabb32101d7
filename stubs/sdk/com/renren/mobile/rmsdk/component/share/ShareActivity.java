// Stand-in for the Renren mobile SDK's share screen: shows the link, posts it on OK and answers
// RESULT_OK, RESULT_CANCELED on cancel, or RESULT_FIRST_USER when the post fails.
package com.renren.mobile.rmsdk.component.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renren.mobile.rmsdk.core.RMConnectCenter;
import com.renren.mobile.rmsdk.share.r;

public class ShareActivity extends Activity
{
	public static final int REQUEST_CODE = 0x5252;

	public static void share(Activity activity, r share)
	{
		activity.startActivityForResult(new Intent(activity, ShareActivity.class).putExtra("share", share), REQUEST_CODE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		final r share = (r) getIntent().getSerializableExtra("share");
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView text = new TextView(this);
		text.setText(share.message + "\n" + share.title + "\n" + share.link);
		layout.addView(text);
		Button ok = new Button(this);
		ok.setText("Share");
		ok.setOnClickListener(view -> {
			try
			{
				RMConnectCenter.getInstance(this).b(share);
				setResult(RESULT_OK);
			}
			catch (com.renren.mobile.rmsdk.core.d.a error)
			{
				setResult(RESULT_FIRST_USER, new Intent().putExtra("error", error.getMessage()));
			}
			finish();
		});
		layout.addView(ok);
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
