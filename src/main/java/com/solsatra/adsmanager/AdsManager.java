/*
 * Static holders only; a provider that reads them before the activity's onCreate sets them finds
 * null.
 */
package com.solsatra.adsmanager;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * What the ads providers show their ads with: the game's activity and the view group that holds
 * banners. Both are set when the activity starts.
 */
public class AdsManager {
    public static Activity mainActivity;
    public static ViewGroup parentViewGroup;
}
