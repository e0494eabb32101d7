/*
 * Tests the engine-facing IronSource ads provider, built with engine pointer 42, through
 * configuration, banner, interstitial, rewarded and impression flows, reading results from the
 * calls Engine records. Each test resets Engine and the mediation SDK's static state, then builds
 * a fresh game activity and provider. Results arrive only after the main looper is idled, so
 * idle() must run before they are asserted. Ads become available through putAd with a network name
 * and a revenue, and every callback starts with the pointer 42.
 */
package com.solsatra.adsmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.solsatra.android.ANMP.GloftIAHM.GL2JNIActivity;
import com.solsatra.engine.Engine;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The engine's ads provider over the mediation stand-in; the engine's pointer is 42. */
@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest {
    /**
     * Expected leading argument of every engine callback: the provider's pointer.
     */
    private static final List<Object> P = List.of(42L);
    /**
     * Ad-quality settings for Configure. The fourth entry "no" leaves test mode off, and "yes"
     * turns it on in the first test. An empty first entry or a three-entry array makes
     * configuration fail.
     */
    private static final String[] AQ = {"aqKey", "aqUser", "campaign", "no"};
    private GL2JNIActivity activity;
    private IronSource provider;

    @Before
    public void start() {
        Engine.reset();
        com.ironsource.mediationsdk.IronSource.reset();
        activity = Robolectric.buildActivity(GL2JNIActivity.class).setup().get();
        provider = new IronSource(42L);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds an expected callback argument list as the pointer followed by the given values. For
     * example, args("Inter") is [42, "Inter"].
     */
    private static List<Object> args(Object... more) {
        List<Object> args = new ArrayList<>(P);
        args.addAll(List.of(more));
        return args;
    }

    /**
     * Configures with banner placements {"", "Banner_Main"}, rewarded "Rewarded" and interstitial
     * {null, "Inter"}, then idles. The callbacks name only "Banner_Main" and "Inter", so the empty
     * and null entries are passed over.
     */
    private void configure(String token, int[] config, String[] adQuality) {
        provider.Configure(token, "user1", new String[] {"", "Banner_Main"}, new String[] {"Rewarded"},
                new String[] {null, "Inter"}, config, adQuality);
        idle();
    }

    /**
     * Sets the listed indices of a 15-entry config array to 1. For example, configure(2) sets
     * config[2], which adds the optout segment and sets Pangle_COPPA to "0".
     */
    private void configure(int... enabled) {
        int[] config = new int[15];
        for (int index : enabled) {
            config[index] = 1;
        }
        configure("appToken", config, AQ);
    }

    @Test
    public void configureSucceedsOnceInitCompletesWithSegmentsAndCoppaMetadata() {
        // Indices 4, 5, 10 and 14 on give segment tag1, Pangle_COPPA "1", the PG content rating
        // and child-directed metadata. Success is reported only after the looper idles.
        provider.Configure("appToken", "user1", null, null, null, new int[] {0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 1, 0, 0, 0, 1}, AQ);
        assertTrue(Engine.calls("NativeOnConfigurationSucceeded").isEmpty());
        idle();
        assertEquals(List.of(P), Engine.calls("NativeOnConfigurationSucceeded"));
        assertEquals(List.of("tag1"), com.ironsource.mediationsdk.IronSource.segments);
        assertEquals("1", com.ironsource.mediationsdk.IronSource.metaData.get("Pangle_COPPA"));
        assertEquals("MAX_AD_CONTENT_RATING_PG", com.ironsource.mediationsdk.IronSource.metaData.get("AdMob_MaxContentRating"));
        assertEquals("true", com.ironsource.mediationsdk.IronSource.metaData.get("is_child_directed"));
        assertEquals("user1", com.ironsource.mediationsdk.IronSource.userId);
        // optout is added after tag1 instead of replacing it, so segments accumulate across
        // configures in the SDK's static state.
        configure(2);
        assertEquals(List.of("tag1", "optout"), com.ironsource.mediationsdk.IronSource.segments);
        assertEquals("0", com.ironsource.mediationsdk.IronSource.metaData.get("Pangle_COPPA"));
        configure("appToken", new int[15], new String[] {"aqKey", "aqUser", "campaign", "yes"});
        assertTrue(IronSourceAdQuality.getInstance().testMode);
    }

    @Test
    public void configureFailsWithoutAnySdkCallOnBadInput() {
        // Each of the five configures below breaks one rule: no main activity, a 14-entry config,
        // an empty app token, a three-entry ad-quality array, or an empty ad-quality key. Each
        // must fail without setting any SDK state.
        assertSame(activity, AdsManager.mainActivity);
        AdsManager.mainActivity = null;
        configure("appToken", new int[15], AQ);
        AdsManager.mainActivity = activity;
        configure("appToken", new int[14], AQ);
        configure("", new int[15], AQ);
        configure("appToken", new int[15], new String[] {"aqKey", "aqUser", "campaign"});
        configure("appToken", new int[15], new String[] {"", "aqUser", "campaign", "no"});
        assertEquals(5, Engine.calls("NativeOnConfigurationFailed").size());
        assertTrue(Engine.calls("NativeOnConfigurationSucceeded").isEmpty());
        assertTrue(com.ironsource.mediationsdk.IronSource.metaData.isEmpty());
        assertNull(com.ironsource.mediationsdk.IronSource.appKey);
    }

    @Test
    public void bannerIsMadeOnceForTheFirstValidPlacementInTheParentView() {
        com.ironsource.mediationsdk.IronSource.putAd(com.ironsource.mediationsdk.IronSource.BANNER, "AppLovin", 0.01);
        configure();
        // Banners go into the first child of the content view, the same view the manager stores as
        // parentViewGroup.
        ViewGroup parent = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertSame(parent, AdsManager.parentViewGroup);
        int children = parent.getChildCount();
        // Two requests add only one banner view and report only one display for Banner_Main.
        provider.RequestBanner();
        provider.RequestBanner();
        idle();
        assertEquals(children + 1, parent.getChildCount());
        View banner = parent.getChildAt(children);
        assertTrue(banner instanceof IronSourceBannerLayout);
        assertEquals(List.of(args("Banner_Main")), Engine.calls("NativeOnDisplay"));
        // Clicking the banner view reports a click for its placement.
        banner.performClick();
        assertEquals(List.of(args("Banner_Main")), Engine.calls("NativeOnClick"));
    }

    @Test
    public void interstitialLoadsOnlyWhenNoneIsOutstanding() {
        configure();
        // With no interstitial available, the load fails with no-fill for "Inter".
        provider.RequestInterstitial();
        idle();
        assertEquals(List.of(args(IronSourceError.ERROR_NO_FILL, "Inter")), Engine.calls("NativeOnInterstitialLoadError"));
        com.ironsource.mediationsdk.IronSource.putAd(com.ironsource.mediationsdk.IronSource.INTERSTITIAL, "Pangle", 0.02);
        com.ironsource.mediationsdk.IronSource.putAd(com.ironsource.mediationsdk.IronSource.INTERSTITIAL, "Fyber", 0.03);
        // A second request while one interstitial is loaded and not shown gives no new
        // availability, so only one is reported.
        provider.RequestInterstitial();
        idle();
        provider.RequestInterstitial();
        idle();
        List<List<Object>> available = Engine.calls("NativeOnInterstitialAvailable");
        assertEquals(1, available.size());
        ((IronSourceInterstitial) available.get(0).get(1)).Show();
        idle();
        assertEquals(List.of(args("Inter")), Engine.calls("NativeOnDisplay"));
        assertEquals(List.of(args("Inter")), Engine.calls("NativeOnClose"));
        assertEquals(List.of(P), Engine.calls("NativeOnResumeGameAudio"));
        // This request loads the second ad, the second availability. ResetInterstitial then lets
        // the next request load again despite that outstanding one, giving a third availability.
        provider.RequestInterstitial();
        idle();
        provider.ResetInterstitial();
        provider.RequestInterstitial();
        idle();
        available = Engine.calls("NativeOnInterstitialAvailable");
        assertEquals(3, available.size());
        ((IronSourceInterstitial) available.get(2).get(1)).Show();
        idle();
        ((IronSourceInterstitial) available.get(1).get(1)).Show();
        idle();
        assertEquals(List.of(args(IronSourceError.ERROR_NO_ADS_TO_SHOW, "Inter")), Engine.calls("NativeOnShowError"));
        assertEquals(3, Engine.calls("NativeOnResumeGameAudio").size());
        // Both ads put earlier are used up, so this load fails, the second load error.
        provider.RequestInterstitial();
        idle();
        assertEquals(2, Engine.calls("NativeOnInterstitialLoadError").size());
    }

    @Test
    public void rewardedIsOfferedOnceAvailableAndRewardsWhenShown() {
        configure();
        // A request made before any rewarded ad exists offers nothing. Once one is added and the
        // looper idles, repeated requests still give a single offer.
        provider.RequestIncentivized();
        assertTrue(Engine.calls("NativeOnIncentivizedAvailable").isEmpty());
        com.ironsource.mediationsdk.IronSource.putAd(com.ironsource.mediationsdk.IronSource.REWARDED, "Fyber", 0.05);
        idle();
        provider.RequestIncentivized();
        provider.RequestIncentivized();
        List<List<Object>> available = Engine.calls("NativeOnIncentivizedAvailable");
        assertEquals(1, available.size());
        IronSourceIncentivized ad = (IronSourceIncentivized) available.get(0).get(1);
        // Clears the log so the sequence of the show alone can be checked in order.
        Engine.reset();
        ad.Show();
        idle();
        List<String> names = new ArrayList<>();
        for (Engine.Call call : Engine.calls()) {
            names.add(call.name);
        }
        // Expected order: display, impression, reward, close, and audio resume last.
        assertEquals(List.of("NativeOnDisplay", "NativeOnImpressionData", "NativeOnReward", "NativeOnClose", "NativeOnResumeGameAudio"), names);
        // The reward carries the ad's UUID, true and the rewarded placement.
        assertEquals(List.of(args(ad.UUID, true, "Rewarded")), Engine.calls("NativeOnReward"));
    }

    @Test
    public void eachImpressionReachesTheEngineAsJson() throws Exception {
        com.ironsource.mediationsdk.IronSource.putAd(com.ironsource.mediationsdk.IronSource.BANNER, "AppLovin", 0.01);
        configure();
        provider.RequestBanner();
        idle();
        List<List<Object>> impressions = Engine.calls("NativeOnImpressionData");
        assertEquals(1, impressions.size());
        // The impression's second argument is a JSON string carrying the network, placement and
        // revenue given to putAd.
        JSONObject impression = new JSONObject((String) impressions.get(0).get(1));
        assertEquals("AppLovin", impression.getString("adNetwork"));
        assertEquals("Banner_Main", impression.getString("placement"));
        assertEquals(0.01, impression.getDouble("revenue"), 0);
    }
}
