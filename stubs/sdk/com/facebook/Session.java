// Stands in for the Facebook SDK's Session: the user's login to the in-memory Graph. The login and
// permission screens answer on the main looper as the login activity's result would: granted (less
// what the user declines, Graph.declined) or, when Graph.cancels is set, cancelled with the SDK's
// cancel error p: a cancelled login fails, a cancelled request for more permissions keeps the session.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.facebook.internal.Utility;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Session
{
	static final int LOGIN_REQUEST = 64206;
	private static Session active;
	private final String appId;
	private final List<al> callbacks = new ArrayList<al>();
	private SessionState state;
	private AccessToken token;
	private List<String> asked;

	Session(String appId)
	{
		this.appId = appId;
		token = Graph.savedToken;
		state = token == null ? SessionState.CREATED : SessionState.CREATED_TOKEN_LOADED;
	}

	public static Session getActiveSession()
	{
		return active;
	}

	/** An open session that stops being the active one is closed, as the SDK does. */
	public static void setActiveSession(Session session)
	{
		if (active != null && active != session && active.b())
			active.change(SessionState.CLOSED, null);
		active = session;
	}

	/**
	 * This stub always sets and returns a new session, even with no saved token and allowLoginUI
	 * false; it then simply stays CREATED. The SDK returns null in that case and leaves the active
	 * session as it was.
	 */
	public static Session openActiveSession(Activity activity, boolean allowLoginUI, al callback)
	{
		Session session = new Session(Graph.appId);
		setActiveSession(session);
		if (session.token != null)
			session.a(session.token, callback);
		else if (allowLoginUI)
		{
			session.a(callback);
			session.authorize(activity, null);
		}
		return session;
	}

	public final void a(al callback)
	{
		if (callback != null && !callbacks.contains(callback))
			callbacks.add(callback);
	}

	public final boolean b()
	{
		return state == SessionState.OPENED || state == SessionState.OPENED_TOKEN_UPDATED;
	}

	public final boolean c()
	{
		return state == SessionState.CLOSED || state == SessionState.CLOSED_LOGIN_FAILED;
	}

	public final SessionState d()
	{
		return state;
	}

	public final String e()
	{
		return appId;
	}

	public final String f()
	{
		return token == null ? null : token.token;
	}

	public final Date g()
	{
		return token == null ? null : token.expires;
	}

	public final List<String> h()
	{
		return token == null ? new ArrayList<String>() : token.permissions;
	}

	/** Opens with a token the app already holds. */
	public final void a(AccessToken accessToken, al callback)
	{
		a(callback);
		token = accessToken;
		change(SessionState.OPENED, null);
	}

	public final void a(ai request)
	{
		a(request.callback);
		authorize(request.activity, request.permissions);
	}

	public final void a(ah request)
	{
		authorize(request.activity, request.permissions);
	}

	public final void b(ah request)
	{
		authorize(request.activity, request.permissions);
	}

	/** The login screen's result: the asked permissions granted, or the cancel error (a cancelled login fails). */
	public final boolean a(Activity activity, int requestCode, int resultCode, Intent data)
	{
		// The data intent is ignored, and the grant comes from Graph.declined and Graph.cancels.
		// The SDK instead reads the login result out of data.
		if (requestCode != LOGIN_REQUEST || asked == null)
			return false;
		List<String> granted = new ArrayList<String>(h());
		for (String permission : asked)
			if (!Graph.declined.contains(permission) && !granted.contains(permission))
				granted.add(permission);
		asked = null;
		if (resultCode != Activity.RESULT_OK)
		{
			if (!b())
			{
				token = null;
				state = SessionState.CLOSED_LOGIN_FAILED;
			}
			change(state, new p("User canceled log in."));
		}
		else
		{
			token = Graph.grant(granted);
			change(b() ? SessionState.OPENED_TOKEN_UPDATED : SessionState.OPENED, null);
		}
		return true;
	}

	/**
	 * No login activity is started here, unlike the SDK, whose authorization opens its login
	 * screen with startActivityForResult. This stub ignores the activity and only posts the
	 * screen's result to the main looper.
	 */
	private void authorize(final Activity activity, List<String> permissions)
	{
		asked = permissions == null ? new ArrayList<String>() : permissions;
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			public void run()
			{
				a(activity, LOGIN_REQUEST, Graph.cancels ? Activity.RESULT_CANCELED : Activity.RESULT_OK, null);
			}
		});
	}

	private void change(final SessionState newState, final Exception exception)
	{
		state = newState;
		if (Utility.debug)
			Log.d("Session", "state " + newState);
		for (final al callback : new ArrayList<al>(callbacks))
			new Handler(Looper.getMainLooper()).post(new Runnable()
			{
				public void run()
				{
					callback.a(Session.this, newState, exception);
				}
			});
	}
}
