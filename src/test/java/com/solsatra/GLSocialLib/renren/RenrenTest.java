/*
 * Drives the Renren social bridge end to end under Robolectric and checks through heard() the
 * value each call delivers to the named native callback. Setup seeds RMConnectCenter's static
 * tables with three users, a friend list for user 1 and one app user, and every expected JSON
 * string below follows from that data. The bridge and RMConnectCenter both keep their state in
 * statics, so start() must rebuild all of it before each test. login() must come before any call
 * that needs a signed-in user.
 */
package com.solsatra.GLSocialLib.renren;

import static com.solsatra.android.ANMP.GloftIAHM.GL2JNIActivityTest.heard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.renren.mobile.rmsdk.component.share.ShareActivity;
import com.renren.mobile.rmsdk.core.RMConnectCenter;
import com.renren.mobile.rmsdk.friends.l;
import com.solsatra.android.ANMP.GloftIAHM.GL2JNIActivity;
import com.solsatra.android.ANMP.GloftIAHM.GL2JNIActivityTest;
import com.solsatra.engine.Engine;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class RenrenTest
{
	private GL2JNIActivity activity;
	/** The request codes of the results that reached the SDK. */
	private final List<Integer> sdkResults = new ArrayList<Integer>();

	@Before
	public void start() throws Exception
	{
		// Builds the game activity and takes it through its full lifecycle before the bridge is
		// constructed with it.
		activity = Robolectric.buildActivity(GL2JNIActivity.class).setup().get();
		// Replaces the static RMConnectCenter instance by reflection with a subclass whose
		// override records each request code it is given. This lets the share test tell which
		// activity results the bridge passes on instead of handling them itself.
		Field center = RMConnectCenter.class.getDeclaredField("instance");
		center.setAccessible(true);
		center.set(null, new RMConnectCenter()
		{
			@Override
			public void a(int requestCode, int resultCode, Intent data)
			{
				sdkResults.add(requestCode);
			}
		});
		// The constructor is reached by reflection and the instance is discarded, because every
		// test afterwards uses only the bridge's static methods.
		Constructor<RenrenAndroidGLSocialLib> constructor = RenrenAndroidGLSocialLib.class.getDeclaredConstructor(Activity.class);
		constructor.setAccessible(true);
		constructor.newInstance(activity);
		// Resets the static shareDialogShowing flag so a share left open by an earlier test in the
		// same JVM does not carry over into this one.
		Field showing = RenrenAndroidGLSocialLib.class.getDeclaredField("shareDialogShowing");
		showing.setAccessible(true);
		showing.set(null, false);
		RMConnectCenter.users.clear();
		RMConnectCenter.shares.clear();
		for (long id = 1; id <= 3; id++)
			RMConnectCenter.users.put(id, new l(id, "User" + id, "http://pic/" + id, id == 2 ? "female" : "male"));
		// User 1's friends are 2 and 3, in that order. Only user 3 uses app 77, so the in-app
		// friend list is [3].
		RMConnectCenter.friends.put(1L, Arrays.asList(2L, 3L));
		RMConnectCenter.appUsers.put(77, new HashSet<Long>(Collections.singletonList(3L)));
		// Login will sign in as account 1 and will complete because cancelLogin is false. The
		// following Logout drops any session left by an earlier test before the keys are set and
		// Init runs.
		RMConnectCenter.account = 1;
		RMConnectCenter.cancelLogin = false;
		RenrenAndroidGLSocialLib.Logout();
		RenrenAndroidGLSocialLib.SetApiKey("key");
		RenrenAndroidGLSocialLib.SetAppSecret("secret");
		RenrenAndroidGLSocialLib.SetAppId("77");
		RenrenAndroidGLSocialLib.Init();
		// Forgets the engine calls made during setup so the tests read only their own callbacks.
		Engine.reset();
	}

	/**
	 * Logs in as the seeded account and consumes the completion callback, so later heard() calls
	 * see the data they expect.
	 */
	private void login() throws Exception
	{
		RenrenAndroidGLSocialLib.Login();
		heard("nativeOnRRDialogDidComplete");
	}

	@Test
	public void logsInAndOut() throws Exception
	{
		assertFalse(RenrenAndroidGLSocialLib.IsLoggedIn());
		login();
		assertTrue(RenrenAndroidGLSocialLib.IsLoggedIn());
		// The bridge's access token maps back to account 1 in RMConnectCenter.tokens, which ties
		// the token to this login.
		assertEquals(Long.valueOf(1), RMConnectCenter.tokens.get(RenrenAndroidGLSocialLib.getAccessToken()));
		RenrenAndroidGLSocialLib.Logout();
		assertFalse(RenrenAndroidGLSocialLib.IsLoggedIn());
		// With cancelLogin set, the next login must report that it did not complete instead of
		// completing.
		RMConnectCenter.cancelLogin = true;
		RenrenAndroidGLSocialLib.Login();
		heard("nativeOnRRDialogDidNotComplete");
	}

	@Test
	public void tellsWhoIAm() throws Exception
	{
		// Before login, each getter reports its own error message instead of data.
		RenrenAndroidGLSocialLib.GetUserId();
		assertEquals("Renren error: user id is null", heard("nativeOnRRFailWithError"));
		RenrenAndroidGLSocialLib.GetMyName();
		assertEquals("Renren error: username is null", heard("nativeOnRRFailWithError"));
		RenrenAndroidGLSocialLib.GetPicture();
		assertEquals("Renren error: user is null", heard("nativeOnRRFailWithError"));
		login();
		RenrenAndroidGLSocialLib.GetUserId();
		assertEquals("1", heard("nativeOnRRDataLoad"));
		RenrenAndroidGLSocialLib.GetMyName();
		assertEquals("User1", heard("nativeOnRRDataLoad"));
		RenrenAndroidGLSocialLib.GetPicture();
		assertEquals("http://pic/1", heard("nativeOnRRDataLoad"));
	}

	@Test
	public void listsFriendsAndUsers() throws Exception
	{
		login();
		RenrenAndroidGLSocialLib.GetFriends();
		// The plain friend list carries only idstr, in the seeded order 2, 3.
		assertEquals("{\"users\":[{\"idstr\":\"2\"},{\"idstr\":\"3\"}]}", heard("nativeOnRRDataLoad"));
		// Read together with the (1, 2) call below, the arguments act as page number and page
		// size. Page 2 of size 1 over friends [2, 3] is the second friend, user 3, with all of its
		// fields.
		RenrenAndroidGLSocialLib.GetFriendsData(2, 1);
		assertEquals("{\"users\":[{\"idstr\":\"3\", \"profile_image_url\":\"http://pic/3\", \"gender\":\"male\", \"name\":\"User3\"}]}", heard("nativeOnRRDataLoad"));
		RenrenAndroidGLSocialLib.GetUserData("2");
		assertEquals("[{\"idstr\":\"2\", \"profile_image_url\":\"http://pic/2\", \"gender\":\"female\", \"name\":\"User2\"}]", heard("nativeOnRRDataLoad"));
		// An id with no user gives an error that names the id. A non-numeric id passes the
		// NumberFormatException text through in the error.
		RenrenAndroidGLSocialLib.GetUserData("9");
		assertEquals("Renren error: no user 9", heard("nativeOnRRFailWithError"));
		RenrenAndroidGLSocialLib.GetUserData("two");
		assertEquals("Renren NumberFormatException: For input string: \"two\"", heard("nativeOnRRFailWithError"));

		// Overwrites users 2 and 3 with a quoted name and a null name. The reply must still parse
		// as JSON, with the quotes kept, and a null name must leave out the name key.
		RMConnectCenter.users.put(2L, new l(2, "Bo \"B\"", null, "female"));
		RMConnectCenter.users.put(3L, new l(3, null, "http://pic/3", "male"));
		// Page 1 of size 2 returns both friends in order, so index 0 is user 2 and index 1 is user
		// 3.
		RenrenAndroidGLSocialLib.GetFriendsData(1, 2);
		JSONArray users = new JSONObject((String) heard("nativeOnRRDataLoad")).getJSONArray("users");
		assertEquals("Bo \"B\"", users.getJSONObject(0).getString("name"));
		assertFalse(users.getJSONObject(1).has("name"));
		// With a null name, user 3's other fields still come through.
		RenrenAndroidGLSocialLib.GetUserData("3");
		assertEquals("male", new JSONArray((String) heard("nativeOnRRDataLoad")).getJSONObject(0).getString("gender"));
	}

	/** Opens the share screen, presses its button (1 share, 2 cancel) and hands the result to the game's activity. */
	private void shareAndPress(int button)
	{
		// The share launches ShareActivity for a result from the game activity. The test takes
		// that intent, builds the share screen from it and clicks the child at the given index of
		// the screen's root layout.
		RenrenAndroidGLSocialLib.shareLink("Play", "http://game", "Game", "http://pic", "Fun");
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class, started.intent).setup().get();
		((ViewGroup) ((ViewGroup) share.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(button).performClick();
		// Hands the share screen's result code and intent back to the game activity, which is how
		// the bridge learns the outcome.
		shadowOf(activity).receiveResult(started.intent, shadowOf(share).getResultCode(), shadowOf(share).getResultIntent());
	}

	@Test
	public void sharesWithAndWithoutTheDialog() throws Exception
	{
		login();
		shareAndPress(1);
		heard("nativeOnRRDialogDidComplete");
		assertEquals("http://game", RMConnectCenter.shares.get(0).link);
		shareAndPress(2);
		heard("nativeOnRRDialogDidNotComplete");
		// Sharing without the dialog answers at once with {"result":2}. That matches the share
		// count at this point: the first press stored one share, the cancel stored none, and this
		// call stores the second.
		RenrenAndroidGLSocialLib.shareLinkWithoutDialog("Play", "http://game2", "Game", "http://pic", "Fun");
		assertEquals("{\"result\":2}", heard("nativeOnRRDataLoad"));
		// Once logged out, pressing share fails with result code 1 and stores nothing, so the
		// count stays at 2.
		RenrenAndroidGLSocialLib.Logout();
		shareAndPress(1);
		assertEquals("Renren error, result_code: 1", heard("nativeOnRRFailWithError"));
		assertEquals(2, RMConnectCenter.shares.size());
		// Request code 400 does not belong to the share screen. The bridge passes it to the SDK,
		// which records 400, and sends nothing to the engine.
		Engine.reset();
		RenrenAndroidGLSocialLib.onActivityResult(400, Activity.RESULT_OK, null);
		assertEquals(Arrays.asList(400), sdkResults);
		assertTrue(Engine.calls().isEmpty());
	}

	@Test
	public void listsFriendsWhoUseTheApp() throws Exception
	{
		login();
		// false returns idstr only, and true adds picture, gender and name. Either way only user 3
		// appears, because only user 3 uses app 77.
		RenrenAndroidGLSocialLib.GetFriendsInAppRequest(false);
		assertEquals("{\"users\":[{\"idstr\":\"3\"}]}", heard("nativeOnRRDataLoad"));
		RenrenAndroidGLSocialLib.GetFriendsInAppRequest(true);
		assertEquals("{\"users\":[{\"idstr\":\"3\", \"profile_image_url\":\"http://pic/3\", \"gender\":\"male\", \"name\":\"User3\"}]}", heard("nativeOnRRDataLoad"));
	}
}
