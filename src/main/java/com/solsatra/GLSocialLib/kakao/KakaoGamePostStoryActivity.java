/*
 * Posts a story through the shared Kakao client from KakaoManager, which onCreate stores in o
 * before the base class's onCreate runs. a() assembles the post from an image URL with width and
 * height appended, text and a checked flag read from base-class fields, and one execute-parameter
 * map per OS. It then calls postStory with a PostStoryCallback. onCreate also builds a
 * non-cancelable dialog holding a spinner.
 */
package com.solsatra.GLSocialLib.kakao;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.kakao.api.story.BasePostStoryActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class KakaoGamePostStoryActivity
  extends BasePostStoryActivity
{
  AlertDialog progressDialog;
  
  @Override
  public final void a()
  {
    // Example: with k equal to "P" and i measuring 300 by 200, imageUrl becomes
    // "P?width=300&height=200".
    String imageUrl = k + "?width=" + this.i.getWidth() + "&height=" + this.i.getHeight();
    // Two maps, android then ios, each with an empty executeurl.
    ArrayList<Map<String, String>> executeParams = new ArrayList<Map<String, String>>();
    Map<String, String> osParams = new HashMap<String, String>();
    osParams.put("os", "android");
    osParams.put("executeurl", "");
    executeParams.add(osParams);
  
    osParams = new HashMap<String, String>();
    osParams.put("os", "ios");
    osParams.put("executeurl", "");
    executeParams.add(osParams);
  
    String content = g.getText().toString();
    boolean b = h.isChecked();
    this.o.postStory(new PostStoryCallback(this, getApplicationContext()), content, imageUrl, b, executeParams);
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    // getKakao returns null when the app ID or secret metadata is missing, and a() then throws
    // NullPointerException at o.postStory.
    this.o = KakaoManager.getKakao(this.getApplicationContext());
    super.onCreate(savedInstanceState);
    ProgressBar p = new ProgressBar(this.getApplicationContext());
    p.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    p.setPadding(10, 10, 10, 10);
    progressDialog = new AlertDialog.Builder(this).create();
    progressDialog.setView(p);
    // setCancelable(false) keeps the back key from dismissing the dialog.
    progressDialog.setCancelable(false);
  }
}
