/*
 * Shows the VK API OAuth authorization page in a WebView placed inside the layout's container
 * view. onCreate and onConfigurationChanged both set the same layout and then call initUI. initUI
 * builds and loads the WebView only once, but attaches it on every call to the container found in
 * the current layout. The WebView's history is written into the activity's saved-state Bundle and
 * read back on recreation.
 */
package com.solsatra.GLSocialLib.VK;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;

public class VKLoginActivity extends Activity
{
	private String redirectUrl;
	protected FrameLayout container;
	protected WebView        webView;
	

	/**
	 * If the layout has no view with the VKCanvas id, nothing is created or attached. Later calls
	 * reuse the existing WebView, so it must have no parent when this runs, because addView throws
	 * IllegalStateException for a view that is still attached elsewhere.
	 */
	private void initUI()
	{
		ConsoleAndroidGLSocialLib.Log_Debug("VKLoginActivity: initUI()");
		container =  findViewById(R.id.VKCanvas);
		if(container!=null)
		{
			if(webView==null)
			{
				ConsoleAndroidGLSocialLib.Log_Debug("VKLoginActivity: initUI() -> create webView");
				webView = new WebView(this);
				webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				webView.setVisibility(WebView.VISIBLE);
				webView.getSettings().setSavePassword(false);
				webView.getSettings().setJavaScriptEnabled(true);
				webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
				webView.setScrollbarFadingEnabled(true);
				webView.getSettings().setLoadsImagesAutomatically(true);
				webView.setWebViewClient(new VKAuthWebViewClient());
				// The request asks for a token response with the friends, wall, photos and offline
				// scopes, redirecting to the blank page after authorization.
				webView.loadUrl("https://api.vk.com/oauth/authorize?client_id=YOUR_VK_APP_ID&scope=friends,wall,photos,offline&redirect_uri=https://oauth.vk.com/blank.html&display=touch&response_type=token");
			}
			container.addView(webView);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		ConsoleAndroidGLSocialLib.Log_Debug("VKLoginActivity: onConfigurationChanged(Configuration newConfig)");
		if(webView!=null)
		{
			// Detaching before setContentView swaps the layout lets initUI reattach the same
			// WebView. The page already loaded is kept instead of a new one being built and
			// reloaded.
			container.removeView(webView);
		}
		super.onConfigurationChanged(newConfig);
		setContentView(R.layout.vk_main);
		initUI();
	}


	/**
	 * The layout has to be set before initUI, since initUI finds the container with findViewById
	 * in the current content view.
	 */
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState); 
        setContentView(R.layout.vk_main);
		ConsoleAndroidGLSocialLib.Log_Debug("VKLoginActivity: onCreate(Bundle savedInstanceState)");
		initUI();
    }

	/**
	 * This runs after onCreate, so initUI has already created the WebView and started the first
	 * load; restoreState then applies the saved history over it.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
        ConsoleAndroidGLSocialLib.Log_Debug("VKLoginActivity: onRestoreInstanceState(Bundle savedInstanceState)");
		super.onRestoreInstanceState(savedInstanceState);
		// Restore the state of the WebView
        if (webView != null)
        {
        	webView.restoreState(savedInstanceState);
        }
	}

	@Override
	protected void onSaveInstanceState(Bundle toSaveInstanceState)
	{
        ConsoleAndroidGLSocialLib.Log_Debug("VKLoginActivity: onSaveInstanceState(Bundle toSaveInstanceState)");
		super.onSaveInstanceState(toSaveInstanceState);
		// Save the state of the WebView
        if (webView != null)
        {
        	webView.saveState(toSaveInstanceState);
        }
	}
}
