/*
 * Drives sign-in to up to three Google Play services clients chosen by a bit mask, then fetches an
 * OAuth token. setup builds the clients and the scope list. onStart or beginUserInitiatedSignIn
 * start a chain: connectNextClient picks one unconnected client, connectCurrentClient starts it,
 * and the success callback a(Bundle) records it and moves on until the mask is covered, after
 * which fetchAccessToken reports success or failure to the GameHelperListener. Failures go to
 * onConnectionFailed, which either reports failure at once or, after a user-started sign-in, calls
 * resolveConnectionResult, whose outcome returns through onActivityResult. The flags autoSignIn,
 * signInInitiated, expectingActivityResult and signedIn, plus the static accessToken, carry state
 * between these calls.
 */
package com.solsatra.android.ANMP.GloftIAHM.glsociallib.GameAPI;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;

import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;
import com.solsatra.android.ANMP.GloftIAHM.R;
import com.google.android.gms.appstate.AppStateClient;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.OnSignOutCompleteListener;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.plus.PlusClient;
import com.google.android.gms.plus.PlusOneButton;

import java.util.Vector;

/**
 * Serves as the connection callbacks and the failure listener for every client it builds, and as
 * the sign-out listener passed to the games client, so all client events land in this one object.
 */
public class GameHelper implements GooglePlayServicesClient.ConnectionCallbacks, GooglePlayServicesClient.OnConnectionFailedListener, OnSignOutCompleteListener {

    /**
     * Replaced on each onStart and cleared by onStop; used to launch intents and post UI work.
     */
    Activity activity = null;
    Context context = null;
    public PlusOneButton plusOneButton = null;
    GamesClient gamesClient = null;
    PlusClient plusClient = null;
    AppStateClient appStateClient = null;
    /**
     * Bit flags for the clients; masks combine them, so clientAll is 1|2|4 = 7.
     */
    public static final int clientNone = 0x00;
    public static final int clientGames = 0x01;
    public static final int clientPlus = 0x02;
    public static final int clientAppState = 0x04;
    public static final int clientAll = clientGames | clientPlus | clientAppState;
    /**
     * requestedClients is fixed by setup, connectedClients gains the bit of each client that
     * reports connected, and currentClient is the single client whose connection is in progress.
     * Example: requested 5 (games and app state) with connected 1 leaves app state, 4, still to
     * connect.
     */
    int requestedClients = clientNone;
    int connectedClients = clientNone;
    int currentClient = clientNone;
    /**
     * Cleared by disconnection, giveUp and sign-out, and set again by a user-started sign-in or by
     * success; onStart connects only while it is true.
     */
    boolean autoSignIn = true;
    /**
     * Once set by beginUserInitiatedSignIn, later connection failures go to
     * resolveConnectionResult instead of being reported straight away.
     */
    boolean signInInitiated = false;
    /**
     * Holds the last failure so a later user-started sign-in can resume resolving it rather than
     * reconnecting from scratch.
     */
    ConnectionResult connectionResult = null;
    /**
     * True while a resolution started by resolveConnectionResult awaits its activity result;
     * onStart skips connecting meanwhile.
     */
    boolean expectingActivityResult = false;
    boolean signedIn = false;
    /**
     * Static, so shared by all helpers; reset to empty on sign-out, on disconnection and at the
     * start of each token fetch, and set to null when neither Plus nor Games was requested.
     */
    public static String accessToken = "";
    GameHelperListener callback = null;
    static final int signInRequestCode = 9002;
    static final int resolveRequestCode = GameAPIAndroidGLSocialLib.REQUEST_HELPER_RESOLVE;
    String[] scopes;
    String invitationId;
    /**
     * Set when beginUserInitiatedSignIn shows the Play services error dialog; not reset in this
     * class.
     */
    public boolean errorDialogShown = false;

    /**
     * Creates the PlusOneButton immediately with this activity as context; the clients themselves
     * are built later, in setup.
     */
    public GameHelper(Activity activity) {
       this.activity = activity;
       this.context = activity;
       plusOneButton = new PlusOneButton(context);
       plusOneButton.a(2);
    }

    /**
     * Rebinds activity and context on each start, since onStop clears them, then starts a fresh
     * connection chain unless a pending resolution or an earlier sign-out blocks it.
     */
    public final void onStart(Activity act) {
        activity = act;
        context = act;

        ConsoleAndroidGLSocialLib.Log_Debug("Google: onStart.");

        // A resolution is still pending; its result, delivered through onActivityResult, decides
        // whether to reconnect.
        if (expectingActivityResult) {
            ConsoleAndroidGLSocialLib.Log_Debug("Google: onStart: won't connect because we're expecting activity result.");
            return;
        }

        if (!autoSignIn) {
            ConsoleAndroidGLSocialLib.Log_Debug("Google: onStart: not signing in because user specifically signed out.");
            return;
        }

        ConsoleAndroidGLSocialLib.Log_Debug("Google: onStart: connecting clients.");
        startConnections();
    }

    /**
     * Convenience overload that requests only the games client.
     */
    private void setup(GameHelperListener listener) {
        setup(listener, clientGames);
    }

    /**
     * Must run before any connection attempt, because connectNextClient expects a built client for
     * every requested bit. Every builder receives the same scopes array.
     */
    public final void setup( GameHelperListener listener, int clientsToUse) {
        ConsoleAndroidGLSocialLib.Log_Debug("Google: setup clientsToUse=" + clientsToUse);
        callback = listener;
        this.requestedClients = clientsToUse;

        Vector<String> scopeStrings = new Vector<String>();
        if ((clientsToUse & clientGames) != 0)
            scopeStrings.add("https://www.googleapis.com/auth/games");
        if ((clientsToUse & clientPlus) != 0)
            scopeStrings.add("https://www.googleapis.com/auth/plus.login");
        if ((clientsToUse & clientAppState) != 0)
        {
        	scopeStrings.add("https://www.googleapis.com/auth/appstate");
        }

        // A mask with none of the three bits leaves scopes null; for example, clientsToUse 0 gives
        // no scopes and builds no clients.
        if (scopeStrings.size() > 0) {
            scopes = new String[scopeStrings.size()];
            scopeStrings.copyInto(scopes);
        }
        else 
            scopes = null;

        // Each requested bit gets its own client, and each client uses this object for both
        // connection and failure callbacks.
        if ((requestedClients & clientGames) != 0) {
            if (scopes != null)
                ConsoleAndroidGLSocialLib.Log_Debug("Google: onCreate: creating GamesClientt: scope is " + scopes);
            else
                ConsoleAndroidGLSocialLib.Log_Debug("Google: onCreate: creating GamesClientt: scope is null");
            gamesClient = new GamesClient.Builder(context, this, this)
                    .a(Gravity.TOP | Gravity.CENTER_HORIZONTAL)
                    .a(scopes).a();
        }
        if ((requestedClients & clientPlus) != 0) {
            if (scopes != null)
                ConsoleAndroidGLSocialLib.Log_Debug("Google: onCreate: creating GamesPlusClient: scope is " + scopes);
            else
                ConsoleAndroidGLSocialLib.Log_Debug("Google: onCreate: creating GamesPlusClient: scope is null");
            plusClient = new PlusClient.Builder(context, this, this).a(scopes).a();
        }
        if ((requestedClients & clientAppState) != 0) {
            if (scopes != null)
                ConsoleAndroidGLSocialLib.Log_Debug("Google: onCreate: creating AppStateClient: scope is " + scopes);
            else
                ConsoleAndroidGLSocialLib.Log_Debug("Google: onCreate: creating AppStateClient: scope is null");
            appStateClient = new AppStateClient.Builder(context, this, this).a(scopes).a();
        }
    }

    // Opens the given URL in a viewer activity on the UI thread.
    void openUrl(final String url) {
        // Null or empty URLs are ignored; posting to the UI thread lets this be called from any
        // thread.
        if (url != null && url.length() > 0) {
            try {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        activity.startActivityForResult(intent, GameAPIAndroidGLSocialLib.REQUEST_OPEN_BROWSER);
                    }
                });
            } catch (Exception e) {
                ConsoleAndroidGLSocialLib.Log_Major_Error("Google: Exception: " + e.toString());
            }
        }
    }

    /**
     * Builds the single scope string passed to GoogleAuthUtil.getToken: the first scope is
     * prefixed with oauth2: and later ones are separated by a space. Example: games then app state
     * gives oauth2:, the games scope, a space, then the app state scope. A null builder is
     * skipped.
     */
    private static void addToScope(StringBuilder scopeStringBuilder, String scope) {
        ConsoleAndroidGLSocialLib.Log_Debug("Google: addToScope: " + scope);
        if (scopeStringBuilder != null) {
            if (scopeStringBuilder.length() == 0)
                scopeStringBuilder.append("oauth2:");
            else
                scopeStringBuilder.append(" ");
            scopeStringBuilder.append(scope);
        }
    }

    /**
     * Continues the flow started by resolveConnectionResult.
     */
    public final void onActivityResult(int requestCode, int responseCode) {
        ConsoleAndroidGLSocialLib.Log_Debug("Google: onActivityResult requestCode=" + requestCode + " responseCode=" + responseCode);
        // Only results for resolveRequestCode are handled. Other codes, such as REQUEST_OPEN_BROWSER from openUrl,
        // are ignored.
        if (requestCode == resolveRequestCode) {
        expectingActivityResult = false;
        ConsoleAndroidGLSocialLib.Log_Debug("Google: onActivityResult, req " + requestCode + " response " + responseCode);

            // On success the same client that failed is connected again; its success callback then
            // resumes connectNextClient for the remaining clients.
            if (responseCode == Activity.RESULT_OK) {
                ConsoleAndroidGLSocialLib.Log_Debug("Google: responseCode == RESULT_OK. So connecting.");
                connectCurrentClient();
            } else {
                ConsoleAndroidGLSocialLib.Log_Debug("Google: responseCode != RESULT_OK, so not reconnecting.");
                if (requestCode == resolveRequestCode) signedIn = false;
                giveUp();
            }
        }
    }

    /**
     * Success callback for the client named in currentClient: its bit is added to
     * connectedClients, then the chain moves on. Only the games client's hint is checked for an
     * Invitation parcelable, whose b() value is kept as invitationId.
     */
    @Override
    public final void a(Bundle connectionHint) {
        ConsoleAndroidGLSocialLib.Log_Debug("Google: onConnected: connected! client=" + currentClient);
        connectedClients |= currentClient;

        if (currentClient == clientGames && connectionHint != null) {
            ConsoleAndroidGLSocialLib.Log_Debug("Google: onConnected: connection hint provided. Checking for invite.");
            Invitation inv = connectionHint.getParcelable("invitation");
            if (inv != null && inv.b() != null) {
                ConsoleAndroidGLSocialLib.Log_Debug("Google: onConnected: connection hint has a room invite!");
                invitationId = inv.b();
                ConsoleAndroidGLSocialLib.Log_Debug("Google: Invitation ID: " + invitationId);
            }
        }
        connectNextClient();
    }

    /**
     * Computes the next client as requested minus connected, preferring games, then Plus, then app
     * state, so clients connect one at a time. Example: requested 7 with connected 1 gives
     * toConnect 6, so Plus goes next.
     */
    private void connectNextClient() {
        ConsoleAndroidGLSocialLib.Log_Debug("Google: connectNextClient()");
        int toConnect = (requestedClients & ~connectedClients);
        // Nothing left means every requested client is up; sign-in is reported only after the
        // token fetch finishes.
        if (toConnect == clientNone) {
            ConsoleAndroidGLSocialLib.Log_Debug("Google: All clients now connected");

			ConsoleAndroidGLSocialLib.Log_Debug("Google: onConnected: Plus client connected, getting token");

            fetchAccessToken();
            return;
        }

        try {
            if ((gamesClient != null) && ((toConnect & clientGames) != 0)) {
                ConsoleAndroidGLSocialLib.Log_Debug("Google: Connecting GamesClient.");
                currentClient = clientGames;
            } else if ((plusClient != null) && ((toConnect & clientPlus) != 0)) {
                ConsoleAndroidGLSocialLib.Log_Debug("Google: Connecting PlusClient.");
                currentClient = clientPlus;
            } else if ((appStateClient != null) && ((toConnect & clientAppState) != 0)) {
                ConsoleAndroidGLSocialLib.Log_Debug("Google: Connecting AppStateClient.");
                currentClient = clientAppState;
            } else {
                // Reached when an outstanding bit has no built client to connect.
                throw new AssertionError("Not all clients connected, yet no one is next. R=" + requestedClients
                + ", C=" + connectedClients);
            }
            connectCurrentClient();
        } catch( Exception e ) {
            // Failures while starting a connection end the attempt through giveUp.
            ConsoleAndroidGLSocialLib.Log_Major_Error( "Google: *** EXCEPTION while attempting to connect. Details follow." );
            e.printStackTrace();
            giveUp();
        }
    }

    /**
     * Starts whichever client currentClient names; clientNone or any other value does nothing. It
     * is also used to retry after a resolution succeeds or cannot be launched.
     */
    private void connectCurrentClient() {
        ConsoleAndroidGLSocialLib.Log_Debug("Google: connectCurrentClient()");
        switch (currentClient) {
            case clientGames:
                gamesClient.a();
                break;
            case clientPlus:
                plusClient.a();
                break;
            case clientAppState:
                appStateClient.a();
                break;
            default:
                break;
        }
    }

    /**
     * Resets all sign-in state, including the shared token and the connected mask, then reports
     * sign-in failure; clearing autoSignIn stops onStart from reconnecting.
     */
    @Override
    public final void h() {
        ConsoleAndroidGLSocialLib.Log_Debug("Google: onDisconnected.");
        connectionResult = null;
        autoSignIn = false;
        signedIn = false;
        invitationId = null;
        GameHelper.accessToken = "";

        connectedClients = clientNone;
       
        if (callback != null)
            callback.onSignInFailed();
    }

    /**
     * The result is stored in either branch, so beginUserInitiatedSignIn can resume from it later.
     */
    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        ConsoleAndroidGLSocialLib.Log_Debug( "Google: onConnectionFailed()" );

        connectionResult = result;

        if (result != null)
            ConsoleAndroidGLSocialLib.Log_Debug("Google: onConnectionFailed: result " + result.c() );
        else
            ConsoleAndroidGLSocialLib.Log_Debug("Google: onConnectionFailed");

        // Without a user-started sign-in, failure is reported at once instead of calling
        // resolveConnectionResult.
        if (!signInInitiated) {
            ConsoleAndroidGLSocialLib.Log_Debug("Google: onConnectionFailed: since user didn't initiate sign-in, failing now.");
            connectionResult = result;
            if (callback != null) callback.onSignInFailed();
        } else {
            ConsoleAndroidGLSocialLib.Log_Debug("Google: onConnectionFailed: since user initiated sign-in, trying to resolve problem.");
            resolveConnectionResult();
        }
    }

    /**
     * If the stored result's a() is true, this sets expectingActivityResult first and then calls
     * a(activity, resolveRequestCode), so the answer comes back to onActivityResult under that
     * code. A null result, or a() returning false, ends the attempt through giveUp.
     */
    private void resolveConnectionResult() {
        ConsoleAndroidGLSocialLib.Log_Debug( "Google: resolveConnectionResult: trying to resolve result: " + connectionResult );
        if (connectionResult != null && connectionResult.a()) {
            ConsoleAndroidGLSocialLib.Log_Debug( "Google: result has resolution. Starting it." );
            try {
                expectingActivityResult = true;
                connectionResult.a(activity, resolveRequestCode);
            } catch( IntentSender.SendIntentException e ) {
                ConsoleAndroidGLSocialLib.Log_Debug("Google: SendIntentException." );
                connectCurrentClient();
            }
        } else {
            ConsoleAndroidGLSocialLib.Log_Debug( "Google: resolveConnectionResult: result has no resolution. Giving up." );
            giveUp();
        }
    }

    /**
     * Called from fetchAccessToken's background thread, so the listener's onSignInSucceeded runs
     * off the UI thread. It re-enables autoSignIn so later onStart calls reconnect.
     */
    final void onSignInSucceeded() {
        ConsoleAndroidGLSocialLib.Log_Debug("Google: All requested clients connected. Sign-in succeeded!");
        signedIn = true;
        autoSignIn = true;

        if (callback != null)
            callback.onSignInSucceeded();
    }

    /**
     * Clears autoSignIn so onStart stops retrying, then reports failure; like onSignInSucceeded,
     * it can run on fetchAccessToken's background thread.
     */
    final void giveUp() {
        ConsoleAndroidGLSocialLib.Log_Debug("Google: giveUp: giving up on connection. " + ((connectionResult == null) ? "(no connection result)" : "Status code: " + connectionResult.c()));

        autoSignIn = false;

        if (callback != null)
            callback.onSignInFailed();
    }

    /**
     * Disconnects every client and drops the activity and context, so onStart must supply new ones
     * before the helper is used again.
     */
    private void onStop() {
        ConsoleAndroidGLSocialLib.Log_Debug("Google: onStop: disconnecting clients.");
        disconnectClients(clientAll);
        signedIn = false;
        activity = null;
        context = null;
    }

    /**
     * Returns the raw status code from GooglePlayServicesUtil; callers compare it with
     * ConnectionResult.SUCCESS.
     */
    public final int checkGooglePlayServices() {
    	int errorCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
    	ConsoleAndroidGLSocialLib.Log_Debug( "Google: isGooglePlayServicesAvailable returned " + errorCode );
        return errorCode;
    }

    /**
     * Does nothing while already signed in.
     */
    public final void beginUserInitiatedSignIn() {
    	ConsoleAndroidGLSocialLib.Log_Debug("Google: beginUserInitiatedSignIn()");
        if (signedIn) 
			return;

        autoSignIn = true;

		int errorCode = checkGooglePlayServices();
		
		// SUCCESS means Play services are available. Any other code opens the error dialog instead of
		// connecting.
		if( errorCode == ConnectionResult.SUCCESS )
		{
			signInInitiated = true;
            // A failure stored by onConnectionFailed resumes resolution; otherwise the whole chain
            // restarts with no clients marked connected.
            if (connectionResult != null) {
                ConsoleAndroidGLSocialLib.Log_Debug("Google: beginUserInitiatedSignIn: continuing pending sign-in flow.");
                resolveConnectionResult();
            } else {
                ConsoleAndroidGLSocialLib.Log_Debug("Google: beginUserInitiatedSignIn: starting new sign-in flow.");
                startConnections();
            }
		}
		else
		{
			ConsoleAndroidGLSocialLib.Log_Debug("Google: Google Play services not available. Show error dialog.");
			errorDialogShown = true;
            showErrorDialog(errorCode);
            // Dropping the stored result makes the next attempt start a new flow.
            connectionResult = null;
        }
    }

    /**
     * Clears the sign-in state and the token first, then handles Plus, then games, then
     * disconnects Plus and app state; an exception in either client step is logged, not thrown.
     */
    final void signOut() {
        autoSignIn = false;
        signedIn = false;
        GameHelper.accessToken = "";

        try {
        	if( (plusClient != null) && (plusClient.b()) ) 
        	{
            	plusClient.g();
        	}
        } 
        catch( Exception e) { 
        	ConsoleAndroidGLSocialLib.Log_Debug("Google: mPlusClient Exception: " + e.toString()); 
        }
        
        try {
        	// When games is connected, this object is passed as the listener and completion is
        	// handled in onSignOutComplete; otherwise the listener is told of success right away.
        	if ((gamesClient != null)&&(gamesClient.b())) {      
				gamesClient.a(this);
			}
			else
			{
				callback.onSignOutSucceeded();
			}
         }
         catch( Exception e) { 
        	 ConsoleAndroidGLSocialLib.Log_Debug("Google: mGamesClient Exception: " + e.toString());
        	 // A failed games sign-out still runs the completion path, so the listener is still
        	 // notified.
        	 onSignOutComplete();
         }
        
        // The games client is disconnected once its sign-out completes, in onSignOutComplete.
        disconnectClients(clientPlus | clientAppState);
     }

    /**
     * Calls the games client's d() if its b() is true, then reports sign-out success; autoSignIn
     * stays off, so onStart will not sign back in.
     */
    @Override
    public final void onSignOutComplete() {
        autoSignIn = false;
        if ((gamesClient != null) && (gamesClient.b())) {
            gamesClient.d();
        }

        if (callback != null)
            callback.onSignOutSucceeded();
    }

    /**
     * For each client named in the mask that exists and whose b() is true, clears its connected
     * bit and calls d(). Example: mask 6 touches Plus and app state but leaves games and its bit
     * alone.
     */
    private void disconnectClients(int whichClients) {
        ConsoleAndroidGLSocialLib.Log_Debug("Google: killConnections()");
        if ((whichClients & clientGames) != 0 && gamesClient != null && gamesClient.b()) {
            connectedClients &= ~clientGames;
            if (gamesClient != null)
                gamesClient.d();
        }
        if ((whichClients & clientPlus) != 0 && plusClient != null && plusClient.b()) {
            connectedClients &= ~clientPlus;
            if (plusClient != null)
                plusClient.d();
        }
        if ((whichClients & clientAppState) != 0 && appStateClient != null && appStateClient.b()) {
            connectedClients &= ~clientAppState;
            if (appStateClient != null)
                appStateClient.d();
        }
    }

    /**
     * Maps the Play services status code to a message and a button label, mostly from the game
     * activity's string resources; code 8 and unlisted codes use literal English text. The dialog
     * itself is built on the UI thread.
     */
    private void showErrorDialog(int errorCode) {
    	ConsoleAndroidGLSocialLib.Log_Debug("Google: showErrorDialog errorCode="+errorCode);
        String message;
        String buttonText;
        switch (errorCode) {
        case 0:
            message = GameAPIAndroidGLSocialLib.getGameActivity().getString(R.string.gameapi_sign_in);
            buttonText = GameAPIAndroidGLSocialLib.getGameActivity().getString(R.string.gameapi_ok);
            break;
        case 1:
            message = GameAPIAndroidGLSocialLib.getGameActivity().getString(R.string.gameapi_services_missing);
            buttonText = GameAPIAndroidGLSocialLib.getGameActivity().getString(R.string.gameapi_install);
            break;
        case 2:
            message = GameAPIAndroidGLSocialLib.getGameActivity().getString(R.string.gameapi_update_required);
            buttonText = GameAPIAndroidGLSocialLib.getGameActivity().getString(R.string.gameapi_ok);
            break;
        case 3:
            message = GameAPIAndroidGLSocialLib.getGameActivity().getString(R.string.gameapi_services_disabled);
            buttonText = GameAPIAndroidGLSocialLib.getGameActivity().getString(R.string.gameapi_enable);
            break;
        case 4:
            message = GameAPIAndroidGLSocialLib.getGameActivity().getString(R.string.gameapi_sign_in_failed);
            buttonText = GameAPIAndroidGLSocialLib.getGameActivity().getString(R.string.gameapi_sign_in);
            break;
        case 5:
            message = GameAPIAndroidGLSocialLib.getGameActivity().getString(R.string.gameapi_sign_in_failed);
            buttonText = GameAPIAndroidGLSocialLib.getGameActivity().getString(R.string.gameapi_ok);
            break;
        case 6:
            message = GameAPIAndroidGLSocialLib.getGameActivity().getString(R.string.gameapi_error);
            buttonText = GameAPIAndroidGLSocialLib.getGameActivity().getString(R.string.gameapi_ok);
            break;
        case 7:
            message = GameAPIAndroidGLSocialLib.getGameActivity().getString(R.string.gameapi_error);
            buttonText = GameAPIAndroidGLSocialLib.getGameActivity().getString(R.string.gameapi_ok);
            break;
        case 8:
            message = "Internal error. Please try again later.";
            buttonText = GameAPIAndroidGLSocialLib.getGameActivity().getString(R.string.gameapi_ok);
            break;
        case 9:
            message = GameAPIAndroidGLSocialLib.getGameActivity().getString(R.string.gameapi_error);
            buttonText = GameAPIAndroidGLSocialLib.getGameActivity().getString(R.string.gameapi_ok);
            break;
        case 10:
            message = GameAPIAndroidGLSocialLib.getGameActivity().getString(R.string.gameapi_error);
            buttonText = GameAPIAndroidGLSocialLib.getGameActivity().getString(R.string.gameapi_ok);
            break;
        case 11:
            message = GameAPIAndroidGLSocialLib.getGameActivity().getString(R.string.gameapi_sign_in_failed);
            buttonText = GameAPIAndroidGLSocialLib.getGameActivity().getString(R.string.gameapi_ok);
            break;
        default:
            message = "An unexpected error occurred during sign-in. Try again later.";
            buttonText = "OK";
            if (connectionResult != null) {
                String details = "Unexpected error: " + connectionResult.c();
            }
            break;
        }
        activity.runOnUiThread(new ErrorDialog(message, buttonText));
    }

    /**
     * Runnable posted by showErrorDialog; builds a cancelable alert with one positive button,
     * using the helper's current context. Clicks go to ErrorDialogClickListener, which receives
     * this helper.
     */
    class ErrorDialog implements Runnable {
        private final String message;
        private final String buttonText;

        ErrorDialog(String message, String buttonText) {
            this.message = message;
            this.buttonText = buttonText;
        }

        public void run() {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(message);
            builder.setCancelable(true);

            builder.setPositiveButton(buttonText, new ErrorDialogClickListener(GameHelper.this, (byte) 0));

            AlertDialog dialog = builder.create();
            dialog.show();
        }

    }
	  
    /**
     * Unlike setup's scopes array, games and Plus are exclusive here: with clientAll (7) the
     * string holds the games and app state scopes but not Plus. A mask with none of the bits
     * returns an empty string.
     */
    public final String getScopeString()
    {
    	StringBuilder scopeStringBuilder = new StringBuilder();
		if ((requestedClients & clientGames) != 0)
            addToScope(scopeStringBuilder, "https://www.googleapis.com/auth/games");
		else if ((requestedClients & clientPlus) != 0)
			addToScope(scopeStringBuilder, "https://www.googleapis.com/auth/plus.login");

		if ((requestedClients & clientAppState) != 0)
			addToScope(scopeStringBuilder, "https://www.googleapis.com/auth/appstate");

		return scopeStringBuilder.toString();
    }
    
    private AppStateClient getAppStateClient() {
        ConsoleAndroidGLSocialLib.Log_Debug("Google: getAppStateClient()");
        return appStateClient;
    }
    
    

    /**
     * Forgets previous connections and any invitation, then starts the one-at-a-time chain.
     */
    private void startConnections() {
        ConsoleAndroidGLSocialLib.Log_Debug("Google: startConnections()");
        connectedClients = clientNone;
        invitationId = null;
        connectNextClient();
    }
    
    /**
     * Acts only on the games client: if its b() is true, clears its connected bit and calls e();
     * the other clients are left alone.
     */
    public final void reconnectClients(int whichClients) {
        ConsoleAndroidGLSocialLib.Log_Debug( "Google: reconnectClients()" );
        if ( (gamesClient != null) && (gamesClient.b()) ) {
            connectedClients &= ~clientGames;
            if (gamesClient != null)
                gamesClient.e();
        }
    }

    public final GamesClient getGamesClient() {
        ConsoleAndroidGLSocialLib.Log_Debug("Google: getGamesClient()");
        return gamesClient;
    }

    public final PlusClient getPlusClient() {
        ConsoleAndroidGLSocialLib.Log_Debug("Google: getPlusClient()");
        return plusClient;
    }

    public final boolean isSignedIn() {
        return signedIn;
    }

    /**
     * Set from the games connection hint; null after startConnections or a disconnection.
     */
    private String getInvitationId() {
        return invitationId;
    }

    // Requests an OAuth token on a background thread, then reports the sign-in result.
    private void fetchAccessToken()
    {
        // Cleared first, so other code reads an empty token while the fetch runs.
        GameHelper.accessToken = "";
        
        new Thread() {
                    public void run() {
                        try {
                            // The Plus client is preferred when requested, otherwise games; the
                            // account argument comes from plusClient.e() or gamesClient.f(), and
                            // the scope comes from getScopeString. Example: mask 3 uses Plus and
                            // mask 5 uses games.
                            if ((requestedClients & clientPlus) != 0)
                                GameHelper.accessToken = GoogleAuthUtil.getToken(context, plusClient.e(), getScopeString());
                            else if ((requestedClients & clientGames) != 0)
                            {
                            	GameHelper.accessToken = GoogleAuthUtil.getToken(context, gamesClient.f(), getScopeString());
                            }
                            else
                            {
                                // With only app state requested there is no token, yet sign-in
                                // still counts as succeeded.
                                GameHelper.accessToken = null;
                                ConsoleAndroidGLSocialLib.Log_Debug("Google: No Plus Client => no access token");
                                onSignInSucceeded();
                                return;
                            }

                            if (GameHelper.accessToken != null)
                            {
                            	ConsoleAndroidGLSocialLib.Log_Debug("Google: GetAccessToken: token received");
                                onSignInSucceeded();
                            } else {
                                giveUp();
                            }
                        } catch( Exception e ) {
                        	 // Any exception from the token request ends the attempt through
                        	 // giveUp.
                        	 ConsoleAndroidGLSocialLib.Log_Debug("Google: Error getting token.");
                        	
                        	giveUp();
                        }
                    }
        }.start();
    }
}
