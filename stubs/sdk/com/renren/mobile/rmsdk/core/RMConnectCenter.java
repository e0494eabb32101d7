// Stand-in for the Renren mobile SDK's connect center: app keys, login, session and API requests,
// served from an in-memory account that a run fills.
package com.renren.mobile.rmsdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.renren.mobile.rmsdk.a.i;
import com.renren.mobile.rmsdk.core.base.e;
import com.renren.mobile.rmsdk.friends.j;
import com.renren.mobile.rmsdk.friends.k;
import com.renren.mobile.rmsdk.friends.l;
import com.renren.mobile.rmsdk.share.r;
import com.renren.mobile.rmsdk.share.s;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class RMConnectCenter
{
	/** The service's users by id, each user's friends, each app's users, the live tokens and the posted shares. */
	public static final Map<Long, l> users = new HashMap<Long, l>();
	public static final Map<Long, List<Long>> friends = new HashMap<Long, List<Long>>();
	public static final Map<Integer, Set<Long>> appUsers = new HashMap<Integer, Set<Long>>();
	public static final Map<String, Long> tokens = new HashMap<String, Long>();
	public static final List<r> shares = new ArrayList<r>();
	/** The account that signs in on the login screen; cancelLogin: the user cancels it instead. */
	public static long account = -1;
	public static boolean cancelLogin;

	private static RMConnectCenter instance;
	private String apiKey;
	private boolean forceLogin;
	private c listener;
	private Activity activity;
	private e session;

	public static RMConnectCenter getInstance(Context context)
	{
		if (instance == null)
			instance = new RMConnectCenter();
		return instance;
	}

	/** The app's API key, secret and id. */
	public void a(String apiKey, String secret, String appId)
	{
		// The secret and app id are dropped in this stub, whereas the Renren SDK uses them to sign
		// and identify its API calls.
		this.apiKey = apiKey;
	}

	/** Permissions to ask for (null: the default ones), and whether to show the login even when signed in. */
	public void a(String permissions, boolean forceLogin)
	{
		// The permissions are ignored here, so every login grants the same access whatever is
		// asked, where the SDK requests them on its sign-in page.
		this.forceLogin = forceLogin;
	}

	public void a(c listener)
	{
		this.listener = listener;
	}

	/** The activity the login screen shows on. */
	public void a(Activity activity)
	{
		this.activity = activity;
	}

	/** Shows the login screen; the listener hears the outcome on the UI thread. */
	public void c()
	{
		// No screen is shown in this stub: the outcome is picked from the session, cancelLogin and
		// the static account instead of from the user on Renren's sign-in page.
		activity.runOnUiThread(() -> {
			if (session != null && !forceLogin)
				listener.a(session);
			else if (cancelLogin)
				listener.a();
			else if (apiKey == null || !users.containsKey(account))
				listener.a(new com.renren.mobile.rmsdk.core.d.a(apiKey == null ? "api key not set" : "no such account"));
			else
			{
				// The token is a random UUID made on the device, not one issued by Renren's OAuth
				// server.
				String token = UUID.randomUUID().toString();
				tokens.put(token, account);
				session = new e(users.get(account), token);
				listener.a(session);
			}
		});
	}

	public void d()
	{
		if (session != null)
			tokens.remove(session.f());
		session = null;
	}

	public boolean e()
	{
		return session != null && tokens.containsKey(session.f());
	}

	public long f()
	{
		return session == null ? -1 : session.user.a();
	}

	public String g()
	{
		return session == null ? null : session.user.b();
	}

	public e k()
	{
		return session;
	}

	/** Results of the SDK's own screens; the stand-in's login answers without one, so there is nothing to take. */
	public void a(int requestCode, int resultCode, Intent data)
	{
	}

	public void a(j request, com.renren.mobile.rmsdk.core.b.a listener)
	{
		answer(listener, () -> {
			List<Long> ids = friends.getOrDefault(session.user.a(), new ArrayList<Long>());
			int from = Math.min(ids.size(), (request.page - 1) * request.size);
			return users(ids.subList(from, Math.min(ids.size(), from + request.size)));
		});
	}

	public void a(com.renren.mobile.rmsdk.l.d request, com.renren.mobile.rmsdk.core.b.a listener)
	{
		answer(listener, () -> {
			if (!users.containsKey(request.id))
				throw new com.renren.mobile.rmsdk.core.d.a("no user " + request.id);
			return new com.renren.mobile.rmsdk.l.e(users.get(request.id));
		});
	}

	/** The user's friends who use the app. */
	public void a(i request, com.renren.mobile.rmsdk.core.b.a listener)
	{
		answer(listener, () -> {
			List<Long> ids = new ArrayList<Long>(friends.getOrDefault((long) request.userId, new ArrayList<Long>()));
			ids.retainAll(appUsers.getOrDefault(request.appId, new HashSet<Long>()));
			return users(ids);
		});
	}

	public void a(r share, com.renren.mobile.rmsdk.core.b.a listener)
	{
		answer(listener, () -> b(share));
	}

	/** Posts the share for the signed-in user. */
	public s b(r share) throws com.renren.mobile.rmsdk.core.d.a
	{
		if (!e())
			throw new com.renren.mobile.rmsdk.core.d.a("not logged in");
		shares.add(share);
		return new s(shares.size());
	}

	private interface Request
	{
		com.renren.mobile.rmsdk.core.base.d run() throws com.renren.mobile.rmsdk.core.d.a;
	}

	/** Runs the request for the signed-in user; the listener hears it on the main looper. */
	private void answer(com.renren.mobile.rmsdk.core.b.a listener, Request request)
	{
		new Handler(Looper.getMainLooper()).post(() -> {
			try
			{
				if (!e())
					throw new com.renren.mobile.rmsdk.core.d.a("not logged in");
				listener.a(request.run());
			}
			catch (com.renren.mobile.rmsdk.core.d.a error)
			{
				listener.a(error);
			}
		});
	}

	private static k users(List<Long> ids)
	{
		l[] found = new l[ids.size()];
		for (int n = 0; n < found.length; n++)
			found[n] = users.get(ids.get(n));
		return new k(found);
	}
}
