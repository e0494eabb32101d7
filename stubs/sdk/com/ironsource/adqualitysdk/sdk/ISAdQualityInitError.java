// Stand-in for the IronSource AdQuality SDK's init errors.
package com.ironsource.adqualitysdk.sdk;

public enum ISAdQualityInitError
{
	ILLEGAL_APP_KEY
}
