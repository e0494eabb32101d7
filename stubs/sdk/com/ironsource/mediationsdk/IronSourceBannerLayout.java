// Stand-in for the IronSource mediation SDK's banner view.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener;

/** Shows its loaded ad as a plain strip naming the ad's network; a tap on it is the ad's click. */
public class IronSourceBannerLayout extends FrameLayout
{
	LevelPlayBannerListener listener;
	private final ISBannerSize size;

	IronSourceBannerLayout(Activity activity, ISBannerSize size)
	{
		super(activity);
		this.size = size;
	}

	public void setLevelPlayBannerListener(LevelPlayBannerListener listener)
	{
		this.listener = listener;
	}

	void show(final AdInfo ad)
	{
		float density = getResources().getDisplayMetrics().density;
		TextView view = new TextView(getContext());
		view.setText(ad.adNetwork);
		view.setGravity(Gravity.CENTER);
		view.setTextColor(Color.BLACK);
		view.setBackgroundColor(Color.LTGRAY);
		addView(view, new LayoutParams((int) (size.width * density), (int) (size.height * density)));
		setOnClickListener(clicked -> listener.onAdClicked(ad));
	}
}
