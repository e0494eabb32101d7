/*
 * Drives the static GameAPIAndroidGLSocialLib calls against a PlayServicesStore whose fields
 * decide the account, the people, the circle and the achievement and score state. Outcomes are
 * read from the calls recorded in Engine: a completion, an answer carrying data, or a failure
 * carrying a message. Before each test the recorder and the library's static sign-in state are
 * cleared, the store is filled and installed, and GL2JNIActivity is started. Reports may arrive
 * after a call returns, so tests wait for them by running total, and each expected count includes
 * the reports of earlier steps in the same test.
 */
package com.solsatra.android.ANMP.GloftIAHM.glsociallib.GameAPI;

import static com.solsatra.android.ANMP.GloftIAHM.glsociallib.GameAPI.GameAPIAndroidGLSocialLib.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.common.PlayServicesStore;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.plus.PlusOneButton;
import com.google.android.gms.plus.model.people.Person;
import com.solsatra.android.ANMP.GloftIAHM.GL2JNIActivity;
import com.solsatra.android.ANMP.GloftIAHM.GL2JNIActivityTest;
import com.solsatra.android.ANMP.GloftIAHM.GL2JNILib;
import com.solsatra.android.ANMP.GloftIAHM.R;
import com.solsatra.engine.Engine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GameAPITest
{
	private static final String DONE = "nativeGameAPIComplete", DATA = "nativeGameAPICompleteWithData", NOT = "nativeGameAPIDidNotComplete";
	private GL2JNIActivity activity;
	private PlayServicesStore store;

	@Before
	public void start()
	{
		Engine.reset();
		// gameHelper and connectRequested are static library state and are cleared here so that
		// each test begins unconnected.
		gameHelper = null;
		connectRequested = false;
		// The store is installed for the library and also kept here, so a test can change the
		// account or availability midway and read back unlocked, steps and scores.
		store = PlayServicesStore.current = new PlayServicesStore();
		store.playerId = "p1";
		// p1 is the player; p2, who has no picture, and p3 form the circle that the friend calls
		// answer with.
		store.people.put("p1", new Person("p1", "Ann", 1, "http://img/ann.png"));
		store.people.put("p2", new Person("p2", "Bob", 0, null));
		store.people.put("p3", new Person("p3", "Cy", 2, "http://img/cy.png"));
		store.circle.addAll(Arrays.asList("p2", "p3"));
		activity = Robolectric.buildActivity(GL2JNIActivity.class).setup().get();
	}

	/** Starts the API with these clients and waits for its one report (signed in when the store has an account). */
	private void init(int clients) throws InterruptedException
	{
		// Clearing the helper makes InitGameAPI build a new one with the requested clients, so
		// init can run again partway through a test.
		gameHelper = null;
		SetRequestedClients(clients);
		// Waiting for one more completion than is already recorded lets init follow earlier
		// reports: in requestedClientsChooseWhoSignsInAndWhoAnswers the first init waits for 1,
		// the disconnect brings 2, and the second init waits for 3.
		int before = Engine.calls(DONE).size();
		InitGameAPI(false);
		await(DONE, before + 1);
	}

	private void signIn() throws InterruptedException
	{
		// With an account already in the store, init signs in without the sign-in screen that the
		// first test goes through.
		store.account = "ann@example.com";
		init(CLIENT_GAMES | CLIENT_PLUS);
		assertTrue(IsLoggedIn());
	}

	/** The first argument of each call to the native, once there are count of them. */
	private static List<Object> await(String name, int count) throws InterruptedException
	{
		GL2JNIActivityTest.idleUntil(() -> Engine.calls(name).size() >= count, 5000);
		List<Object> firsts = new ArrayList<Object>();
		// A native called with no arguments still counts, as a null entry.
		for (List<Object> args : Engine.calls(name))
			firsts.add(args.isEmpty() ? null : args.get(0));
		// idleUntil waits for at least count calls, and this exact check also proves that no
		// further report of this name arrived.
		assertEquals(count, firsts.size());
		return firsts;
	}

	private static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	private ShadowActivity.IntentForResult started(int requestCode) throws InterruptedException
	{
		// Running the looper first lets a start posted to it take place, and taking the next
		// started activity consumes it, so successive calls match the starts in order.
		idle();
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(requestCode, started.requestCode);
		return started;
	}

	private static void assertAllNotLoggedIn(int count) throws InterruptedException
	{
		for (Object message : await(NOT, count))
			assertTrue((String) message, ((String) message).startsWith("Not logged in!"));
	}

	@Test
	public void signsInThroughTheSignInScreenAndOutAndEndsAtTheErrorDialogWithoutPlayServices() throws Exception
	{
		// Without an account, init ends signed out, and ConnectToService asks for resolution
		// through an intent sender with REQUEST_HELPER_RESOLVE.
		init(CLIENT_GAMES | CLIENT_PLUS);
		assertFalse(IsLoggedIn());
		ConnectToService();
		idle();
		assertEquals(REQUEST_HELPER_RESOLVE, shadowOf(activity).getLastIntentSenderRequest().requestCode);
		// The account is set before the result is delivered, so the retry after RESULT_OK succeeds
		// and brings completions to 2.
		store.account = "ann@example.com";
		shadowOf(activity).callOnActivityResult(REQUEST_HELPER_RESOLVE, Activity.RESULT_OK, null);
		await(DONE, 2);
		assertTrue(IsLoggedIn());
		assertEquals(GoogleAuthUtil.getToken(activity, "ann@example.com", "oauth2:https://www.googleapis.com/auth/games"), GetAccessToken());

		// Disconnecting adds a third completion and also clears the store's account.
		DisconnectFromService();
		await(DONE, 3);
		assertFalse(IsLoggedIn());
		assertNull(store.account);

		// With availability 2, connecting shows the update-required dialog instead of signing in,
		// and its positive button opens the Play Services store page for REQUEST_OPEN_BROWSER.
		store.availability = 2;
		ConnectToService();
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.gameapi_update_required), shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("https://play.google.com/store/apps/details?id=com.google.android.gms", started(REQUEST_OPEN_BROWSER).intent.getDataString());
		shadowOf(activity).callOnActivityResult(REQUEST_OPEN_BROWSER, Activity.RESULT_CANCELED, null);
		// A cancelled browser result reports one Sign In Failed!, and awaiting 3 completions again
		// checks that no new completion came with it.
		assertEquals(Arrays.asList("Sign In Failed!"), await(NOT, 1));
		await(DONE, 3);
	}

	@Test
	public void achievementsAndScoresChangeThePlayersStateAndOpenTheirScreens() throws Exception
	{
		init(CLIENT_GAMES | CLIENT_PLUS);
		UnlockAchievement("a1");
		IncrementAchievement("a2", 2);
		ResetAchievements();
		SubmitScore("l1", 70);
		ShowAchievements();
		ShowAllLeadearboards();
		ShowLeadearboardWithId("l1");
		// Each of the seven calls made while signed out fails with a Not logged in! message.
		assertAllNotLoggedIn(7);

		signIn();
		UnlockAchievement("a1");
		IncrementAchievement("a2", 2);
		IncrementAchievement("a2", 3);
		SubmitScore("l1", 70);
		assertTrue(store.unlocked.contains("a1"));
		// Increments add up: 2 and then 3 give a2 5 steps.
		assertEquals(5, (int) store.steps.get("a2"));
		assertEquals(70L, (long) store.scores.get("l1"));
		ResetAchievements();
		assertTrue(store.unlocked.isEmpty() && store.steps.isEmpty());
		ShowAchievements();
		// Each screen is started for result with REQUEST_OTHER, and the single leaderboard screen
		// carries its id as the leaderboard_id extra.
		assertEquals(GamesClient.ACTION_ACHIEVEMENTS, started(REQUEST_OTHER).intent.getAction());
		ShowAllLeadearboards();
		assertEquals(GamesClient.ACTION_LEADERBOARDS, started(REQUEST_OTHER).intent.getAction());
		ShowLeadearboardWithId("l1");
		assertEquals("l1", started(REQUEST_OTHER).intent.getStringExtra("leaderboard_id"));
		// There are still 7 failures, so none of the signed-in calls failed.
		await(NOT, 7);
	}

	@Test
	public void requestedClientsChooseWhoSignsInAndWhoAnswers() throws Exception
	{
		store.account = "ann@example.com";
		init(CLIENT_GAMES | CLIENT_APPSTATE);
		// Asking for games and app state leaves plusClient null, so GetFriends fails with No Plus
		// Client rather than with a not-logged-in message.
		assertTrue(IsLoggedIn() && gameHelper.appStateClient.b());
		assertNull(gameHelper.plusClient);
		GetFriends();
		assertEquals(Arrays.asList("No Plus Client"), await(NOT, 1));
		DisconnectFromService();
		await(DONE, 2);
		assertFalse(gameHelper.appStateClient.b());

		store.account = "ann@example.com";
		// With only Plus asked for there is no gamesClient, yet the player name and the user names
		// are still answered, the names as JSON.
		init(CLIENT_PLUS);
		assertTrue(IsLoggedIn());
		assertNull(gameHelper.gamesClient);
		GetPlayerName();
		GetUserNames("p2,p3");
		List<Object> data = await(DATA, 2);
		assertEquals("Ann", data.get(0));
		assertTrue(((String) data.get(1)).contains("\"name\":\"Cy\""));

		// Back in the game with only Plus asked for: nothing reconnects, so the next sign-in still answers.
		wasLoggedIn = true;
		instance.onResume();
		DisconnectFromService();
		// Disconnecting gives completion 4, and connecting after the account is set again gives 5.
		await(DONE, 4);
		store.account = "ann@example.com";
		ConnectToService();
		await(DONE, 5);
	}

	@Test
	public void playerCallsAnswerWithTheSignedInPlayer() throws Exception
	{
		init(CLIENT_GAMES | CLIENT_PLUS);
		GetPlayerID();
		GetPlayerName();
		GetPlayerAvatar();
		assertAllNotLoggedIn(3);

		signIn();
		GetPlayerID();
		GetPlayerName();
		GetPlayerAvatar();
		// Answers arrive in call order: the id, the name and the avatar URL of p1.
		assertEquals(Arrays.asList("p1", "Ann", "http://img/ann.png"), await(DATA, 3));
	}

	@Test
	public void friendsAndUserDataAnswerWithTheCircleAsJson() throws Exception
	{
		signIn();
		GetFriends();
		GetFriendsData(true, true, 1, 1);
		GetUserData("p3");
		GetUserData("nobody");
		// Slashes in the picture URL are expected escaped as \/, the way Android's org.json writes
		// them, and Bob has no picture key because his picture is null.
		String cy = "{\"id\":\"p3\",\"name\":\"Cy\",\"gender\":2,\"picture\":\"http:\\/\\/img\\/cy.png\"}";
		String circle = "[{\"id\":\"p2\",\"name\":\"Bob\",\"gender\":0}," + cy + "]";
		// GetFriends and GetFriendsData with these arguments answer the same circle, GetUserData
		// for p3 answers a one-element array, and an unknown id fails with person is null! instead
		// of answering.
		assertEquals(Arrays.asList(circle, circle, "[" + cy + "]"), await(DATA, 3));
		assertEquals(Arrays.asList("person is null!"), await(NOT, 1));
	}

	@Test
	public void plusOneButtonShowsInTheOverlayAndReportsThePlayersPlusOne() throws Exception
	{
		signIn();
		ShowPlusOneButton("http://game.example/", 2, 1, 10, 20);
		idle();
		PlusOneButton button = gameHelper.plusOneButton;
		// The overlay is the first child of the content view, and the last two ShowPlusOneButton
		// arguments become the button's left and top margins.
		ViewGroup overlay = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertSame(overlay, button.getParent());
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) button.getLayoutParams();
		assertEquals(Arrays.asList(10, 20), Arrays.asList(params.leftMargin, params.topMargin));
		button.performClick();
		assertEquals("http://game.example/", started(REQUEST_PLUS_ONE).intent.getStringExtra("url"));
		// Only the RESULT_OK result reports a plus one; the cancelled result before it records
		// nothing.
		shadowOf(activity).callOnActivityResult(REQUEST_PLUS_ONE, Activity.RESULT_CANCELED, null);
		shadowOf(activity).callOnActivityResult(REQUEST_PLUS_ONE, Activity.RESULT_OK, null);
		assertEquals(1, Engine.calls("nativeGameAPIDidPlusOneButton").size());

		// Hiding and showing through GL2JNILib removes the same button from the same overlay and
		// adds it back, while HidePlusOneButton removes it.
		GL2JNILib.setVisiblePlusOneButton(false);
		idle();
		assertNull(button.getParent());
		GL2JNILib.setVisiblePlusOneButton(true);
		idle();
		assertSame(overlay, button.getParent());
		HidePlusOneButton();
		idle();
		assertNull(button.getParent());
	}

	@Test
	public void postAndInviteStartTheShareAndReportItsOutcome() throws Exception
	{
		signIn();
		PostToWall("Hi", "http://game.example/", "PLAY", "deep1");
		// The post's text goes into EXTRA_TEXT of a share started with REQUEST_SHARE, and
		// RESULT_OK brings completions to 2, the first being the sign-in.
		assertEquals("Hi", started(REQUEST_SHARE).intent.getStringExtra(Intent.EXTRA_TEXT));
		shadowOf(activity).callOnActivityResult(REQUEST_SHARE, Activity.RESULT_OK, null);
		await(DONE, 2);

		sendGameRequestToFriends("p2,p3", "Join me", "Bob,Cy");
		// The invite carries the comma-separated ids as a list, and its deep link is this
		// package's Play Store page with the device language.
		Intent invite = started(REQUEST_SHARE).intent;
		assertEquals(Arrays.asList("p2", "p3"), invite.getStringArrayListExtra("recipient_ids"));
		assertEquals("https://play.google.com/store/apps/details?id=com.solsatra.android.ANMP.GloftIAHM&hl=" + Locale.getDefault().getLanguage(),
				invite.getStringExtra("deep_link_id"));
		shadowOf(activity).callOnActivityResult(REQUEST_SHARE, Activity.RESULT_CANCELED, null);
		// The cancelled invite fails with User Canceled!, and an invite with no ids fails because
		// nobody was selected.
		sendGameRequestToFriends("", "Join me", null);
		assertEquals(Arrays.asList("User Canceled!", "You didn't select any user to get your invitation!"), await(NOT, 2));
	}
}
