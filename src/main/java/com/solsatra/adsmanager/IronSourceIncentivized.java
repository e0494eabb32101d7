/*
 * Show records this object under the provider's lock before asking the SDK to show, so the object
 * is already recorded when the ad's events come in.
 */
package com.solsatra.adsmanager;

/**
 * An available rewarded ad. Shown, it becomes the provider's on-screen rewarded ad, whose listener
 * passes its events and its reward to the engine.
 */
public class IronSourceIncentivized extends BaseAdObject {
    private final IronSource provider;

    public IronSourceIncentivized(IronSource provider, String sdkLocation) {
        super(provider, sdkLocation);
        this.provider = provider;
    }

    public void Show() {
        synchronized (provider) {
            provider.onScreenIncentivized = this;
        }
        com.ironsource.mediationsdk.IronSource.showRewardedVideo(sdkLocation);
    }
}
