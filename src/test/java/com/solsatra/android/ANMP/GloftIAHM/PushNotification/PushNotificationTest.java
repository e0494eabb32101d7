/*
 * Sends two push broadcasts through the application under Robolectric and reads the result from
 * the shadow NotificationManager. A message typed deleted_messages must post nothing, while a
 * plain message posts one notification that shows its text and opens GL2JNIActivity when tapped.
 * Receivers get the broadcast only when the main looper runs, so each send is followed by idling
 * it before counting.
 */
package com.solsatra.android.ANMP.GloftIAHM.PushNotification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.solsatra.android.ANMP.GloftIAHM.GL2JNIActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest
{
	@Test
	public void onlinePushPostsItsTextOpeningTheGameAndOtherMessageTypesPostNone()
	{
		Application app = RuntimeEnvironment.getApplication();
		NotificationManager manager = app.getSystemService(NotificationManager.class);
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message_type", "deleted_messages").putExtra("message", "Gone"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, shadowOf(manager).getAllNotifications().size());

		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "Your army is ready"));
		shadowOf(Looper.getMainLooper()).idle();
		// Zero was counted after the first broadcast, so the single notification found here came
		// from the second one alone.
		List<Notification> posted = shadowOf(manager).getAllNotifications();
		assertEquals(1, posted.size());
		assertEquals("Your army is ready", shadowOf(posted.get(0)).getContentText());
		Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
		assertEquals(GL2JNIActivity.class.getName(), tap.getComponent().getClassName());
	}
}
