/*
 * Runs OpenYouTubePlayerActivity against canned LoopbackServer replies and checks stream choice,
 * playback controls, playlist handling, error dialogs and the viewed marker. The player's static
 * flags and saved position persist between tests, so each test resets them and starts with Wi-Fi
 * off and EDGE mobile data. open idles until the shadow VideoView has a URI or an error dialog
 * exists, which is where each test starts asserting.
 */
package com.solsatra.android.ANMP.GloftIAHM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.view.View;

import java.net.InetAddress;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class OpenYouTubePlayerActivityTest
{
	/**
	 * Two entries, itag 18 then itag 17. Each URL is encoded inside a map that is itself encoded,
	 * so it needs two decodes, and the query on the first URL must survive both.
	 */
	private static final String STREAMS = "status=ok&url_encoded_fmt_stream_map="
			+ Uri.encode("itag=18&url=" + Uri.encode("http://v.test/18.mp4?a=1") + ",itag=17&url=" + Uri.encode("http://v.test/17.3gp"));
	private final Context app = RuntimeEnvironment.getApplication();
	private ActivityController<OpenYouTubePlayerActivity> controller;

	@Before
	public void reset()
	{
		OpenYouTubePlayerActivity.active = OpenYouTubePlayerActivity.paused = OpenYouTubePlayerActivity.videoCompleted = false;
		OpenYouTubePlayerActivity.savedPosition = 0;
		network(false, TelephonyManager.NETWORK_TYPE_EDGE);
	}

	private void network(boolean wifi, int mobileType)
	{
		WifiManager manager = app.getSystemService(WifiManager.class);
		// Sets the Wi-Fi state, a loopback connection address and the mobile type and data state.
		// It also grants READ_PHONE_STATE, which reading the mobile network type requires.
		manager.setWifiEnabled(wifi);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setInetAddress(InetAddress.getLoopbackAddress());
		shadowOf(manager).setConnectionInfo(info);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
		shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkType(mobileType);
		shadowOf(app.getSystemService(TelephonyManager.class)).setDataState(TelephonyManager.DATA_CONNECTED);
	}

	/** Opens the player on the URI and runs it until it has a stream or an error dialog. */
	private OpenYouTubePlayerActivity open(Intent intent) throws InterruptedException
	{
		ShadowAlertDialog.reset();
		controller = Robolectric.buildActivity(OpenYouTubePlayerActivity.class, intent.setClass(app, OpenYouTubePlayerActivity.class).putExtra("enableOrientation", true)).setup();
		OpenYouTubePlayerActivity activity = controller.get();
		GL2JNIActivityTest.idleUntil(() -> shadowOf(activity.videoView).getVideoURIString() != null || ShadowAlertDialog.getLatestAlertDialog() != null, 5000);
		return activity;
	}

	private String stream(String uri) throws InterruptedException
	{
		return shadowOf(open(new Intent(Intent.ACTION_VIEW, Uri.parse(uri))).videoView).getVideoURIString();
	}

	private int image(OpenYouTubePlayerActivity activity)
	{
		// The play/pause icon is identified by the resource id its drawable was created from.
		return shadowOf(activity.playPauseButton.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void playsTheVideoPausesResumesClosesAndMarksItViewed() throws Exception
	{
		network(true, TelephonyManager.NETWORK_TYPE_EDGE);
		try (LoopbackServer server = new LoopbackServer())
		{
			server.reply("/get_video_info", 200, STREAMS);
			OpenYouTubePlayerActivity activity = open(new Intent(Intent.ACTION_VIEW, Uri.parse("ytv://v1")));
			// The host of a ytv URI is the video id sent in the info request.
			assertTrue(server.requests().get(0).endsWith("video_id=v1"));
			ShadowVideoView video = shadowOf(activity.videoView);
			assertEquals("http://v.test/18.mp4?a=1", video.getVideoURIString());
			// The shadow VideoView never prepares by itself, so preparation is fired by hand. It
			// must hide the loading layout, start playback and show the pause icon.
			video.getOnPreparedListener().onPrepared(null);
			assertEquals(View.GONE, activity.loadingLayout.getVisibility());
			assertTrue(activity.videoView.isPlaying());
			assertEquals(R.drawable.yt_pause, image(activity));

			activity.playPauseButton.performClick();
			assertFalse(activity.videoView.isPlaying());
			assertEquals(R.drawable.yt_play, image(activity));
			activity.playPauseButton.performClick();
			assertTrue(activity.videoView.isPlaying());
			assertEquals(R.drawable.yt_pause, image(activity));

			// Pausing must stop playback without finishing the activity, and playback resumes only
			// after both resume and regained window focus.
			controller.pause();
			assertFalse(activity.isFinishing());
			assertFalse(activity.videoView.isPlaying());
			controller.resume();
			activity.onWindowFocusChanged(true);
			assertTrue(activity.videoView.isPlaying());

			// Completion sets the static completed flag. After destroy, v1 must be marked true in
			// the viewed preferences.
			video.getOnCompletionListener().onCompletion(null);
			assertTrue(OpenYouTubePlayerActivity.isVideoCompleted());
			activity.findViewById(R.id.yt_close).performClick();
			assertTrue(activity.isFinishing());
			controller.pause().stop().destroy();
			assertTrue(app.getSharedPreferences(YouTubeUtility.VIEWED_PREFERENCES, Context.MODE_PRIVATE).getBoolean("v1", false));
		}
	}

	@Test
	public void picksHighBandOnFastMobileLowBandOtherwiseAndFallsBackToAListedStream() throws Exception
	{
		try (LoopbackServer server = new LoopbackServer())
		{
			server.reply("/get_video_info", 200, STREAMS);
			// EDGE without Wi-Fi must get the itag 17 stream, and LTE must get itag 18.
			assertEquals("http://v.test/17.3gp", stream("ytv://v1"));
			network(false, TelephonyManager.NETWORK_TYPE_LTE);
			assertEquals("http://v.test/18.mp4?a=1", stream("ytv://v1"));
			// With only itag 17 listed, even LTE must use it. Its URL is encoded once, so the map
			// decode alone yields the plain URL.
			server.reply("/get_video_info", 200, "status=ok&url_encoded_fmt_stream_map=" + Uri.encode("itag=17&url=http%3A%2F%2Fv.test%2Fonly.3gp"));
			assertEquals("http://v.test/only.3gp", stream("ytv://v1"));
		}
	}

	@Test
	public void playsThePlaylistsNewestVideo() throws Exception
	{
		try (LoopbackServer server = new LoopbackServer())
		{
			server.reply("/feeds/api/playlists/PL1", 200, "{\"feed\":{\"entry\":["
					+ "{\"published\":{\"$t\":\"2012-03-01T10:00:00.000Z\"},\"media$group\":{\"yt$videoid\":{\"$t\":\"old\"}}},"
					+ "{\"published\":{\"$t\":\"2012-05-01T10:00:00.000Z\"},\"media$group\":{\"yt$videoid\":{\"$t\":\"new\"}}},"
					+ "{\"published\":{\"$t\":\"2012-04-01T10:00:00.000Z\"},\"media$group\":{\"yt$videoid\":{\"$t\":\"mid\"}}}]}}");
			server.reply("/get_video_info", 200, STREAMS);
			// The newest entry by published time wins regardless of feed order. The second
			// request, after the playlist fetch, must therefore ask for video id new.
			assertEquals("http://v.test/17.3gp", stream("ytpl://PL1"));
			assertTrue(server.requests().get(1).endsWith("video_id=new"));
		}
	}

	@Test
	public void unknownVideoShowsTheErrorDialogWhoseOkEndsThePlayerAndNoUriEndsItAtOnce() throws Exception
	{
		try (LoopbackServer server = new LoopbackServer())
		{
			// status=fail must raise a dialog whose title and message come from the intent extras,
			// and its positive button must finish the activity.
			server.reply("/get_video_info", 200, "status=fail&errorcode=100&reason=Not+found");
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("ytv://nope"));
			OpenYouTubePlayerActivity activity = open(new Intent(intent).putExtra(OpenYouTubePlayerActivity.MSG_ERROR_TITLE, "Oops")
					.putExtra(OpenYouTubePlayerActivity.MSG_ERROR_MESSAGE, "No such video"));
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("Oops", shadowOf(dialog).getTitle());
			assertEquals("No such video", shadowOf(dialog).getMessage());
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(android.os.Looper.getMainLooper()).idle();
			assertTrue(activity.isFinishing());

			// Without those extras the dialog falls back to a built-in title and a message
			// beginning with the checked text.
			open(intent);
			assertEquals("Communications Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
			assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("An error occurred"));
		}
		// With no data URI at all, the activity must finish during create.
		Intent noUri = new Intent().setClass(app, OpenYouTubePlayerActivity.class).putExtra("enableOrientation", false);
		assertTrue(Robolectric.buildActivity(OpenYouTubePlayerActivity.class, noUri).create().get().isFinishing());
	}
}
