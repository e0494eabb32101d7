package com.solsatra.android.ANMP.GloftIAHM;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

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

/**
 * The game's activity: a root layout holding the game view, with overlays and plugins on top. The
 * engine reaches the toast, the notification banner and the reward items through the static methods.
 */
public class GL2JNIActivity extends AppCompatActivity
{
	public static GL2JNIActivity context;
	static int notificationDuration = 3500;

	boolean broadcastReceived = false;
	private final GL2JNIActivity$1 receiver = new GL2JNIActivity$1(this);
	RelativeLayout mainLayout;
	GL2JNIView glView;
	PluginManager pluginManager;
	LoadingManager loadingManager;
	final ActivityPlugin igpPlugin = new InGamePromotionPlugin();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		context = this;
		mainLayout = new RelativeLayout(this);
		glView = new GL2JNIView(this);
		mainLayout.addView(glView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		setContentView(mainLayout);
		AdsManager.mainActivity = this;
		AdsManager.parentViewGroup = mainLayout;
		pluginManager = new PluginManager();
		pluginManager.registerPlugin(new GL2JNILibPlugin());
		pluginManager.registerPlugin(new PermissionPlugin());
		pluginManager.registerPlugin(new QALogsPlugin());
		pluginManager.onPluginStart(this, mainLayout);
		igpPlugin.init(this, mainLayout);
		new FacebookAndroidGLSocialLib(this, this);
		new GameAPIAndroidGLSocialLib(this, mainLayout);
		new Thread(new InternetReachability()).start();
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
		pluginManager.onPreNativeResume();
		GL2JNILib.nativeResume();
		glView.onResume();
		pluginManager.onPostNativeResume();
		igpPlugin.onResume();
		GameAPIAndroidGLSocialLib.instance.onResume();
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
		context.runOnUiThread(new GL2JNIActivity$2(context, message));
	}

	public static void showNotification(String text, Bitmap icon, Bitmap background)
	{
		new Thread(new GL2JNIActivity$4(context, icon, background, text, icon != null, context.mainLayout)).start();
	}

	public static void retrieveRewardItems()
	{
		new Thread(new GL2JNIActivity$3(context)).start();
	}

	static String access$100(GL2JNIActivity activity, String url)
	{
		byte[] data = PlatformAndroid.GetDataFromURL(url);
		return data == null ? null : new String(data);
	}

	static void access$200(GL2JNIActivity activity, int amount)
	{
		GL2JNILib.nativeAddRewardAmount(amount);
	}

	static void access$300(GL2JNIActivity activity, String message)
	{
		activity.runOnUiThread(new GL2JNIActivity$2(activity, message));
	}
}
