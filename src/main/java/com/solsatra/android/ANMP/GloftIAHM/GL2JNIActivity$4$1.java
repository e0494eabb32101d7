package com.solsatra.android.ANMP.GloftIAHM;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class GL2JNIActivity$4$1 implements Runnable
{
  final GL2JNIActivity$4 task;
  final RelativeLayout panel;

  GL2JNIActivity$4$1(GL2JNIActivity$4 task, RelativeLayout panel)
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
    if (length % 45 != 0)
      lines++;
    GL2JNIActivity.notificationDuration = lines * 500 + 3500;
    this.panel.setVisibility(4);
    float density = this.task.activity.getResources().getDisplayMetrics().density;
    RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams((int)(density * 326.0F), (int)(28 * lines * density));
    panelParams.addRule(14);
    panelParams.addRule(15);
    RelativeLayout content = new RelativeLayout(this.task.activity);
    RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams((int)(density * 326.0F), (int)(28 * lines * density));
    contentParams.addRule(14);
    contentParams.addRule(12);
    this.panel.addView(content, contentParams);
    ImageView iconView = new ImageView(this.task.activity);
    TextView textView = new TextView(this.task.activity);
    if (this.task.showIcon)
    {
      iconView.setScaleType(ImageView.ScaleType.FIT_XY);
      iconView.setPadding((int)(10.0F * density), (int)(10.0F * density), (int)(10.0F * density), (int)(density * 10.0F));
      iconView.setId(54321);
      if (icon != null)
      {
        iconView.setImageBitmap(icon);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams((int)(density * 50.0F), (int)(28 * lines * density));
        iconParams.addRule(12);
        iconParams.addRule(0, textView.getId());
        content.addView(iconView, iconParams);
      }
    }
    textView.setText(this.task.text);
    textView.setTypeface(Typeface.DEFAULT, 1);
    textView.setGravity(17);
    textView.setTextColor(-1);
    textView.setMaxLines(lines);
    textView.setId(65432);
    if (background != null)
      content.setBackgroundDrawable(new BitmapDrawable(background));
    else
      content.setBackgroundColor(Color.argb(175, 0, 0, 0));
    RelativeLayout.LayoutParams textParams;
    if ((this.task.showIcon) && (icon != null))
      textParams = new RelativeLayout.LayoutParams((int)(density * 256.0F), (int)(28 * lines * density));
    else
      textParams = new RelativeLayout.LayoutParams((int)(320.0F * density), (int)(28 * lines * density));
    textParams.addRule(12);
    textParams.addRule(1, iconView.getId());
    textParams.setMargins(0, 0, 0, 0);
    content.addView(textView, textParams);
    this.task.container.addView(this.panel, panelParams);
    AnimationSet animationSet = new AnimationSet(true);
    AlphaAnimation fadeIn = new AlphaAnimation(0.0F, 1.0F);
    fadeIn.setDuration(100L);
    animationSet.addAnimation(fadeIn);
    TranslateAnimation slideIn = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, -1.0F, 1, 0.0F);
    slideIn.setDuration(500L);
    animationSet.addAnimation(slideIn);
    this.panel.setVisibility(0);
    this.panel.startAnimation(animationSet);
  }
}
