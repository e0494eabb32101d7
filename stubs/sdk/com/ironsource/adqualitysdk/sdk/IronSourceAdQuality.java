// Stand-in for the IronSource AdQuality SDK's entry point.
package com.ironsource.adqualitysdk.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** One instance keeping its app key, user, log level, test mode and the user's consent; init completes on the main looper. */
public class IronSourceAdQuality
{
	private static final IronSourceAdQuality instance = new IronSourceAdQuality();

	public String appKey, userId;
	public ISAdQualityLogLevel logLevel;
	public boolean initialized, userConsent, testMode;

	public static IronSourceAdQuality getInstance()
	{
		return instance;
	}

	public void initialize(Context context, final String key, final ISAdQualityConfig config)
	{
		appKey = key;
		userId = config.userId;
		logLevel = config.logLevel;
		testMode = config.testMode;
		new Handler(Looper.getMainLooper()).post(() -> {
			if (key.isEmpty())
			{
				config.listener.adQualitySdkInitFailed(ISAdQualityInitError.ILLEGAL_APP_KEY, "The app key is empty");
				return;
			}
			initialized = true;
			config.listener.adQualitySdkInitSuccess();
		});
	}

	public void setUserConsent(boolean consent)
	{
		userConsent = consent;
	}
}
