/*
 * Runs FacebookAndroidGLSocialLib's static calls against Graph, whose nodes JSON acts as the
 * social graph: app 100, user 1 with friends 2 and 3, and Bob's installed flag and achievement.
 * Each outcome is read as the next engine call in recorded order. Call.toString writes it as the
 * name followed by space-separated arguments, so a test must consume every call it causes or later
 * expectations shift. Dialogs are answered by clicking their buttons once they appear.
 */
package com.solsatra.android.ANMP.GloftIAHM.glsociallib.facebook;

import static com.solsatra.android.ANMP.GloftIAHM.glsociallib.facebook.FacebookAndroidGLSocialLib.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.facebook.Graph;
import com.facebook.Session;
import com.solsatra.android.ANMP.GloftIAHM.GL2JNIActivity;
import com.solsatra.android.ANMP.GloftIAHM.GL2JNIActivityTest;
import com.solsatra.engine.Engine;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class FacebookTest
{
	/**
	 * The trailing space is the separator Call.toString puts before the first argument, so DATA
	 * plus the JSON is the whole line; DONE and NOT_DONE are compared as whole lines, so those
	 * natives are recorded with no arguments.
	 */
	private static final String DATA = "nativeOnFBDataLoad ";
	private static final String DONE = "nativeOnFBDialogDidComplete";
	private static final String NOT_DONE = "nativeOnFBDialogDidNotComplete";
	private static final String FAILED = "nativeOnFBFailWithError";
	private GL2JNIActivity activity;
	private int seen;

	@Before
	public void start() throws Exception
	{
		// Graph, the active session and the pending action are static, and they are cleared before
		// the activity is built.
		Graph.reset();
		Session.setActiveSession(null);
		pendingAction = PendingAction.PENDING_NONE;
		activity = Robolectric.buildActivity(GL2JNIActivity.class).setup().get();
		// The recorder is cleared after the activity is built, so calls made during setup are
		// dropped and seen, which starts at 0, matches the first call a test causes.
		Engine.reset();
		Graph.appId = "100";
		Graph.me = "1";
		Graph.nodes = new JSONObject("{\"100\":{\"id\":\"100\",\"name\":\"Village\"},"
				+ "\"1\":{\"id\":\"1\",\"name\":\"Ann\",\"picture\":{\"data\":{\"url\":\"ann.png\"}},\"friends\":[\"2\",\"3\"]},"
				+ "\"2\":{\"id\":\"2\",\"name\":\"Bob\",\"installed\":true,\"achievements\":[{\"achievement\":\"a2\"}]},"
				+ "\"3\":{\"id\":\"3\",\"name\":\"Cy\"}}");
	}

	/** The next call the engine receives, as "name args". */
	private String next() throws Exception
	{
		// seen indexes the recorded calls: this waits until the call at that index exists, returns
		// it and moves past it.
		GL2JNIActivityTest.idleUntil(() -> Engine.calls().size() > seen, 5000);
		return Engine.calls().get(seen++).toString();
	}

	private String ask(Runnable call) throws Exception
	{
		call.run();
		return next();
	}

	private void login(String permissions) throws Exception
	{
		Init(false, permissions);
		assertEquals(DONE, ask(() -> Login()));
	}

	private void answerDialog(int button) throws Exception
	{
		GL2JNIActivityTest.idleUntil(() -> ShadowDialog.getLatestDialog() != null, 1000);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		// Clearing the latest dialog makes the next answerDialog wait for a new dialog instead of
		// clicking this one again.
		ShadowDialog.reset();
	}

	@Test
	public void logsInWithItsPermissionsAndOut() throws Exception
	{
		login("email,user_friends");
		assertTrue(IsLoggedIn());
		// The active session's h() is compared with the two permissions passed to Init, in the
		// same order.
		assertEquals(java.util.Arrays.asList("email", "user_friends"), Session.getActiveSession().h());
		assertNotNull(getAccessToken());
		assertEquals(DONE, ask(() -> Logout()));
		assertFalse(IsLoggedIn());
		// With Graph.cancels set, Login reports a failure and the user stays signed out.
		Graph.cancels = true;
		assertTrue(ask(() -> Login()).startsWith(FAILED));
		assertFalse(IsLoggedIn());
	}

	@Test
	public void readsTheGraphAndFailsOnAnUnknownPath() throws Exception
	{
		login("");
		// GetMyInfo answers node 1 as stored, while the friend calls answer a data array built
		// from its friends list, with GetFriendsData under these flags adding names.
		assertEquals(DATA + "{\"id\":\"1\",\"name\":\"Ann\",\"picture\":{\"data\":{\"url\":\"ann.png\"}},\"friends\":[\"2\",\"3\"]}", ask(() -> GetMyInfo()));
		assertEquals(DATA + "{\"data\":{\"url\":\"ann.png\"}}", ask(() -> GetPicture()));
		assertEquals(DATA + "{\"data\":[{\"id\":\"2\"},{\"id\":\"3\"}]}", ask(() -> GetFriends()));
		assertEquals(DATA + "{\"data\":[{\"id\":\"2\",\"name\":\"Bob\"},{\"id\":\"3\",\"name\":\"Cy\"}]}", ask(() -> GetFriendsData(true, false, 5, 5)));
		// GetFriendsNotPlaying and GetFriendsInGame are expected to answer the same entries,
		// carrying installed only where the node has it.
		assertEquals(DATA + "{\"data\":[{\"id\":\"2\",\"installed\":true},{\"id\":\"3\"}]}", ask(() -> GetFriendsNotPlaying()));
		assertEquals(DATA + "{\"data\":[{\"id\":\"2\",\"installed\":true},{\"id\":\"3\"}]}", ask(() -> GetFriendsInGame()));
		// GetUserData takes field names and answers the user's id plus those fields, while
		// GetUserNames answers the full nodes keyed by id.
		assertEquals(DATA + "{\"id\":\"1\",\"name\":\"Ann\"}", ask(() -> GetUserData("name")));
		assertEquals(DATA + "{\"2\":{\"id\":\"2\",\"name\":\"Bob\",\"installed\":true,\"achievements\":[{\"achievement\":\"a2\"}]},\"3\":{\"id\":\"3\",\"name\":\"Cy\"}}",
				ask(() -> GetUserNames("2,3")));
		assertEquals(DATA + "{\"id\":\"100\",\"name\":\"Village\"}", ask(() -> GetApp()));
		// An id that has no node fails with unknown path instead of answering.
		assertTrue(ask(() -> GetUserNames("9")).startsWith("nativeOnFBFailWithError Facebook Android SNS ERROR: unknown path"));
	}

	@Test
	public void writesAndReadsScoresAndAchievements() throws Exception
	{
		login("");
		String success = DATA + "{\"success\":true}";
		// updateScore stores 1500 for the user, and getUserScore with an empty id and getAppScores
		// both list it; Bob has no score and gets an empty array.
		assertEquals(success, ask(() -> updateScore(1500)));
		String annScores = DATA + "{\"data\":[{\"user\":{\"id\":\"1\",\"name\":\"Ann\"},\"score\":1500}]}";
		assertEquals(annScores, ask(() -> getUserScore("")));
		assertEquals(annScores, ask(() -> getAppScores("100/scores")));
		assertEquals(DATA + "{\"data\":[]}", ask(() -> getUserScore("2")));
		assertEquals(success, ask(() -> deleteScore()));
		assertEquals(DATA + "{\"data\":[]}", ask(() -> getAppScores("100/scores")));
		// gotAchievement answers with a new id, and Bob's achievements list only his a2, not the
		// user's new a1.
		assertTrue(ask(() -> gotAchievement("a1")).startsWith(DATA + "{\"id\":"));
		assertTrue(ask(() -> getUserAchievements("")).contains("\"achievement\":\"a1\""));
		String bob = ask(() -> getUserAchievements("2"));
		assertTrue(bob.contains("a2") && !bob.contains("a1"));
		// After resetAchievement the user has no achievements, the same as Cy, who never had any.
		assertEquals(success, ask(() -> resetAchievement("a1")));
		assertEquals(DATA + "{\"data\":[]}", ask(() -> getUserAchievements("")));
		assertEquals(DATA + "{\"data\":[]}", ask(() -> getUserAchievements("3")));
	}

	@Test
	public void postsWithTheFeedDialogAndWithout() throws Exception
	{
		login("");
		// Pipes are dropped from the message and the description, so Hi|there becomes Hithere; an
		// empty caption is replaced by a fixed one, and app_id is Graph.appId.
		PostToWall_facade("Hi|there", "link", "Name", "pic", "de|sc", "");
		answerDialog(AlertDialog.BUTTON_POSITIVE);
		assertEquals(DONE, next());
		JSONObject post = Graph.nodes.getJSONObject("1").getJSONArray("feed").getJSONObject(0);
		assertEquals("Hithere|desc|by Example Games|100", post.getString("message") + "|" + post.getString("description") + "|" + post.getString("caption") + "|" + post.getString("app_id"));
		PostToWall_facade("No", "link", "Name", "pic", "", "cap");
		// Declining the dialog reports NOT_DONE and posts nothing, so the next post lands at index
		// 1 of the feed.
		answerDialog(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(NOT_DONE, next());
		assertTrue(ask(() -> PostToWallWithoutDialog("a|b", "link", "Name", "pic", "c|d", "")).startsWith(DATA + "{\"id\":"));
		post = Graph.nodes.getJSONObject("1").getJSONArray("feed").getJSONObject(1);
		// Without the dialog, pipes are still dropped but the empty caption stays empty.
		assertEquals("ab|cd|", post.getString("message") + "|" + post.getString("description") + "|" + post.getString("caption"));
	}

	@Test
	public void postsPhotoAndOpenGraphOnceThePublishPermissionIsGranted() throws Exception
	{
		login("");
		Graph.cancels = true;
		// A cancelled authorization fails, clears the pending action and keeps the user signed in.
		assertTrue(ask(() -> PostPhotoToWallWithoutDialog(new byte[] {1, 2}, "Look")).startsWith(FAILED + " Facebook Error while authorizing"));
		assertEquals(PendingAction.PENDING_NONE, pendingAction);
		assertTrue(IsLoggedIn());
		Graph.cancels = false;
		Graph.declined.add("publish_actions");
		// Declining publish_actions fails with its own message and also clears the pending action.
		assertEquals(FAILED + " Facebook Android SNS ERROR: publish permission not granted", ask(() -> PostPhotoToWallWithoutDialog(new byte[] {1, 2}, "Look")));
		assertEquals(PendingAction.PENDING_NONE, pendingAction);
		Graph.declined.clear();
		// Once the permission is granted, the photo is posted with its message and publish_actions
		// joins the session's permissions.
		assertTrue(ask(() -> PostPhotoToWallWithoutDialog(new byte[] {1, 2}, "Look")).startsWith(DATA + "{\"id\":"));
		assertEquals("Look", Graph.nodes.getJSONObject("1").getJSONArray("photos").getJSONObject(0).getString("message"));
		assertTrue(Session.getActiveSession().h().contains("publish_actions"));
		// The action after the colon becomes a key ending in :build on the user's node, and the
		// query parameter house is stored with the post.
		assertTrue(ask(() -> openGraphPost("game:build?house=h1")).startsWith(DATA + "{\"id\":"));
		assertTrue(Graph.nodes.getJSONObject("1").toString().contains(":build\":[{\"id\":"));
		assertTrue(Graph.nodes.getJSONObject("1").toString().contains("\"house\":\"h1\""));
		assertEquals(PendingAction.PENDING_NONE, pendingAction);
		// Only the two failed photo attempts recorded failures.
		assertEquals(2, Engine.calls(FAILED).size());
	}

	@Test
	public void tellsAndRequestsPermissions() throws Exception
	{
		login("email");
		// hasPermission reports a bare completion only for a permission that has been granted, and
		// requestPermission adds user_friends.
		assertEquals(DONE, ask(() -> hasPermission("email")));
		assertEquals(NOT_DONE, ask(() -> hasPermission("user_friends")));
		assertEquals(DONE, ask(() -> requestPermission("user_friends", true)));
		assertEquals(DONE, ask(() -> hasPermission("user_friends")));
		Graph.cancels = true;
		// A cancelled publish request fails but keeps the session and its earlier permissions.
		assertTrue(ask(() -> requestPermission("publish_actions", false)).startsWith(FAILED));
		assertTrue(IsLoggedIn());
		assertEquals(java.util.Arrays.asList("email", "user_friends"), Session.getActiveSession().h());
	}

	@Test
	public void sendsGameRequests() throws Exception
	{
		login("");
		sendGameRequestToFriends("2,3", "Join me");
		answerDialog(AlertDialog.BUTTON_POSITIVE);
		// Accepting answers with the recipients, and each recipient's node gains the request with
		// its message; declining reports NOT_DONE.
		assertEquals(DATA + "{\"to\":[\"2\",\"3\"]}", next());
		assertEquals("Join me", Graph.nodes.getJSONObject("3").getJSONArray("apprequests").getJSONObject(0).getString("message"));
		sendGameRequestToFriends("2", "Again");
		answerDialog(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(NOT_DONE, next());
	}

	@Test
	public void sharesByMailAndSms()
	{
		Email_SendMessageTo("Play with me", "Invite", true);
		// The mail intent is read from EXTRA_INTENT of the started intent; the first argument
		// becomes its body and the second its subject.
		Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Invite|Play with me", mail.getStringExtra(Intent.EXTRA_SUBJECT) + "|" + mail.getStringExtra(Intent.EXTRA_TEXT));
		Phonebook_SendMessageTo("Hello");
		assertEquals("Hello", shadowOf(activity).getNextStartedActivity().getStringExtra("sms_body"));
		ShadowTelephonyManager phone = shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class));
		// On GSM a message can be sent only when the SIM is ready, while on CDMA the answer is
		// true even with no SIM.
		phone.setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
		phone.setSimState(TelephonyManager.SIM_STATE_ABSENT);
		assertFalse(Phonebook_canSendMsg());
		phone.setSimState(TelephonyManager.SIM_STATE_READY);
		assertTrue(Phonebook_canSendMsg());
		phone.setPhoneType(TelephonyManager.PHONE_TYPE_CDMA);
		phone.setSimState(TelephonyManager.SIM_STATE_ABSENT);
		assertTrue(Phonebook_canSendMsg());
	}
}
