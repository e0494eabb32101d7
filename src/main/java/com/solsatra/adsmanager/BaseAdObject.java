/*
 * Each object copies its provider's pointer at construction and forwards every event to the
 * matching native callback with that pointer, so the engine routes it to the right provider;
 * subclasses decide when to raise the events.
 */
package com.solsatra.adsmanager;

/**
 * An ad the engine is handed. Its display, click, close, show error and reward reach the engine
 * with its provider's pointer and its sdk location.
 */
public abstract class BaseAdObject {
    /**
     * A random id per ad object, fixed for its lifetime.
     */
    public final String UUID = java.util.UUID.randomUUID().toString();
    public final String sdkLocation;
    private final long pointer;

    /**
     * Package-private, so only ad types in this package can extend it; the provider's pointer is
     * already final and set by BaseAdsProvider's constructor.
     */
    BaseAdObject(BaseAdsProvider provider, String sdkLocation) {
        this.pointer = provider.pointer;
        this.sdkLocation = sdkLocation;
    }

    /**
     * Each event carries the sdkLocation its caller passes, which may differ from the one stored
     * at construction.
     */
    public void OnDisplay(String sdkLocation) {
        NativeOnDisplay(pointer, sdkLocation);
    }

    public void OnClick(String sdkLocation) {
        NativeOnClick(pointer, sdkLocation);
    }

    public void OnClose(String sdkLocation) {
        NativeOnClose(pointer, sdkLocation);
    }

    public void OnShowError(int errorCode, String sdkLocation) {
        NativeOnShowError(pointer, errorCode, sdkLocation);
    }

    public void OnReward(String uuid, boolean rewarded, String sdkLocation) {
        NativeOnReward(pointer, uuid, rewarded, sdkLocation);
    }

    private static native void NativeOnDisplay(long pointer, String sdkLocation);
    private static native void NativeOnClick(long pointer, String sdkLocation);
    private static native void NativeOnClose(long pointer, String sdkLocation);
    private static native void NativeOnShowError(long pointer, int errorCode, String sdkLocation);
    private static native void NativeOnReward(long pointer, String uuid, boolean rewarded, String sdkLocation);
}
