/*
 * Receives Didomi SDK events and forwards each handled one to a static native method through JNI,
 * dropping the event object so the native side learns only which event occurred. An instance does
 * nothing until it is registered with the SDK as its event listener. Each forwarding call catches
 * UnsatisfiedLinkError as well as Exception, so a missing native library or unbound method drops
 * the event instead of throwing back into the SDK. Purpose and vendor click events are overridden
 * with empty bodies and reach no native method.
 */
package com.solsatra.didomilib;

import io.didomi.sdk.events.ConsentChangedEvent;
import io.didomi.sdk.events.EventListener;
import io.didomi.sdk.events.HideNoticeEvent;
import io.didomi.sdk.events.HidePreferencesEvent;
import io.didomi.sdk.events.NoticeClickAgreeEvent;
import io.didomi.sdk.events.NoticeClickMoreInfoEvent;
import io.didomi.sdk.events.PreferencesClickAgreeToAllEvent;
import io.didomi.sdk.events.PreferencesClickDisagreeToAllEvent;
import io.didomi.sdk.events.PreferencesClickPurposeAgreeEvent;
import io.didomi.sdk.events.PreferencesClickPurposeDisagreeEvent;
import io.didomi.sdk.events.PreferencesClickSaveChoicesEvent;
import io.didomi.sdk.events.PreferencesClickVendorAgreeEvent;
import io.didomi.sdk.events.PreferencesClickVendorDisagreeEvent;
import io.didomi.sdk.events.PreferencesClickVendorSaveChoicesEvent;
import io.didomi.sdk.events.PreferencesClickViewVendorsEvent;
import io.didomi.sdk.events.ShowNoticeEvent;
import io.didomi.sdk.events.ShowPreferencesEvent;

public class DidomiLibEventListener extends EventListener {

    /**
     * Implemented in native code and bound through JNI once the host's native library is loaded;
     * none take arguments, so event details stay on the Java side.
     */
    public static native void NativeOnConsentChanged();
    public static native void NativeOnError();
    public static native void NativeOnHideNotice();
    public static native void NativeOnHidePreferences();
    public static native void NativeOnNoticeClickAgree();
    public static native void NativeOnNoticeClickMoreInfo();
    public static native void NativeOnPreferencesClickAgreeToAll();
    public static native void NativeOnPreferencesClickDisagreeToAll();
    public static native void NativeOnPreferencesClickSaveChoices();
    public static native void NativeOnReady();
    public static native void NativeOnShowNotice();
    public static native void NativeOnShowPreferences();

    @Override
    public void consentChanged(ConsentChangedEvent event) {
        // UnsatisfiedLinkError is an Error, not an Exception, so it must be named separately;
        // without it a call made before the native side is bound would propagate into the SDK's
        // event dispatch.
        try {
            NativeOnConsentChanged();
        }
        catch (UnsatisfiedLinkError | Exception ignored) {}
    }

    @Override
    public void hideNotice(HideNoticeEvent event) {
        try {
            NativeOnHideNotice();
        }
        catch (UnsatisfiedLinkError | Exception ignored) {}
    }

    @Override
    public void hidePreferences(HidePreferencesEvent event) {
        try {
            NativeOnHidePreferences();
        }
        catch (UnsatisfiedLinkError | Exception ignored) {}
    }

    @Override
    public void noticeClickAgree(NoticeClickAgreeEvent event) {
        try {
            NativeOnNoticeClickAgree();
        }
        catch (UnsatisfiedLinkError | Exception ignored) {}
    }

    @Override
    public void noticeClickMoreInfo(NoticeClickMoreInfoEvent event) {
        try {
            NativeOnNoticeClickMoreInfo();
        }
        catch (UnsatisfiedLinkError | Exception ignored) {}
    }

    @Override
    public void preferencesClickAgreeToAll(PreferencesClickAgreeToAllEvent event) {
        try {
            NativeOnPreferencesClickAgreeToAll();
        }
        catch (UnsatisfiedLinkError | Exception ignored) {}
    }

    @Override
    public void preferencesClickDisagreeToAll(PreferencesClickDisagreeToAllEvent event) {
        try {
            NativeOnPreferencesClickDisagreeToAll();
        }
        catch (UnsatisfiedLinkError | Exception ignored) {}
    }

    @Override
    public void preferencesClickPurposeAgree(PreferencesClickPurposeAgreeEvent event) {
        // Not used
    }

    @Override
    public void preferencesClickPurposeDisagree(PreferencesClickPurposeDisagreeEvent event) {
        // Not used
    }

    /**
     * Only the general save click is forwarded; preferencesClickVendorSaveChoices below forwards
     * nothing.
     */
    @Override
    public void preferencesClickSaveChoices(PreferencesClickSaveChoicesEvent event) {
        try {
            NativeOnPreferencesClickSaveChoices();
        }
        catch (UnsatisfiedLinkError | Exception ignored) {}
    }

    @Override
    public void preferencesClickVendorAgree(PreferencesClickVendorAgreeEvent event) {
        // Not used
    }

    @Override
    public void preferencesClickVendorDisagree(PreferencesClickVendorDisagreeEvent event) {
        // Not used
    }

    @Override
    public void preferencesClickVendorSaveChoices(PreferencesClickVendorSaveChoicesEvent event) {
        // Not used
    }

    @Override
    public void preferencesClickViewVendors(PreferencesClickViewVendorsEvent event) {
        // Not used
    }

    @Override
    public void showNotice(ShowNoticeEvent event) {
        try {
            NativeOnShowNotice();
        }
        catch (UnsatisfiedLinkError | Exception ignored) {}
    }

    @Override
    public void showPreferences(ShowPreferencesEvent event) {
        try {
            NativeOnShowPreferences();
        }
        catch (UnsatisfiedLinkError | Exception ignored) {}
    }
}
