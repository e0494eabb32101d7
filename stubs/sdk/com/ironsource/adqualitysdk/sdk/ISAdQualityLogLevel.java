// Stand-in for the IronSource AdQuality SDK's log levels.
package com.ironsource.adqualitysdk.sdk;

public enum ISAdQualityLogLevel
{
	VERBOSE
}
