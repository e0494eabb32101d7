/*
 * Button handler for the error dialog: any press, whatever the button, passes the store page
 * address to GameHelper.openUrl.
 */
package com.solsatra.android.ANMP.GloftIAHM.glsociallib.GameAPI;

import android.content.DialogInterface;

/**
 * The error dialog's button: opens the Play services store page. GameAPIAndroidGLSocialLib hears
 * the return under REQUEST_OPEN_BROWSER and checks Play services again.
 */
class ErrorDialogClickListener implements DialogInterface.OnClickListener {
	/**
	 * The GameHelper whose openUrl does the opening.
	 */
	private final GameHelper helper;

	ErrorDialogClickListener(GameHelper helper, byte unused) {
		this.helper = helper;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		helper.openUrl("https://play.google.com/store/apps/details?id=com.google.android.gms");
	}
}
