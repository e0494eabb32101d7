// Stands in for the Facebook SDK's Response: the graph's answer to one request, its JSON or its error.
package com.facebook;

import com.facebook.model.GraphObject;

import org.json.JSONObject;

public class Response
{
	private final GraphObject graphObject;
	private final FacebookRequestError error;

	Response(JSONObject json, String errorMessage)
	{
		graphObject = json == null ? null : new GraphObject(json);
		error = errorMessage == null ? null : new FacebookRequestError(errorMessage);
	}

	public final FacebookRequestError a()
	{
		return error;
	}

	public final GraphObject b()
	{
		return graphObject;
	}
}
