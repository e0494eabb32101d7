// Stand-in for Play Games' OnSignOutCompleteListener (old Play Services SDK): hears that sign-out finished.
package com.google.android.gms.games;

public interface OnSignOutCompleteListener
{
	void onSignOutComplete();
}
