/*
 * Keeps a single boolean "plus one pressed" flag in private SharedPreferences of
 * GL2JNILib.context's application context; the file and the key share one name. isPlusOnePressed
 * returns false when that context is null or the flag was never written. setPlusOnePressed stores
 * true with a synchronous commit.
 */
package com.solsatra.android.ANMP.GloftIAHM;

import android.content.Context;
import android.content.SharedPreferences;

public final class PlusOneButtonHandler {

	private final String preferenceName = "GameAPIPlusOnePressed";
	

	
	public PlusOneButtonHandler() {
	}

	public static boolean isPlusOnePressed() {
		boolean result = false;
		
		if (GL2JNILib.context != null)
		{
			SharedPreferences sharedPref = GL2JNILib.context.getApplicationContext().getSharedPreferences("GameAPIPlusOnePressed", Context.MODE_PRIVATE);
			result = sharedPref.getBoolean("GameAPIPlusOnePressed", false);
		}
		
		return result;
	}

	private static void setPlusOnePressed() {
		
		if (GL2JNILib.context != null)
		{
			SharedPreferences sharedPref = GL2JNILib.context.getApplicationContext().getSharedPreferences("GameAPIPlusOnePressed", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPref.edit();
			editor.putBoolean("GameAPIPlusOnePressed", true);
			editor.commit();	
		}
	}
}
