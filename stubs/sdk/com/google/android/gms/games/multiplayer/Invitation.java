// Stand-in for Play Games' multiplayer Invitation (old Play Services SDK): an invitation a connection hint may carry.
package com.google.android.gms.games.multiplayer;

import android.os.Parcelable;

public interface Invitation extends Parcelable
{
	/** The invitation's id. */
	String b();
}
