package com.solsatra.android.ANMP.GloftIAHM;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class GL2JNIActivity$1 extends BroadcastReceiver
{
  final GL2JNIActivity activity;

  GL2JNIActivity$1(GL2JNIActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onReceive(Context context, Intent intent)
  {
    this.activity.broadcastReceived = true;
  }
}
