/*
 * Turns an incoming push intent into a notification. onHandleIntent runs on the IntentService
 * worker thread and hands off to the static onReceiveOnlinePush, which other code can also call
 * directly. That method makes sure the push channel exists, builds a tap action that opens
 * GL2JNIActivity and posts the notification.
 */
package com.solsatra.android.ANMP.GloftIAHM.PushNotification;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.solsatra.android.ANMP.GloftIAHM.GL2JNIActivity;
import com.solsatra.android.ANMP.GloftIAHM.R;

/**
 * Handles the pushes GCM delivers: each online push becomes a status-bar notification with the
 * push's text, and tapping it opens the game.
 */
public class GCMIntentService extends IntentService
{
	static final String	CHANNEL_ID	= "push";

	public GCMIntentService()
	{
		super("GCMIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent)
	{
		onReceiveOnlinePush(this, intent);
	}

	public static void onReceiveOnlinePush(Context context, Intent intent)
	{
		NotificationManagerCompat manager = NotificationManagerCompat.from(context);
		// Creating a channel that already exists is harmless, so this runs on every push.
		manager.createNotificationChannel(new NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_DEFAULT)
				.setName(context.getString(R.string.app_name)).build());
		Intent game = new Intent(context, GL2JNIActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// FLAG_IMMUTABLE is required for pending intents from API 31 on.
		PendingIntent open = PendingIntent.getActivity(context, 0, game, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		// The id is always 0, so each push replaces the previous notification.
		manager.notify(0, new NotificationCompat.Builder(context, CHANNEL_ID)
				.setSmallIcon(android.R.drawable.stat_notify_chat)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(intent.getStringExtra("message"))
				.setContentIntent(open)
				.setAutoCancel(true)
				.build());
	}
}
