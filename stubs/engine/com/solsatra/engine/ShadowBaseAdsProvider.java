// Engine stand-in for BaseAdsProvider: each ads provider's natives reach the recorder with the engine's pointer.
package com.solsatra.engine;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.solsatra.adsmanager.BaseAdsProvider")
public class ShadowBaseAdsProvider
{
	@Implementation
	protected static void NativeOnConfigurationSucceeded(long pointer)
	{
		Engine.record("NativeOnConfigurationSucceeded", pointer);
	}

	@Implementation
	protected static void NativeOnConfigurationFailed(long pointer)
	{
		Engine.record("NativeOnConfigurationFailed", pointer);
	}

	/** The engine keeps the ad object it is handed and shows it later. */
	@Implementation
	protected static void NativeOnInterstitialAvailable(long pointer, @ClassName("com.solsatra.adsmanager.BaseAdObject") Object interstitial)
	{
		Engine.record("NativeOnInterstitialAvailable", pointer, interstitial);
	}

	@Implementation
	protected static void NativeOnInterstitialLoadError(long pointer, int errorCode, String sdkLocation)
	{
		Engine.record("NativeOnInterstitialLoadError", pointer, errorCode, sdkLocation);
	}

	@Implementation
	protected static void NativeOnIncentivizedAvailable(long pointer, @ClassName("com.solsatra.adsmanager.BaseAdObject") Object incentivized)
	{
		Engine.record("NativeOnIncentivizedAvailable", pointer, incentivized);
	}

	@Implementation
	protected static void NativeOnImpressionData(long pointer, String impressionData)
	{
		Engine.record("NativeOnImpressionData", pointer, impressionData);
	}

	@Implementation
	protected static void NativeOnResumeGameAudio(long pointer)
	{
		Engine.record("NativeOnResumeGameAudio", pointer);
	}

	/** The engine stand-in is configured with no test devices. */
	@Implementation
	protected static String[] NativeGetTestDevices(long pointer)
	{
		Engine.record("NativeGetTestDevices", pointer);
		return new String[0];
	}
}
