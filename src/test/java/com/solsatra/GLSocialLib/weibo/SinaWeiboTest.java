/*
 * Exercises the Sina Weibo bridge under Robolectric against seeded static Weibo tables: users 5 to
 * 7, user 5 following 6 and 7, user 6 following 5, and account 5 as the one that signs in. Login
 * goes through SsoActivity, and the result of the button pressed there is fed back to the game
 * activity. After that the bridge reports completion and holds a token and a user id. The bridge
 * and Weibo both keep static state, so start() resets the token and user id and reseeds the tables
 * before each test.
 */
package com.solsatra.GLSocialLib.weibo;

import static com.solsatra.android.ANMP.GloftIAHM.GL2JNIActivityTest.heard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.solsatra.android.ANMP.GloftIAHM.GL2JNIActivity;
import com.solsatra.android.ANMP.GloftIAHM.GL2JNIActivityTest;
import com.solsatra.engine.Engine;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.sso.SsoActivity;

import java.lang.reflect.Constructor;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SinaWeiboTest
{
	private GL2JNIActivity activity;

	@Before
	public void start() throws Exception
	{
		activity = Robolectric.buildActivity(GL2JNIActivity.class).setup().get();
		// The constructor takes the activity both as an Activity and as a Context. The instance is
		// dropped and only static methods are used afterwards.
		Constructor<SinaWeiboAndroidGLSocialLib> constructor = SinaWeiboAndroidGLSocialLib.class.getDeclaredConstructor(Activity.class, Context.class);
		constructor.setAccessible(true);
		constructor.newInstance(activity, activity);
		// A null token and userId -1 stand for no signed-in user. Both survive between tests
		// unless reset here.
		SinaWeiboAndroidGLSocialLib.authToken = null;
		SinaWeiboAndroidGLSocialLib.userId = -1;
		Weibo.users.clear();
		Weibo.statuses.clear();
		for (long id = 5; id <= 7; id++)
			Weibo.users.put(id, new JSONObject().put("id", id).put("screen_name", "User" + id));
		Weibo.follows.put(5L, Arrays.asList(6L, 7L));
		Weibo.follows.put(6L, Arrays.asList(5L));
		Weibo.account = 5;
		SinaWeiboAndroidGLSocialLib.SetAppId("app");
		SinaWeiboAndroidGLSocialLib.SetAppSecret("secret");
		SinaWeiboAndroidGLSocialLib.Init("key");
		// Forgets the engine calls made during setup.
		Engine.reset();
	}

	/**
	 * Parses the value of the next nativeOnSWDataLoad as a JSON object, for the calls that reply
	 * with JSON instead of a plain string.
	 */
	static JSONObject data() throws Exception
	{
		return new JSONObject((String) heard("nativeOnSWDataLoad"));
	}

	/** Logs in, pressing the Weibo app's Allow (1) or Cancel (2), whose result the game's activity receives. */
	private void login(int button)
	{
		// Login starts SsoActivity for a result. The test builds it from that intent, clicks the
		// chosen child of its root layout and returns its result code and intent to the game
		// activity.
		SinaWeiboAndroidGLSocialLib.Login();
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		SsoActivity sso = Robolectric.buildActivity(SsoActivity.class, started.intent).setup().get();
		((ViewGroup) ((ViewGroup) sso.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(button).performClick();
		shadowOf(activity).receiveResult(started.intent, shadowOf(sso).getResultCode(), shadowOf(sso).getResultIntent());
	}

	@Test
	public void logsInAndOut() throws Exception
	{
		login(1);
		heard("nativeOnSWDialogDidComplete");
		assertTrue(SinaWeiboAndroidGLSocialLib.IsLoggedIn());
		// Login fills both the token, which maps back to account 5, and the bridge's userId of 5.
		assertEquals(Long.valueOf(5), Weibo.tokens.get(SinaWeiboAndroidGLSocialLib.GetAccessToken()));
		assertEquals(5, SinaWeiboAndroidGLSocialLib.userId);
		SinaWeiboAndroidGLSocialLib.Logout();
		// Logout reports result "true" as data and leaves the access token reading back empty.
		assertEquals("true", data().getString("result"));
		assertFalse(SinaWeiboAndroidGLSocialLib.IsLoggedIn());
		assertEquals("", SinaWeiboAndroidGLSocialLib.GetAccessToken());
		// Pressing Cancel reports that the dialog did not complete and leaves the user logged out.
		login(2);
		heard("nativeOnSWDialogDidNotComplete");
		assertFalse(SinaWeiboAndroidGLSocialLib.IsLoggedIn());
	}

	@Test
	public void tellsWhoIAm() throws Exception
	{
		// Before login, the user id call fails with "uid is null", and an empty id is rejected
		// with a message starting "uid is empty".
		SinaWeiboAndroidGLSocialLib.GetUserId();
		assertEquals("uid is null", heard("nativeOnSWFailWithError"));
		SinaWeiboAndroidGLSocialLib.GetUserData("");
		assertTrue(Engine.calls("nativeOnSWFailWithError").get(0).get(0).toString().startsWith("uid is empty"));
		login(1);
		heard("nativeOnSWDialogDidComplete");
		SinaWeiboAndroidGLSocialLib.GetUserId();
		assertEquals("5", heard("nativeOnSWDataLoad"));
		SinaWeiboAndroidGLSocialLib.GetUserData("6");
		assertEquals("User6", data().getString("screen_name"));
	}

	@Test
	public void listsFriends() throws Exception
	{
		// The friend calls need the user id that login sets, and each one names its own request in
		// the error.
		SinaWeiboAndroidGLSocialLib.userFriendIds(0, 1);
		assertEquals("You must get your uid before calling getFriends request", heard("nativeOnSWFailWithError"));
		SinaWeiboAndroidGLSocialLib.getBilateralFriendsData(1, 1, 0);
		assertEquals("You must get your uid before calling getBilateralFriends request", heard("nativeOnSWFailWithError"));
		SinaWeiboAndroidGLSocialLib.userAppFriends();
		SinaWeiboAndroidGLSocialLib.userAppFriendsIDs();
		assertEquals(2, Engine.calls("nativeOnSWFailWithError").size());
		login(1);
		heard("nativeOnSWDialogDidComplete");
		// Only 7 comes back, not 6 and 7, even though 5 follows both. 6 follows 5 back, and the
		// bilateral call below returns exactly [6], so this list excludes mutual follows.
		SinaWeiboAndroidGLSocialLib.userFriendIds(1, 5);
		assertEquals("[7]", data().getJSONArray("ids").toString());
		// Adds status 40 posted by user 7. With true, userFriends attaches it, and the friend's
		// status field reads back as 40.
		Weibo.statuses.add(new JSONObject().put("id", 40).put("user", Weibo.users.get(7L)));
		SinaWeiboAndroidGLSocialLib.userFriends(1, 5, true);
		JSONObject friend = data().getJSONArray("users").getJSONObject(0);
		assertEquals(7, friend.getInt("id"));
		assertEquals(40, friend.getInt("status"));
		SinaWeiboAndroidGLSocialLib.getBilateralFriends(1, 5, 0);
		assertEquals("[6]", data().getJSONArray("ids").toString());
		SinaWeiboAndroidGLSocialLib.getBilateralFriendsData(1, 5, 0);
		assertEquals("User6", data().getJSONArray("users").getJSONObject(0).getString("screen_name"));
	}

	@Test
	public void postsAFeed() throws Exception
	{
		login(1);
		heard("nativeOnSWDialogDidComplete");
		// The posted text is the message and the link joined by one space, and exactly one status
		// is stored.
		SinaWeiboAndroidGLSocialLib.sendFeed("Hi", "http://game");
		assertEquals("Hi http://game", data().getString("text"));
		assertEquals(1, Weibo.statuses.size());
		// Replacing authToken with one built from "revoked" makes the next post fail with
		// invalid_access_token, the reason passed through in the engine error.
		SinaWeiboAndroidGLSocialLib.authToken = new com.weibo.sdk.android.a("revoked", 60);
		SinaWeiboAndroidGLSocialLib.sendFeed("Hi", "http://game");
		assertEquals("SinaWeibo Android SNS ERROR: invalid_access_token", heard("nativeOnSWFailWithError"));
	}
}
