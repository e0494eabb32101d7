/*
 * Connects a host activity to the promotion screen. init stores the host activity and a listener
 * in static fields, which launchIGP and retrieveItems then use. launchIGP starts
 * IGPFreemiumActivity for a result, passing language and orientation extras. handleActivityResult
 * tells native code when that screen returns.
 */
package com.solsatra.android.ANMP.GloftIAHM.PackageUtils;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.solsatra.android.ANMP.GloftIAHM.IGPFreemiumActivity;
import com.solsatra.android.ANMP.GloftIAHM.PackageUtils.plugins.ActivityPlugin;

public class InGamePromotionPlugin implements ActivityPlugin
{
  private static Activity activity = null;
  private static ItemListener listener = null;
  
  public static boolean launchIGP(int language, boolean isPortrait)
  {
    boolean launched = false;
    // Until init has run there is no activity, so nothing starts and false is returned.
    if (activity != null)
    {
      // Negative languages are clamped, so -1 is sent as 0.
      if (language < 0) {
        language = 0;
      }
      Intent intent = new Intent(activity, IGPFreemiumActivity.class);
      intent.putExtra("language", language);
      intent.putExtra("isPortrait", isPortrait);
      // Request code 400 identifies the IGP screen in handleActivityResult
      activity.startActivityForResult(intent, 400);
      launched = true;
    }
    return launched;
  }
  
  public static void retrieveItems(int id, String data)
  {
    // The listener is null until init runs.
    IGPFreemiumActivity.retrieveItems(id, data, listener);
  }
  
  @Override
  public void init(Activity hostActivity, ViewGroup rootView)
  {
    activity = hostActivity;
    listener = new ItemListener(this);
  }
  
  @Override
  public void onResume() {}
  
  @Override
  public void onPause() {}
  
  @Override
  public void onStop() {}
  
  @Override
  public void onDestroy() {}
  
  @Override
  public boolean handleActivityResult(int requestCode, int resultCode, Intent data)
  {
    boolean handled = false;
    // Other request codes are left unhandled and return false.
    if (requestCode == 400)
    {
      JNIBridge.NativeOnIGPClosed();
      handled = true;
    }
    return handled;
  }
}
