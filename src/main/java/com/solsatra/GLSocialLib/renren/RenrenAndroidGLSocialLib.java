/*
 * Connects native game code to a social SDK through static methods and native callbacks. Native
 * code stores the app id, API key and secret, calls Init, then calls the request methods. Queries
 * such as GetMyName, GetUserId or getAccessToken read connectCenter and answer at once. Friend,
 * user and share requests give connectCenter.a a listener, which builds a JSON string from the
 * response and passes it to nativeOnRRDataLoad, or reports through nativeOnRRFailWithError. All
 * state is static and shared, and shareDialogShowing lets onActivityResult tell a share dialog's
 * result apart from results meant for the SDK.
 */
package com.solsatra.GLSocialLib.renren;

import android.app.Activity;
import android.content.Intent;

import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;
import com.solsatra.GLSocialLib.WorkerThread;
import com.renren.mobile.rmsdk.a.i;
import com.renren.mobile.rmsdk.component.share.ShareActivity;
import com.renren.mobile.rmsdk.core.RMConnectCenter;
import com.renren.mobile.rmsdk.core.base.e;
import com.renren.mobile.rmsdk.friends.j;
import com.renren.mobile.rmsdk.share.r;
import com.renren.mobile.rmsdk.friends.k;
import com.renren.mobile.rmsdk.friends.l;
import com.renren.mobile.rmsdk.share.s;
import org.json.JSONObject;

public class RenrenAndroidGLSocialLib
{
	/**
	 * Page number that GetFriends asks for; GetFriendsData takes its page from the caller instead.
	 */
	public static final int			DEFAULT_PAGE		= 1;
	/**
	 * Host activity: Init hands it to connectCenter, and shareLink opens the share dialog on it.
	 */
	public static Activity			activity			= null;
    /**
     * Created and started in Init; Login posts its work through WorkerThread.handler instead of
     * running on the caller's thread.
     */
    private static WorkerThread     m_workerThread      = null;
	/**
	 * Shared SDK entry point obtained in the constructor; every request and query method
	 * dereferences it, so it must be non-null before any of them runs.
	 */
	static RMConnectCenter          connectCenter       = null;
	/**
	 * The three credentials are stored by the setters and read in Init, so the setters must run
	 * first; appId must also hold a decimal integer for GetFriendsInAppRequest.
	 */
	private static String           appId;
	private static String           apiKey;
	private static String           appSecret;
	/**
	 * True from shareLink until the next onActivityResult, which then reports the result to native
	 * code instead of passing it to connectCenter.
	 */
	private static Boolean          shareDialogShowing  = false;
	
	/**
	 * Stores the host activity and gets the connect center for it; each construction overwrites
	 * both static fields.
	 */
	private RenrenAndroidGLSocialLib( Activity hostActivity )
	{
		ConsoleAndroidGLSocialLib.Log_Debug("RenrenAndroidGLSocialLib: RenrenAndroidGLSocialLib(Activity activity)");
		activity = hostActivity;
		connectCenter = RMConnectCenter.getInstance( activity );
	}
	
	/**
	 * Sends a j request for page DEFAULT_PAGE; FriendIdsListener answers with ids only, in the
	 * form {"users":[...]}.
	 */
	public static void GetFriends()
	{
        j fRequest = new j();
        fRequest.a( DEFAULT_PAGE );
		ConsoleAndroidGLSocialLib.Log_Debug("RenrenAndroidGLSocialLib: GetFriends");
        connectCenter.a( fRequest, new FriendIdsListener() );
	}
	
	/**
	 * Like GetFriends, but the caller chooses page and size, and FriendsDataListener adds image
	 * url, gender and name for each user that has them.
	 */
	public static void GetFriendsData(final int page, int size)
	{
		ConsoleAndroidGLSocialLib.Log_Debug("RenrenAndroidGLSocialLib: GetFriendsData");
		
		j fRequest = new j();
		fRequest.a( page );
		fRequest.b( size );
		
		connectCenter.a( fRequest, new FriendsDataListener() );
	}

	/**
	 * The i request gets the numeric appId and the current user id from connectCenter.f(), cast
	 * from long to int; Integer.valueOf throws NumberFormatException, not caught here, if appId is
	 * null or not a decimal integer.
	 */
	public static void GetFriendsInAppRequest(final boolean showinviter)
	{
		ConsoleAndroidGLSocialLib.Log_Debug("RenrenAndroidGLSocialLib: GetFriendsInAppsRequest");
		i request = new i();
		request.b( Integer.valueOf( appId ) );
		request.a( Integer.valueOf( (int)connectCenter.f() ) );
		connectCenter.a( request, new InAppRequestListener( showinviter ) );
	}

	/**
	 * Answers through a native callback at once: the name from connectCenter.g() on success, an
	 * error text if it is null.
	 */
	public static void GetMyName()
	{
		ConsoleAndroidGLSocialLib.Log_Debug("RenrenAndroidGLSocialLib: GetMyName()");
		String username = connectCenter.g();
	    if( username != null )
	    {
	    	nativeOnRRDataLoad( username );
	    }
	    else
	    {
	    	nativeOnRRFailWithError( "Renren error: username is null" );
	    }
	}
	
	/**
	 * Two null checks, each with its own error text: first the user object from connectCenter.k(),
	 * then its h() string, which goes to nativeOnRRDataLoad.
	 */
	public static void GetPicture()
	{
		ConsoleAndroidGLSocialLib.Log_Debug("RenrenAndroidGLSocialLib: GetPicture()");
		e user = connectCenter.k();
		if( user == null )
		{
			nativeOnRRFailWithError("Renren error: user is null");
		}
		else
		{
			String picurlstring = user.h();
			if( picurlstring != null )
			{
				nativeOnRRDataLoad( picurlstring );
			}
			else
			{
				nativeOnRRFailWithError( "Renren error: HeadUrl is null" );
			}
		}
	}
	
	/**
	 * The id is parsed before any request is sent, so a bad id such as "abc" gives one
	 * nativeOnRRFailWithError call and no request.
	 */
	public static void GetUserData( String userID )
	{
		ConsoleAndroidGLSocialLib.Log_Debug("RenrenAndroidGLSocialLib: GetUserData uid = " + userID );
		try
		{
			com.renren.mobile.rmsdk.l.d userInfoReq = new com.renren.mobile.rmsdk.l.d();
			userInfoReq.a( Long.valueOf( Long.parseLong( userID ) ) );
			
			connectCenter.a( userInfoReq, new UserDataListener() );
		}
		catch ( NumberFormatException e )
        {
            nativeOnRRFailWithError("Renren NumberFormatException: " + e.getMessage());
        }
	}

	/**
	 * Any non-negative value from connectCenter.f() is reported as its decimal string, e.g. 12345
	 * becomes "12345"; a negative value goes to the error callback.
	 */
	public static void GetUserId()
	{
		ConsoleAndroidGLSocialLib.Log_Debug("RenrenAndroidGLSocialLib: GetUserId()");
		long userid = connectCenter.f();
		if( userid >= 0 )
		{
			nativeOnRRDataLoad( "" + userid );
		}
		else
		{
			nativeOnRRFailWithError( "Renren error: user id is null" );
		}
	}
	
	/**
	 * Call this after the three setters: it passes the credentials first, then the listener and
	 * activity, and last starts the worker thread that Login posts to.
	 */
	public static void Init()
	{
		ConsoleAndroidGLSocialLib.Log_Debug("RenrenAndroidGLSocialLib: Init()");
		connectCenter.a( apiKey, appSecret, appId );
		connectCenter.a(null, false);
		connectCenter.a(new ConnectListener());
		connectCenter.a(activity);
		
		//Start worker thread
		m_workerThread = new WorkerThread();
		m_workerThread.start();
	}
	
	public static boolean IsLoggedIn()
	{
		return connectCenter.e(); 
	}
	
	/**
	 * Returns at once; the posted LoginRunnable runs later on the thread behind
	 * WorkerThread.handler.
	 */
	public static void Login()
	{	
		WorkerThread.handler.post( new LoginRunnable() );
	}
	
	public static void Logout()
	{
		ConsoleAndroidGLSocialLib.Log_Debug("RenrenAndroidGLSocialLib: Logout()");
		connectCenter.d();
	}
	
	/**
	 * Implemented in native code; this class and its listeners call them to deliver results and
	 * errors.
	 */
	public static native void nativeInit();
	public static native void nativeOnRRDataLoad( String str );
	public static native void nativeOnRRDialogDidComplete();
	public static native void nativeOnRRDialogDidNotComplete();
	public static native void nativeOnRRFailWithError( String str );
	
	public static void SetApiKey( String apiKey )
	{
		ConsoleAndroidGLSocialLib.Log_Debug("RenrenAndroidGLSocialLib: SetApiKey()" + apiKey );
		RenrenAndroidGLSocialLib.apiKey = apiKey;
	}

	public static void SetAppId( String appId )
	{
		ConsoleAndroidGLSocialLib.Log_Debug("RenrenAndroidGLSocialLib: SetAppId()" + appId );
		RenrenAndroidGLSocialLib.appId = appId;
	}

	/**
	 * Unlike the other two setters, this one leaves the value out of the debug log.
	 */
	public static void SetAppSecret( String appSecret )
	{
		ConsoleAndroidGLSocialLib.Log_Debug("RenrenAndroidGLSocialLib: SetAppSecret()" );
		RenrenAndroidGLSocialLib.appSecret = appSecret;
	}

	// The share dialog's result is reported to native code and ends the dialog; other results go to the SDK
	public static void onActivityResult( int requestCode, int result_code, Intent data)
	{
		ConsoleAndroidGLSocialLib.Log_Debug("RenrenAndroidGLSocialLib: onActivityResult() requestCode=" + requestCode + " resultCode=" + result_code);
		if( shareDialogShowing )
		{
			switch ( result_code )
			{
			case Activity.RESULT_OK: 
				nativeOnRRDialogDidComplete();
				break;
			case Activity.RESULT_CANCELED:   
				nativeOnRRDialogDidNotComplete();
			    break;
			// Any result code other than OK or CANCELED is reported as an error that carries the
			// number.
			default:
				nativeOnRRFailWithError( "Renren error, result_code: " + result_code );
			}
			// The flag is cleared after any result code, so each shareLink uses up one result;
			// e.g. a code of 5 gives an error callback, and the next result goes to the SDK.
			shareDialogShowing = false;
		}
		else
		{
			connectCenter.a(requestCode, result_code, data);
		}
	}
	
	/**
	 * Returns f() of the current user, or null when connectCenter.k() has no user; it returns the
	 * value directly instead of through a callback.
	 */
	public static String getAccessToken()
	{
		ConsoleAndroidGLSocialLib.Log_Debug("RenrenAndroidGLSocialLib: getAccessToken()");
		e user = connectCenter.k();
		if( user != null )
		{
			return user.f();
		}
		return null;
	}
	
	/**
	 * Sets shareDialogShowing before the dialog starts, so the dialog's result is recognised when
	 * it reaches onActivityResult.
	 */
	public static void shareLink( String msg, String link, String caption, String imgUrl, String description )
	{
		ConsoleAndroidGLSocialLib.Log_Debug("RenrenAndroidGLSocialLib: shareLinkWithDialog: msg=" + msg + " link=" + link + " title=" + caption + " thumbUrl=" + imgUrl + " descr=" + description );
		r shareParam = new r( link, caption );
		shareParam.a( imgUrl );
		shareParam.c( msg );
		shareParam.b( description );
		
		shareDialogShowing = true;
		ShareActivity.share( activity, shareParam );
	}

	/**
	 * Builds the same r parameters as shareLink but leaves shareDialogShowing unchanged.
	 */
	public static void shareLinkWithoutDialog( String msg, String myurl, String title, String img, String description )
	{
		ConsoleAndroidGLSocialLib.Log_Debug("RenrenAndroidGLSocialLib: shareLink: msg=" + msg + " link=" + myurl + " title=" + title + " thumbUrl=" + img + " descr=" + description );
		r shareParam = new r( myurl, title );
		shareParam.a( img );
		shareParam.c( msg );
		shareParam.b( description );
        
		// The outcome arrives through ShareLinkListener, not through onActivityResult.
		connectCenter.a( shareParam, new ShareLinkListener() );
	}

	/**
	 * Wraps one user in a one-element JSON array; e.g. id 42, null b() and a(), and name "Li" give
	 * [{"idstr":"42", "name":"Li"}].
	 */
	static final class UserDataListener implements com.renren.mobile.rmsdk.core.b.a {

		UserDataListener()
		{
		}

		@Override
		public final void a( com.renren.mobile.rmsdk.core.base.d response )
		{
			com.renren.mobile.rmsdk.l.e user = (com.renren.mobile.rmsdk.l.e) response;
			if ( user != null )
			{
				String responseString;
				ConsoleAndroidGLSocialLib.Log_Debug( "RenrenAndroidGLSocialLib: GetFriendsData response = " + user.toString() );
				// idstr is always written; the optional fields are added only when non-null, and
				// only the name is escaped through JSONObject.quote.
				responseString = "[{\"idstr\":\"" + user.c() + "\"";
				if( user.b() != null )
					responseString += ", \"profile_image_url\":\"" + user.b() + "\"";
				if ( user.a() != null )
					responseString += ", \"gender\":\"" + user.a() + "\"";
				if ( user.d() != null )
					responseString += ", \"name\":" + JSONObject.quote( user.d() );
				responseString += "}]";
				ConsoleAndroidGLSocialLib.Log_Debug( "RenrenAndroidGLSocialLib: GetFriendsData responseString" + responseString );
				RenrenAndroidGLSocialLib.nativeOnRRDataLoad( responseString );
			}
			else
			{
				RenrenAndroidGLSocialLib.nativeOnRRFailWithError( "Renren error: response is null" );
			}
		}

		@Override
		public final void a( com.renren.mobile.rmsdk.core.d.a error )
		{
			RenrenAndroidGLSocialLib.nativeOnRRFailWithError( "Renren error: " + error.getMessage() );
		}

	}

	/**
	 * Builds {"users":[...]} with ids only; a null response or an empty array still counts as
	 * success and yields {"users":[]}.
	 */
	static final class FriendIdsListener implements com.renren.mobile.rmsdk.core.b.a {

		FriendIdsListener()
		{
		}

		@Override
		public final void a( com.renren.mobile.rmsdk.core.base.d response )
		{
			k friends = (k) response;
		String responseString2;
		responseString2 = "{\"users\":[";
			if( friends != null )
			{
				l[] userArray = friends.a();
		        if( userArray != null && userArray.length > 0 )
		        {
		        	int count = userArray.length;
			        // Every element but the last gets a trailing comma and the last is added after
			        // the loop; e.g. ids 1 and 2 give {"users":[{"idstr":"1"},{"idstr":"2"}]}.
			        for(  int i = 0; i < count - 1; i++ )
			        {
			        	responseString2 += "{\"idstr\":\""+userArray[i].a()+"\"},";
			        }
			        responseString2 += "{\"idstr\":\""+userArray[count-1].a()+"\"}";
		        }
			}
			responseString2 += "]}";
			RenrenAndroidGLSocialLib.nativeOnRRDataLoad( responseString2 );
		}

		@Override
		public final void a( com.renren.mobile.rmsdk.core.d.a error )
		{
			RenrenAndroidGLSocialLib.nativeOnRRFailWithError( "Renren error: " + error.getMessage() );
		}

	}

	/**
	 * Same wrapper as FriendIdsListener, but each user also gets c(), g() and b() as
	 * profile_image_url, gender and name when these are non-null.
	 */
	static final class FriendsDataListener implements com.renren.mobile.rmsdk.core.b.a {

		FriendsDataListener()
		{
		}

		@Override
		public final void a(com.renren.mobile.rmsdk.core.base.d response)
		{
			k friends = (k) response;
			String responseString;
			ConsoleAndroidGLSocialLib.Log_Debug( "RenrenAndroidGLSocialLib: GetFriendsData response" );
			if ( friends != null )
			{
				ConsoleAndroidGLSocialLib.Log_Debug( "RenrenAndroidGLSocialLib: GetFriendsData response=" + friends.toString() );
				l[] userArray = friends.a();
				if( userArray != null && userArray.length > 0 )
				{
					ConsoleAndroidGLSocialLib.Log_Debug( "RenrenAndroidGLSocialLib: GetFriendsData friends!=null" );
					int count = userArray.length;
					ConsoleAndroidGLSocialLib.Log_Debug("RenrenAndroidGLSocialLib: GetFriendsData count=" + count );
					responseString = "{\"users\":[";
					// Elements before the last end with "}, " and the last is written on its own
					// without a separator, so the array has no trailing comma.
					for( int i = 0; i < count - 1; i++ )
					{
						responseString += "{\"idstr\":\"" + userArray[ i ].a() + "\"";
						if( userArray[ i ].c() != null )
							responseString += ", \"profile_image_url\":\"" + userArray[ i ].c() + "\"";
						if( userArray[ i ].g() != null )
							responseString += ", \"gender\":\"" + userArray[ i ].g() + "\"";
						if( userArray[ i ].b() != null )
							responseString += ", \"name\":" + JSONObject.quote( userArray[ i ].b() );
						responseString += "}, ";
						ConsoleAndroidGLSocialLib.Log_Debug( "RenrenAndroidGLSocialLib: GetFriendsData responseString=" + responseString );
					}
					responseString += "{\"idstr\":\"" + userArray[ count-1 ].a() + "\"";
					if ( userArray[count-1].c() != null )
						responseString += ", \"profile_image_url\":\"" + userArray[ count-1 ].c() + "\"";
					if ( userArray[count-1].g() != null )
						responseString += ", \"gender\":\"" + userArray[ count-1 ].g() + "\"";
					if ( userArray[count-1].b() != null )
						responseString += ", \"name\":" + JSONObject.quote( userArray[ count-1 ].b() );
					responseString += "}";
					ConsoleAndroidGLSocialLib.Log_Debug( "RenrenAndroidGLSocialLib: GetFriendsData responseString" + responseString );
				}
				else
				{
					// An empty or null result falls through to the shared closing below, which
					// gives {"users":[]}.
					responseString = "{\"users\":[";
				}
			}
			else
			{
				responseString = "{\"users\":[";
			}
			responseString += "]}";
			RenrenAndroidGLSocialLib.nativeOnRRDataLoad( responseString );
		}

		@Override
		public final void a(com.renren.mobile.rmsdk.core.d.a error)
		{
			ConsoleAndroidGLSocialLib.Log_Debug( "RenrenAndroidGLSocialLib: GetFriendsData error" );
			// Uses error.toString() where the other listeners use getMessage().
			RenrenAndroidGLSocialLib.nativeOnRRFailWithError( "Renren error: " + error.toString() );
		}

	}

	/**
	 * Wraps the s result's a() value unquoted, e.g. if a() returns 1 the string is {"result":1}; a
	 * null result goes to the error callback.
	 */
	static final class ShareLinkListener implements com.renren.mobile.rmsdk.core.b.a {

		@Override
		public final void a( com.renren.mobile.rmsdk.core.base.d response )
		{
			s result = (s) response;
			String responseString;

			if ( result != null )
			{
				responseString = "{\"result\":" + result.a() + "}";
				RenrenAndroidGLSocialLib.nativeOnRRDataLoad(responseString);
			}
			else
			RenrenAndroidGLSocialLib.nativeOnRRFailWithError( "Renren error: result is null" );
		}

		@Override
		public final void a( com.renren.mobile.rmsdk.core.d.a error )
		{
			RenrenAndroidGLSocialLib.nativeOnRRFailWithError( "Renren error: " + error.getMessage() );
		}

	}
}
