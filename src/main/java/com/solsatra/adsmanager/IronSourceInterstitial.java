/*
 * Show records this object under the provider's lock, then asks the SDK to show the ad for
 * sdkLocation, so the record exists before any of the ad's events.
 */
package com.solsatra.adsmanager;

/**
 * A loaded interstitial. Shown, it becomes the provider's on-screen interstitial, whose listener
 * passes its events to the engine.
 */
public class IronSourceInterstitial extends BaseAdObject {
    private final IronSource provider;

    public IronSourceInterstitial(IronSource provider, String sdkLocation) {
        super(provider, sdkLocation);
        this.provider = provider;
    }

    public void Show() {
        synchronized (provider) {
            provider.onScreenInterstitial = this;
        }
        com.ironsource.mediationsdk.IronSource.showInterstitial(sdkLocation);
    }
}
