// Stands in for the Facebook SDK's GraphObject: the JSON a graph request answered.
package com.facebook.model;

import org.json.JSONObject;

/**
 * This is a plain class wrapping the JSON, where the SDK's GraphObject is an interface.
 */
public final class GraphObject
{
	private final JSONObject json;

	public GraphObject(JSONObject json)
	{
		this.json = json;
	}

	public JSONObject getInnerJSONObject()
	{
		return json;
	}
}
