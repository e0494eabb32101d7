/*
 * Connects native code to the Kakao client through static entry points that act on one shared
 * instance, which the private constructor publishes. Init fetches the client from KakaoManager and
 * starts a WorkerThread. GetUserData, Logout, PostToWall, SendMessage, getFriends and
 * sGetLocalUser wrap their requests in Runnables posted to WorkerThread.handler, while Login runs
 * on the activity's UI thread. Results reach native code as JSON text through
 * nativeOnKakaoDataLoad, and failures as messages through nativeOnKakaoDataError.
 */
package com.solsatra.GLSocialLib.kakao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;
import com.solsatra.GLSocialLib.WorkerThread;
import com.kakao.api.Kakao;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KakaoAndroidGLSocialLib
{
    public static final int REQUEST_CODE = 0x00004585;
    
   	Kakao kakao;
	Activity activity;
	Context context;
	
	/**
	 * Static methods that read instance, such as Init, Login, GetAccessToken and isLoggedIn, throw
	 * NullPointerException if called before the constructor has run.
	 */
	public static KakaoAndroidGLSocialLib instance;
	
	public static native void nativeInit();
	public static native void nativeOnKakaoDataLoad(String jsonResult);
	public static native void nativeOnKakaoDataError(String errorMessage);

	com.kakao.api.o authListener;

	/**
	 * kakao stays null until Init runs; the three caches start empty.
	 */
	private KakaoAndroidGLSocialLib(Activity activity, Context context)
	{
		ConsoleAndroidGLSocialLib.Log_Debug("KakaoAndroidGLSocialLib: KakaoAndroidGLSocialLib constructor.");
    	this.activity = activity;
    	this.context = context;    
    	    	
    	instance = this;
    	    	
    	friendsCache = new ArrayList<JSONObject>();
    	invitableFriendsCache = new ArrayList<JSONObject>();
    	loadedFriends = new ArrayList<JSONObject>();
    	
    	ConsoleAndroidGLSocialLib.Log_Debug("KakaoAndroidGLSocialLib: KakaoAndroidGLSocialLib constructor done.");
	}

	private static WorkerThread worker;

	private static final int RESERVED_VALUE = 2000;


	public static String GetAccessToken()
	{
	    return KakaoManager.GetAccessToken(instance.context);
	}

	public static void GetUserData(String userID)
    {
        // This only enqueues work on the WorkerThread handler and returns. Results come back
        // through the native callbacks.
        WorkerThread.handler.post(new GetUserDataRunnable(userID));
    }

	/**
	 * When the manifest metadata is missing, getKakao returns null, after which fetchLocalUser and
	 * fetchFriends report an error and isLoggedIn returns false. Each call starts another
	 * WorkerThread.
	 */
	public static void Init()
	{
		instance.kakao = KakaoManager.getKakao(instance.activity.getApplicationContext());
		worker = new WorkerThread();
		worker.start();
		ConsoleAndroidGLSocialLib.Log_Debug("KakaoAndroidGLSocialLib: init KakaoAndroidGLSocialLib.");
	}

    public static void Login()
    {
        instance.activity.runOnUiThread(new LoginRunnable());
    }

    public static void Logout()
    {
        WorkerThread.handler.post(new LogoutRunnable());
    }

	public static void PostToWall(String pictureUrl, String message)
	{
		ConsoleAndroidGLSocialLib.Log_Debug("KakaoAndroidGLSocialLib: posting to wall");
		WorkerThread.handler.post(new PostToWallRunnable(pictureUrl, message));
	}
	
	/**
	 * A null user is reported to native code at once, on the caller's thread, and nothing is
	 * queued.
	 */
	public static void SendMessage(String userID, String message)
	{
		if(userID == null)
		{
			nativeOnKakaoDataError("KakaoAndroidGLSocialLib error: you didn't set any user to be invited.");
		}
		else
		{
			ConsoleAndroidGLSocialLib.Log_Debug("KakaoAndroidGLSocialLib: sending a message to " + userID);
			WorkerThread.handler.post(new SendMessageRunnable(userID, message));
		}
	}
	
	void fetchLocalUser()
	{
        ConsoleAndroidGLSocialLib.Log_Debug("KakaoAndroidGLSocialLib: getLocalUser.");
		if (instance.kakao == null)
		{
			nativeOnKakaoDataError("You didn't set the appID or secretKey! Please check the AndroidManifest and strings.xml from your game");
		}
		else
		{
			LocalUserCallback serviceCallback = new LocalUserCallback(this, context);
			kakao.localUser(serviceCallback);
		}
	}
	
	
	/**
	 * processFriendIds reads both arrays and needs them to be non-null before it runs.
	 */
	JSONArray friendsList;
	JSONArray appFriendsList;
	ArrayList<JSONObject> friendsCache;
	ArrayList<JSONObject> invitableFriendsCache;
	ArrayList<JSONObject> loadedFriends;
	
	/**
	 * The page number goes to FriendsCallback only; kakao.friends receives just the callback.
	 */
	void fetchFriends(int page)
	{
		if (instance.kakao == null)
		{
			nativeOnKakaoDataError("You didn't set the appID or secretKey! Please check the AndroidManifest and strings.xml from your game");
		}
		else
		{
			FriendsCallback serviceCallback = new FriendsCallback(this, instance.context, page);
			instance.kakao.friends(serviceCallback);
		}
	}
	
	
	
	/**
	 * For each requested id, in request order, scans friendsList and then appFriendsList and adds
	 * every friend whose user_id equals it exactly. For data "7,3" with user 3 in friendsList and
	 * user 7 in appFriendsList, the result is {"friends":[user 7, user 3]}; an id listed twice, or
	 * a friend present in both arrays, appears twice. A friend without user_id makes getString
	 * throw, so the whole call reports one error and loads nothing.
	 */
	void processFriendIds(String data)
    {
    	ConsoleAndroidGLSocialLib.Log_Debug("KakaoAndroidGLSocialLib: friends ids: " + data);
    	// split keeps surrounding spaces, so " 3" does not match "3"; trailing empty fields are
    	// dropped.
    	String[] userIds = data.split(",");
    	JSONObject answer = new JSONObject();
    	JSONArray response = new JSONArray();
    	JSONObject friend;
    	
    	try
		{
    		for(int i=0; i<userIds.length; i++)
    		{
    			int l = friendsList.length();
    			for(int j=0; j<l; j++)
    			{
		    		friend = friendsList.optJSONObject(j);
		    		if(friend!=null)
		    		{
		    			ConsoleAndroidGLSocialLib.Log_Debug("KakaoAndroidGLSocialLib: friend: " + friend.toString() + " userid: " + friend.getString("user_id"));
		    			if(friend.getString("user_id")!=null && (friend.getString("user_id").compareTo(userIds[i])==0))
		    			{
		    				response.put(friend);
		    			}
		    		}
    			}
	    		int z = appFriendsList.length();
    			for(int j=0; j<z; j++)
    			{
		    		friend = appFriendsList.optJSONObject(j);
		    		if(friend!=null)
		    		{
		    			ConsoleAndroidGLSocialLib.Log_Debug("KakaoAndroidGLSocialLib: friend: " + friend.toString() + " userid: " + friend.getString("user_id"));
		    			if(friend.getString("user_id")!=null && (friend.getString("user_id").compareTo(userIds[i])==0))
		    			{
		    				response.put(friend);
		    			}
		    		}
    			}
    		}
    	
	    	answer.put("friends", response);
	    	nativeOnKakaoDataLoad(answer.toString());
		}
		catch (JSONException e)
		{
			nativeOnKakaoDataError(e.toString());
			return;
		}
    }
	
	/**
	 * Unlike fetchLocalUser, this does nothing when no client exists instead of reporting an
	 * error.
	 */
	void fetchLocalUserIfReady()
    {
		if (instance.kakao != null)
		{
			LocalUserRetryCallback serviceCallback = new LocalUserRetryCallback(this, context);
			kakao.localUser(serviceCallback);
		}
    }

	/**
	 * Copies arr1's elements and then arr2's into a new array, treating null as empty: [a, b] with
	 * null gives [a, b]. Neither input is changed.
	 */
	static JSONArray concatArray(JSONArray arr1, JSONArray arr2) throws org.json.JSONException {
	      JSONArray result = new JSONArray();
	      if(arr1!=null)
	      {
		      for (int i = 0, l = arr1.length(); i < l; i++){
		        result.put(arr1.get(i));
		      }
	      }
	      if(arr2!=null)
	      {
		      for (int i = 0, l = arr2.length(); i < l; i++){
			    	result.put(arr2.get(i));
			  }
	      }
		  return result;
	}

	public static void getFriends(int page)
	{
	    WorkerThread.handler.post(new GetFriendsRunnable(page));
	}

	public static void sGetLocalUser()
    {
	    WorkerThread.handler.post(new GetLocalUserRunnable());
    }

	
	/**
	 * requestCode is not checked here, so every result is passed on whenever a client exists.
	 */
	public static void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		ConsoleAndroidGLSocialLib.Log_Debug("KakaoAndroidGLSocialLib: KakaoAndroidGLSocialLib onActivityResult requestCode = " + requestCode);
	    if (instance.kakao != null) {
	    	instance.kakao.a(requestCode, resultCode, data, instance.activity, instance.authListener);
	    }
	}
	
	/**
	 * Without a client this returns false even if tokens were saved earlier.
	 */
	public static boolean isLoggedIn()
	{
		if (instance.kakao == null)
		{
			return false;
		}
		else
		{
			// hasTokens is static, so the answer reflects the process-wide token state rather than
			// instance.kakao.
			return Kakao.hasTokens();
		}
	}
}
