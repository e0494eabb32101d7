// Stands in for the Facebook SDK's Request: one graph request, answered by the in-memory Graph with
// its callback called on the main looper.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class Request
{
	private final Session session;
	private String graphPath;
	private Bundle parameters;
	private final HttpMethod method;
	private final v callback;

	public Request(Session session, String graphPath, Bundle parameters, HttpMethod method, v callback)
	{
		this.session = session;
		this.graphPath = graphPath;
		this.parameters = parameters == null ? new Bundle() : parameters;
		this.method = method;
		this.callback = callback;
	}

	public static Request newGraphPathRequest(Session session, String graphPath, v callback)
	{
		return new Request(session, graphPath, null, HttpMethod.GET, callback);
	}

	public static Request newMeRequest(Session session, v callback)
	{
		return new Request(session, "me", null, HttpMethod.GET, callback);
	}

	public static Request newMyFriendsRequest(Session session, v callback)
	{
		return new Request(session, "me/friends", null, HttpMethod.GET, callback);
	}

	public static void executeMyFriendsRequestAsync(Session session, y callback)
	{
		newMyFriendsRequest(session, callback).d();
	}

	public static void a(Request request, String graphPath)
	{
		request.graphPath = graphPath;
	}

	public final Bundle c()
	{
		return parameters;
	}

	public final void a(Bundle newParameters)
	{
		parameters = newParameters;
	}

	/**
	 * The in-memory graph answers at once on the calling thread, and only the callback waits for
	 * the main looper. The SDK's asynchronous run instead sends the request from a background
	 * task.
	 */
	public final void d()
	{
		if (Settings.debug)
			Log.d("Request", method + " " + graphPath + " " + parameters);
		final Response response = Graph.answer(session, graphPath, parameters, method);
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			public void run()
			{
				if (callback != null)
					callback.a(response);
			}
		});
	}
}
