/*
 * Shows the promotion page in a WebView and fetches promotion items in the background. Both build
 * their request from SERVER followed by the device id, then an action and its parameters.
 * retrieveItems reports to an ItemListener from its own thread.
 */
package com.solsatra.android.ANMP.GloftIAHM;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.webkit.WebView;

import com.solsatra.android.ANMP.GloftIAHM.GLUtils.Device;
import com.solsatra.android.ANMP.GloftIAHM.PackageUtils.ItemListener;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * The in-game promotion screen: the promotion server's page in the game's language, in the
 * orientation asked for. Back leaves it, which hands its result back to the caller.
 */
public class IGPFreemiumActivity extends Activity
{
	static final String SERVER = "http://ingameads.example/redir/igp.php?game_code=IAHM&game_ver=1.0.2&user=imei;";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The isPortrait extra defaults to false, so callers that omit it get sensor landscape;
		// the language extra below defaults to 0.
		setRequestedOrientation(getIntent().getBooleanExtra("isPortrait", false) ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		WebView page = new WebView(this);
		setContentView(page);
		page.loadUrl(SERVER + Device.getDeviceId() + "&action=show&lang=" + getIntent().getIntExtra("language", 0));
	}

	/**
	 * Asks the promotion server for the items a promotion gave this device, off the caller's thread,
	 * and hands their JSON array (empty when there are none or no answer) to the listener if any.
	 */
	public static void retrieveItems(final int id, final String data, final ItemListener listener)
	{
		new Thread(new Runnable()
		{
			public void run()
			{
				// Any exception while fetching or parsing, and any status other than 0, leaves
				// this as an empty array.
				String items = "[]";
				try
				{
					JSONObject json = new JSONObject(new String(PlatformAndroid.GetDataFromURL(SERVER + Device.getDeviceId() + "&action=retrieveitems&id=" + id + "&data=" + URLEncoder.encode(data, "UTF-8"))));
					if (json.getInt("status") == 0)
						items = json.getJSONArray("items").toString();
				}
				catch (Exception exception)
				{
				}
				// The listener is called on this background thread, not on the caller's.
				if (listener != null)
					listener.onItemsRetrieved(id, items);
			}
		}).start();
	}
}
