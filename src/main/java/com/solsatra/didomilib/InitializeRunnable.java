/*
 * Registers a DidomiLibEventListener, initializes the SDK on the Application of the activity from
 * Utils, sets DidomiLib.s_initialized, and then hooks onReady and onError to the native callbacks.
 * Any exception in these steps becomes a NativeOnError call instead of being thrown on.
 */
package com.solsatra.didomilib;

import io.didomi.sdk.Didomi;

/**
 * Runs on the main thread: initializes the SDK with the game's API key and notice, listens to its
 * events, and tells the engine when the SDK is ready or has failed.
 */
class InitializeRunnable implements Runnable {
    private final String apiKey;
    private final String noticeId;

    InitializeRunnable(String apiKey, String noticeId) {
        this.apiKey = apiKey;
        this.noticeId = noticeId;
    }

    @Override
    public void run() {
        try {
            Didomi didomi = Didomi.getInstance();
            didomi.addEventListener(new DidomiLibEventListener());
            didomi.initialize(Utils.getActivity().getApplication(), apiKey, noticeId);
            // The flag is set as soon as initialize returns, before readiness is known, so it
            // means initialize was called, not that the SDK is ready.
            DidomiLib.s_initialized = true;
            didomi.onReady(new Runnable() {
                @Override
                public void run() {
                    DidomiLibEventListener.NativeOnReady();
                }
            });
            didomi.onError(new Runnable() {
                @Override
                public void run() {
                    DidomiLibEventListener.NativeOnError();
                }
            });
        } catch (Exception e) {
            // If an earlier step throws, the flag line is never reached, so s_initialized keeps
            // its previous value.
            DidomiLibEventListener.NativeOnError();
        }
    }
}
