package com.solsatra.android.ANMP.GloftIAHM;

import android.widget.Toast;

final class GL2JNIActivity$2 implements Runnable
{
  final GL2JNIActivity activity;
  final String message;

  GL2JNIActivity$2(GL2JNIActivity activity, String message)
  {
    this.activity = activity;
    this.message = message;
  }

  @Override
  public final void run()
  {
    Toast.makeText(GL2JNIActivity.context, this.message, 0).show();
  }
}
