/*
 * Plays out PermissionPlugin's dialogs as the engine meets them. The request runs on its own
 * thread and blocks until answered, while the test idles the main looper, presses dialog buttons
 * and grants or denies for the system. answer and system keep the order each request needs: an
 * explanation dialog, then PermissionActivity asking, then its result handed back to
 * GL2JNIActivity.
 */
package com.solsatra.android.ANMP.GloftIAHM.PackageUtils;

import static com.solsatra.android.ANMP.GloftIAHM.GL2JNIActivityTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;

import com.solsatra.android.ANMP.GloftIAHM.GL2JNIActivity;
import com.solsatra.android.ANMP.GloftIAHM.GLUtils.SUtils;
import com.solsatra.android.ANMP.GloftIAHM.R;

import java.io.File;
import java.io.FileWriter;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PermissionTest
{
	private static final String MIC = "android.permission.RECORD_AUDIO", PHONE = "android.permission.READ_PHONE_STATE", SMS = "android.permission.SEND_SMS", STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
	private GL2JNIActivity activity;
	/**
	 * Holds the last dialog handled, so the next wait looks for a newer dialog instead of matching
	 * this one again.
	 */
	private AlertDialog shown;

	@Before
	public void start()
	{
		activity = Robolectric.buildActivity(GL2JNIActivity.class).setup().get();
	}

	/** The engine's call, made from its own thread. */
	private static FutureTask<Object> engine(Callable<Object> call)
	{
		// The call runs on a new thread so that the test thread stays free to idle the looper and
		// answer dialogs while the call waits.
		FutureTask<Object> task = new FutureTask<Object>(call);
		new Thread(task).start();
		return task;
	}

	/** Waits for the next dialog, checks its message and presses one of its buttons. */
	private void answer(int message, int button) throws Exception
	{
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != shown, 5000);
		shown = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(message), shadowOf(shown).getMessage().toString());
		shown.getButton(button).performClick();
	}

	/** Lets PermissionActivity ask the system, which grants or denies, and hands its result back. */
	private void system(String permission, boolean grant) throws Exception
	{
		// Waits until the plugin starts PermissionActivity for result, then sets the grant state
		// before that activity asks, so checkSelfPermission reports the chosen answer.
		idleUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null, 5000);
		IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
		if (grant)
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
		else
			shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(permission);
		PermissionActivity asking = Robolectric.buildActivity(PermissionActivity.class, asked.intent).setup().get();
		assertEquals(permission, shadowOf(asking).getLastRequestedPermission().requestedPermissions[0]);
		shadowOf(asking).getNextStartedActivityForResult();
		// The permission result is delivered by hand with request code 701 and the actual check
		// value. The asking activity must then finish, and its result code is passed back to the
		// main activity.
		asking.onRequestPermissionsResult(701, new String[] { permission }, new int[] { asking.checkSelfPermission(permission) });
		assertTrue(asking.isFinishing());
		shadowOf(activity).receiveResult(asked.intent, shadowOf(asking).getResultCode(), null);
	}

	private static Object result(FutureTask<Object> call) throws Exception
	{
		idleUntil(call::isDone, 5000);
		return call.get(1, TimeUnit.SECONDS);
	}

	@Test
	public void runtimePermissionIsAskedForAndItsAnswerReported() throws Exception
	{
		// A permission that is already granted returns 1 straight away.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MIC);
		assertEquals(1, PermissionPlugin.requestMicrophonePermission());
		assertTrue(PermissionPlugin.isMicrophonePermissionEnabled());

		assertFalse(PermissionPlugin.isPhonePermissionEnabled());
		FutureTask<Object> call = engine(PermissionPlugin::requestPhonePermission);
		answer(R.string.D4, AlertDialog.BUTTON_POSITIVE);
		system(PHONE, true);
		assertEquals(1, result(call));
		assertTrue(PermissionPlugin.isPhonePermissionEnabled());

		// With the rationale flag set, each denied SMS request shows I4. Its positive button asks
		// the system again, and its negative button ends the call with 0.
		shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(SMS, true);
		call = engine(PermissionPlugin::requestSMSPermission);
		answer(R.string.H4, AlertDialog.BUTTON_POSITIVE);
		system(SMS, false);
		answer(R.string.I4, AlertDialog.BUTTON_POSITIVE);
		system(SMS, false);
		answer(R.string.I4, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(0, result(call));
		assertFalse(PermissionPlugin.isSMSPermissionEnabled());

		// For storage, a denial leads to K4, whose positive button opens this package's
		// app-details settings screen while the call still returns 0.
		call = engine(PermissionPlugin::requestStoragePermission);
		answer(R.string.L4, AlertDialog.BUTTON_POSITIVE);
		system(STORAGE, false);
		answer(R.string.K4, AlertDialog.BUTTON_POSITIVE);
		assertEquals(0, result(call));
		Intent settings = shadowOf(activity).getNextStartedActivity();
		assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
		assertEquals("package:com.solsatra.android.ANMP.GloftIAHM", settings.getDataString());
		assertFalse(PermissionPlugin.isStoragePermissionEnabled());

		// The settings dialog waits for its own answer, not the last request's; Back closes it.
		call = engine(() -> {
			PermissionPlugin.showPermissionsMessage(R.string.B4, R.string.A4, false);
			return null;
		});
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != shown, 5000);
		shown = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.a4), shown.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		// The pause gives the call time to return if it were not waiting, so a call that is not
		// done after it shows that it is blocked on this dialog.
		Thread.sleep(300);
		assertFalse(call.isDone());
		shown.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		result(call);
		assertFalse(shown.isShowing());
	}

	@Test
	public void contactsAndLocationAnswerAsWritten()
	{
		// Only the first query reports first-time asking; the second already sees that it was
		// asked.
		assertTrue(PermissionPlugin.IsFirstTimeAskingForContactsPermission());
		assertFalse(PermissionPlugin.IsFirstTimeAskingForContactsPermission());
		assertEquals(1, PermissionPlugin.requestContactsPermission());
		assertTrue(PermissionPlugin.isContactsPermissionEnabled());
		// Both run on the test thread, so they must answer without any dialog: contacts granted,
		// and location denied with never-ask-again reported.
		assertEquals(0, PermissionPlugin.requestLocationPermission());
		assertFalse(PermissionPlugin.isLocationPermissionEnabled());
		assertTrue(PermissionPlugin.IsNeverAskAgainTickedForLocationPermission());
	}

	@Test
	public void gamerIdPopupSkippedLeavesItsMarker() throws Exception
	{
		assertTrue(PermissionPlugin.isShowGamerIdPermissionAAA());
		FutureTask<Object> call = engine(PermissionPlugin::requestShowGamerIdPermissionAAA);
		// Declining the popup still returns 1 but writes the skip marker file, after which the
		// popup is no longer due.
		answer(R.string.w4, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(1, result(call));
		assertTrue(new File(SUtils.getSDFolder(), "skipShowGamerIDPermission").exists());
		assertFalse(PermissionPlugin.isShowGamerIdPermissionAAA());
	}

	/**
	 * Has getId and isLimitAdTrackingEnabled and is passed by class name to logAdvertisingIdApi as
	 * the second class.
	 */
	public static class Info
	{
		public String getId()
		{
			return "";
		}

		public boolean isLimitAdTrackingEnabled()
		{
			return false;
		}
	}

	@Test
	public void qaLogsFollowTheConfigFile() throws Exception
	{
		File config = new File(SUtils.getSDFolder(), "qaTestingConfigs.txt");
		// Each pass writes PRINT_QA_LOGS as 1 and then 0, deletes the file on the last pass, and
		// sets up a new activity. Only the pass with 1 may log one HEI entry.
		for (String value : new String[] { "1", "0", null })
		{
			if (value == null)
				config.delete();
			else
				try (FileWriter writer = new FileWriter(config))
				{
					writer.write("PRINT_QA_LOGS=" + value + "\n");
				}
			ShadowLog.clear();
			Robolectric.buildActivity(GL2JNIActivity.class).setup();
			assertEquals("1".equals(value) ? 1 : 0, ShadowLog.getLogsForTag("HEI").size());
		}
		new QALogsPlugin().logAdvertisingIdApi("com.google.android.gms.ads.identifier.AdvertisingIdClient$Info");
		new QALogsPlugin().logAdvertisingIdApi(Info.class.getName());
		// The last pass left no HEI entries, so exactly the two advertising-id calls must log 8500
		// and then 8300.
		assertEquals("[8500, 8300]", ShadowLog.getLogsForTag("HEI").stream().map(log -> log.msg).toList().toString());
	}
}
