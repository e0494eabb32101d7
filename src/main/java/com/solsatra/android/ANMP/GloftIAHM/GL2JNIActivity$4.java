package com.solsatra.android.ANMP.GloftIAHM;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.RelativeLayout;

import java.util.concurrent.FutureTask;

final class GL2JNIActivity$4
  implements Runnable
{
  final Activity activity;
  final Bitmap icon;
  final Bitmap background;
  final String text;
  final boolean showIcon;
  final RelativeLayout container;

  GL2JNIActivity$4(Activity activity, Bitmap icon, Bitmap background, String text, boolean showIcon, RelativeLayout container)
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
    FutureTask<Void> shown = new FutureTask<Void>(new GL2JNIActivity$4$1(this, panel), null);
    this.activity.runOnUiThread(shown);
    try
    {
      shown.get();
      Thread.sleep(GL2JNIActivity.notificationDuration);
    }
    catch (Exception exception)
    {
    }
    this.activity.runOnUiThread(new GL2JNIActivity$4$2(this, panel));
  }
}
