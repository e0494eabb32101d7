// Stand-in for the IronSource mediation SDK's banner listener.
package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;

public interface LevelPlayBannerListener
{
	void onAdLoaded(AdInfo adInfo);

	void onAdLoadFailed(IronSourceError ironSourceError);

	void onAdClicked(AdInfo adInfo);
}
