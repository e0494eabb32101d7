// Stand-in for Play services' GoogleAuthUtil (old Play Services SDK): issues the signed-in account's OAuth token for a scope.
package com.google.android.gms.auth;

import android.content.Context;

import com.google.android.gms.common.PlayServicesStore;

import java.io.IOException;

public class GoogleAuthUtil
{
	/** The token is made from the account and the scope; other accounts than the signed-in one fail. */
	public static String getToken(Context context, String account, String scope) throws IOException
	{
		// There is no main-thread check here, while the real getToken throws IllegalStateException
		// when called on the main thread.
		if (account == null || !account.equals(PlayServicesStore.current.account))
			throw new IOException("Account not signed in: " + account);
		return "token-" + Integer.toHexString((account + " " + scope).hashCode());
	}
}
