/*
 * The constructor returns at once and does its work later on the UI thread: it creates the banner,
 * gives it a listener that turns load, load failure and click into the base class's events,
 * attaches it to the parent view group and loads it for sdkLocation. Both AdsManager fields must
 * be set first.
 */
package com.solsatra.adsmanager;

import android.view.ViewGroup;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener;

/**
 * A banner in the parent view group, loaded for its placement as soon as it is made.
 */
public class IronSourceBanner extends BaseAdObject {
    /**
     * Null until the UI-thread work has run, so code reading it right after construction sees
     * null.
     */
    IronSourceBannerLayout banner;

    public IronSourceBanner(IronSource provider, final String sdkLocation) {
        super(provider, sdkLocation);
        AdsManager.mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                banner = com.ironsource.mediationsdk.IronSource.createBanner(AdsManager.mainActivity, ISBannerSize.BANNER);
                banner.setLevelPlayBannerListener(new LevelPlayBannerListener() {
                    @Override
                    public void onAdLoaded(AdInfo adInfo) {
                        // A successful load counts as a display, since the banner is already in
                        // the layout by then.
                        OnDisplay(sdkLocation);
                    }

                    @Override
                    public void onAdLoadFailed(IronSourceError ironSourceError) {
                        OnShowError(ironSourceError.getErrorCode(), sdkLocation);
                    }

                    @Override
                    public void onAdClicked(AdInfo adInfo) {
                        OnClick(sdkLocation);
                    }
                });
                AdsManager.parentViewGroup.addView(banner, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                com.ironsource.mediationsdk.IronSource.loadBanner(banner, sdkLocation);
            }
        });
    }
}
