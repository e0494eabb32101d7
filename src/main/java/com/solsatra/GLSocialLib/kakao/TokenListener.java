/*
 * Each issue overwrites both keys together in one commit, which writes synchronously before
 * onSetTokens returns.
 */
package com.solsatra.GLSocialLib.kakao;

import android.content.SharedPreferences;

import com.kakao.api.Kakao;

/** Keeps the tokens the SDK issues in the preferences that getKakao and GetAccessToken read; null tokens remove them. */
class TokenListener implements Kakao.KakaoTokenListener
{
	private final SharedPreferences pref;

	TokenListener(SharedPreferences pref)
	{
		this.pref = pref;
	}

	@Override
	public void onSetTokens(String accessToken, String refreshToken)
	{
		pref.edit().putString("access_token", accessToken).putString("refresh_token", refreshToken).commit();
	}
}
