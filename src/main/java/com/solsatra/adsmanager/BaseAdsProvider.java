/*
 * The engine builds a subclass with an opaque native pointer and later calls the Request methods;
 * the subclass reports back through the On methods, which pass that pointer unchanged to native
 * code. The pointer is final and package-visible so ad objects made here can copy it.
 */
package com.solsatra.adsmanager;

import java.util.Arrays;
import java.util.List;

/**
 * An ads provider the engine builds with its own pointer. The engine asks for ads through the
 * Request* methods; the provider answers through the On* methods, each reaching the engine with
 * that pointer.
 */
public abstract class BaseAdsProvider {
    /**
     * Opaque to Java: it is only stored and passed back to native code.
     */
    final long pointer;

    public BaseAdsProvider(long pointer) {
        this.pointer = pointer;
    }

    public abstract void RequestBanner();

    public abstract void RequestInterstitial();

    public abstract void RequestOfferWall();

    public abstract void RequestIncentivized();

    public void OnConfigurationSucceeded() {
        NativeOnConfigurationSucceeded(pointer);
    }

    public void OnConfigurationFailed() {
        NativeOnConfigurationFailed(pointer);
    }

    /**
     * Hands the engine a loaded interstitial, which it shows when it wants.
     */
    public void OnInterstitialAvailable(BaseAdObject interstitial) {
        NativeOnInterstitialAvailable(pointer, interstitial);
    }

    /**
     * A load failure carries the provider's error code and the placement that failed.
     */
    public void OnInterstitialLoadError(int errorCode, String sdkLocation) {
        NativeOnInterstitialLoadError(pointer, errorCode, sdkLocation);
    }

    /**
     * Hands the engine a rewarded ad, which it shows when it wants.
     */
    public void OnIncentivizedAvailable(BaseAdObject incentivized) {
        NativeOnIncentivizedAvailable(pointer, incentivized);
    }

    public void OnImpressionData(String impressionData) {
        NativeOnImpressionData(pointer, impressionData);
    }

    public void OnResumeGameAudio() {
        NativeOnResumeGameAudio(pointer);
    }

    /**
     * The test device ids the engine is configured with.
     */
    public List<String> GetTestDevices() {
        // Arrays.asList wraps the native array in a fixed-size list, so set works but add and
        // remove throw; a null array from native code throws here.
        return Arrays.asList(NativeGetTestDevices(pointer));
    }

    private static native void NativeOnConfigurationSucceeded(long pointer);
    private static native void NativeOnConfigurationFailed(long pointer);
    private static native void NativeOnInterstitialAvailable(long pointer, BaseAdObject interstitial);
    private static native void NativeOnInterstitialLoadError(long pointer, int errorCode, String sdkLocation);
    private static native void NativeOnIncentivizedAvailable(long pointer, BaseAdObject incentivized);
    private static native void NativeOnImpressionData(long pointer, String impressionData);
    private static native void NativeOnResumeGameAudio(long pointer);
    private static native String[] NativeGetTestDevices(long pointer);
}
