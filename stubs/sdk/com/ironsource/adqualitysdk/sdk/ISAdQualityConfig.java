// Stand-in for the IronSource AdQuality SDK's configuration and its builder.
package com.ironsource.adqualitysdk.sdk;

public class ISAdQualityConfig
{
	final ISAdQualityInitListener listener;
	final String userId;
	final ISAdQualityLogLevel logLevel;
	final boolean testMode;

	ISAdQualityConfig(Builder builder)
	{
		listener = builder.listener;
		userId = builder.userId;
		logLevel = builder.logLevel;
		testMode = builder.testMode;
	}

	public static class Builder
	{
		private ISAdQualityInitListener listener;
		private String userId;
		private ISAdQualityLogLevel logLevel;
		private boolean testMode;

		public Builder setAdQualityInitListener(ISAdQualityInitListener listener)
		{
			this.listener = listener;
			return this;
		}

		public Builder setUserId(String userId)
		{
			this.userId = userId;
			return this;
		}

		public Builder setLogLevel(ISAdQualityLogLevel logLevel)
		{
			this.logLevel = logLevel;
			return this;
		}

		public Builder setTestMode(boolean testMode)
		{
			this.testMode = testMode;
			return this;
		}

		public ISAdQualityConfig build()
		{
			return new ISAdQualityConfig(this);
		}
	}
}
