/*
 * onCreate builds the screen and hands the layout to the ads manager, the plugin manager and the
 * social libraries, and the lifecycle methods pass events and activity results on to each of them
 * in a fixed order. The static context field lets engine-called static methods reach the live
 * activity, so those methods need onCreate to have run. A notification runs on a background thread
 * that shows a panel on the UI thread, waits, then hides it; reward items are fetched on a thread
 * of their own and add amounts to the engine.
 */
package com.solsatra.android.ANMP.GloftIAHM;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.solsatra.android.ANMP.GloftIAHM.PackageUtils.InGamePromotionPlugin;
import com.solsatra.android.ANMP.GloftIAHM.PackageUtils.PermissionPlugin;
import com.solsatra.android.ANMP.GloftIAHM.PackageUtils.QALogsPlugin;
import com.solsatra.android.ANMP.GloftIAHM.PackageUtils.plugins.ActivityPlugin;
import com.solsatra.android.ANMP.GloftIAHM.glsociallib.facebook.FacebookAndroidGLSocialLib;
import com.solsatra.android.ANMP.GloftIAHM.Flurry.GLFlurry;
import com.solsatra.GLSocialLib.kakao.KakaoAndroidGLSocialLib;
import com.solsatra.GLSocialLib.renren.RenrenAndroidGLSocialLib;
import com.solsatra.GLSocialLib.weibo.SinaWeiboAndroidGLSocialLib;
import com.solsatra.adsmanager.AdsManager;
import com.solsatra.android.ANMP.GloftIAHM.glsociallib.GameAPI.GameAPIAndroidGLSocialLib;
import com.solsatra.android.ANMP.GloftIAHM.GLUtils.Device;

import java.util.concurrent.FutureTask;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The game's activity: a root layout holding the game view, with overlays and plugins on top. The
 * engine reaches the toast, the notification banner and the reward items through the static methods.
 */
public class GL2JNIActivity extends AppCompatActivity
{
	/**
	 * Set in onCreate and read by every static entry point; it refers to the most recently created
	 * activity.
	 */
	public static GL2JNIActivity context;
	/**
	 * Display time in milliseconds; ShowNotificationTask rewrites it from the text length before
	 * NotificationTask sleeps on it, and all notifications share it.
	 */
	static int notificationDuration = 3500;

	/**
	 * Set by ScreenOffReceiver when the screen turns off while the activity is resumed; nothing in
	 * this class resets it.
	 */
	boolean broadcastReceived = false;
	private final ScreenOffReceiver receiver = new ScreenOffReceiver(this);
	RelativeLayout mainLayout;
	GL2JNIView glView;
	PluginManager pluginManager;
	LoadingManager loadingManager;
	/**
	 * Created with the activity but initialised in onCreate once the layout exists.
	 */
	final ActivityPlugin igpPlugin = new InGamePromotionPlugin();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Published first, so anything below that reaches the static context sees this instance.
		context = this;
		mainLayout = new RelativeLayout(this);
		glView = new GL2JNIView(this);
		mainLayout.addView(glView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		setContentView(mainLayout);
		// The ads providers read these two fields, so they must be set before any provider shows
		// an ad.
		AdsManager.mainActivity = this;
		AdsManager.parentViewGroup = mainLayout;
		pluginManager = new PluginManager();
		pluginManager.registerPlugin(new GL2JNILibPlugin());
		pluginManager.registerPlugin(new PermissionPlugin());
		pluginManager.registerPlugin(new QALogsPlugin());
		// Plugins are registered before onPluginStart, so each one gets the start call with the
		// activity and layout.
		pluginManager.onPluginStart(this, mainLayout);
		igpPlugin.init(this, mainLayout);
		new FacebookAndroidGLSocialLib(this, this);
		new GameAPIAndroidGLSocialLib(this, mainLayout);
		// Runs on its own thread so that work does not block onCreate.
		new Thread(new InternetReachability()).start();
		// Posted to the layout, so LoadingManager is built after this onCreate returns;
		// loadingManager stays null until then.
		mainLayout.post(() -> loadingManager = new LoadingManager(this));
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		GLFlurry.onStartSession(this);
	}

	@Override
	protected void onStop()
	{
		igpPlugin.onStop();
		GLFlurry.onEndSession(this);
		super.onStop();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Resume order: plugins before native, native before the GL view, then post-native
		// plugins, the promotion plugin and GameAPI; onPause runs the core steps in mirrored
		// order.
		pluginManager.onPreNativeResume();
		GL2JNILib.nativeResume();
		glView.onResume();
		pluginManager.onPostNativeResume();
		igpPlugin.onResume();
		GameAPIAndroidGLSocialLib.instance.onResume();
		// Registered only while resumed and paired with the unregister at the start of onPause;
		// unregistering a receiver that is not registered throws.
		registerReceiver(receiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
	}

	@Override
	protected void onPause()
	{
		unregisterReceiver(receiver);
		igpPlugin.onPause();
		pluginManager.onPreNativePause();
		glView.onPause();
		GL2JNILib.nativePause();
		pluginManager.onPostNativePause();
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		igpPlugin.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Every result goes to every consumer, except that Kakao and Renren are skipped until
		// their instance or activity has been set.
		pluginManager.onActivityResult(requestCode, resultCode, data);
		igpPlugin.handleActivityResult(requestCode, resultCode, data);
		FacebookAndroidGLSocialLib.onActivityResult(requestCode, resultCode, data);
		if (KakaoAndroidGLSocialLib.instance != null)
			KakaoAndroidGLSocialLib.onActivityResult(requestCode, resultCode, data);
		if (RenrenAndroidGLSocialLib.activity != null)
			RenrenAndroidGLSocialLib.onActivityResult(requestCode, resultCode, data);
		SinaWeiboAndroidGLSocialLib.onActivityResult(requestCode, resultCode, data);
		GameAPIAndroidGLSocialLib.instance.onActivityResult(requestCode, resultCode, data);
	}

	public static void showToast(String message)
	{
		// Callable from any thread: the toast is posted to the UI thread.
		context.runOnUiThread(new ToastTask(context, message));
	}

	public static void showNotification(String text, Bitmap icon, Bitmap background)
	{
		// A new thread per call, since NotificationTask sleeps for the display time; the icon is
		// shown only when one is given.
		new Thread(new NotificationTask(context, icon, background, text, icon != null, context.mainLayout)).start();
	}

	public static void retrieveRewardItems()
	{
		new Thread(new RewardItemsTask(context)).start();
	}

	/**
	 * Returns null when no data came back; the bytes are decoded with the platform default
	 * charset.
	 */
	static String getResponse(GL2JNIActivity activity, String url)
	{
		byte[] data = PlatformAndroid.GetDataFromURL(url);
		return data == null ? null : new String(data);
	}

	static void addRewardAmount(GL2JNIActivity activity, int amount)
	{
		GL2JNILib.nativeAddRewardAmount(amount);
	}

	static void showMessage(GL2JNIActivity activity, String message)
	{
		activity.runOnUiThread(new ToastTask(activity, message));
	}

	static final class ScreenOffReceiver extends BroadcastReceiver
	{
		final GL2JNIActivity activity;

		ScreenOffReceiver(GL2JNIActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public final void onReceive(Context context, Intent intent)
		{
			this.activity.broadcastReceived = true;
		}
	}

	static final class ToastTask implements Runnable
	{
		final GL2JNIActivity activity;
		final String message;

		ToastTask(GL2JNIActivity activity, String message)
		{
			this.activity = activity;
			this.message = message;
		}

		@Override
		public final void run()
		{
			// Uses the static context rather than the activity field, so the toast belongs to the
			// current activity.
			Toast.makeText(GL2JNIActivity.context, this.message, Toast.LENGTH_SHORT).show();
		}
	}

	static final class RewardItemsTask implements Runnable
	{
		final GL2JNIActivity activity;

		RewardItemsTask(GL2JNIActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public final void run()
		{
			try
			{
				// The request identifies the device by its id; a null response leaves nothing to
				// do.
				String response = GL2JNIActivity.getResponse(this.activity, "http://ingameads.example/redir/rewards.php?action=retrieveitems&game_code=IAHM&game_ver=1.0.2&lang=EN&user=imei;" + Device.getDeviceId());
				if (response != null)
				{
					JSONObject json = new JSONObject(response);
					// getInt throws if status is missing or not a number, and the catch below
					// turns that into a printed stack trace; a negative status does nothing.
					int status = json.getInt("status");
					// Status 0 carries reward items; a positive status carries a message instead.
					if (status == 0)
					{
						JSONObject message = json.getJSONObject("message");
						message.getString("title");
						message.getString("content");
						JSONArray items = json.getJSONArray("items");
						for (int index = 0; index < items.length(); index++)
						{
							JSONObject item = items.getJSONObject(index);
							item.getString("id");
							item.getString("type");
							// Each amount is parsed as a decimal integer and added at once, so if
							// a later item fails to parse, the amounts already added stay added.
							GL2JNIActivity.addRewardAmount(this.activity, Integer.parseInt(item.getString("amount")));
							item.getString("creation");
						}
					}
					else if (status > 0)
					{
						String errorMessage = json.getString("message");
						// Shown as a toast on the UI thread.
						GL2JNIActivity.showMessage(this.activity, errorMessage);
					}
				}
			}
			catch (Exception exception)
			{
				exception.printStackTrace();
			}
			System.gc();
		}
	}

	static final class NotificationTask
		implements Runnable
	{
		final Activity activity;
		final Bitmap icon;
		final Bitmap background;
		final String text;
		final boolean showIcon;
		final RelativeLayout container;

		NotificationTask(Activity activity, Bitmap icon, Bitmap background, String text, boolean showIcon, RelativeLayout container)
		{
			this.activity = activity;
			this.icon = icon;
			this.background = background;
			this.text = text;
			this.showIcon = showIcon;
			this.container = container;
		}

		@Override
		public final void run()
		{
			RelativeLayout panel = new RelativeLayout(this.activity);
			// Wrapping the show task in a FutureTask lets this thread wait until the panel is on
			// screen before timing the display.
			FutureTask<Void> shown = new FutureTask<Void>(new ShowNotificationTask(this, panel), null);
			this.activity.runOnUiThread(shown);
			try
			{
				shown.get();
				// The duration is read after the show task ran, so it already reflects this text's
				// length.
				Thread.sleep(GL2JNIActivity.notificationDuration);
			}
			catch (Exception exception)
			{
			}
			// Hide is posted in every case, even if the wait was interrupted or the show task
			// threw.
			this.activity.runOnUiThread(new HideNotificationTask(this, panel));
		}
	}

	static final class ShowNotificationTask implements Runnable
	{
		final NotificationTask task;
		final RelativeLayout panel;

		ShowNotificationTask(NotificationTask task, RelativeLayout panel)
		{
			this.task = task;
			this.panel = panel;
		}

		@Override
		public final void run()
		{
			Bitmap icon = this.task.icon;
			Bitmap background = this.task.background;
			int length = this.task.text.length();
			// One line per 45 characters; longer text stays on screen longer.
			int lines = length / 45;
			// Lines round up: 90 characters give 2 and 91 give 3, so the banner lasts 3 × 500 +
			// 3500 = 5000 ms and is 84 dp tall; empty text gives 0 lines, a zero-height panel and
			// 3500 ms.
			if (length % 45 != 0)
				lines++;
			GL2JNIActivity.notificationDuration = lines * 500 + 3500;
			// Kept invisible while its children are built and made visible only as the animation
			// starts.
			this.panel.setVisibility(View.INVISIBLE);
			// Sizes are in dp scaled by the screen density: the panel is 326 dp wide and 28 dp
			// tall per line.
			float density = this.task.activity.getResources().getDisplayMetrics().density;
			RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams((int)(density * 326.0F), (int)(28 * lines * density));
			panelParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			panelParams.addRule(RelativeLayout.CENTER_VERTICAL);
			RelativeLayout content = new RelativeLayout(this.task.activity);
			RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams((int)(density * 326.0F), (int)(28 * lines * density));
			contentParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			contentParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			this.panel.addView(content, contentParams);
			ImageView iconView = new ImageView(this.task.activity);
			TextView textView = new TextView(this.task.activity);
			// The icon view is only set up when an icon was given; without one, the text gets 320
			// dp of width instead of 256 dp.
			if (this.task.showIcon)
			{
				iconView.setScaleType(ImageView.ScaleType.FIT_XY);
				iconView.setPadding((int)(10.0F * density), (int)(10.0F * density), (int)(10.0F * density), (int)(density * 10.0F));
				iconView.setId(54321);
				if (icon != null)
				{
					iconView.setImageBitmap(icon);
					RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams((int)(density * 50.0F), (int)(28 * lines * density));
					iconParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					iconParams.addRule(RelativeLayout.LEFT_OF, textView.getId());
					content.addView(iconView, iconParams);
				}
			}
			textView.setText(this.task.text);
			textView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
			textView.setGravity(Gravity.CENTER);
			textView.setTextColor(Color.WHITE);
			textView.setMaxLines(lines);
			textView.setId(65432);
			// A background bitmap replaces the default, a translucent black of alpha 175 out of
			// 255.
			if (background != null)
				content.setBackgroundDrawable(new BitmapDrawable(background));
			else
				content.setBackgroundColor(Color.argb(175, 0, 0, 0));
			RelativeLayout.LayoutParams textParams;
			if ((this.task.showIcon) && (icon != null))
				textParams = new RelativeLayout.LayoutParams((int)(density * 256.0F), (int)(28 * lines * density));
			else
				textParams = new RelativeLayout.LayoutParams((int)(320.0F * density), (int)(28 * lines * density));
			textParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			textParams.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
			textParams.setMargins(0, 0, 0, 0);
			content.addView(textView, textParams);
			// Added to the container last, after its content is complete, so it appears fully
			// built.
			this.task.container.addView(this.panel, panelParams);
			AnimationSet animationSet = new AnimationSet(true);
			AlphaAnimation fadeIn = new AlphaAnimation(0.0F, 1.0F);
			fadeIn.setDuration(100L);
			animationSet.addAnimation(fadeIn);
			// Slides in from one panel height above its final place over 500 ms while fading in
			// over the first 100 ms.
			TranslateAnimation slideIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
			slideIn.setDuration(500L);
			animationSet.addAnimation(slideIn);
			this.panel.setVisibility(View.VISIBLE);
			this.panel.startAnimation(animationSet);
		}
	}

	static final class HideNotificationTask implements Runnable
	{
		final NotificationTask task;
		final RelativeLayout panel;

		HideNotificationTask(NotificationTask task, RelativeLayout panel)
		{
			this.task = task;
			this.panel = panel;
		}

		@Override
		public final void run()
		{
			// Fades out over 100 ms while sliding up by its own height over 500 ms.
			AnimationSet animationSet = new AnimationSet(true);
			AlphaAnimation fadeOut = new AlphaAnimation(1.0F, 0.0F);
			fadeOut.setDuration(100L);
			animationSet.addAnimation(fadeOut);
			TranslateAnimation slideOut = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, -1.0F);
			slideOut.setDuration(500L);
			animationSet.addAnimation(slideOut);
			this.panel.startAnimation(animationSet);
			this.task.container.removeView(this.panel);
		}
	}
}
