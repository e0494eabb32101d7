package com.solsatra.android.ANMP.GloftIAHM;

import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

final class GL2JNIActivity$4$2 implements Runnable
{
  final GL2JNIActivity$4 task;
  final RelativeLayout panel;

  GL2JNIActivity$4$2(GL2JNIActivity$4 task, RelativeLayout panel)
  {
    this.task = task;
    this.panel = panel;
  }

  @Override
  public final void run()
  {
    AnimationSet animationSet = new AnimationSet(true);
    AlphaAnimation fadeOut = new AlphaAnimation(1.0F, 0.0F);
    fadeOut.setDuration(100L);
    animationSet.addAnimation(fadeOut);
    TranslateAnimation slideOut = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 0.0F, 1, -1.0F);
    slideOut.setDuration(500L);
    animationSet.addAnimation(slideOut);
    this.panel.startAnimation(animationSet);
    this.task.container.removeView(this.panel);
  }
}
