/*
 * Checks that GLFlurry forwards events, age, gender and the HTTPS flag to FlurryAgent's static
 * fields, and that a session is open exactly while GL2JNIActivity is started. FlurryAgent keeps
 * sessions and events in static lists that outlive a test, so both are cleared before the activity
 * is built.
 */
package com.solsatra.android.ANMP.GloftIAHM.Flurry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.flurry.android.FlurryAgent;
import com.solsatra.android.ANMP.GloftIAHM.GL2JNIActivity;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FlurryTest
{
	@Test
	public void sessionFollowsTheActivityAndEventsAgeGenderAndHttpsReachTheAgent()
	{
		FlurryAgent.sessions.clear();
		FlurryAgent.events.clear();
		ActivityController<GL2JNIActivity> controller = Robolectric.buildActivity(GL2JNIActivity.class).setup();
		assertEquals(Collections.singletonList(controller.get()), FlurryAgent.sessions);

		Bundle parameters = new Bundle();
		parameters.putString("level", "7");
		GLFlurry.logEvent("level_up", parameters);
		GLFlurry.logEvent("boss_fight", parameters, true);
		GLFlurry.logEvent("shop");
		GLFlurry.logEvent("ride", true);
		GLFlurry.setAge(31);
		GLFlurry.setGender(GLFlurry.GENDER_FEMALE);
		GLFlurry.setUseHttps(true);
		// Odd indices are the overloads called with true, so only they must be timed. Only the
		// first two calls passed the bundle, so only they carry level=7, and the last two must
		// carry an empty map.
		assertEquals(4, FlurryAgent.events.size());
		String[] ids = { "level_up", "boss_fight", "shop", "ride" };
		for (int i = 0; i < 4; i++)
		{
			FlurryAgent.Event event = FlurryAgent.events.get(i);
			assertEquals(ids[i], event.id);
			assertEquals(i % 2 == 1, event.timed);
			assertEquals(i < 2 ? Collections.singletonMap("level", "7") : Collections.emptyMap(), event.parameters);
		}
		assertEquals(31, FlurryAgent.age);
		assertEquals(0, FlurryAgent.gender);
		assertTrue(FlurryAgent.useHttps);

		// Pausing and stopping must close the one session that setup opened.
		controller.pause().stop();
		assertTrue(FlurryAgent.sessions.isEmpty());
	}
}
