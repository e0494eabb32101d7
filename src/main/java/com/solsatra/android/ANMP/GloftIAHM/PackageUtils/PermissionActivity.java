/*
 * Asks for the one runtime permission named in the "permissionType" extra under request code 701,
 * and finishes with result 1 when the first grant result is granted or 2 otherwise. Missing
 * extras, the Back key, or a second resume with no callback in between also finish with 2.
 */
package com.solsatra.android.ANMP.GloftIAHM.PackageUtils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;

public class PermissionActivity extends Activity
{
	
	private final int STATE_PENDING = 1;
    private final int STATE_RESUMED = 2;
    private final int STATE_DONE = 3;
    private int state = STATE_PENDING;
    

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Bundle extras = getIntent().getExtras();
		if(extras != null)
		{
            requestPermissions( new String[]{extras.getString("permissionType")}, 701);
			state = STATE_PENDING;
		}
		else
		{
			setResult(2);
			finish();
		}
	}

	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
			setResult(2);
			finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
	
	@Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Set before the request code check, so no later resume can finish the activity again.
        state = STATE_DONE;
        if(requestCode != 701)
            return;
        // An interrupted request delivers empty arrays and counts as denied
        if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
		{
            setResult(1);
		}
		else
		{
            setResult(2);
		}
        finish();
    }
	
	@Override
	protected void onResume()
    {
        super.onResume();
        // The first resume after onCreate only moves the state on; a further resume while still
        // RESUMED, with no callback yet, is answered with 2.
        if(state == STATE_PENDING)
            state = STATE_RESUMED;
        else
        if(state == STATE_RESUMED)
        {
            setResult(2);
            finish();
        }
    }
}
