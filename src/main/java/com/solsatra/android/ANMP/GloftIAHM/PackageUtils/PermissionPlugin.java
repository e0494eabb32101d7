/*
 * Runs blocking permission flows for the host. Each static request method shows dialogs or
 * launches PermissionActivity, then polls static fields until a UI-thread callback fills them, so
 * it must run on a worker thread after onPluginStart has stored the activity. requestPermission
 * shows an info dialog, starts PermissionActivity under request code 700, and reads its result
 * through onActivityResult. On denial it shows a settings or retry dialog, whose choice decides
 * whether to ask again. A separate skippable dialog records a "don't show" choice as a path under
 * the SD folder, which isShowGamerIdPermissionAAA checks.
 */
package com.solsatra.android.ANMP.GloftIAHM.PackageUtils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.solsatra.android.ANMP.GloftIAHM.GLUtils.SUtils;
import com.solsatra.android.ANMP.GloftIAHM.R;
import com.solsatra.android.ANMP.GloftIAHM.installer.GameInstaller;

import java.io.File;

public class PermissionPlugin implements PluginLifecycleListener
{

	/**
	 * Set by onPluginStart and used by every dialog, launch and string lookup; calling those
	 * before the plugin starts throws NullPointerException.
	 */
	private static Activity activity = null;
	/**
	 * These flags are written by UI-thread callbacks and polled by the waiting caller thread;
	 * volatile makes each write visible to the polling loop.
	 */
	private static volatile boolean infoDialogDone = false;
	private static volatile boolean rationaleDialogDone = false;
	private static volatile int activityResult = 0;
	private static volatile int permissionChoice = 0;

	public boolean onActivityResult(int requestCode, int resultCode, Intent data)
	{

		// Only request code 700 from launchPermissionActivity is consumed; storing the result code
		// releases that method's polling loop.
		if (requestCode == 700)
		{
			activityResult = resultCode;
			return true;
		}

		return false;
	}

	public void onPostNativePause()
	{
	}

	public void onPostNativeResume()
	{
	}

	public void onPluginStart(Activity masterActivity, ViewGroup viewGroup)
	{
		activity = masterActivity;
		// Cleared so an old result cannot end the next wait at once.
		activityResult = 0;
	}

	public void onPreNativePause()
	{
	}

	public void onPreNativeResume()
	{
	}

	public static boolean IsFirstTimeAskingForContactsPermission()
	{
		return AndroidUtils.IsFirstTimeAskingForPermission("android.permission.GET_ACCOUNTS");
	}

	public static boolean IsNeverAskAgainTickedForLocationPermission()
	{
		return true;
	}

	private static int launchPermissionActivity(String permissionType)
	{
		// Reset before launching so the previous round's result, still held during a retry loop,
		// does not return at once.
		activityResult = 0;

		Intent intent = new Intent();
		// An explicit component in this package, so the extra reaches PermissionActivity, which
		// answers 1 for granted and 2 otherwise.
		intent.setClassName("com.solsatra.android.ANMP.GloftIAHM", "com.solsatra.android.ANMP.GloftIAHM.PackageUtils.PermissionActivity");
		intent.putExtra("permissionType", permissionType);
		activity.startActivityForResult(intent, 700);

		// Polls every 500 ms until onActivityResult stores a nonzero code; there is no timeout,
		// and interruptions are swallowed.
		while (true)
		{
			if (activityResult != 0)
				return activityResult;

			try
			{
				Thread.sleep(500);
			}
			catch (Exception e)
			{

			}
		}
	}

	/**
	 * The contacts and location checks and requests return fixed values (contacts enabled true,
	 * location enabled false, contacts request 1, location request 0) without reading or asking
	 * for anything.
	 */
	public static boolean isContactsPermissionEnabled()
	{
		return true;
	}

	public static boolean isLocationPermissionEnabled()
	{
		return false;
	}

	public static boolean isMicrophonePermissionEnabled()
	{
		return AndroidUtils.isPermissionEnabled("android.permission.RECORD_AUDIO");
	}

	public static boolean isPhonePermissionEnabled()
	{
		return AndroidUtils.isPermissionEnabled("android.permission.READ_PHONE_STATE");
	}

	public static boolean isSMSPermissionEnabled()
	{
		return AndroidUtils.isPermissionEnabled("android.permission.SEND_SMS");
	}
    
    /**
     * Returns false once the "skipShowGamerIDPermission" path exists under the SD folder; the
     * skippable dialog's negative button creates that path.
     */
    public static boolean isShowGamerIdPermissionAAA()
   	{
   		System.out.println("hhg check gamerid permission show or not");
   		String fileName = getSdFolder();
   		System.out.println("hhg check fileName1=" + fileName);
		
   		fileName=fileName+"/skipShowGamerIDPermission";
   		System.out.println("hhg check fileName2=" + fileName);
		
   		File fh = new File(fileName);
   		if (fh.exists()) {
   			System.out.println("hhg exist -> dont show popup");
   			return false;
   		}
   		else {
   			System.out.println("hhg !exist -> dont show popup");
   			return true;
   		}
   		
   	}

	public static boolean isStoragePermissionEnabled()
	{
		return AndroidUtils.isPermissionEnabled("android.permission.WRITE_EXTERNAL_STORAGE");
	}
	
	private static String getSdFolder()
	{
		String directory = SUtils.getPreferenceString("SDFolder", GameInstaller.mPreferencesName);
		return directory != "" ? directory : "";
	}
	
	
	private static void showInfoDialog(final String title, final String message)
	{
		// Cleared before posting, so the wait below blocks until this dialog is closed, not an
		// earlier one.
		infoDialogDone = false;
		activity.runOnUiThread(new Runnable()
		{

			public void run()
			{
				android.app.AlertDialog.Builder dialogBuilder = new android.app.AlertDialog.Builder(activity);
				dialogBuilder.setTitle(title).setMessage(message).setCancelable(true).setOnKeyListener(new android.content.DialogInterface.OnKeyListener()
				{

					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
					{
						if (keyCode == KeyEvent.KEYCODE_BACK)
						{
							infoDialogDone = true;
							dialog.dismiss();
							return true;
						}
						else
						{
							return false;
						}
					}

				}).setPositiveButton(R.string.Y3, new android.content.DialogInterface.OnClickListener()
				{

					public void onClick(DialogInterface dialog, int id)
					{
						infoDialogDone = true;
					}

				});
				AlertDialog dlg = dialogBuilder.create();
				// Overrides the builder's setCancelable(true). A cancel by Back or an outside
				// touch would close the dialog without setting infoDialogDone and leave the caller
				// waiting, so Back is handled by the key listener instead.
				dlg.setCancelable(false);
				dlg.setCanceledOnTouchOutside(false);
				dlg.show();
			}
		});
	
		while (infoDialogDone == false)
		{
			try
			{
				Thread.sleep(100);
			}
			catch (Exception e)
			{

			}
		}
	}
	

	
	/**
	 * Uses the same blocking pattern as showInfoDialog, with two buttons. Either button or Back
	 * releases the wait, but only the negative button creates the marker path that makes
	 * isShowGamerIdPermissionAAA return false.
	 */
	private static void showSkippableDialog(final String title, final String message, final String negativeBTnTitle,  final String positiveBTnTitle)
	{
		rationaleDialogDone = false;
		activity.runOnUiThread(new Runnable()
		{

			public void run()
			{
				android.app.AlertDialog.Builder dialogBuilder = new android.app.AlertDialog.Builder(activity);
				dialogBuilder.setTitle(title).setMessage(message).setCancelable(true).setOnKeyListener(new android.content.DialogInterface.OnKeyListener()
				{

					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
					{
						if (keyCode == KeyEvent.KEYCODE_BACK)
						{
							rationaleDialogDone = true;
							dialog.dismiss();
							return false;
						}
						else
						{
							return false;
						}
					}

				}).setPositiveButton(positiveBTnTitle, new android.content.DialogInterface.OnClickListener()
				{

					public void onClick(DialogInterface dialog, int id)
					{
						rationaleDialogDone = true;
						System.out.println("hhg public click ok button");
					}

				}).setNegativeButton(negativeBTnTitle, new android.content.DialogInterface.OnClickListener()
				{

					public void onClick(DialogInterface dialog, int id)
					{
						rationaleDialogDone = true;
						System.out.println("hhg public click dont show button");
						
						String fileName = getSdFolder();
						System.out.println("hhg fileName="+fileName);
						
						fileName=fileName+"/skipShowGamerIDPermission";
				  
						System.out.println("hhg fileName="+fileName);
						File fh = new File(fileName);
				  
						if (!fh.exists())
						{
							System.out.println("hhg create file fileName="+fileName);
							// mkdirs creates the marker as a directory; exists() is true for a
							// directory too, so the later check finds it.
							fh.mkdirs();
						}
						
					}

				});
				AlertDialog dlg = dialogBuilder.create();
				dlg.setCancelable(false);
				dlg.setCanceledOnTouchOutside(false);
				dlg.show();
			}
		});
	
		while (rationaleDialogDone == false)
		{
			try
			{
				Thread.sleep(100);
			}
			catch (Exception e)
			{

			}
		}
	}

	public static int requestContactsPermission()
	{
		return 1;
	}

	public static int requestLocationPermission()
	{
		return 0;
	}

	public static int requestMicrophonePermission()
	{
		return requestPermission("android.permission.RECORD_AUDIO", R.string.B4, R.string.A4, R.string.y4, R.string.z4);
	}

	/**
	 * Resolves the four resource IDs through the activity and forwards them, in the order title,
	 * retry message, settings message, info message.
	 */
	public static int requestPermission(String permission, int TitleId, int popupMessageId, int popupMessageId2, int skippableMessage)
	{

		return requestPermission(permission, activity.getString(TitleId), activity.getString(popupMessageId), activity.getString(popupMessageId2), activity.getString(skippableMessage));
	}

	public static int requestPermission(String permission, String TitleId, String popupMessageId, String popupMessageId2,  String skippableMessage)
	{

		activityResult = 0;
		boolean granted = true;

		// The info dialog appears once per call, not once per retry.
		int permissionStatus = SUtils.getApplicationContext().checkSelfPermission(permission);
		// A permission that is already granted skips every dialog and returns 1.
		if (permissionStatus != PackageManager.PERMISSION_GRANTED)
		{
			showInfoDialog(TitleId, skippableMessage);
			boolean done = false;
			do
			{

				permissionChoice = 0;

				// Blocks until PermissionActivity finishes; 1 means granted and ends the loop with
				// granted still true.
				int result = launchPermissionActivity(permission);

				if (result == 2)
				{
					permissionChoice = 0;

					// After a denial, false here means the system prompt will not be shown again,
					// because the user chose not to be asked or policy forbids it. So the dialog
					// offers settings instead of a retry.
					boolean showGoToSettings = activity.shouldShowRequestPermissionRationale(permission) == false;

					// Example: a denial with the prompt now suppressed gives showGoToSettings
					// true, so the dialog shows popupMessageId2 with a settings button; tapping it
					// sets choice 3 and the call returns 0.
					showSettingsDialog(TitleId, showGoToSettings ? popupMessageId2 : popupMessageId, showGoToSettings);

					// showSettingsDialog returns only once the choice is 1, 2 or 3: 2 asks again
					// through PermissionActivity, while 1 and 3 stop with granted false.
					if (permissionChoice == 1)
					{
						granted = false;
						done = true;
					}

					if (permissionChoice == 2)
						done = false;
					else if (permissionChoice == 3)
					{
						granted = false;
						done = true;
					}
					else
						done = true;
				}
				else
				{
					done = true;
				}
			}
			while (done == false);

		}

		// Choosing settings counts as not granted; a grant made there afterwards is seen only by a
		// later check.
		return granted ? 1 : 0;
	}

	public static int requestPhonePermission()
	{
		return requestPermission("android.permission.READ_PHONE_STATE", R.string.F4, R.string.E4, R.string.C4, R.string.D4);
	}

	public static int requestSMSPermission()
	{
		return requestPermission("android.permission.SEND_SMS", R.string.J4, R.string.I4, R.string.G4, R.string.H4);
	}
    
    public static int requestShowGamerIdPermissionAAA()
    {
    	System.out.println("hhg public static void requestGamerIDPermission()");
    	// Waits for the skippable dialog and returns 1 whichever button was pressed; the choice is
    	// kept only in the marker path.
    	showSkippableDialog("", activity.getString(R.string.w4), activity.getString(R.string.v4), activity.getString(R.string.x4));
    	return 1;
    }

	public static int requestStoragePermission()
	{
		return requestPermission("android.permission.WRITE_EXTERNAL_STORAGE", R.string.N4, R.string.M4, R.string.K4, R.string.L4);
	}

	public static void showPermissionsMessage(int titleId, int messageId, boolean goToSettings)
	{
		// Cleared first, as showSettingsDialog requires; the user's choice stays in
		// permissionChoice and is not returned.
		permissionChoice = 0;
		showSettingsDialog(activity.getString(titleId), activity.getString(messageId), goToSettings);
	}

	/**
	 * Blocks until permissionChoice is nonzero: 1 for negative or Back, 2 for retry, 3 for
	 * settings. Callers clear it first, since a stale nonzero value would make it return at once.
	 */
	private static void showSettingsDialog(final String title, final String message, final boolean showGoToSettings)
	{

		activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				android.app.AlertDialog.Builder dialogBuilder = new android.app.AlertDialog.Builder(activity);
				dialogBuilder.setTitle(title).setMessage(message).setCancelable(true).setNegativeButton(R.string.X3, new android.content.DialogInterface.OnClickListener()
				{

					public void onClick(DialogInterface dialog, int id)
					{
						permissionChoice = 1;
					}

				}).setOnKeyListener(new android.content.DialogInterface.OnKeyListener()
				{
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
					{
						if (keyCode == KeyEvent.KEYCODE_BACK)
						{
							permissionChoice = 1;
							dialog.dismiss();
							return true;
						}
						else
						{
							return false;
						}
					}

				});
				// The settings button appears only when showGoToSettings is true; otherwise the
				// positive button is a retry that sets 2.
				if (showGoToSettings)
					dialogBuilder.setPositiveButton(R.string.Z3, new android.content.DialogInterface.OnClickListener()
					{

						public void onClick(DialogInterface dialog, int id)
						{
							// Set before starting settings, so the waiting thread is released even
							// if the first intent fails.
							permissionChoice = 3;
							try
							{
								// Opens this package's app details page in a new task; if starting
								// it throws, the general application settings list opens instead.
								Intent ii = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
								ii.setData(Uri.parse("package:com.solsatra.android.ANMP.GloftIAHM"));
								ii.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								activity.startActivity(ii);
							}
							catch (Exception e)
							{
								Intent ii = new Intent("android.settings.APPLICATION_SETTINGS");
								ii.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								activity.startActivity(ii);
							}
						}

					});
				else
					dialogBuilder.setPositiveButton(R.string.a4, new android.content.DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int id)
						{
							permissionChoice = 2;
						}

					});
				AlertDialog dlg = dialogBuilder.create();
				dlg.setCancelable(false);
				dlg.setCanceledOnTouchOutside(false);
				dlg.show();
			}
		});
		do
		{
			if (permissionChoice != 0)
				break;
			try
			{
				Thread.sleep(100);
			}
			catch (Exception e)
			{
			}
		}
		while (true);
	}
}
