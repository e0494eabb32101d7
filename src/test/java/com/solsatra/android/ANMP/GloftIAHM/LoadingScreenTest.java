/*
 * Checks the loading screen that the engine drives through GL2JNILib's static showLoading and
 * hideLoading, as seen on the activity's LoadingManager and its FlagImage. Each engine call is
 * followed by idling the main looper, so the views are read only after any work the calls posted
 * has run.
 */
package com.solsatra.android.ANMP.GloftIAHM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoadingScreenTest
{
	private GL2JNIActivity activity;

	@Before
	public void start()
	{
		activity = Robolectric.buildActivity(GL2JNIActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void show(int current)
	{
		// The bar must take current as its progress and 100 as its maximum, while the messages and
		// the other arguments stay fixed.
		GL2JNILib.showLoading(1, current, 100, "Loading village...", "Tip: feed the animals", true);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void engineShowsTheLoadingScreenWithItsMessagesMovesItsBarAndHidesIt()
	{
		LoadingManager manager = activity.loadingManager;
		show(0);
		TextView message = manager.layout.findViewById(R.id.message);
		TextView message2 = manager.layout.findViewById(R.id.message2);
		assertTrue(message.isShown() && message2.isShown());
		assertEquals("Loading village...|Tip: feed the animals", message.getText() + "|" + message2.getText());
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertEquals(View.VISIBLE, manager.layout.getVisibility());
		// The loading layout must come after mainLayout in the content view, so that it is drawn
		// over the game view.
		assertTrue(content.indexOfChild(manager.layout) > content.indexOfChild(activity.mainLayout));
		assertSame(manager.background, manager.layout.getBackground());
		Bitmap splash = manager.background.getBitmap();
		// The background must be the manager's own splash bitmap, which is checked by its top-left
		// pixel.
		assertEquals(Color.rgb(20, 30, 60), splash.getPixel(0, 0));
		assertEquals(0, manager.progressBar.getProgress());
		assertEquals(100, manager.progressBar.getMax());
		show(40);
		assertEquals(40, manager.progressBar.getProgress());
		GL2JNILib.hideLoading();
		shadowOf(Looper.getMainLooper()).idle();
		// Hiding must set GONE. isShown then turns false for both messages because their ancestor
		// is hidden.
		assertEquals(View.GONE, manager.layout.getVisibility());
		assertFalse(message.isShown() || message2.isShown());
	}

	@Test
	public void flagFollowsTheSimOrLocaleCountry()
	{
		// The default locale is global JVM state, so it is restored in finally even if an
		// assertion fails.
		Locale locale = Locale.getDefault();
		TelephonyManager telephony = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
		FlagImage flag = activity.loadingManager.flagImage;
		try
		{
			shadowOf(telephony).setSimCountryIso("fr");
			show(0);
			assertEquals(View.VISIBLE, flag.overlay.getVisibility());
			Bitmap shown = ((BitmapDrawable) flag.secondFlagView.getBackground()).getBitmap();
			assertEquals(Color.rgb(0, 85, 255), shown.getPixel(0, 0));
			// The flag is sized 30 by 20 units scaled by ScreenScale and rounded down. For
			// example, at scaleX 1.5 the width is 45.
			assertEquals((int) Math.floor(30 * ScreenScale.scaleX), flag.secondFlagView.getLayoutParams().width);
			assertEquals((int) Math.floor(20 * ScreenScale.scaleY), flag.secondFlagView.getLayoutParams().height);
			GL2JNILib.hideLoading();
			// With the SIM country emptied, the flag must come from the default locale's country
			// instead, which gives a different bitmap.
			shadowOf(telephony).setSimCountryIso("");
			Locale.setDefault(new Locale("en", "XX"));
			show(0);
			shown = ((BitmapDrawable) flag.secondFlagView.getBackground()).getBitmap();
			assertEquals(Color.rgb(0, 200, 200), shown.getPixel(0, 0));
		}
		finally
		{
			Locale.setDefault(locale);
		}
	}
}
