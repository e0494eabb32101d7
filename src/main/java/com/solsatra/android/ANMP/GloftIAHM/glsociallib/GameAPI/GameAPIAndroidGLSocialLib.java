/*
 * Connects native game code to Google Play game services and the Google+ client through one lazily
 * created GameHelper, with all state held in static fields. Native code calls the static entry
 * points, and results go back through the native callbacks: nativeGameAPIComplete,
 * nativeGameAPICompleteWithData, nativeGameAPIDidNotComplete and nativeGameAPIDidPlusOneButton.
 * The constructor must run first because every entry point dereferences gameActivity or instance,
 * and InitGameAPI must run before sign-in, score or achievement calls. View and sign-in work is
 * posted to the UI thread. Person and people results are posted to the worker thread's handler.
 * The flags connecting, reconnecting, initSignInPending and connectRequested decide whether a
 * sign-in result is reported to native code or swallowed.
 */
package com.solsatra.android.ANMP.GloftIAHM.glsociallib.GameAPI;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.RelativeLayout;

import com.solsatra.android.ANMP.GloftIAHM.GL2JNILib;
import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;
import com.solsatra.GLSocialLib.WorkerThread;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.Player;
import com.google.android.gms.plus.PlusClient;
import com.google.android.gms.plus.PlusClient.OnPeopleLoadedListener;
import com.google.android.gms.plus.PlusClient.OnPersonLoadedListener;
import com.google.android.gms.plus.PlusOneButton;
import com.google.android.gms.plus.PlusOneButton.OnPlusOneClickListener;
import com.google.android.gms.plus.PlusShare;
import com.google.android.gms.plus.model.people.Person;
import com.google.android.gms.plus.model.people.PersonBuffer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The single instance serves as the helper's sign-in listener and as the listener for Google+
 * person and people loads; it is passed as instance to each load request.
 */
public class GameAPIAndroidGLSocialLib implements GameHelperListener, OnPeopleLoadedListener, OnPersonLoadedListener {
	/**
	 * Created and started in InitGameAPI before any person load can be issued, because both load
	 * callbacks post their work to WorkerThread.handler.
	 */
	static WorkerThread looperThread;
	/**
	 * Bit flags combined into requestedClients; CLIENT_ALL is 1 | 4 | 2 = 7.
	 */
	public static final int CLIENT_GAMES = 1;
	public static final int CLIENT_APPSTATE = 4;
	public static final int CLIENT_PLUS = 2;
	public static final int CLIENT_ALL = CLIENT_GAMES | CLIENT_APPSTATE | CLIENT_PLUS;

	/**
	 * Request codes given to startActivityForResult and matched in onActivityResult; any other
	 * code is ignored there.
	 */
	public static final int REQUEST_SIGN_IN = 1001;
	public static final int REQUEST_SIGN_IN_RETRY = 1002;
	public static final int REQUEST_HELPER_RESOLVE = 1003;
	public static final int REQUEST_SHARE = 1004;
	public static final int REQUEST_PLUS_ONE = 1005;
	public static final int REQUEST_OPEN_BROWSER = 1006;
	public static final int REQUEST_OTHER = 9999;

	public final static String PEOPLE_ME_URL = "https://www.googleapis.com/plus/v1/people/me?fields=image";
	
    /**
     * Parent view for the +1 button, which is added and removed in insideShowPlusOneButton and
     * HidePlusOneButton.
     */
    public static RelativeLayout overlayLayout;
    
	public static GameAPIAndroidGLSocialLib instance = null;

	// tag for debug logging
	private static final String LOG_TAG = "GAPI_DEBUG";
	static Activity gameActivity = null;
	/**
	 * Passed back unchanged as the byte array argument of every nativeGameAPICompleteWithData
	 * call.
	 */
	static byte[] completionData = null;

	/**
	 * Both managers stay null until InitGameAPI runs; calls made before then throw inside the
	 * wrappers and are reported as "Not logged in!".
	 */
	static AchievementManager achievementManager;
	static LeadearboardManager leaderboardManager;

    /**
     * Marks that the next person result answers GetPlayerAvatar and not GetUserData. The person
     * callback clears it before building its reply.
     */
    static boolean avatarRequested = false;
    
	/**
	 * Defaults to 1 | 2 = 3, games plus Google+. It is read when InitGameAPI sets up the helper,
	 * and again in each entry point to pick a client.
	 */
	protected static int requestedClients = CLIENT_GAMES | CLIENT_PLUS;
	public static boolean initialized = false;
	/**
	 * While true, onResume initializes the button again with plusOneId.
	 */
	public static boolean plusOneShown = false;
	public static String plusOneId = "";

	// The game helper object. This class is mainly a wrapper around this object.
	protected static GameHelper gameHelper = null;
	
    /**
     * Set just before onResume reconnects the games client, so that the resulting sign-in callback
     * clears it and does not report to native code.
     */
    static boolean reconnecting = false;
    /**
     * Copied from the InitGameAPI argument; onResume reconnects silently only when it is true.
     */
    static boolean wasLoggedIn = false;
	/**
	 * True while a sign-in or sign-out is in flight. The sign-in and sign-out callbacks clear it,
	 * and while it is set onResume does not start a reconnect.
	 */
	static boolean connecting = false;
	/**
	 * Makes the first sign-in result after InitGameAPI report nativeGameAPIComplete, whether
	 * sign-in succeeded or failed.
	 */
	static boolean initSignInPending = false;
	/**
	 * Set by ConnectToService. Together with the helper's errorDialogShown it selects the retry
	 * branch in onResume.
	 */
	static boolean connectRequested = false;

	// The constructor takes explicit references to the game's activity and the
	// layout that hosts overlay views
	public GameAPIAndroidGLSocialLib(Activity gactivity, RelativeLayout _overlayLayout) {
		ConsoleAndroidGLSocialLib.Log_Debug("Google: GameAPIAndroidGLSocialLib constructor");

		// Stored statically so the static entry points can reach the activity and the listener
		// instance.
		gameActivity = gactivity;
		instance = this;
		overlayLayout = _overlayLayout;
	}

	public static native void nativeInit();

	// callbacks implemented in native code
	public static native void nativeGameAPIComplete();

	/**
	 * Every call here passes false for addData and completionData for dataAddress.
	 */
	public static native void nativeGameAPICompleteWithData(String data,
			boolean addData, byte[] dataAddress);

	public static native void nativeGameAPIDidNotComplete(String errorMessage);

	public static native void nativeGameAPIDidPlusOneButton();

	/**
	 * Runs on the UI thread. It starts the worker thread, sets the flags, sets up the helper with
	 * the current client mask, fetches the managers and starts the connection with onStart. The
	 * outcome arrives in onSignInSucceeded or onSignInFailed.
	 */
	public static void InitGameAPI(final boolean _wasLoggedIn) {
		ConsoleAndroidGLSocialLib
				.Log_Debug("Setting up Game Services & Plus Client");
		gameActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Started before the helper so that WorkerThread.handler exists when
				// person and people results are posted to it.
				looperThread = new WorkerThread();
				looperThread.start();

				// The flags are set before setup and onStart so that a sign-in callback sees
				// initSignInPending already true.
				wasLoggedIn = _wasLoggedIn;
				connecting = true;
				initSignInPending = true;
				getGameHelper().setup(instance, requestedClients);
				achievementManager = AchievementManager.getInstance();
				leaderboardManager = LeadearboardManager.getInstance();
				getGameHelper().onStart(gameActivity);
			}
		});
	}

	/**
	 * Meant to be forwarded from the activity's resume. It either reconnects a previously
	 * signed-in player silently, or retries or settles a user-requested sign-in that left an error
	 * dialog open.
	 */
	public final void onResume() {
		gameActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				ConsoleAndroidGLSocialLib.Log_Debug("Google: onResume");

				if (gameHelper == null) {
					ConsoleAndroidGLSocialLib.Log_Debug("Google: mHelper is null");
				}

				// Initializes the button again with the same client, id and request code used in
				// insideShowPlusOneButton.
				if (plusOneShown && gameHelper != null
						&& gameHelper.isSignedIn()) {
					getGameHelper().plusOneButton.a(gameHelper.plusClient,
							plusOneId, REQUEST_PLUS_ONE);
				}

				// By De Morgan's law the else branch runs only when connectRequested and
				// gameHelper.errorDialogShown are both true. When connectRequested is false the
				// helper is not dereferenced here.
				if (!connectRequested || !gameHelper.errorDialogShown) {
					if (wasLoggedIn) {
						ConsoleAndroidGLSocialLib
								.Log_Debug("if sociallib has isLoggedIn = true => call log in to be sure that user is logged in on all clients");
						// Skipped while connecting is true, so a reconnect never overlaps a
						// sign-in or sign-out already in flight.
						if (!connecting && IsLoggedIn()
								&& getGameHelper() != null) {
							try {
								ConsoleAndroidGLSocialLib
										.Log_Debug("reconnectClients");
								if ((requestedClients & CLIENT_GAMES) != 0) {
									// Set before the call, so the sign-in callback that follows is
									// swallowed instead of reaching native code.
									reconnecting = true;
									getGameHelper().reconnectClients(
											CLIENT_GAMES);
								}
							} catch (Exception e) {
								ConsoleAndroidGLSocialLib
										.Log_Debug("Sign out Exception: "
												+ e.toString());
							}
						}
					}
				} else {
					// Clearing the flag first means a later resume does not take this branch again
					// unless a new error dialog is shown. The sign-in is retried if Play services
					// check out; otherwise the current login state is reported.
					gameHelper.errorDialogShown = false;
					if (gameHelper.checkGooglePlayServices() == ConnectionResult.SUCCESS)
						ConnectToService();
					else if (IsLoggedIn()) {
						onSignInSucceeded();
					} else {
						onSignInFailed();
					}
				}

			}
		});
	}

	/**
	 * Returns null when the games bit is not in requestedClients, even if the helper holds a games
	 * client.
	 */
	public static GamesClient getGameClient() {
		if ((requestedClients & CLIENT_GAMES) != 0) {
			return gameHelper.getGamesClient();
		}
		return null;
	}

	private static PlusClient getPlusClient() {
		return gameHelper.getPlusClient();
	}

	private static PlusOneButton getPlusOneButton() {
		ConsoleAndroidGLSocialLib.Log_Debug("Google: getPlusOneButton()");
		return getGameHelper().plusOneButton;
	}

	private static String getScopes() {
		return gameHelper.getScopeString();
	}

	/**
	 * The leaderboard and achievement wrappers below report any exception, including a null
	 * manager before InitGameAPI, through nativeGameAPIDidNotComplete.
	 */
	public static void SubmitScore(String leaderboardId, int score) {
		try {
			leaderboardManager.submitScore(score, leaderboardId);
		} catch (Exception e) {
			nativeGameAPIDidNotComplete("Not logged in! Exception: "
					+ e.toString());
		}
	}

	public static void ShowAllLeadearboards() {
		try {
			leaderboardManager.showAllLeaderboards();
		} catch (Exception e) {
			nativeGameAPIDidNotComplete("Not logged in! Exception: "
					+ e.toString());
		}
	}

	public static void ShowLeadearboardWithId(String leaderboardId) {
		try {
			leaderboardManager.showLeaderboard(leaderboardId);
		} catch (Exception e) {
			nativeGameAPIDidNotComplete("Not logged in! Exception: "
					+ e.toString());
		}
	}

	/**
	 * Unlike the other wrappers, this one appends the exception message after its string form.
	 */
	public static void UnlockAchievement(String achievementId) {
		try {
			achievementManager.unlockAchievement(achievementId);
		} catch (Exception e) {
			nativeGameAPIDidNotComplete("Not logged in! Exception: "
					+ e.toString() + " " + e.getMessage());
		}
	}

	public static void ShowAchievements() {
		try {
			achievementManager.showAchievements();
		} catch (Exception e) {
			nativeGameAPIDidNotComplete("Not logged in! Exception: "
					+ e.toString());
		}
	}

	public static void ResetAchievements() {
		try {
			achievementManager.resetAchievements(gameActivity);
		} catch (Exception e) {
			nativeGameAPIDidNotComplete("Not logged in! Exception: "
					+ e.toString());
		}
	}

	public static void IncrementAchievement(String achievementId, int numSteps) {
		try {
			achievementManager.incrementAchievement(achievementId, numSteps);
		} catch (Exception e) {
			nativeGameAPIDidNotComplete("Not logged in! Exception: "
					+ e.toString());
		}
	}

	private static void SetData(byte[] data) {
		completionData = data;
	}

	/**
	 * Answers synchronously. The games client is preferred, and the Google+ client is used only
	 * when the games bit is clear. With requestedClients = 2, for example, the Google+ branch
	 * supplies the value.
	 */
	public static void GetPlayerID() {
		if (IsLoggedIn()) {
			try {
				if ((requestedClients & CLIENT_GAMES) != 0) {
					String playerID = getGameHelper().getGamesClient()
							.g();
					nativeGameAPICompleteWithData(playerID, false,
							completionData);
				} else if ((requestedClients & CLIENT_PLUS) != 0)
					nativeGameAPICompleteWithData(getGameHelper()
							.getPlusClient()
								.f().G(), false, completionData);
				else
					nativeGameAPIDidNotComplete("No Game Client & no Plus Client");
			} catch (Exception e) {
				nativeGameAPIDidNotComplete("Not logged in! Exception: "
						+ e.toString());
			}
		} else {
			nativeGameAPIDidNotComplete("Not logged in!");
		}
	}

	/**
	 * Follows the same client order as GetPlayerID: with the games bit set the games branch is
	 * used, else the Google+ branch, else an error is reported.
	 */
	public static void GetPlayerName() {
		if (IsLoggedIn()) {
			try {
				if ((requestedClients & CLIENT_GAMES) != 0) {
					Player player = getGameHelper().getGamesClient()
							.h();
					String playerName = player.b();

					nativeGameAPICompleteWithData(playerName, false,
							completionData);
				} else if ((requestedClients & CLIENT_PLUS) != 0) {
					nativeGameAPICompleteWithData(getGameHelper()
							.getPlusClient()
								.f().z(),
							false, completionData);
				} else
					nativeGameAPIDidNotComplete("No Game Client & no Plus Client");
			} catch (Exception e) {
				nativeGameAPIDidNotComplete("Not logged in! Exception: "
						+ e.toString());
			}
		} else {
			nativeGameAPIDidNotComplete("Not logged in!");
		}
	}

    /**
     * Takes the id from the games client when the games bit is set. The Google+ path is
     * asynchronous and its result arrives in the person callback, while the games path answers at
     * once. With requestedClients = 3 and a Google+ client present, the id comes from the games
     * client but the Google+ path is taken.
     */
    public static void GetPlayerAvatar() {
		try {
			String playerId = "";

			if ((requestedClients & CLIENT_GAMES) != 0)
				playerId = gameHelper.getGamesClient().g();
			else if ((requestedClients & CLIENT_PLUS) != 0)
				playerId = gameHelper.getPlusClient().f().G();
			else {
				nativeGameAPIDidNotComplete("No Game Client & no Plus Client");
				return;
			}

			ConsoleAndroidGLSocialLib
					.Log_Debug("Google: GetPlayerAvatar(). Getting URL. playerID = "
							+ playerId);

			if (gameHelper.getPlusClient() != null && (requestedClients & CLIENT_PLUS) != 0) {
				getGameHelper().getPlusClient().a(instance, playerId);
				// The flag is set after the load request is issued; the person callback reads it
				// on the worker thread to choose the avatar reply.
				avatarRequested = true;
			}else if (gameHelper.getGamesClient() != null && (requestedClients & CLIENT_GAMES) != 0) {
				Player currentPlayer = gameHelper.getGamesClient().h();
				if (currentPlayer == null) {
					nativeGameAPIDidNotComplete("currentPlayer is null");
					return;
				}
				Uri avatar = currentPlayer.d();
				// A null Uri and a null string form are both reported as no image.
				if (avatar == null) {
					nativeGameAPIDidNotComplete("currentPlayer does not have an image");
				}else if(avatar.toString() == null){
					nativeGameAPIDidNotComplete("currentPlayer does not have an image");
				} else {
					String avatarUrl = avatar.toString();
					ConsoleAndroidGLSocialLib
							.Log_Debug("Google: onPersonLoaded: avatarUrl = "
									+ avatarUrl);
					nativeGameAPICompleteWithData(avatarUrl, false, completionData);
				}
			} else {
				nativeGameAPIDidNotComplete("No Game Client & no Plus Client");
			}
		} catch (Exception e) {
			nativeGameAPIDidNotComplete("Not logged in! Exception: "
					+ e.toString());
		}
	}

	/**
	 * Calling getGameHelper first creates the helper if needed; the token itself is read from a
	 * static field of GameHelper.
	 */
	public static String GetAccessToken() {
		ConsoleAndroidGLSocialLib.Log_Debug("GetAccessToken");

		getGameHelper();
		return GameHelper.accessToken;
	}

	/**
	 * Applies the fixed values 3 and 2 to the button, then places it with zero left and top
	 * margins.
	 */
	public static void ShowPlusOneButton(final String url) {
		gameActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (gameHelper != null) {

					getGameHelper().plusOneButton.b(3);
					getGameHelper().plusOneButton.a(2);

					insideShowPlusOneButton(url, 0, 0);
				}
			}
		});
	}

	/**
	 * Forwards size and annotation to the button unchanged, then places it at margins posX and
	 * posY.
	 */
	public static void ShowPlusOneButton(final String url, final int size,
			final int annotation, final int posX, final int posY) {
		gameActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (gameHelper != null) {

					getGameHelper().plusOneButton.b(size);
					getGameHelper().plusOneButton.a(annotation);

					insideShowPlusOneButton(url, posX, posY);
				}
			}
		});
	}

	/**
	 * Touches views, so it must run on the UI thread; both ShowPlusOneButton overloads call it
	 * from there. It does nothing unless the helper is signed in, and any exception is only
	 * logged.
	 */
	public static void insideShowPlusOneButton(final String url, final int posX, final int posY) {
		try {
			if (gameHelper != null && gameHelper.isSignedIn()) {

				getGameHelper().plusOneButton.a(plusOneClickListener);
				plusOneId = url;
				ConsoleAndroidGLSocialLib
						.Log_Debug("Google:  mHelper.mPlusOneButton.initialize");
				gameHelper.plusOneButton.a(gameHelper.plusClient, plusOneId,
						REQUEST_PLUS_ONE);

				ConsoleAndroidGLSocialLib
						.Log_Debug("Google: GameAPIAndroidGLSocialLib ShowPlusOneButton");

				plusOneShown = true;
				// Removing first lets repeated calls add the same view again without it already
				// having a parent.
				overlayLayout.removeViewInLayout(gameHelper.plusOneButton);
				overlayLayout.addView(gameHelper.plusOneButton);
				// The cast holds because addView gives the child layout params generated by the
				// RelativeLayout. posX and posY become the left and top margins in pixels.
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) gameHelper.plusOneButton
						.getLayoutParams();
				params.leftMargin = posX;
				params.topMargin = posY;
				getGameHelper().plusOneButton.setLayoutParams(params);

			}
		} catch (Exception e) {
			ConsoleAndroidGLSocialLib
					.Log_Debug("Google: Error on initialize mPlusOneButton: "
							+ e.toString());
		}
	}

	/**
	 * Hides the button only if it is shown. Clearing plusOneShown stops onResume from initializing
	 * it again.
	 */
	public static void HidePlusOneButton() {
		gameActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (gameHelper != null && plusOneShown) {
					ConsoleAndroidGLSocialLib
							.Log_Debug("Google: GameAPIAndroidGLSocialLib HidePlusOneButton");
					plusOneShown = false;
					overlayLayout.removeView(gameHelper.plusOneButton);
				}
			}
		});
	}

	/**
	 * Starts a user-initiated sign-in on the UI thread; the outcome arrives in onSignInSucceeded
	 * or onSignInFailed. If the call throws, both flags are reset and the failure is reported at
	 * once.
	 */
	public static void ConnectToService() {
		ConsoleAndroidGLSocialLib.Log_Debug("ConnectToService()");
		gameActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					connecting = true;
					connectRequested = true;

					getGameHelper().beginUserInitiatedSignIn();

				} catch (Exception e) {
					connecting = false;
					connectRequested = false;
					nativeGameAPIDidNotComplete("Not logged in! Exception: "
							+ e.toString());
				}
			}
		});

	}

	/**
	 * Success is reported through onSignOutSucceeded. An exception resets connecting and is only
	 * logged, with no callback to native code.
	 */
	public static void DisconnectFromService() {
		ConsoleAndroidGLSocialLib.Log_Debug("Signing out!!");
		gameActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					connecting = true;
					getGameHelper().signOut();
				} catch (Exception e) {
					connecting = false;
					ConsoleAndroidGLSocialLib.Log_Debug("Sign out Exception: "
							+ e.toString());
				}
			}
		});
	}

	/**
	 * Returns true only when the helper reports signed in and every requested client is connected.
	 * When the games bit is set, the games client held by the achievement manager must also be
	 * present and connected. Any exception in the client checks yields false.
	 */
	public static boolean IsLoggedIn() {
		boolean isLoggedIn = false;

		ConsoleAndroidGLSocialLib.Log_Debug("Google: Checking connection!!");

		if (gameHelper == null) {
			ConsoleAndroidGLSocialLib.Log_Debug("Google: mHelper is null!!");
			return isLoggedIn;
		}

		if (!gameHelper.isSignedIn()) {
			ConsoleAndroidGLSocialLib.Log_Debug("Google: is logged out");
			return isLoggedIn;
		}
		if ((requestedClients & CLIENT_GAMES) != 0) {
			if (achievementManager == null) {
				ConsoleAndroidGLSocialLib
						.Log_Debug("Google: mAchievementManager is null");
				return isLoggedIn;
			}
			if (achievementManager.getGameClient() == null) {
				ConsoleAndroidGLSocialLib
						.Log_Debug("Google: mAchievementManager.getGameClient() is null");
				return isLoggedIn;
			}
			if (!achievementManager.getGameClient().b()) {
				ConsoleAndroidGLSocialLib
						.Log_Debug("Google: mAchievementManager.getGameClient() is not connected");
				return isLoggedIn;
			}
			if (AchievementManager.getInstance() == null) {
				ConsoleAndroidGLSocialLib
						.Log_Debug("Google: AchievementManager.getInstance() is null");
				return isLoggedIn;
			}
			if (AchievementManager.getInstance().getGameClient() == null
					|| !AchievementManager.getInstance().getGameClient().b()) {
				ConsoleAndroidGLSocialLib
						.Log_Debug("Google: AchievementManager.getInstance() is not connected");
				return isLoggedIn;
			}

		}

		try {
			if ((requestedClients & CLIENT_GAMES) != 0) {
				if (!getGameHelper().getGamesClient()
						.b()) {
					ConsoleAndroidGLSocialLib
							.Log_Debug("Google: GameClient is not connected!");
					return isLoggedIn;
				}
			}

			if ((requestedClients & CLIENT_PLUS) != 0) {
				if (!getGameHelper().getPlusClient()
						.b()) {
					ConsoleAndroidGLSocialLib
							.Log_Debug("Google: PlusClient is not connected!");
					return isLoggedIn;
				}
			}
		} catch (Exception e) {
			ConsoleAndroidGLSocialLib
					.Log_Debug("Google: Exception in isLoggedIn: "
							+ e.toString());
			return isLoggedIn;
		}

		if (gameHelper != null && gameHelper.isSignedIn()) {
			isLoggedIn = true;
		}

		return isLoggedIn;
	}

	/**
	 * Replaces the whole mask, for example 1 | 2 = 3. It must be called before InitGameAPI to
	 * change which clients the helper sets up.
	 */
	public static void SetRequestedClients(int clients) {
		requestedClients = clients;
	}

	/**
	 * Builds the share intent on the calling thread and launches it on the UI thread. The outcome
	 * arrives in onActivityResult under REQUEST_SHARE: RESULT_OK reports complete, anything else
	 * reports "User Canceled!".
	 */
	public static void PostToWall(String msg, String link, String actionLabel,
			String deepLinkID) {
		ConsoleAndroidGLSocialLib.Log_Info("postToWall()");
		ConsoleAndroidGLSocialLib.Log_Info("postToWall() msg: " + msg);
		ConsoleAndroidGLSocialLib.Log_Info("postToWall() link: " + link);
		ConsoleAndroidGLSocialLib.Log_Info("postToWall() actionLabel: "
				+ actionLabel);
		ConsoleAndroidGLSocialLib.Log_Info("postToWall() deepLinkID: "
				+ deepLinkID);

		if ((requestedClients & CLIENT_PLUS) == 0)
			nativeGameAPIDidNotComplete("No Plus Client");
		else {
			// The same parsed link serves as the shared content link and as the call-to-action
			// target, and deepLinkID is passed to both builder steps that take it.
			Uri url = Uri.parse(link);
			final Intent intent = new PlusShare.Builder(gameActivity,
						gameHelper.getPlusClient()).a((CharSequence) msg).a("text/plain").a(url)
			    .a(actionLabel, url, deepLinkID).b(deepLinkID).a();

			gameActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					gameActivity.startActivityForResult(intent,
							REQUEST_SHARE);
					}
				});
		}
	}

	/**
	 * userIDs and names are comma-separated lists paired by position, and names, when given, must
	 * have at least as many entries as userIDs. When names is null or empty the ids double as
	 * display names; for example "11,22" yields two recipients named "11" and "22".
	 */
	public static void sendGameRequestToFriends(String userIDs, String msg,
			String names) {
		if (userIDs == null || userIDs.isEmpty()) {
			nativeGameAPIDidNotComplete("You didn't select any user to get your invitation!");
			return;
		}

		if (msg != null)
			ConsoleAndroidGLSocialLib
					.Log_Info("sendGameRequestToFriends() message: " + msg);

		ConsoleAndroidGLSocialLib.Log_Info("sendGameRequestToFriends() uids: "
				+ userIDs);

		if ((requestedClients & CLIENT_PLUS) == 0)
			nativeGameAPIDidNotComplete("No Plus Client");
		else {
			List<Person> personList = new ArrayList<Person>();

			String[] ids = userIDs.split(",");
			int totalNrOfIDs = ids.length;
			
			String []displayName = names != null && !names.equals("") ? names.split(",") : ids;
			
			for (int i = 0; i < totalNrOfIDs; i++) {
				Person person = PlusShare.createPerson(ids[i], displayName[i]);
			
				personList.add(person);
			}
				// The language code from native code is appended to the store link so that it
				// opens in the game's language.
				String languageCode = GL2JNILib.nativeGameLanguageGameRequestGoogle();

				Uri storeUri = Uri
						.parse("https://play.google.com/store/apps/details?id=com.solsatra.android.ANMP.GloftIAHM&hl="
								+ languageCode);
				String actionLabel = "PLAY";
				String storeDeepLinkId ="https://play.google.com/store/apps/details?id=com.solsatra.android.ANMP.GloftIAHM&hl=" + languageCode;
				
		    final Intent intent = new PlusShare.Builder(
						gameActivity,
				gameHelper.getPlusClient()
				).a((CharSequence) msg)
			    .a("text/plain")
			    .a(personList)
			    .a(storeUri)
			    .a(actionLabel, storeUri, storeDeepLinkId)
			    .b(storeDeepLinkId)				
			    .a();

			gameActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					gameActivity.startActivityForResult(intent,
							REQUEST_SHARE);
				}
			});
		}
	}

	/**
	 * Creates the helper on first use, which needs gameActivity to be set already; later calls
	 * return the same object.
	 */
	static GameHelper getGameHelper() {
		if (gameHelper == null) {
			ConsoleAndroidGLSocialLib
					.Log_Debug("GameAPIAndroidGLSocialLib create a new GameHelper");
			gameHelper = new GameHelper(gameActivity);
		}
		return gameHelper;
	}

	static Activity getGameActivity() {
		return gameActivity;
	}

	/**
	 * Issues the same people load as GetFriends; the names come back as JSON from the PersonBuffer
	 * callback.
	 */
	public static void GetUserNames(String userIDs) {
		PlusClient mPlusClient = gameHelper.getPlusClient();
		mPlusClient.a(instance, 0);
	}

	/**
	 * Called with the result of a single person load. Its work is posted to the worker thread.
	 * When avatarRequested is set it returns the image link; otherwise it returns the person as a
	 * one-element JSON array.
	 */
	@Override
	public final void a(final ConnectionResult result,
            final Person person){
		
		ConsoleAndroidGLSocialLib.Log_Debug("Google: onPersonLoaded");

		WorkerThread.handler.post(new Runnable() {
			@Override
			public void run() {
				if (person == null) {
					nativeGameAPIDidNotComplete("person is null!");
				} else if (result == null) {
					nativeGameAPIDidNotComplete("status is null!");
				} else if (result.c() == ConnectionResult.SUCCESS) {
					if (avatarRequested) { 
						avatarRequested = false;
					    if (person.K()) {
					        String avatarUrl = person.I().f();
							ConsoleAndroidGLSocialLib
									.Log_Debug("Google: onPersonLoaded: avatarUrl = "
											+ avatarUrl);
							nativeGameAPICompleteWithData(avatarUrl, false,
								completionData);
					    } else {
						nativeGameAPIDidNotComplete("Person does not have an image!");
					    }
					} else {
						JSONArray jsonArray = new JSONArray();
						try {
							JSONObject jsonObj = new JSONObject();
							jsonObj.put("id", person.G());
							jsonObj.put("name", person.z());
							jsonObj.put("gender", person.E());
							// "picture" is present only when person.K() is true; id, name and
							// gender are always written.
							if (person.K())
							   jsonObj.put("picture", person.I().f());
							jsonArray.put(jsonObj);
						}
							catch (JSONException e) {
								ConsoleAndroidGLSocialLib.Log_Debug("Google: GetUserData() Exception: " + e.toString());
								nativeGameAPIDidNotComplete("JSONException: " + e.toString());
							}
						finally {
							nativeGameAPICompleteWithData(jsonArray.toString(),
								false, completionData);
						}
					}
				} else {
					ConsoleAndroidGLSocialLib
							.Log_Major_Error("Error when listing people: "
									+ result);
					nativeGameAPIDidNotComplete("Error when listing people: "
							+ result);
				}
			}
		});
	}
	
	/**
	 * The reply comes from the person callback. If a GetPlayerAvatar load is still pending, the
	 * first person result to arrive consumes avatarRequested.
	 */
	public static void GetUserData(String id){
		try {
            if ((requestedClients & CLIENT_PLUS) == 0)
            	nativeGameAPIDidNotComplete("No Plus Client");
            else {
                gameHelper.getPlusClient().a(instance, id);
            }  	
        } catch (Exception e) {
            nativeGameAPIDidNotComplete("Not logged in! Exception: "
            		+ e.toString());
	    }
    }
	
	/**
	 * Delegates to GetFriends; the result arrives in the people callback.
	 */
	public static void GetFriendsData(boolean requestFriendsDetails, boolean requestAvatar, int monthOfYear, int dayOfMonth){
		try {
			GetFriends();
		} catch (Exception e) {
			nativeGameAPIDidNotComplete("Not logged in! Exception: "
					+ e.toString());
		}
	}
	
	/**
	 * The load is asynchronous; the friends list reaches native code as a JSON array from the
	 * PersonBuffer callback.
	 */
	public static void GetFriends(){
		try {
			if ((requestedClients & CLIENT_PLUS) == 0)
	            nativeGameAPIDidNotComplete("No Plus Client");
	        else {
	            gameHelper.getPlusClient().a(instance, 0);
	        }
         } catch (Exception e) {
            nativeGameAPIDidNotComplete("Not logged in! Exception: "
                  + e.toString());
	     }
	}
	
	/**
	 * Builds one JSON object per non-null person in the buffer. A JSONException on one person is
	 * reported, and the loop continues with the next.
	 */
	@Override
	public final void a(final ConnectionResult result, final PersonBuffer buffer){
		ConsoleAndroidGLSocialLib.Log_Debug("onPeopleLoaded");

			WorkerThread.handler.post(new Runnable() {
			@Override
			public void run() {
				if (buffer == null) {
					nativeGameAPIDidNotComplete("personBuffer is null!");
				} else if (result == null) {
					nativeGameAPIDidNotComplete("status is null!");
				} else if (result.c() == ConnectionResult.SUCCESS) {
					JSONArray jsonArray = new JSONArray();
					try {
						int iPerson = buffer.a();
						for (int i = 0; i < iPerson; i++) {
							try {
							JSONObject jsonObj = new JSONObject();
							Person person = buffer.a(i);
							if (person != null) {
								jsonObj.put("id", person.G());
								jsonObj.put("name", person.z());
								jsonObj.put("gender", person.E());
                                if (person.K())
								    jsonObj.put("picture", person.I().f());
						        jsonArray.put(jsonObj);
							}
							}
							catch (JSONException e) {
								ConsoleAndroidGLSocialLib.Log_Debug("Google: GetUserData() Exception: " + e.toString());
								nativeGameAPIDidNotComplete("JSONException: " + e.toString());
							}
						}
					} finally {
						buffer.b();
						nativeGameAPICompleteWithData(jsonArray.toString(), false, completionData);
					}
				} else {
					ConsoleAndroidGLSocialLib.Log_Major_Error("Error when listing people: " + result);
					nativeGameAPIDidNotComplete("Error when listing people: " + result);
				}
			}
		});
	}

	/**
	 * Reports the first result after InitGameAPI as complete. A failed user-initiated sign-in is
	 * reported as an error. A failure from an onResume reconnect is swallowed and only clears
	 * reconnecting.
	 */
	@Override
	public final void onSignInFailed() {
		connecting = false;
		ConsoleAndroidGLSocialLib.Log_Debug("onSignInFailed");
		
		if (initSignInPending) {
			initSignInPending = false;
			nativeGameAPIComplete();
		} else if (!reconnecting) {
			connectRequested = false;
			nativeGameAPIDidNotComplete("Sign In Failed!");
		} else
			reconnecting = false;
	}

	/**
	 * Same three cases as onSignInFailed, except that a user-initiated sign-in is reported as
	 * complete.
	 */
	@Override
	public final void onSignInSucceeded() {
		connecting = false;
		ConsoleAndroidGLSocialLib.Log_Debug("onSignInSucceeded");
		
		if (initSignInPending) {
			initSignInPending = false;
			nativeGameAPIComplete();
		} else if (!reconnecting) {
			connectRequested = false;
			nativeGameAPIComplete();
		} else
			reconnecting = false;
	}

	@Override
	public final void onSignOutSucceeded() {
		connecting = false;
		ConsoleAndroidGLSocialLib.Log_Debug("onSignOutSucceeded");
		nativeGameAPIComplete();
	}

	/**
	 * Shared by every +1 button setup in insideShowPlusOneButton. It launches the button's intent
	 * on the UI thread under REQUEST_PLUS_ONE, so the outcome reaches onActivityResult.
	 */
	public static OnPlusOneClickListener plusOneClickListener = new OnPlusOneClickListener() {
		@Override
		public final void a(final Intent intent) {
			gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
					ConsoleAndroidGLSocialLib.Log_Debug("Google:  mGameActivity.startActivityForResult(intent, PLUS_ONE_REQUEST_CODE);");
					gameActivity.startActivityForResult(intent, GameAPIAndroidGLSocialLib.REQUEST_PLUS_ONE );
			    }
			});
		}		
	};
	
	
    /**
     * Must be forwarded from the activity's own onActivityResult for the request codes above to be
     * handled.
     */
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data){
    	ConsoleAndroidGLSocialLib.Log_Debug("Google: onActivityResult() requestCode=" + requestCode + " and resultCode=" + resultCode);
    	switch (requestCode) {
        case REQUEST_SIGN_IN:
        case REQUEST_SIGN_IN_RETRY:
        {
            // Sign-in requests report complete whatever the resultCode.
            nativeGameAPIComplete();
            break;
        }
         
        case REQUEST_HELPER_RESOLVE:
        {
            gameHelper.onActivityResult(requestCode, resultCode);
            break;
        }
         
        case REQUEST_SHARE:
        {
        	if (resultCode == Activity.RESULT_OK)
        		nativeGameAPIComplete();
        	else
        		nativeGameAPIDidNotComplete("User Canceled!");
            break;
        }
        case REQUEST_PLUS_ONE:
        {
        	ConsoleAndroidGLSocialLib.Log_Debug("PLUS_ONE_REQUEST_CODE: resultCode=" + resultCode);
        	// Any result other than RESULT_CANCELED counts as a +1 and is reported to native code.
        	if (resultCode != Activity.RESULT_CANCELED) {
        		ConsoleAndroidGLSocialLib.Log_Debug("onPlusOneButton: You set +1 for this app!");
                nativeGameAPIDidPlusOneButton();
        	}
            break;
        }
        // Mirrors the retry branch of onResume, but here a sign-in success is reported only when
        // the browser returned RESULT_OK and IsLoggedIn holds.
        case REQUEST_OPEN_BROWSER:
        {
        	ConsoleAndroidGLSocialLib.Log_Debug("OPEN_BROWSER: resultCode=" + resultCode);
            gameHelper.errorDialogShown = false;
        	if (gameHelper.checkGooglePlayServices() != ConnectionResult.SUCCESS) {
            	if (IsLoggedIn() && resultCode == Activity.RESULT_OK) {
            		onSignInSucceeded();
        		} else {
        			onSignInFailed();
        		}
        	} else
        		ConnectToService();
        	break;
        }
        default:
            break;
        }
    }
}
