// Stand-in for the IronSource mediation SDK's error.
package com.ironsource.mediationsdk.logger;

public class IronSourceError
{
	public static final int ERROR_NOT_INITIALIZED = 508, ERROR_NO_ADS_TO_SHOW = 509, ERROR_NO_FILL = 606;

	private final int code;
	private final String message;

	public IronSourceError(int code, String message)
	{
		this.code = code;
		this.message = message;
	}

	public int getErrorCode()
	{
		return code;
	}

	public String getErrorMessage()
	{
		return message;
	}
}
