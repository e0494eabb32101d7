/*
 * Runs inside a WebView whose context must be the login Activity, because every matching redirect
 * casts it to one; pages other than the redirect pass through untouched.
 */
package com.solsatra.GLSocialLib.VK;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Watches the login page's navigation. The redirect to blank.html ends the login screen: with
 * RESULT_OK and the access_token and user_id from its fragment, or cancelled when it carries an error.
 */
class VKAuthWebViewClient extends WebViewClient
{
	private static final String REDIRECT_URL = "https://oauth.vk.com/blank.html";

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		super.onPageStarted(view, url, favicon);
		if (!url.startsWith(REDIRECT_URL))
			return;
		Activity activity = (Activity) view.getContext();
		// The token and user id arrive in the URL fragment, so the fragment is reattached as a
		// query string for getQueryParameter to read; e.g. blank.html#access_token=X&user_id=7
		// becomes blank.html?access_token=X&user_id=7.
		Uri answer = Uri.parse(REDIRECT_URL + "?" + Uri.parse(url).getEncodedFragment());
		String token = answer.getQueryParameter("access_token");
		if (token != null)
			activity.setResult(Activity.RESULT_OK, new Intent().putExtra("access_token", token).putExtra("user_id", answer.getQueryParameter("user_id")));
		else
			activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}
}
