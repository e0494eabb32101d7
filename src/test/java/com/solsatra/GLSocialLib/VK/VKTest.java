/*
 * Robolectric test that drives VKLoginActivity from start to finish. After setup, the OAuth
 * authorize page must be loaded in a WebView placed inside the VKCanvas view. A rotation must keep
 * the same activity and WebView while moving the WebView into a newly inflated canvas. Page-start
 * events on the redirect page must finish the activity with the token and user id, or with a
 * cancel when the fragment holds an error.
 */
package com.solsatra.GLSocialLib.VK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Configuration;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class VKTest
{
	@Test
	public void logsInThroughTheWebView()
	{
		ActivityController<VKLoginActivity> controller = Robolectric.buildActivity(VKLoginActivity.class).setup();
		VKLoginActivity activity = controller.get();
		WebView webView = activity.webView;
		Object canvas = activity.findViewById(R.id.VKCanvas);
		// Checks that the WebView is attached to the canvas, not just created.
		assertSame(canvas, webView.getParent());
		String authorize = shadowOf(webView).getLastLoadedUrl();
		assertTrue(authorize.startsWith("https://api.vk.com/oauth/authorize?"));

		Configuration landscape = new Configuration(activity.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		controller.configurationChange(landscape);
		// assertSame on the activity shows the configuration change is handled in place, without
		// recreating the activity.
		assertSame(activity, controller.get());
		assertSame(webView, activity.webView);
		assertNotSame(canvas, activity.findViewById(R.id.VKCanvas));
		assertSame(activity.findViewById(R.id.VKCanvas), webView.getParent());

		WebViewClient client = shadowOf(webView).getWebViewClient();
		// Starting the authorize page itself must not finish the activity; only the redirect does.
		client.onPageStarted(webView, authorize, null);
		assertFalse(activity.isFinishing());
		// expires_in=0 is still accepted, and the result carries access_token t0k and user_id 42
		// as string extras.
		client.onPageStarted(webView, "https://oauth.vk.com/blank.html#access_token=t0k&expires_in=0&user_id=42", null);
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals("t0k", shadowOf(activity).getResultIntent().getStringExtra("access_token"));
		assertEquals("42", shadowOf(activity).getResultIntent().getStringExtra("user_id"));

		VKLoginActivity refused = Robolectric.buildActivity(VKLoginActivity.class).setup().get();
		// A redirect whose fragment holds an error instead of a token ends with RESULT_CANCELED.
		shadowOf(refused.webView).getWebViewClient().onPageStarted(refused.webView, "https://oauth.vk.com/blank.html#error=access_denied&error_reason=user_denied", null);
		assertTrue(refused.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(refused).getResultCode());
	}
}
