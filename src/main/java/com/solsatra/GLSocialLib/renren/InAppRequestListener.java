/*
 * Chooses the reporting listener once, at construction, then forwards both the response and the
 * error to it unchanged, so all formatting lives in the two RenrenAndroidGLSocialLib listeners.
 */
package com.solsatra.GLSocialLib.renren;

import com.renren.mobile.rmsdk.core.base.d;

/**
 * Listener for GetFriendsInAppRequest: reports the friends who use the app, with ids only like
 * GetFriends, or with picture, gender and name like GetFriendsData when an inviter is to show them.
 */
final class InAppRequestListener implements com.renren.mobile.rmsdk.core.b.a
{
	private final com.renren.mobile.rmsdk.core.b.a report;

	InAppRequestListener( boolean showinviter )
	{
		report = showinviter ? new RenrenAndroidGLSocialLib.FriendsDataListener() : new RenrenAndroidGLSocialLib.FriendIdsListener();
	}

	@Override
	public void a( d response )
	{
		report.a( response );
	}

	@Override
	public void a( com.renren.mobile.rmsdk.core.d.a error )
	{
		report.a( error );
	}
}
