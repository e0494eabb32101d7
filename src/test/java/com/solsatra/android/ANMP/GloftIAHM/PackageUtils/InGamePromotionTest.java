/*
 * Checks that InGamePromotionPlugin refuses to launch before a GL2JNIActivity is set up, and
 * afterwards opens the promotion screen and forwards retrieved items to the engine. The plugin
 * keeps its activity and listener in static fields, which are cleared by reflection so each test
 * starts before any activity exists.
 */
package com.solsatra.android.ANMP.GloftIAHM.PackageUtils;

import static com.solsatra.android.ANMP.GloftIAHM.GL2JNIActivityTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.solsatra.android.ANMP.GloftIAHM.GL2JNIActivity;
import com.solsatra.android.ANMP.GloftIAHM.IGPFreemiumActivity;
import com.solsatra.android.ANMP.GloftIAHM.LoopbackServer;
import com.solsatra.engine.Engine;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class InGamePromotionTest
{
	@Before
	public void notStarted()
	{
		ReflectionHelpers.setStaticField(InGamePromotionPlugin.class, "activity", null);
		ReflectionHelpers.setStaticField(InGamePromotionPlugin.class, "listener", null);
		Engine.reset();
	}

	@Test
	public void promotionScreenOpensAfterTheStartAndItsClosingReachesTheEngine()
	{
		assertFalse(InGamePromotionPlugin.launchIGP(2, true));
		GL2JNIActivity activity = Robolectric.buildActivity(GL2JNIActivity.class).setup().get();
		assertTrue(InGamePromotionPlugin.launchIGP(-1, true));
		IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		// The screen is started for result with request code 400. Its result is fed back by hand,
		// so the activity's result handling must report NativeOnIGPClosed exactly once.
		assertEquals(400, started.requestCode);
		IGPFreemiumActivity screen = Robolectric.buildActivity(IGPFreemiumActivity.class, started.intent).setup().get();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, screen.getRequestedOrientation());
		WebView page = (WebView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		// The WebView's last loaded URL must end with the show action and lang=0.
		assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("&action=show&lang=0"));
		screen.onBackPressed();
		assertTrue(screen.isFinishing());
		shadowOf(activity).receiveResult(started.intent, shadowOf(screen).getResultCode(), null);
		assertEquals(1, Engine.calls("NativeOnIGPClosed").size());
	}

	@Test
	public void promotionItemsReachTheEngineOnceThePluginHasStarted() throws Exception
	{
		String items = "[{\"id\":\"7\",\"type\":\"gems\",\"amount\":\"30\"}]";
		try (LoopbackServer server = new LoopbackServer())
		{
			server.reply("/redir/igp.php", 200, "{\"status\":0,\"items\":" + items + "}");
			// A request made before setup must still reach the server, but only the call made
			// after setup may reach the engine. It must pass the id and the server's items array
			// through unchanged.
			InGamePromotionPlugin.retrieveItems(4, "before");
			idleUntil(() -> server.requests().size() == 1, 5000);
			Robolectric.buildActivity(GL2JNIActivity.class).setup();
			InGamePromotionPlugin.retrieveItems(5, "a b");
			idleUntil(() -> !Engine.calls("NativeOnIGPItemsRetrieved").isEmpty(), 5000);
			assertEquals(Arrays.asList(Arrays.<Object>asList(5, items)), Engine.calls("NativeOnIGPItemsRetrieved"));
			assertTrue(server.requests().get(0).contains("action=retrieveitems&id=4&data=before"));
			// The data argument is form-encoded, so its space is sent as a plus.
			assertTrue(server.requests().get(1).contains("action=retrieveitems&id=5&data=a+b"));
		}
	}
}
