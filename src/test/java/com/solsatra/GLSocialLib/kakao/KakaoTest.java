/*
 * Robolectric tests for KakaoAndroidGLSocialLib against an in-process Kakao account. Each test
 * starts a GL2JNIActivity, clears the stored preferences and tokens, seeds one user, one friend
 * and one app friend, builds the lib through its non-public constructor and calls Init. Results
 * are checked through what the engine hears by name via GL2JNIActivityTest.heard:
 * nativeOnKakaoDataLoad for data and nativeOnKakaoDataError for failures. The tests cover login
 * and token storage, the local user, friend lists and user lookups, story posting through
 * KakaoGamePostStoryActivity, and messaging.
 */
package com.solsatra.GLSocialLib.kakao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.Button;

import com.kakao.api.Kakao;
import com.solsatra.android.ANMP.GloftIAHM.GL2JNIActivity;
import com.solsatra.android.ANMP.GloftIAHM.GL2JNIActivityTest;
import com.solsatra.android.ANMP.GloftIAHM.LoopbackServer;
import com.solsatra.engine.Engine;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KakaoTest
{
	private GL2JNIActivity activity;

	@Before
	public void start() throws Exception
	{
		Engine.reset();
		activity = Robolectric.buildActivity(GL2JNIActivity.class).setup().get();
		// Both the stored preferences and the in-memory tokens are cleared, so each test starts
		// logged out.
		activity.getSharedPreferences(KakaoManager.PREF_NAME, Context.MODE_PRIVATE).edit().clear().commit();
		Kakao.setTokens(null, null);
		Kakao.account = new Kakao.Account();
		Kakao.account.user.put("user_id", "u1").put("nickname", "Mina");
		Kakao.account.friends.put(new JSONObject().put("user_id", "f1").put("nickname", "Jun"));
		Kakao.account.appFriends.put(new JSONObject().put("user_id", "f2").put("nickname", "Hana"));
		// The constructor is reached by reflection, with the activity passed as both the Activity
		// and the Context.
		Constructor<KakaoAndroidGLSocialLib> engineBuilds = KakaoAndroidGLSocialLib.class.getDeclaredConstructor(Activity.class, Context.class);
		engineBuilds.setAccessible(true);
		engineBuilds.newInstance(activity, activity);
		init();
	}

	/** Init with a fresh read of the manifest and the stored tokens, as after a restart. */
	private static void init() throws Exception
	{
		// Nulling the cached kakaoInstance makes Init build a new KakaoManager, which is what lets
		// init() act like a restart.
		Field cached = KakaoManager.class.getDeclaredField("kakaoInstance");
		cached.setAccessible(true);
		cached.set(null, null);
		KakaoAndroidGLSocialLib.Init();
	}

	/** Waits for the engine's first call of that name, returns its text and clears the recorder. */
	private static String next(String name) throws Exception
	{
		return (String) GL2JNIActivityTest.heard(name);
	}

	/** Logs in; the sign-in screen answers with resultCode through the game activity. */
	private void login(int resultCode)
	{
		KakaoAndroidGLSocialLib.Login();
		// Delivers resultCode to the game activity as the answer from the last activity it
		// started, acting as the user's choice on the sign-in screen.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), resultCode, null);
	}

	@Test
	public void logsInKeepsTheTokensAndLogsOut() throws Exception
	{
		login(Activity.RESULT_CANCELED);
		// A cancelled login reports the error text and leaves the lib logged out; the second login
		// succeeds and loads the user JSON.
		assertEquals("login cancelled", next("nativeOnKakaoDataError"));
		assertFalse(KakaoAndroidGLSocialLib.isLoggedIn());
		login(Activity.RESULT_OK);
		assertEquals(Kakao.account.user.toString(), next("nativeOnKakaoDataLoad"));
		assertTrue(KakaoAndroidGLSocialLib.isLoggedIn());
		String token = KakaoAndroidGLSocialLib.GetAccessToken();
		assertNotNull(token);

		// Wiping the in-memory tokens and calling init again must still find the same token, so
		// the token has to come back from storage.
		Kakao.setTokens(null, null);
		init();
		assertTrue(KakaoAndroidGLSocialLib.isLoggedIn());
		assertEquals(token, KakaoAndroidGLSocialLib.GetAccessToken());

		KakaoAndroidGLSocialLib.Logout();
		// Logout finishes asynchronously, so the test idles for up to 5000 ms until the token is
		// null.
		GL2JNIActivityTest.idleUntil(() -> KakaoAndroidGLSocialLib.GetAccessToken() == null, 5000);
		assertNull(KakaoAndroidGLSocialLib.GetAccessToken());
		assertFalse(KakaoAndroidGLSocialLib.isLoggedIn());

		// Removing the app id from the manifest metadata makes the next Init and Login fail with
		// the setup error.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData.remove(KakaoManager.APP_ID_KEY);
		init();
		KakaoAndroidGLSocialLib.Login();
		assertTrue(next("nativeOnKakaoDataError").startsWith("You didn't set the appID or secretKey!"));
	}

	@Test
	public void localUserOnceLoggedIn() throws Exception
	{
		KakaoAndroidGLSocialLib.sGetLocalUser();
		// Before login the local-user call fails with "not logged in"; after login it returns the
		// seeded user as JSON.
		assertEquals("not logged in", next("nativeOnKakaoDataError"));
		login(Activity.RESULT_OK);
		next("nativeOnKakaoDataLoad");
		KakaoAndroidGLSocialLib.sGetLocalUser();
		assertEquals("{\"user_id\":\"u1\",\"nickname\":\"Mina\"}", next("nativeOnKakaoDataLoad"));
	}

	@Test
	public void friendsAndTheirData() throws Exception
	{
		login(Activity.RESULT_OK);
		next("nativeOnKakaoDataLoad");
		KakaoAndroidGLSocialLib.getFriends(3);
		// The page number passed in is echoed back, and the app friend f2 is listed before the
		// plain friend f1.
		assertEquals("{\"page\":3,\"friends\":[{\"user_id\":\"f2\",\"nickname\":\"Hana\"},{\"user_id\":\"f1\",\"nickname\":\"Jun\"}]}", next("nativeOnKakaoDataLoad"));
		KakaoAndroidGLSocialLib.GetUserData("f1");
		assertEquals("{\"friends\":[{\"user_id\":\"f1\",\"nickname\":\"Jun\"}]}", next("nativeOnKakaoDataLoad"));
		// f2 exists but f9 does not, and the call reports an error that names f9.
		KakaoAndroidGLSocialLib.GetUserData("f2,f9");
		assertEquals("KakaoAndroidGLSocialLib error: unknown user f9", next("nativeOnKakaoDataError"));
	}

	@Test
	public void postsTheStoryAndSendsMessages() throws Exception
	{
		login(Activity.RESULT_OK);
		next("nativeOnKakaoDataLoad");
		try (LoopbackServer server = new LoopbackServer())
		{
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", png);
			// The loopback server serves a 3 by 2 PNG at /pic.png for the post to fetch.
			server.reply("/pic.png", 200, png.toByteArray(), true);
			KakaoAndroidGLSocialLib.PostToWall("http://game.example/pic.png", "New record");
			GL2JNIActivityTest.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null, 5000);
			KakaoGamePostStoryActivity screen = Robolectric.buildActivity(KakaoGamePostStoryActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
			Button post = screen.findViewById(android.R.id.button1);
			GL2JNIActivityTest.idleUntil(post::isEnabled, 5000);
			post.performClick();
			JSONObject story = new JSONObject(next("nativeOnKakaoDataLoad"));
			assertEquals("New record", story.getString("content"));
			// The image URL gains width=3 and height=2, taken from the size of the served image.
			assertEquals("http://game.example/pic.png?width=3&height=2", story.getString("image_url"));
			assertEquals(2, story.getJSONArray("execute_params").length());
			assertTrue(screen.isFinishing());
		}
		KakaoAndroidGLSocialLib.SendMessage("f1", "Join me");
		assertEquals("Join me", new JSONObject(next("nativeOnKakaoDataLoad")).getString("message"));
		// The sent message is recorded once in the account, and a null receiver produces the
		// no-user error.
		assertEquals(1, Kakao.account.messages.length());
		KakaoAndroidGLSocialLib.SendMessage(null, "Join me");
		assertEquals("KakaoAndroidGLSocialLib error: you didn't set any user to be invited.", next("nativeOnKakaoDataError"));
	}
}
