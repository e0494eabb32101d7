// Stand-in for the IronSource mediation SDK's entry point (com.ironsource.mediationsdk.IronSource).
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InitializationListener;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps what the app sets (metadata, segments, consent, user, app key) and serves the ads a run has
 * put in, per ad unit, in order. Listener calls arrive on the main looper. A shown ad is watched
 * through and closed by the viewer.
 */
public class IronSource
{
	public static final String INTERSTITIAL = "interstitial", REWARDED = "rewarded_video", BANNER = "banner";

	public static final Map<String, String> metaData = new HashMap<String, String>();
	public static final List<String> segments = new ArrayList<String>();
	public static boolean consent, adaptersDebug, initialized, testSuiteLaunched;
	public static String appKey, userId;

	private static final Map<String, ArrayDeque<AdInfo>> ads = new HashMap<String, ArrayDeque<AdInfo>>();
	private static final List<ImpressionDataListener> impressionListeners = new ArrayList<ImpressionDataListener>();
	private static LevelPlayInterstitialListener interstitialListener;
	private static LevelPlayRewardedVideoListener rewardedListener;
	private static AdInfo loadedInterstitial;

	/** The run puts in an ad that the next load or show of that ad unit gets. */
	public static void putAd(final String adUnit, String adNetwork, double revenue)
	{
		queue(adUnit).add(new AdInfo(adUnit, adNetwork, revenue));
		if (adUnit.equals(REWARDED) && queue(REWARDED).size() == 1 && initialized && rewardedListener != null)
			post(() -> rewardedListener.onAdAvailable(queue(REWARDED).peek()));
	}

	/** The run starts over: nothing set, no ads, not initialized. */
	public static void reset()
	{
		metaData.clear();
		segments.clear();
		ads.clear();
		impressionListeners.clear();
		consent = adaptersDebug = initialized = testSuiteLaunched = false;
		appKey = userId = null;
		interstitialListener = null;
		rewardedListener = null;
		loadedInterstitial = null;
	}

	private static ArrayDeque<AdInfo> queue(String adUnit)
	{
		if (!ads.containsKey(adUnit))
			ads.put(adUnit, new ArrayDeque<AdInfo>());
		return ads.get(adUnit);
	}

	private static void post(Runnable runnable)
	{
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	private static void impression(String adUnit, String placement, AdInfo ad)
	{
		JSONObject data = new JSONObject();
		try
		{
			// Only these four fields are filled, while the real SDK's impression data carries many
			// more.
			data.put("adUnit", adUnit).put("placement", placement).put("adNetwork", ad.adNetwork).put("revenue", ad.revenue);
		}
		catch (JSONException e)
		{
			throw new IllegalStateException(e);
		}
		for (ImpressionDataListener listener : impressionListeners)
			listener.onImpressionSuccess(new ImpressionData(data));
	}

	public static void setAdaptersDebug(boolean enabled)
	{
		adaptersDebug = enabled;
	}

	public static void setMetaData(String key, String value)
	{
		metaData.put(key, value);
	}

	public static void setSegment(IronSourceSegment segment)
	{
		segments.add(segment.name);
	}

	public static void setConsent(boolean given)
	{
		consent = given;
	}

	public static void setUserId(String id)
	{
		userId = id;
	}

	public static void addImpressionDataListener(ImpressionDataListener listener)
	{
		impressionListeners.add(listener);
	}

	public static void setLevelPlayInterstitialListener(LevelPlayInterstitialListener listener)
	{
		interstitialListener = listener;
	}

	public static void setLevelPlayRewardedVideoListener(LevelPlayRewardedVideoListener listener)
	{
		rewardedListener = listener;
	}

	/** Completes on the main looper; rewarded availability follows when an ad is there. */
	public static void init(Activity activity, String key, final InitializationListener listener)
	{
		appKey = key;
		post(() -> {
			initialized = true;
			try
			{
				listener.onInitializationComplete();
			}
			catch (JSONException e)
			{
				Log.e("IronSource", "init listener failed", e);
			}
			if (rewardedListener != null && !queue(REWARDED).isEmpty())
				rewardedListener.onAdAvailable(queue(REWARDED).peek());
		});
	}

	public static void launchTestSuite(Context context)
	{
		// Nothing opens here; the flag only records whether the real SDK would open its test
		// suite, which needs is_test_suite set to enable.
		testSuiteLaunched = "enable".equals(metaData.get("is_test_suite"));
	}

	public static void loadInterstitial()
	{
		post(() -> {
			if (!initialized)
			{
				interstitialListener.onAdLoadFailed(new IronSourceError(IronSourceError.ERROR_NOT_INITIALIZED, "Init has not completed"));
				return;
			}
			if (loadedInterstitial == null)
				loadedInterstitial = queue(INTERSTITIAL).poll();
			if (loadedInterstitial == null)
				interstitialListener.onAdLoadFailed(new IronSourceError(IronSourceError.ERROR_NO_FILL, "No fill"));
			else
				interstitialListener.onAdReady(loadedInterstitial);
		});
	}

	public static void showInterstitial(final String placement)
	{
		post(() -> {
			AdInfo ad = loadedInterstitial;
			loadedInterstitial = null;
			if (ad == null)
			{
				interstitialListener.onAdShowFailed(new IronSourceError(IronSourceError.ERROR_NO_ADS_TO_SHOW, "No ads to show"), null);
				return;
			}
			interstitialListener.onAdOpened(ad);
			impression(INTERSTITIAL, placement, ad);
			interstitialListener.onAdShowSucceeded(ad);
			interstitialListener.onAdClosed(ad);
		});
	}

	public static void showRewardedVideo(final String placement)
	{
		post(() -> {
			AdInfo ad = queue(REWARDED).poll();
			if (ad == null)
			{
				rewardedListener.onAdShowFailed(new IronSourceError(IronSourceError.ERROR_NO_ADS_TO_SHOW, "No ads to show"), null);
				return;
			}
			rewardedListener.onAdOpened(ad);
			impression(REWARDED, placement, ad);
			// The reward always comes before the close here, while the real SDK may deliver
			// onAdRewarded before or after onAdClosed.
			rewardedListener.onAdRewarded(new Placement(placement), ad);
			rewardedListener.onAdClosed(ad);
			if (queue(REWARDED).isEmpty())
				rewardedListener.onAdUnavailable();
		});
	}

	public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size)
	{
		return new IronSourceBannerLayout(activity, size);
	}

	public static void loadBanner(final IronSourceBannerLayout banner, final String placement)
	{
		post(() -> {
			AdInfo ad = queue(BANNER).poll();
			if (ad == null)
			{
				banner.listener.onAdLoadFailed(new IronSourceError(IronSourceError.ERROR_NO_FILL, "No fill"));
				return;
			}
			banner.show(ad);
			banner.listener.onAdLoaded(ad);
			impression(BANNER, placement, ad);
		});
	}
}
