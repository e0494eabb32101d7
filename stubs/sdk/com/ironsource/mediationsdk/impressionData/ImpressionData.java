// Stand-in for the IronSource mediation SDK's impression data.
package com.ironsource.mediationsdk.impressionData;

import org.json.JSONObject;

public class ImpressionData
{
	private final JSONObject data;

	public ImpressionData(JSONObject data)
	{
		this.data = data;
	}

	public JSONObject getAllData()
	{
		return data;
	}
}
