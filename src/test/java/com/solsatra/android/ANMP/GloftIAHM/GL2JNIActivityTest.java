/*
 * Drives GL2JNIActivity under Robolectric and checks what reaches the native engine, which is
 * observed only through Engine's per-name call recorder. Each test starts with a reset recorder
 * and a freshly set-up activity, so counts such as one nativeResume come from setup alone. Other
 * test classes also use the static idleUntil and heard helpers to wait for work done off the main
 * thread.
 */
package com.solsatra.android.ANMP.GloftIAHM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsatra.engine.Engine;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GL2JNIActivityTest
{
	private ActivityController<GL2JNIActivity> controller;
	private GL2JNIActivity activity;

	@Before
	public void start()
	{
		Engine.reset();
		controller = Robolectric.buildActivity(GL2JNIActivity.class).setup();
		activity = controller.get();
	}

	/** Runs the main looper until the condition holds, for at most the given time. */
	public static void idleUntil(java.util.function.BooleanSupplier condition, long millis) throws InterruptedException
	{
		// Polls every 20 ms and idles the main looper each time so posted runnables can run. On
		// timeout it returns without error and leaves the caller's assertion to fail.
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end)
		{
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Waits for the engine to hear the native, gives its first argument and clears the recorder. */
	public static Object heard(String name) throws InterruptedException
	{
		idleUntil(() -> !Engine.calls(name).isEmpty(), 5000);
		List<Object> args = Engine.calls(name).get(0);
		// Only the first recorded call's first argument is returned, and the reset also drops any
		// later calls. A call with no arguments yields null.
		Engine.reset();
		return args.isEmpty() ? null : args.get(0);
	}

	@Test
	public void startsWithLayoutAndPluginsAndDrivesThemThroughPauseAndResumeAndItsViewRendersThroughTheEngine()
	{
		assertSame(activity.mainLayout, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
		assertSame(activity.glView, activity.mainLayout.getChildAt(0));
		assertSame(activity, GL2JNILib.context);
		assertSame(RuntimeEnvironment.getApplication(), FrameworkApplication.getContext());
		// Setup's resume counts once, and pause and resume must each forward exactly one native
		// call.
		assertEquals(1, Engine.calls("nativeResume").size());
		controller.pause();
		assertEquals(1, Engine.calls("nativePause").size());
		controller.resume();
		assertEquals(2, Engine.calls("nativeResume").size());
		GL2JNIView view = activity.glView;
		// The GL callbacks are invoked by hand with null GL objects because no render thread runs
		// here. Resize must receive the static screen size that the view recorded.
		view.onSurfaceCreated(null, null);
		view.onSurfaceChanged(null, view.getWidth(), view.getHeight());
		view.onDrawFrame(null);
		assertEquals(1, Engine.calls("nativeSurfaceCreated").size());
		assertTrue(GL2JNIView.screenWidth > 0);
		assertEquals(Arrays.<Object>asList(GL2JNIView.screenWidth, GL2JNIView.screenHeight), Engine.calls("nativeResize").get(0));
	}

	@Test
	public void broadcastIsHeardOnlyWhileRunning()
	{
		// The receiver must be registered only between resume and pause, so the same broadcast
		// leaves broadcastReceived false while the activity is paused.
		controller.pause();
		activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.broadcastReceived);
		controller.resume();
		activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.broadcastReceived);
	}

	@Test
	public void engineTextShowsAsToast()
	{
		// The looper is idled so that any toast posted by the static call is shown before it is
		// read.
		GL2JNIActivity.showToast("Level up");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Level up", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void notificationBannerShowsTextAndIconForItsDurationThenGoes() throws Exception
	{
		char[] text = new char[100];
		Arrays.fill(text, 'a');
		Bitmap icon = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		long start = System.currentTimeMillis();
		GL2JNIActivity.showNotification(new String(text), icon, null);
		// The banner is added as a second child of mainLayout, and its inner layout holds the text
		// and icon views. It must be removed only after notificationDuration (5000 ms), so the
		// wait allows 8000 ms and the elapsed time is checked.
		idleUntil(() -> activity.mainLayout.getChildCount() == 2, 2000);
		RelativeLayout content = (RelativeLayout) ((RelativeLayout) activity.mainLayout.getChildAt(1)).getChildAt(0);
		assertEquals(new String(text), ((TextView) content.findViewById(65432)).getText().toString());
		assertSame(icon, ((android.graphics.drawable.BitmapDrawable) ((ImageView) content.findViewById(54321)).getDrawable()).getBitmap());
		assertEquals(5000, GL2JNIActivity.notificationDuration);
		idleUntil(() -> activity.mainLayout.getChildCount() == 1, 8000);
		assertEquals(1, activity.mainLayout.getChildCount());
		assertTrue(System.currentTimeMillis() - start >= 5000);
	}

	@Test
	public void rewardItemsAreCreditedOrTheirMessageShown() throws Exception
	{
		// The server's proxy settings route the plain-http reward request to it. Status 0 with two
		// items must credit 50 and then 25, in order, while status 2 must show the message string
		// as a toast instead.
		try (LoopbackServer server = new LoopbackServer())
		{
			server.reply("/redir/rewards.php", 200, "{\"status\":0,\"message\":{\"title\":\"Gift\",\"content\":\"For you\"},\"items\":["
					+ "{\"id\":\"1\",\"type\":\"cash\",\"amount\":\"50\",\"creation\":\"2026\"},{\"id\":\"2\",\"type\":\"cash\",\"amount\":\"25\",\"creation\":\"2026\"}]}");
			GL2JNIActivity.retrieveRewardItems();
			idleUntil(() -> Engine.calls("nativeAddRewardAmount").size() == 2, 5000);
			assertEquals(Arrays.asList(Arrays.<Object>asList(50), Arrays.<Object>asList(25)), Engine.calls("nativeAddRewardAmount"));
			assertTrue(server.requests().get(0).contains("action=retrieveitems"));

			server.reply("/redir/rewards.php", 200, "{\"status\":2,\"message\":\"Come back tomorrow\"}");
			GL2JNIActivity.retrieveRewardItems();
			idleUntil(() -> "Come back tomorrow".equals(ShadowToast.getTextOfLatestToast()), 5000);
			assertEquals("Come back tomorrow", ShadowToast.getTextOfLatestToast());
		}
		Engine.reset();
		// With the proxy pointed at port 1, the request cannot reach a server. RewardItemsTask
		// must still finish within 5 s without crediting anything, and finally clears the
		// properties even if an assertion fails.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "1");
		try
		{
			Thread thread = new Thread(new GL2JNIActivity.RewardItemsTask(activity));
			thread.start();
			thread.join(5000);
			assertFalse(thread.isAlive());
			List<List<Object>> credited = Engine.calls("nativeAddRewardAmount");
			assertTrue(credited.isEmpty());
		}
		finally
		{
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
	}
}
