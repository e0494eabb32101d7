/*
 * Connects native game code to the Facebook Android SDK and to the device's mail and SMS apps.
 * Graph calls are posted to WorkerThread.handler and dialogs run on the activity's UI thread; each
 * Graph request reports back through ParseServerResponse and each dialog result through
 * ParseServerDialogResponse, ending in nativeOnFBDataLoad, nativeOnFBFailWithError or a dialog
 * complete or not-complete callback. Session changes reach onSessionStateChange through
 * sessionStatusCallback, where the static flags authorizing, loggingOut, requestingPermission and
 * pendingAction decide which native callback fires. The pending* fields keep the arguments of a
 * deferred call that handlePendingAction replays. The constructor must run before any method that
 * uses instance, and Init sets up the session, appId and a WorkerThread.
 */
package com.solsatra.android.ANMP.GloftIAHM.glsociallib.facebook;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionLoginBehavior;
import com.facebook.SessionState;
import com.facebook.Settings;
import com.facebook.ag;
import com.facebook.ah;
import com.facebook.ai;
import com.facebook.al;
import com.facebook.internal.Utility;
import com.facebook.n;
import com.facebook.p;
import com.facebook.v;
import com.facebook.widget.ao;
import com.solsatra.GLSocialLib.WorkerThread;
import com.solsatra.android.ANMP.GloftIAHM.GLUtils.SUtils;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookAndroidGLSocialLib
{
	/**
	 * Set from session.e() in Init and in Login, and cleared to null by Logout. GetApp uses it as
	 * the Graph path, and the wall posts send it as app_id.
	 */
	static String appId = null;
	private static WorkerThread workerThread;
	/**
	 * Selects which deferred call handlePendingAction replays. While it is not PENDING_NONE, a
	 * session error is reported to native code, and an OPENED_TOKEN_UPDATED state with no other
	 * flag set starts a publish-permission check.
	 */
	static PendingAction pendingAction = PendingAction.PENDING_NONE; 
	/**
	 * Set by Login before the session is opened, so the next state change is handled as a login
	 * result. Cleared on an opened or closed state or on an exception; other states leave it set.
	 */
	static boolean authorizing = false;
	/**
	 * Set by Logout's worker task just before the session is closed. Cleared only when a CLOSED
	 * state arrives, and it is not reset on an exception.
	 */
	static boolean loggingOut = false;
	/**
	 * Set by requestPermission. onSessionStateChange checks it only after authorizing and
	 * loggingOut, so a login still in progress takes precedence.
	 */
	private static boolean requestingPermission = false;
	/**
	 * Both come from the constructor and are read through instance: activity for UI-thread work,
	 * permission and login requests, context for dialogs and intents.
	 */
	Activity activity;
	Context context;
	
	/**
	 * Arguments of the deferred call, read back by handlePendingAction. These fields are static,
	 * so only one set of pending arguments exists at a time.
	 */
	static String pendingMessage;
    static String pendingLink;
    static String pendingName;
    static String pendingPicture;
    static String pendingDescription;
    static String pendingCaption;
    static byte[] pendingPhotoData;
    static String pendingGraphAction;
    static String pendingGraphObject;
    static String pendingGraphParam;
    static String pendingGraphTarget;
    static int pendingScore;
    static String pendingAchievement;
    
    static private String cachedValue;
	/**
	 * Built in Init from a comma-separated string, or null when that string is empty. Login passes
	 * it to the open request.
	 */
	static List<String> loginPermissions;
	/**
	 * A fixed list with the single entry "publish_actions".
	 */
	static final List<String> publishPermissions = Arrays.asList("publish_actions");
	/**
	 * Set by every constructor call, so the most recent object wins. Static methods that read
	 * instance.activity or instance.context throw NullPointerException if no object has been
	 * constructed yet.
	 */
	public static FacebookAndroidGLSocialLib instance;
	/**
	 * onActivityResult has a parameter of the same name that shadows this constant, so the
	 * caller's value is what reaches the session.
	 */
	public static final int requestCode = 64206;

	
	//this is a singleton implementation
	public FacebookAndroidGLSocialLib(Activity act, Context cont)
	{
		// The object is kept only to give static code access to its activity and context.
		activity = act;
		context = cont;
		instance = this;
	}

	/**
	 * Calls into native code: FailWithError carries an error message, DidComplete and
	 * DidNotComplete report a dialog or session outcome, and DataLoad carries response JSON as
	 * text.
	 */
	public static native void nativeInit();
    public static native void nativeOnFBFailWithError(String res);
    public static native void nativeOnFBDialogDidComplete();
    public static native void nativeOnFBDialogDidNotComplete();
    public static native void nativeOnFBDataLoad(String json);
    
    /**
     * Requests the Graph path equal to appId, so Init or Login must have set it first.
     */
    public static void GetApp()
    {
    	WorkerThread.handler.post(new Runnable()
        {
    		public final void run()
    		{
    			Request.newGraphPathRequest(Session.getActiveSession(), appId, new v()
    			{
    				@Override
    				public final void a(Response response)
    				{
    					// The response type string is passed along, but ParseServerResponse
    					// chooses its outcome from the response alone.
    					ParseServerResponse(response,"GetApp");
    				}
    			}).d();
    		}
        });
    }
    
    /**
     * Issues a plain newMeRequest without editing its parameters.
     */
    public static void GetMyInfo()
    {
    	WorkerThread.handler.post(new Runnable()
        {
    		public final void run()
    		{
    			Request request = Request.newMeRequest(Session.getActiveSession(), new v()
    			{
    				@Override
    				public final void a(Response response)
    				{
    					ParseServerResponse(response,"GetMyInfo");
    				}
    			});
                request.d();       	
    		}
        });  
    }
    
    /**
     * Starts from a me request, then changes its parameters and path to ask for the user's
     * picture.
     */
    public static void GetPicture()
    {
    	WorkerThread.handler.post(new Runnable()
        {
    		public final void run()
    		{
    			Request request = Request.newMeRequest(Session.getActiveSession(), new v()
    			{
    				@Override
    				public final void a(Response response)
    				{
    					ParseServerResponse(response,"GetPicture");
    				}
    			});
                Bundle bundle = request.c();
                bundle.remove("fields");
                // The fields value is replaced so the request asks for a picture 100 by 100 in
                // size.
                bundle.putString("fields", "picture.height(100).width(100)");
                Request.a(request, "/me/picture");
                request.a(bundle);
                request.d();
    		}
        });     	
    }
    
    /**
     * Asks only for friend ids, with a limit of 5000 in one response.
     */
    public static void GetFriends()
    {
    	WorkerThread.handler.post(new Runnable()
        {
            public final void run()
            {
				Request request = Request.newMyFriendsRequest(Session.getActiveSession(), new v()
				{
    				@Override
    				public final void a(Response response)
    				{
    					ParseServerResponse(response,"GetFriends");
    				}
				});
    			
                Bundle bundle = request.c();
                bundle.putString("fields", "id");
                bundle.putString("limit", "5000");
                request.a(bundle);
                request.d();
            }
        });
    }
    
    /**
     * Builds the fields list from the flags. For nicks and pictures true with height 50 and width
     * 50 it becomes "id,name,picture.height(50).width(50)"; with both false it is just "id".
     */
    public static void GetFriendsData(final boolean nicks, final boolean pictures, final int height, final int width )
    {
    	WorkerThread.handler.post(new Runnable()	
    	{
    		public final void run(){
    			Request request = Request.newMyFriendsRequest(Session.getActiveSession(), new v()
    			{
    				@Override
    				public final void a(Response response)
    				{
    					ParseServerResponse(response,"GetFriendsData");
    				}
    			});
    			    				                
    			Bundle bundle = request.c();
                bundle.putString("fields", "id" + (nicks?",name":"") + (pictures?",picture.height(" + height + ").width(" + width + ")":""));
                bundle.putString("limit", "5000");
                request.a(bundle);
                request.d();
    		}
    	});
    }

    /**
     * Asks each friend for installed.fields(id). Unlike the other friend queries it sets no limit.
     */
    public static void GetFriendsNotPlaying()
    {
    	WorkerThread.handler.post(new Runnable()	
    	{
    		public final void run(){
    			Request request = Request.newMyFriendsRequest(Session.getActiveSession(), new v()
    			{
    				@Override
    				public final void a(Response response)
    				{
    					ParseServerResponse(response,"GetFriendsNotPlaying");
    				}
    			});
    			                
    			Bundle bundle = request.c();
                bundle.putString("fields", "installed.fields(id)");
                request.a(bundle);
                request.d();
    		}
    	});
   	
    }
    /**
     * Requests id and installed for up to 5000 friends. The JSON is handed on unfiltered, so
     * nothing here picks out the friends who play.
     */
    public static void GetFriendsInGame()
    {
    	WorkerThread.handler.post(new Runnable()	
    	{
    		public final void run(){
    			Request request = Request.newMyFriendsRequest(Session.getActiveSession(), new v()
    			{
    				@Override
    				public final void a(Response response)
    				{
    					ParseServerResponse(response,"GetFriendsInGame");
    				}
    			});
    			                
    			Bundle bundle = request.c();
                bundle.putString("fields", "id,installed");
                bundle.putString("limit", "5000");
                request.a(bundle);
                request.d();
    		}
    	});
   	
    }
    /**
     * scoreApp is used directly as the Graph path, for example an app id followed by "/scores".
     * The fields are a string array and the token comes from the active session.
     */
    public static void getAppScores( String scoreApp)
    {
    	final String target = scoreApp;
    	WorkerThread.handler.post(new Runnable()	
    	{
    		public final void run()
    		{
    			Bundle params = new Bundle();
			
    			String token = FacebookAndroidGLSocialLib.getAccessToken();
                params.putString("access_token",token );
                params.putStringArray("fields", new String[] {"score","user"} );
    			Request request = new Request(Session.getActiveSession(), target, params, HttpMethod.GET, new v()
                {
                    @Override
                    public final void a(Response response)
                    {
                        ParseServerResponse(response,"getAppScores");
                    }
                });

                request.d();
    		}
    	});
    }
    /**
     * Sends a POST to me/scores with the score as decimal text. For example, 1500 is sent as
     * "1500". handlePendingAction replays it with pendingScore.
     */
    public static void updateScore( int score)
    {
	   final int newscore = score;
       WorkerThread.handler.post(new Runnable()
       {
           public final void run()
           {
        	   String token = FacebookAndroidGLSocialLib.getAccessToken();
        	   Bundle params = new Bundle();
               params.putString("score", String.valueOf(newscore));
               params.putString("access_token",token );

               Request request = new Request(Session.getActiveSession(), "me/scores", params, HttpMethod.POST, new v()
               {
                   @Override
                   public final void a(Response response)
                   {
                       ParseServerResponse(response,"updateScore");
                   }
               });

               request.d();
           }
       });
   }

    /**
     * Sends a DELETE to me/scores with only the access token as a parameter.
     */
    public static void deleteScore( )
    {
       WorkerThread.handler.post(new Runnable()
       {
           public final void run()
           {
        	   String token = FacebookAndroidGLSocialLib.getAccessToken();
        	   Bundle params = new Bundle();
               params.putString("access_token", token);

               Request r = new Request(Session.getActiveSession(), "me/scores", params, HttpMethod.DELETE,new v()
               {
                   @Override
                   public final void a(Response response)
                   {
                       ParseServerResponse(response,"deleteScore");
                   }
               });

               r.d();
           }
       });

    }    
    
    /**
     * The check itself runs on the worker thread inside PermissionCheckRunnable.
     */
    public static void hasPermission(String permission)
    {
        WorkerThread.handler.post(new PermissionCheckRunnable(permission));
    }
    
    /**
     * Runs on the caller's thread. A comma list such as "email,user_likes" becomes
     * ["email","user_likes"], and null is passed on as a null list. The flag is set before the
     * session call so the resulting state change is treated as the permission outcome, and read
     * selects a() or b() on the session. With no active session, activeSession is null and the
     * call throws.
     */
    public static void requestPermission(String permissions, boolean read)
    {
    	Session activeSession = Session.getActiveSession();
    	List<String> permissionList = permissions != null ? Arrays.asList(permissions.split(",")) : null;
    	ah permissionsRequest = new ah(instance.activity, permissionList);
    	requestingPermission = true;
    	if (read)
    		activeSession.a(permissionsRequest);
    	else
    		activeSession.b(permissionsRequest);
    }
    
    /**
     * Sends a POST to me/achievements with the achievement value and the token.
     * handlePendingAction replays it with pendingAchievement.
     */
    public static void gotAchievement( String achievement)
    {
        final String ach = achievement;
        WorkerThread.handler.post( new Runnable()
        {
            @Override
            public void run()
            {
                 final String achievementURL = "me/achievements";
                 Bundle postParams = new Bundle();
               	 String token= FacebookAndroidGLSocialLib.getAccessToken();

                 postParams.putString("achievement", ach);
                 postParams.putString("access_token", token);

                 v callback= new v()
                 {
                	 @Override
                	 public final void a(Response response)
                	 {
                		 ParseServerResponse(response,"gotAchievement");
                	 }
                 };

                 Request request = new Request(Session.getActiveSession(), achievementURL, postParams,
                                       HttpMethod.POST, callback);
                 request.d();
            }
        });
    }

    /**
     * Sends a DELETE to "me/achievements/" followed by the value, so "x" gives the path
     * "me/achievements/x".
     */
    public static void resetAchievement( String achievement )
    {
    	
        final String tempAchievement = achievement;
        WorkerThread.handler.post( new Runnable()
        {

            @Override
            public void run()
            {
                String token = FacebookAndroidGLSocialLib.getAccessToken();

                String fbRequest = "me/achievements" + "/" + tempAchievement;
                Bundle params = new Bundle();
                params.putString("access_token",token );

                Request r = new Request(Session.getActiveSession(), fbRequest, params, HttpMethod.DELETE,new v()
                {
                    @Override
                    public final void a(Response response)
                    {
                        ParseServerResponse(response,"resetAchievement");

                    }
                });

                r.d();

            }
        });
    }
    /**
     * A null or empty userId selects me/achievements. Otherwise an id such as "123" gives
     * "123/achievements".
     */
    public static void getUserAchievements(String userId)
    {
        final String user = userId;
        WorkerThread.handler.post(new Runnable()
        {
            public final void run()
            {

                String token = getAccessToken();
                Bundle parameters = new Bundle();
                String path;
                if(user != null && user.length() > 0 )
                	path = user+"/achievements";
                else
                	path = "me/achievements";

                parameters.putString("access_token", token);
                Request request = new Request(Session.getActiveSession(), path, parameters, HttpMethod.GET, new v()
                 {
                        @Override
                         public final void a(Response response)
                         {
                            ParseServerResponse(response,"getUserAchievements");
                         }
                    });
                request.d();
            }
        });
    }

    /**
     * Picks the path the same way getUserAchievements does, so "123" gives "123/scores" and null
     * or "" gives "me/scores".
     */
    public static void getUserScore(String userId)
    {
       final String targetUser = userId;
       WorkerThread.handler.post(new Runnable()
       {
           public final void run()
           {
               String request = "";

               if  (targetUser != null && targetUser.length() > 0) {
                  request = targetUser + "/scores";
               } else {
                  request = "me/scores";
               }
               String token = getAccessToken();
               Bundle parameters = new Bundle();
               parameters.putString("access_token",token);
               Request r = new Request(Session.getActiveSession(), request, parameters, HttpMethod.GET,new v()
               {
                   @Override
                   public final void a(Response response)
                   {
                       ParseServerResponse(response,"getUserScore");
                   }
               });
               r.d();
           }
       });
    }
    
    /**
     * Builds and shows a feed dialog, so it must run on the UI thread; PostToWall_facade arranges
     * that. Every '|' character is removed from the message and description. textToPost,
     * descriptionText and caption must not be null, or the replace and length calls throw. The
     * dialog's result goes to FeedDialogListener.
     */
    public static void PostToWall( String textToPost, String link, String name, String urlPic, String descriptionText, String caption )
    {
		Bundle b = new Bundle();
	    String message = textToPost.replace("|","");
    	String description = descriptionText.replace("|","");
		b.putString("app_id",appId);
		b.putString("link", link);
		b.putString("name",name);
		b.putString("picture",urlPic);
		// An empty caption is replaced with a fixed default text. A non-empty caption is sent as
		// given.
		if (caption.length()<=0)
			b.putString("caption","by Example Games");
		else
			b.putString("caption", caption);
		b.putString("description",description);
		b.putString("message",message);
	    
		// Uses instance.context and the active session, so both must exist when this runs.
		ao feedDialog = new ao(instance.context, Session.getActiveSession(),b);
		
	    feedDialog.a(new FeedDialogListener());
		feedDialog.a().show();
    }
    
    /**
     * Strips '|' from the message and description on the caller's thread, then copies all
     * arguments into final locals for the worker task. It sends a POST to me/feed with no dialog.
     * Unlike PostToWall, an empty caption is sent as is.
     */
    public static void PostToWallWithoutDialog( String textToPost, String link, String name, String photo, String description, String caption )
    {	
        String message = textToPost.replace("|","");
        description = description.replace("|","");

        final String link_tmp = link;
        final String name_tmp = name;
        final String photo_tmp = photo;
        final String description_tmp = description;
        final String caption_tmp = caption;
        final String message_tmp = message;

        WorkerThread.handler.post(new Runnable()
        {
			public final void run() {

                Bundle postParams = new Bundle();

                postParams.putString("app_id",      appId);
                postParams.putString("name",        name_tmp);
                postParams.putString("picture",     photo_tmp);
                postParams.putString("link",        link_tmp);
                postParams.putString("caption",     caption_tmp);
                postParams.putString("description", description_tmp);
                postParams.putString("message",     message_tmp);

                String token = FacebookAndroidGLSocialLib.getAccessToken();

                postParams.putString("access_token",token);
                v callback = new v()
                {
                	@Override
                	public final void a(Response response)
                	{
                		ParseServerResponse(response,"PostToWallWithoutDialog");
                	}
                };
                Request request = new Request(Session.getActiveSession(), "me/feed", postParams,
                                      HttpMethod.POST, callback);
                request.d();
			}
        });
    }
    
    public static void PostToWall_facade( final String textToPost, final String link, final String name, final String urlPic, final String descriptionText, final String caption)
    {
		// Moves PostToWall onto the UI thread, because it creates and shows a dialog.
		instance.activity.runOnUiThread(new Runnable()
        {
            public void run()
            {
            	PostToWall(textToPost, link, name, urlPic, descriptionText, caption);
            }
        });
    }
    
    /**
     * Posts at once when publish_actions is granted. Otherwise it keeps the message and photo in the
     * pending fields, asks for publish permission and posts once it is granted.
     */
    public static void PostPhotoToWallWithoutDialog(byte[] photoData, String message)
    {
        // The work runs on the worker thread. handlePendingAction calls this again with
        // pendingPhotoData and pendingMessage.
        WorkerThread.handler.post(new PhotoPostRunnable(message, photoData));
    }
    
    /**
     * The action is posted to "/me/<namespace>:<object>" with action sent under the key named by
     * param, once publish permission is granted.
     */
    public static void postOpenGraphAction (final String namespace, final String object, final String action,  final String param)
    {
        // handlePendingAction replays this with pendingGraphAction, pendingGraphObject,
        // pendingGraphParam and pendingGraphTarget as namespace, object, action and param, in that
        // order.
        WorkerThread.handler.post(new OpenGraphActionRunnable(namespace, object, action, param));
    }

    /**
     * Parses a string of the form "ns:verb?key=value". For "ns:cook?dish=soup", the text before
     * '?' is "ns:cook" and the rest is "dish=soup". That rest gives name "dish" and value "soup",
     * and the part after ':' gives object "cook". The call then uses a fixed namespace, so the
     * prefix before ':' is dropped.
     */
    public static void openGraphPost(String stringGraph)
    {
    	String graphCommand = stringGraph;
    	String graphName = "";
    	String graphValue = "";
    	String sendGraphAction = "";
    	String sendGraphObject = "";
    	String parts[];

    	// '?' is a regex metacharacter, so it is escaped as a character class. A limit of 2 keeps
    	// any later '?' inside the value.
    	parts = graphCommand.split("[?]",2);

    	// With no '?', sendGraphAction stays empty, so the object ends up empty and the whole
    	// string is split on '='.
    	if (parts != null && parts.length > 1)
    	{
    		sendGraphAction = parts[0];
    		graphCommand = parts[1];
    		}
    	// The limit of 2 keeps any '=' after the first inside graphValue.
    	parts = graphCommand.split("=",2);
    	if (parts != null && parts.length > 1)
    	{
    		graphName = parts[0];
    		graphValue = parts[1];
    	}
    	parts = sendGraphAction.split(":",2);
    	if (parts != null && parts.length > 1)
    	{
    		sendGraphObject = parts[1];
    	}


    	FacebookAndroidGLSocialLib.postOpenGraphAction( "iceagevillage", sendGraphObject, graphValue, graphName);
    }


    /**
     * Calls exactly one native callback for each response. The checks run in order: a null
     * response, then a non-null response.a() (with its d() text when present), then a null
     * response.b(), then a null inner JSON, then a JSON "error" key. Only when none of these apply
     * is the full JSON text passed to nativeOnFBDataLoad.
     */
    public static void ParseServerResponse(Response response, String responseType)
    {
        if (response == null) 
        {
            nativeOnFBFailWithError("Facebook Android SNS ERROR: response is null");
        } else 
        {
        	if (response.a() != null)
        	{
        		if (response.a().d() != null)
        			nativeOnFBFailWithError("Facebook Android SNS ERROR: " + response.a().d());
        		else
        			nativeOnFBFailWithError("Facebook Android SNS ERROR");
        		// Return at once so that an error response never also reaches the JSON branches.
        		return;
        	}
        	JSONObject json;
            try
            {
                if (response.b() == null) {

                    nativeOnFBFailWithError("Facebook Android SNS ERROR: response.getGraphObject() is null");

                }
                else
                {
                    json = response.b().getInnerJSONObject();
                	if ( json == null )
                    {


                		nativeOnFBFailWithError("Facebook Android SNS ERROR: esponse.getGraphObject().getInnerJSONObject() is null");
                    }
                	else if ( !json.has("error") )
                    {
                    	nativeOnFBDataLoad(json.toString());
                    }
                	else
                	{
                		String e = json.getString("error");
                		nativeOnFBFailWithError("Facebook Android SNS ERROR: " + e);
                	}
                }
            }
            catch (JSONException e)
            {
            	// Exceptions become error callbacks instead of escaping into the worker thread's
            	// handler.
            	String error = e.toString();
            	nativeOnFBFailWithError("Facebook Android SNS ERROR: " + error);
            }
            catch (Exception e)
            {
            	String error = e.toString();
            	nativeOnFBFailWithError("Facebook Android SNS ERROR: " + error);

            }
            
           
        }
    }

    /**
     * Requires an active session; with none, the call throws NullPointerException.
     */
    public static String getAccessToken()
    {
        return Session.getActiveSession().f();
    }

    /**
     * Expects JSON like {"data":[{"publish_actions":1}]}. It returns true only when the first data
     * entry holds the permission with integer value 1, so 0 gives false. A failed response, a
     * missing key, an empty data array or a thrown exception also gives false; for example, a
     * non-numeric value makes getInt throw and the catch returns false.
     */
    public static boolean searchPermissionFromResponse(Response response,String permission)
    {        
        if ( response != null && response.a() == null)
        {
            JSONObject json;
            try
            {
                if (response.b() != null) {

                    json = response.b().getInnerJSONObject();
                	if ( json == null || json.has("error") ) return false;
                	if ( !json.has("data") ) return false;
                	JSONArray data = json.getJSONArray("data");
                	if (data == null || data.length() <= 0) return false;
                	JSONObject permissions = data.optJSONObject(0);
                	if (permissions == null) return false;
                	if (permissions.has(permission)) {
                		int value = permissions.getInt(permission);
                		return (value == 1);
                		
                	}
                	return false;
                }
            }
            catch (JSONException e)
            {
            } catch (Exception e)
            {
            }
            
           
        }
        return false;
    }

	/**
	 * Wraps the flag in a PublishPermissionCheckRunnable run on the worker thread.
	 * onSessionStateChange calls it with false.
	 */
	static void hasPublishPermission( boolean have_action_permission)
	{
		WorkerThread.handler.post(new PublishPermissionCheckRunnable(have_action_permission));
	}

	/**
	 * Sends the saved pending* arguments back into the public method that matches pendingAction.
	 * Those methods post their own worker tasks, so the request runs later. PENDING_NONE and any
	 * other value fall to default and do nothing.
	 */
	static void handlePendingAction()
	{
        switch (pendingAction)
        {
        case PENDING_POST_TO_WALL_WITHOUT_DIALOG:
        	Log.i("FacebookAndroidGLSocialLib","handlePendingAction: call PostToWallWithoutDialog");
        	PostToWallWithoutDialog( pendingMessage, pendingLink, pendingName, pendingPicture, pendingDescription, pendingCaption);
        	break;
        	
        case PENDING_POST_PHOTO_TO_WALL_WITHOUT_DIALOG:
        	Log.i("FacebookAndroidGLSocialLib","handlePendingAction: call PostPhotoToWallWithoutDialog");
        	PostPhotoToWallWithoutDialog( pendingPhotoData, pendingMessage);
        	break;
        	
        case PENDING_POST_OPENGRAPH:
        	Log.i("FacebookAndroidGLSocialLib","handlePendingAction: call postOpenGraphAction");
        	postOpenGraphAction(pendingGraphAction, pendingGraphObject, pendingGraphParam, pendingGraphTarget);
        	break;
        case PENDING_UPDATE_SCORE:
        	Log.i("FacebookAndroidGLSocialLib","handlePendingAction: call updateScore");
        	updateScore(pendingScore);
        	break;
        	
        case PENDING_DELETE_SCORE:
        	Log.i("FacebookAndroidGLSocialLib","handlePendingAction: call deleteScore");
        	deleteScore();
        	break;
        	
        case PENDING_GOT_ACHIEVEMENT:
        	Log.i("FacebookAndroidGLSocialLib","handlePendingAction: call gotAchievement");
        	gotAchievement(pendingAchievement);
        	break;
        	
        case PENDING_RESET_ACHIEVEMENT:
        	Log.i("FacebookAndroidGLSocialLib","handlePendingAction: call resetAchievement");
        	resetAchievement(pendingAchievement);
        	break;
        	default:
        		break;
        }

	}

	/**
	 * Decides the outcome in a fixed order: exception, authorizing, loggingOut,
	 * requestingPermission, then a pending action. An exception is reported only while one of
	 * pendingAction, authorizing or requestingPermission is active, and it clears all three.
	 * States that are neither opened nor closed leave authorizing set, so a later state change
	 * finishes the login.
	 */
	static void onSessionStateChange(Session session, SessionState state, Exception exception)
    {
		if (exception!=null)
		{
            
            if(pendingAction!=PendingAction.PENDING_NONE || 
            		FacebookAndroidGLSocialLib.authorizing || 
            		FacebookAndroidGLSocialLib.requestingPermission)
            {
                pendingAction = PendingAction.PENDING_NONE;
                FacebookAndroidGLSocialLib.authorizing = false;
                FacebookAndroidGLSocialLib.requestingPermission = false;
                nativeOnFBFailWithError("Facebook Error while authorizing:"+exception.toString());                
            }
			return;
		}
    	if (FacebookAndroidGLSocialLib.authorizing)
    	{
    		Log.i("FacebookAndroidGLSocialLib", "Authorization call");
        	if (state == SessionState.OPENED || state == SessionState.OPENED_TOKEN_UPDATED)
            {
                Log.i("FacebookAndroidGLSocialLib", "Authorization successful.");
                authorizing = false;
                nativeOnFBDialogDidComplete();
            }else if (state == SessionState.CLOSED || state == SessionState.CLOSED_LOGIN_FAILED)
            {
        		Log.i("FacebookAndroidGLSocialLib", "User Canceled Authorization");
	    		authorizing = false;
                nativeOnFBDialogDidNotComplete();
        	}
        }
    	else if (FacebookAndroidGLSocialLib.loggingOut) 
    	{
    		Log.i("FacebookAndroidGLSocialLib", "Logout called");
    		// Only a CLOSED state ends the logout. Other states keep loggingOut set.
    		if( state == SessionState.CLOSED)
    		{
    			loggingOut = false;
    			nativeOnFBDialogDidComplete();
        	}
        }
    	else if (FacebookAndroidGLSocialLib.requestingPermission) 
    	{
    			// The flag is cleared before the state is checked. Any state change, even one that
    			// is neither opened nor closed, therefore uses up the permission request, and in
    			// that case no native callback fires.
    			requestingPermission = false;
    			Log.i("FacebookAndroidGLSocialLib", "Request permission call");
		    	if (state == SessionState.OPENED || state == SessionState.OPENED_TOKEN_UPDATED)
		        {
		            Log.i("FacebookAndroidGLSocialLib", "User allowed permissions");
		            requestingPermission = false;
		            nativeOnFBDialogDidComplete();
		        }else if (state == SessionState.CLOSED || state == SessionState.CLOSED_LOGIN_FAILED)
		        {
		        	Log.i("FacebookAndroidGLSocialLib", "User denied permissions");
					requestingPermission = false;
		            nativeOnFBDialogDidNotComplete();
		        }
        }
		else if(pendingAction!=PendingAction.PENDING_NONE && 
        		(state == SessionState.OPENED_TOKEN_UPDATED))
        {
        	hasPublishPermission(false);
        }
    }

	/**
	 * A single static listener, registered in Init and Login, that forwards every session change
	 * to onSessionStateChange.
	 */
	static al sessionStatusCallback = new al()
	{
        public final void a(Session session, SessionState state, Exception exception)
        {
        	FacebookAndroidGLSocialLib.onSessionStateChange(session,state,exception);
        }
    };
    
	/**
	 * perms must not be null; an empty string leaves loginPermissions null, and "a,b" becomes
	 * ["a","b"]. When no session is active, one is built from instance.context with the callback
	 * attached. A CREATED_TOKEN_LOADED state is reopened from a token rebuilt from the saved
	 * session values. Every call starts a new WorkerThread.
	 */
	public static void Init(boolean debug, String perms)
	{
        Settings.setMode(debug);
    	Utility.setMode(debug);    
    	
    	loginPermissions = null;

    	if( perms.length()>0)
    		loginPermissions = Arrays.asList(perms.split(","));        


        Session session = Session.getActiveSession();
        if (session == null){
            session = (new ag(instance.context)).a();
            session.a(sessionStatusCallback);
            
            SessionState state = session.d();
            if ( state == SessionState.CREATED_TOKEN_LOADED)
                session.a(AccessToken.createFromExistingAccessToken(
                        session.f(),
                        session.g(),
                        null,
                        null,
                        session.h()
                ), sessionStatusCallback);
            Session.setActiveSession(session);
        }
        // Read from whichever session is active, whether it was just created or already existed.
        appId = session.e();

        workerThread = new WorkerThread();
			workerThread.start();
			}
    public static void Logout()
    {
        // Acts only when an active session exists and its b() returns true, the same test
        // IsLoggedIn uses.
        WorkerThread.handler.post(new Runnable()
        {

            public void run()
            {
               if (Session.getActiveSession() != null && Session.getActiveSession().b()) {
                  // Set before the session is closed so that the resulting CLOSED state is matched
                  // to this logout.
                  loggingOut = true;
                  Session.getActiveSession().e();
                  Session.setActiveSession(null);
                  appId = null;
               }
            }
        });
       }
    

    /**
     * Returns false when there is no active session; otherwise returns the session's b().
     */
    public static boolean IsLoggedIn()
    {
		if(Session.getActiveSession() == null)
			return false;
		return  Session.getActiveSession().b();      
    }
	public static void Login()
	{
		// Runs on the UI thread because opening a session needs the activity.
		instance.activity.runOnUiThread(new Runnable()
        {
            public void run()
            {
            	Session session = Session.getActiveSession();
            	if (session == null)
        		{
            		// A session made here becomes active and sets appId, but it is not given
            		// sessionStatusCallback the way Init's is.
            		session = new ag (instance.context).a();
            		appId = session.e();
        			Session.setActiveSession(session);
        		}
            	if (session!=null)
            	{
            		// Set before opening so that the resulting state change is routed to the
            		// authorizing branch.
            		authorizing = true;
            		// When both b() and c() are false, the session is opened with an explicit
            		// request carrying SSO_WITH_FALLBACK, the callback and loginPermissions.
            		// Otherwise openActiveSession reopens through the activity.
            		if (!session.b() && !session.c())
            		{
                        ai openRequest = null;
                        openRequest = new ai(instance.activity);
                        openRequest = openRequest.b(SessionLoginBehavior.SSO_WITH_FALLBACK);
                        openRequest = openRequest.b(sessionStatusCallback);
                        openRequest = openRequest.b(loginPermissions);
                        session.a(openRequest);
                    }
                    else
                    {
                        Session.openActiveSession(instance.activity, true, sessionStatusCallback);
                    }
            	}
            }
        });
	}
	/**
	 * Opens a chooser for message/rfc822 with the subject and text. When no app can handle it,
	 * ActivityNotFoundException is swallowed and nothing is reported.
	 */
	public static void Email_SendMessageTo(String textToSend, String subject, boolean b)
	{
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, textToSend);
        try {
            instance.context.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
            
        } catch (ActivityNotFoundException ex)
        {
        }
        
	}
	public static boolean Email_canSendMsg()
	{
		return true;
	}
	
	public static void Phonebook_Init()
	{
	}
	
	/**
	 * Opens an SMS view with the text under the sms_body extra. Any exception is swallowed and
	 * nothing is reported to native code.
	 */
	public static void Phonebook_SendMessageTo(String textToSend)
	{
		try {
			Intent smsIntent = new Intent(android.content.Intent.ACTION_VIEW);
			smsIntent.setData(Uri.parse("sms:"));
			smsIntent.putExtra("sms_body", textToSend);
			smsIntent.setType("vnd.android-dir/mms-sms");
			instance.context.startActivity(smsIntent);
		} catch (Exception ex)
		{
		}
	}
	
	public static boolean Phonebook_canSendMsg()
	{
		boolean canSend;
		// One device model is always reported as unable to send.
		if (Build.MODEL.equals("INFOBAR C01"))
		{
			canSend = false;
		}
		else
		{
			// The telephony service is taken from SUtils.getContext() rather than from
			// instance.context.
			Context appContext = SUtils.getContext();
			Context activityContext = instance.context;
			TelephonyManager telephonyManager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
			// CDMA phones can always send; otherwise a ready SIM is needed
			canSend = telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA ? true : telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;
		}
		return canSend;
	}
	
	/**
	 * The dialog is built and shown on the UI thread by GameRequestDialogRunnable.
	 */
	public static void sendGameRequestToFriends( String receivers, String message)
	{
		instance.activity.runOnUiThread(new GameRequestDialogRunnable(message, receivers));
	}
	
	/**
	 * Maps a dialog outcome to one native callback. An error of type p, or a null or empty values
	 * bundle, counts as not completed; any other error is a failure. A bundle with error_code
	 * fails with error_msg, or with the code when error_msg is missing. Success reports
	 * completion, except for sendGameRequestToFriends, which sends the recipient list as data.
	 */
	public static void ParseServerDialogResponse(Bundle values,n error, String action)
    {
        if (error != null)
        {
            if (error instanceof p)
            {
        		Log.i("FacebookAndroidGLSocialLib", "User Canceled " + action);
                nativeOnFBDialogDidNotComplete();
            } else 
            {
                nativeOnFBFailWithError("Facebook Android SNS ERROR: " + error.toString());            
            }
        } else if (values == null || values.isEmpty())
        {
    		Log.i("FacebookAndroidGLSocialLib", "User Canceled " + action);
            nativeOnFBDialogDidNotComplete();            
        }
        else {
            // Despite its name, this holds error_code, and its absence means the dialog succeeded.
            String requestId = values.getString("error_code");
            if (requestId == null) 
            {
        		Log.i("FacebookAndroidGLSocialLib", action + " successful. ");

				if(action.equals("sendGameRequestToFriends"))
				{
					Log.i("FacebookAndroidGLSocialLib", values.toString());
					try {
					     JSONObject json = new JSONObject();
					     JSONArray friends = new JSONArray();
					     int friendsCounter = 0;
					     // Reads to[0], to[1] and so on until the first missing key. For example,
					     // to[0]="11" and to[1]="22" give {"to":["11","22"]}, and with no
					     // recipients the result is {"to":[]}.
					     while(true)
							 {
								String 	requestTo = values.getString("to["+friendsCounter+"]");
								if(requestTo != null)
								{
								friends.put(requestTo);
								friendsCounter++;
								}
								else
									break;
							 }
					     json.put("to", friends);
            			nativeOnFBDataLoad(json.toString());

					} catch (JSONException e) {
					    nativeOnFBFailWithError("Facebook Android SNS ERROR: " + e.toString());	
					}
				} else {
					 nativeOnFBDialogDidComplete();
				 }
            } else 
            {
            	String errMsg = values.getString("error_msg");
            	if (errMsg != null)
            		nativeOnFBFailWithError("Facebook Android SNS ERROR: " + errMsg);
            	else
            		nativeOnFBFailWithError("Facebook Android SNS ERROR: " + "error_code = " + requestId);	
            }
        }
    }
	

	
    /**
     * Passes the result to the active session along with instance.activity, and does nothing when
     * there is none. Exceptions are logged at debug level and not rethrown.
     */
    public static void onActivityResult(int requestCode,int result, Intent data)
    {
       try
        {
            if(Session.getActiveSession() != null)
            	Session.getActiveSession().a(instance.activity, requestCode, result, data);
            
        } catch(Exception e)
        {
            Log.d("FacebookAndroidGLSocialLib", "exception on onActivityResult: " + e.toString());
        }
        
    }

    /**
     * fields is used as is as the comma-separated fields value, for example "id,name,email".
     */
    public static void GetUserData(String fields)
    {

    	final String param = fields;
    	WorkerThread.handler.post(new Runnable()	
    	{
    		public final void run()
        	{    			
    			Request request = Request.newMeRequest(Session.getActiveSession(), new v()
                {
                    @Override
                    public final void a(Response response)
                    {
                        ParseServerResponse(response,"GetUserData");
                    }
                });
                
                Bundle bundle = request.c();
                bundle.putString("fields", param);
                request.a(bundle);
                request.d();
    		}
    	});
    }
    
    /**
     * Splits the comma list into a JSON array string: "1,2" becomes ["1","2"], which is sent as
     * the ids parameter on a me request. param must not be null, or split throws inside the worker
     * task.
     */
    public static void GetUserNames(String param)
    {
    	final String param_tmp = param;
    	WorkerThread.handler.post(new Runnable()	
    	{
    		public final void run(){
       			Request request = Request.newMeRequest(Session.getActiveSession(), new v()
                {
                    @Override
                    public final void a(Response response)
                    {
                        ParseServerResponse(response,"GetUserNames");
                    }
                });
                
                JSONArray arrayParam = new JSONArray(Arrays.asList(param_tmp.split(",")));
                Bundle bundle = request.c();
                bundle.putString("ids", arrayParam.toString());
                request.a(bundle);
                request.d();
    		}
    	});
    }
    
    private String[] permissionList;


}
