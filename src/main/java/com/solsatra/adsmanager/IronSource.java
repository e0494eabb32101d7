/*
 * Wires the ironSource LevelPlay mediation SDK into the app's ads manager and tracks per-format
 * state for banner, interstitial and rewarded ads. Configure must run first: it checks its inputs,
 * unpacks a 15-entry int flag array, picks one placement per ad format, applies debug, privacy and
 * segment settings, registers listeners, then starts the mediation SDK and the AdQuality SDK.
 * After that, the Request methods and the SDK listener callbacks share the placement, loading,
 * created and on-screen fields, all under the monitor of the IronSource instance. A shown
 * interstitial or rewarded ad ends in close or show failure, which clears the flags so the next
 * request can publish a new ad object.
 */
package com.solsatra.adsmanager;

import android.content.Context;
import android.util.Log;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;
import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.ironsource.adqualitysdk.sdk.ISAdQualityConfig;
import com.ironsource.adqualitysdk.sdk.ISAdQualityInitError;
import com.ironsource.adqualitysdk.sdk.ISAdQualityInitListener;
import com.ironsource.adqualitysdk.sdk.ISAdQualityLogLevel;
import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;
import com.ironsource.mediationsdk.IronSourceSegment;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InitializationListener;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provider for ironSource, built on BaseAdsProvider; the On… callbacks, GetTestDevices and
 * OnResumeGameAudio used below are inherited from that base.
 */
public class IronSource extends BaseAdsProvider {
    /**
     * Only forwards the pointer to the base class; every field keeps its declared default, such as
     * empty placement strings, until Configure assigns it.
     */
    public IronSource (long pointer) {
        super(pointer);
    }

    /**
     * Configures the ironsource sdk.
     *
     * @param appToken The ironsource application token
     * @param userId The ironsource user id
     * @param bannerPlacements The ironsource banner placements, given in order of priority
     * @param incentivizedPlacements The ironsource incentivized placements, given in order of priority
     * @param interstitialPlacements The ironsource interstitial placements, given in order of priority
     * @param configurationInfo The configuration info, which has the following structure:
     *                          array[0] - user consent
     *                          array[1] - fan restricted enabled
     *                          array[2] - verbose logs enabled
     *                          array[3] - no SDK enabled
     *                          array[4] - COPPA enabled
     *                          array[5] - tag1 enabled
     *                          array[6] - tag2 enabled
     *                          array[7] - tag3 enabled
     *                          array[8] - tag4 enabled
     *                          array[9] - tag5 enabled
     *                          array[10] - COPPA regulation enabled
     *                          array[11] - AdMob content rating enabled
     *                          array[12] - is Ironsource test mode enabled
     *                          array[13] - AdMob test mode enabled
     *                          array[14] - is device ID opted in
     * @param adQualityParams The additional AdQuality parameters, which have the following structure:
     *                        array[0] - The AdQuality api key
     *                        array[1] - The AdQuality user ID
     *                        array[2] - The AdQuality campaign ID
     *                        array[3] - Whether AdQuality test mode is enabled("yes" or "no")
     */
    public void Configure(
            final String appToken, final String userId,
            final String[] bannerPlacements,
            final String[] incentivizedPlacements,
            final String[] interstitialPlacements,
            final int[] configurationInfo,
            final String[] adQualityParams) {
        // These checks run before any SDK call, so each failure reports OnConfigurationFailed and
        // returns with no SDK state changed.
        if (AdsManager.mainActivity == null | AdsManager.parentViewGroup == null) {
            JavaUtils.AdsManagerLogError("IronSource.java", "Configure", "MainActivity or ParentViewGroup is null");
            OnConfigurationFailed();
            return;
        }
        // The length must be exactly 15 because indexes 0 to 14 are read below; a shorter array
        // would otherwise throw on indexing, and a longer one is rejected as well.
        if (configurationInfo == null || configurationInfo.length != EXPECTED_CONFIG_SIZE) {
            JavaUtils.AdsManagerLogError("IronSource.java", "Configure", "Invalid configurationInfo");
            OnConfigurationFailed();
            return;
        }
        // A null or empty token fails here, because init at the end needs it.
        if (appToken == null || appToken.length() == 0) {
            JavaUtils.AdsManagerLogError("IronSource.java", "Configure", "Invalid appID");
            OnConfigurationFailed();
            return;
        }
        // Exactly four entries are required because indexes 0 to 3 are read when the AdQuality
        // config is built.
        if (adQualityParams == null || adQualityParams.length != EXPECTED_ADQUALITY_PARAMS_SIZE) {
            JavaUtils.AdsManagerLogError("IronSource.java", "Configure", "Invalid adQuality params");
            OnConfigurationFailed();
            return;
        }
        // An empty AdQuality key stops the whole configuration, so the mediation SDK is not
        // started without AdQuality.
        if (adQualityParams[0].equals("")) {
            JavaUtils.AdsManagerLogError("IronSource.java", "Configure",
                    "IronSource sdk cannot be initialized because the AdQuality sdk key is missing");
            OnConfigurationFailed();
            return;
        }
        // A flag is true only when its entry is exactly 1, so 0, 2 or -1 all read as false; for
        // example {1,0,1,0,...} gives consent true, fan-restricted false and verbose logs true.
        final boolean userConsent = configurationInfo[0] == 1;
        final boolean isFanRestrictedEnabled = configurationInfo[1] == 1;
        final boolean isVerboseLogsEnabled = configurationInfo[2] == 1;
        final boolean isNoSdkEnabled = configurationInfo[3] == 1;
        final boolean isCoppaEnabled = configurationInfo[4] == 1;
        final boolean isTag1Enabled = configurationInfo[5] == 1;
        final boolean isTag2Enabled = configurationInfo[6] == 1;
        final boolean isTag3Enabled = configurationInfo[7] == 1;
        final boolean isTag4Enabled = configurationInfo[8] == 1;
        final boolean isTag5Enabled = configurationInfo[9] == 1;
        final boolean isCoppaRegulationEnabled = configurationInfo[10] == 1;
        final boolean isMaxContentRatingEnabled = configurationInfo[11] == 1;
        // Stored in a volatile field instead of a local because the init-complete callback reads
        // it later, possibly on another thread, to decide whether to launch the test suite.
        enableIronSourceTestMode = configurationInfo[12] == 1;
        final boolean isAdMobTestModeEnabled = configurationInfo[13] == 1;
        final boolean isDeviceIdOptedIn = configurationInfo[14] == 1;
        // Each format gets its own PlacementState, built from its priority-ordered placement list.
        final JavaUtils.PlacementState bannerPlacementsState = new JavaUtils.PlacementState(bannerPlacements);
        final JavaUtils.PlacementState interstitialPlacementsState = new JavaUtils.PlacementState(interstitialPlacements);
        final JavaUtils.PlacementState incentivizedPlacementsState = new JavaUtils.PlacementState(incentivizedPlacements);

        // One placement per format is taken through PopValidPlacement and kept in a field; if the
        // result is empty, the matching Request method never acts for that format.
        bannerSdkLocation = bannerPlacementsState.PopValidPlacement();
        interstitialSdkLocation = interstitialPlacementsState.PopValidPlacement();
        incentivizedSdkLocation = incentivizedPlacementsState.PopValidPlacement();

        // Everything that touches the SDKs runs inside this try, so any exception that escapes the
        // inner blocks ends in OnConfigurationFailed at the catch below.
        try {
            // The Google Mobile Ads classes are reached only by name through reflection, so a
            // missing class throws ClassNotFoundException into the local catch, and configuration
            // goes on.
            if (isAdMobTestModeEnabled == true) {
                JavaUtils.AdsManagerLogWarning("IronSource.java", "Configure", "ADMOB TEST MODE ENABLED!");
                try {
                    Class<?> iadmobClazz = Class.forName("com.google.android.gms.ads.MobileAds");
                    Class<?> requestConfigurationClazz = Class.forName("com.google.android.gms.ads.RequestConfiguration");
                    Class<?> requestConfigurationBuilderClazz = Class.forName("com.google.android.gms.ads.RequestConfiguration$Builder");

                    Class<?>[] params4 = {requestConfigurationClazz};
                    Method method = iadmobClazz.getMethod("setRequestConfiguration", params4);

                    // Builds a RequestConfiguration by reflection: a new builder, setTestDeviceIds
                    // with the list from GetTestDevices, then build.
                    Object requestConfigurationBuilder = requestConfigurationBuilderClazz.newInstance();
                    Class params5[] = {List.class};
                    requestConfigurationBuilderClazz.getMethod("setTestDeviceIds", params5).invoke(requestConfigurationBuilder, GetTestDevices());
                    Class params[] = {};
                    Object requestConfigurationObject = requestConfigurationBuilderClazz.getMethod("build", params).invoke(requestConfigurationBuilder);
                    // setRequestConfiguration is static, so the receiver passed to invoke is null.
                    method.invoke(null, requestConfigurationObject);

                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println(e.getLocalizedMessage());
                }
            }
            // Each network's verbose switch sits in its own try, so a missing method on one
            // network still lets the others and the ironSource calls below run.
            if (isVerboseLogsEnabled == true) {
                JavaUtils.AdsManagerLogWarning("IronSource.java", "Configure", "VERBOSE LOGS ENABLED!");
                try {
                    Class<?> pagconfigClazz = PAGConfig.class;
                    Class params7[] = {boolean.class};
                    // debugLog(boolean) is looked up reflectively on PAGConfig and invoked
                    // statically with true.
                    Method method = pagconfigClazz.getMethod("debugLog", params7);
                    method.invoke(null, true);
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println(e.getLocalizedMessage());
                }
                try {
                    Class<?> applovinClazz = AppLovinSdk.class;
                    Class params2[] = {Context.class};
                    // Gets the AppLovin instance for the main activity as Context, fetches its
                    // settings object and calls setVerboseLogging(true) on it.
                    Method method = applovinClazz.getMethod("getInstance", params2);
                    Object appLovinSdkObject = method.invoke(null, AdsManager.mainActivity);

                    Object appLovinSdkSettingsObject = applovinClazz.getMethod("getSettings").invoke(appLovinSdkObject);
                    Class<?> settings = AppLovinSdkSettings.class;
                    Class params3[] = {boolean.class};
                    settings.getMethod("setVerboseLogging", params3).invoke(appLovinSdkSettingsObject, true);
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println(e.getLocalizedMessage());
                }
                try {
                    Class<?> fyberClazz = InneractiveAdManager.class;
                    Class params8[] = {int.class};
                    Method method = fyberClazz.getMethod("setLogLevel", params8);
                    // Log.VERBOSE is passed as the int log level that setLogLevel(int) expects.
                    method.invoke(null, Log.VERBOSE);
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println(e.getLocalizedMessage());
                }
                // These two calls sit outside the per-network try blocks, so an exception here
                // goes to the outer catch and fails the whole configuration.
                com.ironsource.mediationsdk.IronSource.setAdaptersDebug(true);
                IntegrationHelper.validateIntegration(AdsManager.mainActivity);

            }
            // Entry 14 at 0 marks the device ID as opted out through metadata and puts the user in
            // the optout segment.
            if (isDeviceIdOptedIn == false) {
                com.ironsource.mediationsdk.IronSource.setMetaData("is_deviceid_optout", "true");
                IronSourceSegment segment = new IronSourceSegment();
                segment.setSegmentName("optout");
                com.ironsource.mediationsdk.IronSource.setSegment(segment);
                JavaUtils.AdsManagerLogInfo("IronSource.java", "Configure", "Using the optout segment");
            }
            // Each enabled flag builds a fresh segment and passes it to setSegment, in the order
            // optout, fanrestricted, nosdk and then tag1 to tag5.
            if (isFanRestrictedEnabled) {
                IronSourceSegment segment = new IronSourceSegment();
                segment.setSegmentName("fanrestricted");
                com.ironsource.mediationsdk.IronSource.setSegment(segment);
                JavaUtils.AdsManagerLogInfo("IronSource.java", "Configure", "Using the fanrestricted segment");
            }
            if (isNoSdkEnabled) {
                IronSourceSegment segment = new IronSourceSegment();
                segment.setSegmentName("nosdk");
                com.ironsource.mediationsdk.IronSource.setSegment(segment);
                JavaUtils.AdsManagerLogInfo("IronSource.java", "Configure", "Using the nosdk segment");
            }
            // Entry 4 picks the COPPA or non-COPPA path; the Pangle COPPA metadata is always
            // written, and the wider per-network metadata only when entry 10 is also 1.
            if (isCoppaEnabled) {
                JavaUtils.AdsManagerLogInfo("IronSource.java", "Configure", "User set as COPPA");
                com.ironsource.mediationsdk.IronSource.setMetaData("Pangle_COPPA", "1");
                if (isCoppaRegulationEnabled) {
                    JavaUtils.AdsManagerLogInfo("IronSource.java", "Configure", "Will enable Coppa Regulation for this COPPA user");
                    com.ironsource.mediationsdk.IronSource.setMetaData("AdMob_TFCD", "true");
                    com.ironsource.mediationsdk.IronSource.setMetaData("AdMob_TFUA", "true");
                    // Entry 11 picks the AdMob content rating: G when set, otherwise PG for COPPA
                    // users and MA for non-COPPA users.
                    if (isMaxContentRatingEnabled) {
                        JavaUtils.AdsManagerLogInfo("IronSource.java", "Configure", "AdMob_MaxContentRating MAX_AD_CONTENT_RATING_G");
                        com.ironsource.mediationsdk.IronSource.setMetaData("AdMob_MaxContentRating", "MAX_AD_CONTENT_RATING_G");
                    } else {
                        JavaUtils.AdsManagerLogInfo("IronSource.java", "Configure", "AdMob_MaxContentRating MAX_AD_CONTENT_RATING_PG");
                        com.ironsource.mediationsdk.IronSource.setMetaData("AdMob_MaxContentRating", "MAX_AD_CONTENT_RATING_PG");
                    }
                    com.ironsource.mediationsdk.IronSource.setMetaData("AppLovin_AgeRestrictedUser", "true");
                    // Regulated COPPA users are always marked device-ID opted out here, whatever
                    // entry 14 says.
                    com.ironsource.mediationsdk.IronSource.setMetaData("is_deviceid_optout", "true");
                    com.ironsource.mediationsdk.IronSource.setMetaData("is_child_directed", "true");
                    com.ironsource.mediationsdk.IronSource.setMetaData("UnityAds_coppa", "true");
                    com.ironsource.mediationsdk.IronSource.setMetaData("Vungle_coppa", "true");
                    com.ironsource.mediationsdk.IronSource.setMetaData("HyprMX_ageRestricted", "true");
                    com.ironsource.mediationsdk.IronSource.setMetaData("DT_IsChild", "true");
                    com.ironsource.mediationsdk.IronSource.setMetaData("Mintegral_COPPA", "true");
                }
            } else {
                JavaUtils.AdsManagerLogInfo("IronSource.java", "Configure", "User set as non COPPA");
                com.ironsource.mediationsdk.IronSource.setMetaData("Pangle_COPPA", "0");
                // Example: COPPA 0, regulation 1, rating 0 gives TFCD and TFUA false, rating MA,
                // and no opt-out metadata from this block.
                if (isCoppaRegulationEnabled) {
                    JavaUtils.AdsManagerLogInfo("IronSource.java", "Configure", "Will enable Coppa Regulation for this non COPPA user");
                    com.ironsource.mediationsdk.IronSource.setMetaData("AdMob_TFCD", "false");
                    com.ironsource.mediationsdk.IronSource.setMetaData("AdMob_TFUA", "false");
                    if (isMaxContentRatingEnabled) {
                        JavaUtils.AdsManagerLogInfo("IronSource.java", "Configure", "AdMob_MaxContentRating MAX_AD_CONTENT_RATING_G");
                        com.ironsource.mediationsdk.IronSource.setMetaData("AdMob_MaxContentRating", "MAX_AD_CONTENT_RATING_G");
                    } else {
                        JavaUtils.AdsManagerLogInfo("IronSource.java", "Configure", "AdMob_MaxContentRating MAX_AD_CONTENT_RATING_MA");
                        com.ironsource.mediationsdk.IronSource.setMetaData("AdMob_MaxContentRating", "MAX_AD_CONTENT_RATING_MA");
                    }
                    com.ironsource.mediationsdk.IronSource.setMetaData("AppLovin_AgeRestrictedUser", "false");
                    // Non-COPPA users get the opt-out metadata here only when the G rating was
                    // chosen.
                    if (isMaxContentRatingEnabled) {
                        com.ironsource.mediationsdk.IronSource.setMetaData("is_deviceid_optout", "true");
                    }
                    com.ironsource.mediationsdk.IronSource.setMetaData("is_child_directed", "false");
                    com.ironsource.mediationsdk.IronSource.setMetaData("UnityAds_coppa", "false");
                    com.ironsource.mediationsdk.IronSource.setMetaData("Vungle_coppa", "false");
                    com.ironsource.mediationsdk.IronSource.setMetaData("HyprMX_ageRestricted", "false");
                    com.ironsource.mediationsdk.IronSource.setMetaData("Mintegral_COPPA", "false");
                }
            }

            // Tag segments are applied after the COPPA metadata and each follows the same
            // fresh-segment-then-setSegment pattern as above.
            if (isTag1Enabled) {
                IronSourceSegment segment = new IronSourceSegment();
                segment.setSegmentName("tag1");
                com.ironsource.mediationsdk.IronSource.setSegment(segment);
                JavaUtils.AdsManagerLogInfo("IronSource.java", "Configure", "Using tag1 segment");
            }
            if (isTag2Enabled) {
                IronSourceSegment segment = new IronSourceSegment();
                segment.setSegmentName("tag2");
                com.ironsource.mediationsdk.IronSource.setSegment(segment);
                JavaUtils.AdsManagerLogInfo("IronSource.java", "Configure", "Using tag2 segment");
            }
            if (isTag3Enabled) {
                IronSourceSegment segment = new IronSourceSegment();
                segment.setSegmentName("tag3");
                com.ironsource.mediationsdk.IronSource.setSegment(segment);
                JavaUtils.AdsManagerLogInfo("IronSource.java", "Configure", "Using tag3 segment");
            }
            if (isTag4Enabled) {
                IronSourceSegment segment = new IronSourceSegment();
                segment.setSegmentName("tag4");
                com.ironsource.mediationsdk.IronSource.setSegment(segment);
                JavaUtils.AdsManagerLogInfo("IronSource.java", "Configure", "Using tag4 segment");
            }
            if (isTag5Enabled) {
                IronSourceSegment segment = new IronSourceSegment();
                segment.setSegmentName("tag5");
                com.ironsource.mediationsdk.IronSource.setSegment(segment);
                JavaUtils.AdsManagerLogInfo("IronSource.java", "Configure", "Using tag5 segment");
            }
            // Forwards every impression as the string form of its full JSON data; a null
            // impression or null JSON is dropped without a report.
            com.ironsource.mediationsdk.IronSource.addImpressionDataListener(new ImpressionDataListener() {
                @Override
                public void onImpressionSuccess(ImpressionData impressionData) {
                    if (impressionData != null) {
                        JSONObject impressionDataJson = impressionData.getAllData();
                        if (impressionDataJson != null) {
                            OnImpressionData(impressionDataJson.toString());
                        }
                    }
                }
            });

            // Every interstitial callback locks on the outer IronSource instance, the same monitor
            // that the Request and Reset methods use, so flag changes from SDK threads and callers
            // cannot interleave.
            com.ironsource.mediationsdk.IronSource.setLevelPlayInterstitialListener(new LevelPlayInterstitialListener() {
                ///Interstitial events
                /**
                 * Invoked when the interstitial ad was loaded successfully.
                 * This callback will be triggered for both regular and programmatic flow.
                 *
                 * @param adInfo - A AdInfo object that contains information about the ad
                 */
                @Override
                public void onAdReady(AdInfo adInfo) {
                    synchronized (IronSource.this) {
                        JavaUtils.AdsManagerLogInfo("IronSource.java", "Interstitial loaded", "");
                        // Clearing the loading flag lets a later RequestInterstitial call
                        // loadInterstitial again.
                        interstitialLoading = false;
                        // The created flag makes sure only one interstitial wrapper is published;
                        // a repeated onAdReady does nothing until close, show failure or
                        // ResetInterstitial clears the flag.
                        if (interstitialObjectCreated == false) {
                            IronSourceInterstitial interstitial = new IronSourceInterstitial(IronSource.this, interstitialSdkLocation);
                            interstitialObjectCreated = true;
                            OnInterstitialAvailable(interstitial);
                        }
                    }
                }

                /**
                 * Invoked when the ad failed to load.
                 * NOTE - This callback will be triggered for both regular and programmatic flow.
                 *
                 * @param ironSourceError your ironSource error object which contains information about the error code
                 */
                @Override
                public void onAdLoadFailed(final IronSourceError ironSourceError) {
                    synchronized (IronSource.this) {
                        JavaUtils.AdsManagerLogError("IronSource.java", "Interstitial load error", "");
                        // Loading is cleared on failure too, so the caller can retry with another
                        // RequestInterstitial.
                        interstitialLoading = false;
                        // Stays 0 when the SDK passes a null error, and the load error is still
                        // reported, with that 0 and the current placement.
                        int errorCode = 0;
                        if (ironSourceError != null) {
                            String errorMessage = ironSourceError.getErrorMessage();
                            errorCode = ironSourceError.getErrorCode();
                            JavaUtils.AdsManagerLogError("IronSource.java", "Interstitial failed to load with errorCode = (" + errorCode + ") and errorMessage = (" + errorMessage + ")", "");
                        }
                        OnInterstitialLoadError(errorCode, interstitialSdkLocation);
                    }
                }

                /**
                 * Invoked when the Interstitial Ad Unit has opened, and the user left the application screen.
                 * This is the impression indication.
                 *
                 * @param adInfo - A AdInfo object that contains information about the ad
                 */
                @Override
                public void onAdOpened(AdInfo adInfo) {
                    synchronized (IronSource.this) {
                        // Display, click and close events are forwarded only while an on-screen
                        // interstitial is set; otherwise they are dropped.
                        if (onScreenInterstitial != null) {
                            onScreenInterstitial.OnDisplay(onScreenInterstitial.sdkLocation);
                        }
                    }
                }

                /**
                 * Invoked when the ad failed to show
                 *
                 * @param ironSourceError your ironSource error object which contains information about the error code
                 * @param adInfo          - A AdInfo object that contains information about the ad
                 */
                @Override
                public void onAdShowFailed(final IronSourceError ironSourceError, AdInfo adInfo) {
                    synchronized (IronSource.this) {
                        JavaUtils.AdsManagerLogError("IronSource.java", "Interstitial show error", "");
                        int errorCode = 0;
                        if (ironSourceError != null) {
                            String errorMessage = ironSourceError.getErrorMessage();
                            errorCode = ironSourceError.getErrorCode();
                            JavaUtils.AdsManagerLogError("IronSource.java", "Interstitial failed to show with ", "errorCode = (" + errorCode + ") and errorMessage = (" + errorMessage + ")");
                        }
                        // Game audio is resumed only when an on-screen ad existed, but the two
                        // reset lines below always run, so a new load can begin after any show
                        // failure.
                        if (onScreenInterstitial != null) {
                            onScreenInterstitial.OnShowError(errorCode, onScreenInterstitial.sdkLocation);
                            OnResumeGameAudio();
                        }
                        // Clearing the created flag and the on-screen reference here matches
                        // onAdClosed, so both ways an interstitial ends leave the same state.
                        interstitialObjectCreated = false;
                        onScreenInterstitial = null;
                    }
                }

                /**
                 * Invoked when end user clicked on the interstitial ad
                 *
                 * @param adInfo - A AdInfo object that contains information about the ad
                 */
                @Override
                public void onAdClicked(AdInfo adInfo) {
                    synchronized (IronSource.this) {
                        if (onScreenInterstitial != null) {
                            onScreenInterstitial.OnClick(onScreenInterstitial.sdkLocation);
                        }
                    }
                }

                /**
                 * Invoked when the interstitial ad closed and the user went back to the application screen.
                 *
                 * @param adInfo - A AdInfo object that contains information about the ad
                 */
                @Override
                public void onAdClosed(AdInfo adInfo) {
                    synchronized (IronSource.this) {
                        if (onScreenInterstitial != null) {
                            onScreenInterstitial.OnClose(onScreenInterstitial.sdkLocation);
                            OnResumeGameAudio();
                        }
                        // Without this reset, RequestInterstitial would stay blocked by
                        // interstitialObjectCreated after the first shown ad.
                        interstitialObjectCreated = false;
                        onScreenInterstitial = null;
                    }
                }

                /**
                 * Invoked when the ad is successfully shown
                 * Invoked right before the Interstitial screen is about to open.
                 *
                 * @param adInfo - A AdInfo object that contains information about the ad
                 */
                @Override
                public void onAdShowSucceeded(AdInfo adInfo) {

                }
            });
            // Rewarded ads are never loaded explicitly here; availability comes from onAdAvailable
            // and onAdUnavailable, and RequestIncentivized reads it.
            com.ironsource.mediationsdk.IronSource.setLevelPlayRewardedVideoListener(new LevelPlayRewardedVideoListener() {
                ///Rewarded events
                /**
                 * Invoked when the RewardedVideo ad view has opened.
                 * Your Activity will lose focus. Please avoid performing heavy
                 * tasks till the video is closed.
                 *
                 * @param adInfo - A AdInfo object that contains information about the ad
                 */
                @Override
                public void onAdOpened(AdInfo adInfo) {
                    synchronized (IronSource.this) {
                        if (onScreenIncentivized != null) {
                            onScreenIncentivized.OnDisplay(onScreenIncentivized.sdkLocation);
                        }
                    }
                }

                /**
                 * Invoked when the RewardedVideo ad view is about to be closed.
                 * Your activity will now regain its focus.
                 *
                 * @param adInfo - A AdInfo object that contains information about the ad
                 */
                @Override
                public void onAdClosed(AdInfo adInfo) {
                    // Closing runs OnClose and resumes audio if an ad was on screen, then always
                    // clears the created flag so RequestIncentivized can publish again.
                    synchronized (IronSource.this) {
                        if (onScreenIncentivized != null) {
                            onScreenIncentivized.OnClose(onScreenIncentivized.sdkLocation);
                            OnResumeGameAudio();
                        }
                        incentivizedObjectCreated = false;
                        onScreenIncentivized = null;
                    }
                }

                /**
                 * Invoked when there is a change in the ad availability status.
                 *
                 *
                 */
                @Override
                public void onAdAvailable(AdInfo adInfo) {
                    synchronized (IronSource.this) {
                        // This flag, together with the created flag, gates whether
                        // RequestIncentivized publishes a rewarded object.
                        incentivizedAvailability = true;
                        JavaUtils.AdsManagerLogInfo("IronSource.java", "Rewarded-onAdAvailable", "Incentivized availabillity changed to true");
                    }
                }

                /**
                 * Invoked when there is a change in the ad availability status.
                 *
                 *
                 */
                @Override
                public void onAdUnavailable() {
                    synchronized (IronSource.this) {
                        incentivizedAvailability = false;
                        JavaUtils.AdsManagerLogInfo("IronSource.java", "Rewarded-onAdUnavailable", "Incentivized availabillity changed to false");
                    }
                }

                /**
                 * Invoked when the video ad finishes playing.
                 *
                 * @param placement
                 * @param adInfo    - A AdInfo object that contains information about the ad
                 */
                @Override
                public void onAdRewarded(Placement placement, AdInfo adInfo) {
                    synchronized (IronSource.this) {
                        if (onScreenIncentivized != null) {
                            // Passes the on-screen object's UUID, a true reward result and its
                            // placement, only while a rewarded ad is on screen.
                            onScreenIncentivized.OnReward(onScreenIncentivized.UUID, true, onScreenIncentivized.sdkLocation);
                        }
                    }
                }

                /**
                 * Invoked when RewardedVideo call to show a rewarded video has failed
                 * IronSourceErrror contains the reason for the failure.
                 *
                 * @param ironSourceError your ironSource error object which contains information about the error code
                 * @param adInfo          - A AdInfo object that contains information about the ad
                 */
                @Override
                public void onAdShowFailed(final IronSourceError ironSourceError, AdInfo adInfo) {
                    synchronized (IronSource.this) {
                        JavaUtils.AdsManagerLogError("IronSource.java", "Incentivized show error", "");
                        // Stays 0 when the error is null; the rewarded state is then reset just
                        // like on close.
                        int errorCode = 0;
                        if (ironSourceError != null) {
                            errorCode = ironSourceError.getErrorCode();
                            JavaUtils.AdsManagerLogError("IronSource.java", "Incentivized failed to show with ", "errorCode = (" + errorCode + ") and errorMessage = (" + ironSourceError.getErrorMessage() + ")");
                        }
                        if (onScreenIncentivized != null) {
                            onScreenIncentivized.OnShowError(errorCode, onScreenIncentivized.sdkLocation);
                            OnResumeGameAudio();
                        }
                        incentivizedObjectCreated = false;
                        onScreenIncentivized = null;
                    }
                }

                /**
                 * Invoked when the end user clicked on the RewardedVideo ad
                 *
                 * @param adInfo - A AdInfo object that contains information about the ad
                 */
                @Override
                public void onAdClicked(Placement placement, AdInfo adInfo) {
                    synchronized (IronSource.this) {
                        if (onScreenIncentivized != null) {
                            onScreenIncentivized.OnClick(onScreenIncentivized.sdkLocation);
                        }
                    }
                }
            });
            // Consent, test-suite metadata and the user ID are all set before init, so they are in
            // place when the SDK starts.
            com.ironsource.mediationsdk.IronSource.setConsent(userConsent);
            JavaUtils.AdsManagerLogInfo("IronSource.java", "Configure", "User consent set= (" + userConsent + ")");
            JavaUtils.AdsManagerLogInfo("IronSource.java", "Configure", "ApplicationID=(" + appToken + "), CustomID=(" + userId + "), User consent set= (" + userConsent + ")");
            if (enableIronSourceTestMode == true) {
                com.ironsource.mediationsdk.IronSource.setMetaData("is_test_suite", "enable");
            }

            // userId is passed through as given; the null check above covers only the app token.
            com.ironsource.mediationsdk.IronSource.setUserId(userId);
            com.ironsource.mediationsdk.IronSource.init(AdsManager.mainActivity, appToken, new InitializationListener() {
                /**
                 * This callback gets triggered when the initialization is completed successfully.
                 */
                @Override
                public void onInitializationComplete() throws JSONException {
                    // Written from the SDK callback thread, so the field is volatile.
                    wasIronSourceSDKSuccessfullyInitialized = true;
                    JavaUtils.AdsManagerLogInfo("IronSource.java", "onInitializationComplete", "OnConfigurationSucceeded");
                    OnConfigurationSucceeded();
                    // The test suite can only be launched after init completes, so it happens here
                    // and not where the test metadata is set.
                    if (enableIronSourceTestMode == true) {
                        com.ironsource.mediationsdk.IronSource.launchTestSuite(AdsManager.mainActivity);
                    }
                }
            });
            new Thread(new Runnable() {
                public void run() {
                }
            }).start();

            String adQualityKey = adQualityParams[0];
            String adQualityUserId = adQualityParams[1];
            String adQualityCampaignId = adQualityParams[2];
            // Test mode is on only for the exact, case-sensitive string "yes"; "no", "Yes" or any
            // other value turns it off.
            boolean adQualityTestMode = adQualityParams[3].equals("yes");

            // The AdQuality listener only logs a failure; it does not report
            // OnConfigurationFailed, which only this method's checks, its catch and the mediation
            // init decide.
            ISAdQualityConfig.Builder builder = new ISAdQualityConfig.Builder()
                .setAdQualityInitListener(new ISAdQualityInitListener() {
                    @Override
                    public void adQualitySdkInitSuccess() {
                        // AdQuality consent is set only after its own init succeeds, using the
                        // same consent flag as the mediation SDK.
                        JavaUtils.AdsManagerLogInfo("IronSource.java", "adQualitySdkInitSuccess", "AdQuality sdk successfully initialized");
                        // Enable ironsource to receive AdQuality data from its sdk after successful initialization
                        IronSourceAdQuality.getInstance().setUserConsent(userConsent);
                    }

                    @Override
                    public void adQualitySdkInitFailed(ISAdQualityInitError error, String message) {
                        JavaUtils.AdsManagerLogError("IronSource.java", "adQualitySdkInitFailed",
                                "AdQuality sdk failed to init with error " + error + " and message " + message);
                    }
                });

            builder.setUserId(adQualityUserId);
            builder.setTestMode(adQualityTestMode);

            // Verbose logs from entry 2 also raise the AdQuality log level; otherwise the builder
            // keeps its default.
            if (isVerboseLogsEnabled) {
                builder.setLogLevel(ISAdQualityLogLevel.VERBOSE);
            }
            ISAdQualityConfig config = builder.build();

            // AdQuality initialization starts right after mediation init is requested and does not
            // wait for the mediation callback.
            IronSourceAdQuality.getInstance().initialize(AdsManager.mainActivity, adQualityKey, config);
        } catch (Exception e) {
            // Reached for any exception not caught by the reflective blocks, including failures in
            // segment, metadata, listener or init calls.
            JavaUtils.LogException("IronSource.java", "Configure", e);
            OnConfigurationFailed();
            JavaUtils.AdsManagerLogInfo("IronSource.java", "Configure", "OnConfigurationFailed");
        }
    }

    @Override
    public void RequestBanner() {
        // Creates the banner wrapper once; a second call does nothing while bannerObject is
        // non-null, and nothing in this class sets it back to null.
        synchronized (this) {
            if (!bannerSdkLocation.isEmpty() && bannerObject == null) {
                bannerObject = new IronSourceBanner(this, bannerSdkLocation);
            }
        }
    }

    @Override
    public void RequestInterstitial() {
        synchronized (this) {
            // A load starts only when a placement exists, no load is in progress and no
            // interstitial object has been published; for example, calling this twice before
            // onAdReady makes one loadInterstitial call.
            if (!interstitialSdkLocation.isEmpty() && !interstitialLoading && !interstitialObjectCreated) {
                interstitialLoading = true;
                com.ironsource.mediationsdk.IronSource.loadInterstitial();
                JavaUtils.AdsManagerLogInfo("IronSource.java", "Load interstitial called", "");
            }
        }
    }

    @Override
    public void RequestOfferWall() {
        // Offer walls are not served by this provider, so the request is ignored.
        return;
    }

    @Override
    public void RequestIncentivized() {
        synchronized (this) {
            // Publishes a rewarded object only when a placement exists, the SDK has reported
            // availability and no object is currently published; close or show failure clears the
            // created flag again.
            if (!incentivizedSdkLocation.isEmpty() && incentivizedAvailability && !incentivizedObjectCreated) {
                IronSourceIncentivized incentivized = new IronSourceIncentivized(this, incentivizedSdkLocation);
                incentivizedObjectCreated = true;
                JavaUtils.AdsManagerLogInfo("IronSource.java", "Incentivized available", "");
                OnIncentivizedAvailable(incentivized);
            }
        }
    }

    /**
     * Resets the interstitial object's state
     */
    public void ResetInterstitial() {
        // Gives the same state as the close path, but without calling OnClose or resuming audio.
        synchronized (this) {
            interstitialObjectCreated = false;
            onScreenInterstitial = null;
        }
    }

    /**
     * Resets the incentivized's object state
     */
    public void ResetIncentivized() {
        // Clears the rewarded flags without any callback, so the next RequestIncentivized can
        // publish once availability is true.
        synchronized (this) {
            incentivizedObjectCreated = false;
            onScreenIncentivized = null;
        }
    }

    /**
     * Sizes that Configure checks the config array and the AdQuality parameter array against
     * before reading them by index.
     */
    final int EXPECTED_CONFIG_SIZE = 15;
    final int EXPECTED_ADQUALITY_PARAMS_SIZE = 4;
    IronSourceBanner bannerObject;
    /**
     * Placement fields start empty, so every Request method is a no-op until Configure assigns a
     * non-empty placement.
     */
    String bannerSdkLocation = "";
    IronSourceInterstitial onScreenInterstitial;
    /**
     * Both flags are read and written only inside synchronized blocks on this instance.
     */
    boolean interstitialObjectCreated = false, interstitialLoading = false;
    String interstitialSdkLocation = "";
    IronSourceIncentivized onScreenIncentivized;
    boolean incentivizedObjectCreated = false, incentivizedAvailability = false;
    String incentivizedSdkLocation = "";
    /**
     * Volatile because it is set in Configure and read in the init callback, possibly on another
     * thread.
     */
    volatile boolean enableIronSourceTestMode = false;

    /**
     * Set to true in onInitializationComplete; nothing in this class resets it or reads it.
     */
    volatile boolean wasIronSourceSDKSuccessfullyInitialized = false;
}
