/*
 * Builds one shared Kakao client from the app's manifest meta-data and restores its tokens from a
 * private SharedPreferences file named PREF_NAME. getKakao caches the client after the first
 * successful build, registers a TokenListener on that same preferences file and loads the saved
 * access and refresh tokens. GetAccessToken reads the access token from the same file without
 * needing the client.
 */
package com.solsatra.GLSocialLib.kakao;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;
import com.kakao.api.Kakao;

public class KakaoManager
{
	public static final String APP_ID_KEY = "com.solsatra.GLSocialLib.kakao.ApplicationId";
	public static final String APP_SECRET_KEY_KEY = "com.solsatra.GLSocialLib.kakao.ApplicationSecretKey";
	
	public static final String PREF_NAME = "test.kakao.auth.pref.key";

	/**
	 * Stays null after a failed build, so each later getKakao call repeats the metadata lookup.
	 */
	private static Kakao kakaoInstance;

	public static String GetAccessToken(Context context)
	{
        SharedPreferences pref;
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);

        return pref.getString("access_token", null);
	}

	/**
	 * Once built, the client keeps the first context it was given; later contexts are ignored.
	 */
	public static Kakao getKakao(Context context)
	{
		if (kakaoInstance != null)
		{
			return kakaoInstance;
		}
		String appID = getMetadataValue(context, APP_ID_KEY);
		String appSecretKey = getMetadataValue(context, APP_SECRET_KEY_KEY);
		if ((appID != null) && (appSecretKey != null))
		{
			ConsoleAndroidGLSocialLib.Log_Info("KakaoAndroidGLSocialLib: appID = " + appID + " and appSecretKey=<hidden>");
			String uri = "kakao" + appID + "://exec"; 
			kakaoInstance = new Kakao(context, appID, appSecretKey, uri);
            Kakao.setLogLevel(Kakao.LogLevel.Debug);
			SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	
			TokenListener listener = new TokenListener(pref);
			Kakao.setTokenListener(listener);
			
			String accessToken = pref.getString("access_token", null);
			String refreshToken = pref.getString("refresh_token", null);
	
			// Either token is null when nothing was saved, and is passed on as null.
			Kakao.setTokens(accessToken, refreshToken);
			
			return kakaoInstance;
		}
		ConsoleAndroidGLSocialLib.Log_Info("KakaoAndroidGLSocialLib: You didn't set the appID or secretKey! Please check the AndroidManifest and strings.xml from your game");
		return null;
	}
	
	/**
	 * Returns null when the package is not found, the app has no meta-data, or the key is absent.
	 * A meta-data value Android stored as a number rather than a string also yields null from
	 * getString.
	 */
	public static String getMetadataValue(Context context, String key)
	{
		ApplicationInfo info;
        try
        {
            info = context.getPackageManager().getApplicationInfo(
            context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e)
        {
        	return null;
        }
        if (info.metaData != null)
        {
            return info.metaData.getString(key);
       	}
       	return null;
	}
}
