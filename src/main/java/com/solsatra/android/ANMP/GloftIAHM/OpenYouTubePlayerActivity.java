/*
 * Plays a YouTube video, or the latest video of a playlist, full screen in landscape; the video is
 * named by the Intent's data URI, whose scheme is "ytv" or "ytpl". onCreate sets up the window,
 * views and loading overlay, applies optional text overrides from Intent extras, turns the URI
 * into a MediaRequest and starts a QueryYouTubeTask. That task resolves a stream URI off the main
 * thread and then calls back into resumePlayback. Playback state lives in static fields (paused,
 * videoCompleted, savedPosition, active), which the task also writes. pausePlayback stores the
 * current position in savedPosition and resumePlayback seeks back to it before starting, while
 * lifecycle and focus callbacks pause playback and hide or show the buttons.
 */
package com.solsatra.android.ANMP.GloftIAHM;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.VideoView;

public class OpenYouTubePlayerActivity extends Activity

{
	static final String		LOG_TAG							= "OpenYouTubePlayer";

	/**
	 * Matched case-insensitively against the URI scheme in onCreate; "ytv" builds a VideoRequest
	 * and "ytpl" builds a PlaylistRequest.
	 */
	public final static String	VIDEO_SCHEME					= "ytv";

	public final static String	PLAYLIST_SCHEME					= "ytpl";

	static final String		VIDEO_INFO_URL					= "http://www.youtube.com/get_video_info?&video_id=";

	static final String		PLAYLIST_FEED_URL				= "http://gdata.youtube.com/feeds/api/playlists/";

	/**
	 * Keys of optional String extras; readIntentMessages copies each non-null one over the
	 * matching default text declared below.
	 */
	public static final String	MSG_INIT						= "com.keyes.video.msg.init";
	public static final String	MSG_DETECT						= "com.keyes.video.msg.detect";
	public static final String	MSG_PLAYLIST					= "com.keyes.video.msg.playlist";
	public static final String	MSG_TOKEN						= "com.keyes.video.msg.token";
	public static final String	MSG_LOBAND						= "com.keyes.video.msg.loband";
	public static final String	MSG_HIBAND						= "com.keyes.video.msg.hiband";
	public static final String	MSG_ERROR_TITLE					= "com.keyes.video.msg.error.title";
	public static final String	MSG_ERROR_MESSAGE				= "com.keyes.video.msg.error.msg";

	/**
	 * Static, so QueryYouTubeTask can reset videoCompleted directly and the values outlive a
	 * single activity instance in the process.
	 */
	static boolean				active							= false;
	static boolean				videoCompleted					= false;
	static boolean				paused							= false;

	/**
	 * VideoView position in milliseconds; 0 means "no seek", because resumePlayback only seeks
	 * when this is nonzero.
	 */
	public static int			savedPosition					= 0;

	/**
	 * Taken from the "enableOrientation" extra in onCreate; a missing key reads as false and gives
	 * fixed landscape.
	 */
	public static boolean		orientationEnabled				= true;

	public LinearLayout			loadingLayout;
	ImageButton					playPauseButton;
	private  ImageButton			closeButton;
	protected VideoView			videoView;

	protected QueryYouTubeTask	queryTask;

	protected ProgressBar		progressBar;
	
	/**
	 * Default texts; the error title and message are what QueryYouTubeTask's error dialog shows.
	 */
	protected String			initMessage						= "Initializing";
	protected String			detectMessage					= "Detecting Bandwidth";
	protected String			playlistMessage					= "Determining Latest Video in YouTube Playlist";
	protected String			tokenMessage					= "Retrieving YouTube Video Token";
	protected String			loBandMessage					= "Buffering Low-bandwidth Video";
	protected String			hiBandMessage					= "Buffering High-bandwidth Video";
	protected String			errorTitle						= "Communications Error";
	protected String			errorMessage					= "An error occurred during the retrieval of the video.  This could be due to network issues or YouTube protocols.  Please try again later.";
	
	
	MediaRequest				request								= null;
	
	/**
	 * Written by QueryYouTubeTask from its background thread and passed to markVideoAsViewed in
	 * onDestroy.
	 */
	protected String			videoId									= null;

	/**
	 * Seeks and keeps the paused state: while playing it pauses, seeks and restarts; while paused
	 * it seeks, plays 100 ms and pauses again. A target below the current position needs
	 * canSeekBackward, and an equal or later one needs canSeekForward; if that check fails it
	 * returns without touching savedPosition. For example, at 45000 ms a call with 30000 takes the
	 * backward branch.
	 */
	private void seekToPosition(int position)
	{
		if (videoView == null)
			return;
		
		// Set before the capability checks, so the pause icon shows even when the seek is then
		// refused.
		playPauseButton.setImageResource(R.drawable.yt_pause);
		
		if (position < videoView.getCurrentPosition())
		{
			if (!videoView.canSeekBackward()) 
				return;
			
			if (!paused && videoView.canPause())
				videoView.pause();
			
			videoView.seekTo(position);
			
			if (!paused && videoView.canPause())
				videoView.start();
			if (paused && videoView.canPause())
			{
				videoView.start();
				try
				{
					// Blocks the calling (UI) thread for 100 ms; an interrupt is ignored and the
					// pause still follows.
					Thread.sleep(100);
				}
				catch (InterruptedException ex)
				{
				}
				videoView.pause();
			}
			
			
			// Positions of zero or below are stored as 0, which resumePlayback reads as "start
			// from the beginning".
			if (position > 0)
			{
				savedPosition = position;
			}
			else
			{
				savedPosition = 0;
			}
		}
		else
		{
			if (!videoView.canSeekForward()) 
				return;
			
			if (!paused && videoView.canPause())
				videoView.pause();
			
			videoView.seekTo(position);
			
			if (!paused && videoView.canPause())
				videoView.start();
			if (paused && videoView.canPause())
			{
				videoView.start();
				try
				{
					Thread.sleep(100);
				}
				catch (InterruptedException ex)
				{
				}
				videoView.pause();
			}
			
			
			if (position > 0)
			{
				savedPosition = position;
			}
			else
			{
				savedPosition = 0;
			}
		}
	}

	/**
	 * Must run after setContentView, or findViewById returns null and the visibility and listener
	 * calls throw.
	 */
	private void bindControls() {
		 playPauseButton	= findViewById(R.id.yt_play);
		 closeButton		= findViewById(R.id.yt_close);
		 
		 showControls();
		 
		 playPauseButton.setOnClickListener(new PlaybackToggleListener(this));
		 closeButton.setOnClickListener(new CloseClickListener(this));
	}
	
	private void addLoadingLayout() {
		// Inflated with no parent, so the FILL_PARENT params are given explicitly when it is added
		// on top of the current content.
		loadingLayout = (LinearLayout)getLayoutInflater().inflate(R.layout.loading, null);
		ViewGroup.LayoutParams params = 
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 
						ViewGroup.LayoutParams.FILL_PARENT);
		if (loadingLayout != null) {
			addContentView(loadingLayout, params);
			loadingLayout.setVisibility(View.VISIBLE);
		}
	}
	
	private void showControls() {
		playPauseButton.setVisibility(View.VISIBLE);
		closeButton.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Each extra replaces its default only when present, so a caller can override any subset of
	 * the texts.
	 */
	private void readIntentMessages() {
		Intent i = getIntent();
		
		//	Check intent for messages
		String msgInit = i.getStringExtra(MSG_INIT);
		if (msgInit != null)
			initMessage = msgInit;
		
		String msgDetect = i.getStringExtra(MSG_DETECT);
		if (msgDetect != null)
			detectMessage = msgDetect;
		
		String msgPlaylist = i.getStringExtra(MSG_PLAYLIST);
		if (msgPlaylist != null)
			playlistMessage = msgPlaylist;
		
		String msgToken = i.getStringExtra(MSG_TOKEN);
		if (msgToken != null)
			tokenMessage = msgToken;
		
		String msgLoBand = i.getStringExtra(MSG_LOBAND);
		if (msgLoBand != null)
			loBandMessage = msgLoBand;
		
		String msgHiBand = i.getStringExtra(MSG_HIBAND);
		if (msgHiBand != null)
			hiBandMessage = msgHiBand;
		
		String msgErrT = i.getStringExtra(MSG_ERROR_TITLE);
		if (msgErrT != null)
			errorTitle = msgErrT;
		
		String msgErrM = i.getStringExtra(MSG_ERROR_MESSAGE);
		if (msgErrM != null)
			errorMessage = msgErrM;
	}
	
	/**
	 * Must run before any use of videoView or the buttons; the loading overlay is added after
	 * setContentView so it sits above the video surface.
	 */
	private void initViews() {
		setContentView(R.layout.yttest);
		
		videoView			= findViewById(R.id.surface_view);
		playPauseButton	= findViewById(R.id.yt_play);
		closeButton		= findViewById(R.id.yt_close);
		 
		showControls();
		 
		playPauseButton.setOnClickListener(new PlaybackToggleListener(this));
		closeButton.setOnClickListener(new CloseClickListener(this));
		
		loadingLayout = (LinearLayout)getLayoutInflater().inflate(R.layout.loading, null);
		ViewGroup.LayoutParams params = 
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 
						ViewGroup.LayoutParams.FILL_PARENT);
		if (loadingLayout != null) {
			addContentView(loadingLayout, params);
			loadingLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Called by QueryYouTubeTask once the URI and listeners are set, and on focus regain. If
	 * paused is still true, seekToPosition takes its paused path before start() runs here. It then
	 * clears paused and videoCompleted.
	 */
	final void resumePlayback()
	{
		if (savedPosition != 0)
		{
			seekToPosition(savedPosition);
		}
		
		videoView.requestFocus();
		videoView.start();
		paused = false;
		playPauseButton.setImageResource(R.drawable.yt_pause);
		
		videoCompleted = false;
	}
	
	private void releasePlayer()
	{
		if (videoView != null)
		{
			videoView.stopPlayback();
			videoView = null;
		}

		this.finish();
	}
	
	/**
	 * Acts only when not already paused and a VideoView exists. If the view cannot pause, playback
	 * is stopped, the view dropped and the position reset to 0. paused becomes true on every path,
	 * including an exception.
	 */
	final void pausePlayback()
	{
		if (!paused && videoView != null)
		{
			playPauseButton.setImageResource(R.drawable.yt_play);
			try
			{
				if (videoView.canPause())
				{
					videoView.pause();
					savedPosition = videoView.getCurrentPosition();
				}
				else
				{
					videoView.stopPlayback();
					videoView = null;
					savedPosition = 0;
				}
			}
			catch (Exception ex)
			{
				savedPosition = 0;
			}
			
			paused = true;
		}
	}

	public static boolean isVideoCompleted()
	{
		return videoCompleted;
	}

	private static void setVideoCompleted(boolean v)
	{
		videoCompleted = v;
	}
	
	public static void updateProgress() {
	}
	
	public final void hideControls() {
		playPauseButton.setVisibility(View.GONE);
		closeButton.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Has to come before setContentView in initViews; Android rejects window features
		// requested after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Device-specific branch: adds the extra flag with fullscreen and clears the
		// force-not-fullscreen flag.
		if (GL2JNILib.IsKindleFire()) {
			// Kindle Fire: extra window flag 0x80000000 together with fullscreen
			getWindow().addFlags(0x80000000 | WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		}
		orientationEnabled = this.getIntent().getExtras().getBoolean("enableOrientation");
		if (orientationEnabled && GL2JNILib.isChangeOrientationSupported())
		{
			// Sensor landscape lets the device rotate between both landscape directions; otherwise
			// the orientation is locked to one.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}
		else
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		// Views exist before the overrides are read; the texts are only used later, by the task.
		initViews();
		// Check for messages in Intent
		readIntentMessages();

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		final Uri uri = getIntent().getData();
		if (uri == null)
		{
			this.finish();
			return;
		}

		final String scheme = uri.getScheme();
		
		final String data = uri.getEncodedSchemeSpecificPart();
		
		// data null
		if (data == null)
		{
			this.finish();
			return;
		}

		String id = data;
		// remove extra slashes
		if (id.startsWith("//"))
		{
			if (id.length()>2)
			{
				id = id.substring(2);
			}
			else
			{
				this.finish();
			}
		}

		// alloc the query task
		if (scheme != null && scheme.equalsIgnoreCase(PLAYLIST_SCHEME))
		{
			request = new PlaylistRequest(id);
		}
		else if (scheme != null && scheme.equalsIgnoreCase(VIDEO_SCHEME))
		{
			request = new VideoRequest(id);
		}
		// request unrecognized
		if (request == null)
		{
			this.finish();
		}

		loadingLayout.setVisibility(View.VISIBLE);
		
		// The request runs on a background thread; the activity is passed in so the task can read
		// its texts and drive its VideoView.
		queryTask = (QueryYouTubeTask) (new QueryYouTubeTask(this)).execute(request);
	}

	@Override
	protected void onDestroy()
	{
		// Cancels the task with interruption, stops playback and drops the keep-screen-on flag set
		// in onCreate.
		super.onDestroy();

		YouTubeUtility.markVideoAsViewed(this, videoId);
		if (queryTask != null)
		{
			queryTask.cancel(true);
		}

		if (videoView != null)
		{
			videoView.stopPlayback();
		}

		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		queryTask = null;
		videoView = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean result = false;

		// Menu is tracked so a long press can reach onKeyLongPress; search is consumed; volume
		// keys change the music stream through GL2JNILib.context's AudioManager and show the
		// system volume UI.
		if (keyCode == KeyEvent.KEYCODE_MENU)
		{
			event.startTracking();
			result = true;
		}
		else if (keyCode == KeyEvent.KEYCODE_SEARCH)
		{
			result = true;
		}
		else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP)
		{
			AudioManager am = (AudioManager) GL2JNILib.context.getSystemService(Context.AUDIO_SERVICE);
			am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
			result = true;
		}
		else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
		{
			AudioManager am = (AudioManager) GL2JNILib.context.getSystemService(Context.AUDIO_SERVICE);
			am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
			result = true;
		}
		else if (keyCode == KeyEvent.KEYCODE_CAMERA)
		{
			// nothing
		}
		else
		{
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event)
	{
		// Returns false for menu and camera and true, meaning consumed, for every other key.
		return !( (keyCode == KeyEvent.KEYCODE_MENU) || (keyCode == KeyEvent.KEYCODE_CAMERA) ) ;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		boolean result = false;

		if (keyCode == KeyEvent.KEYCODE_SEARCH)
		{
			// * search key just swallowed
			result = true;
		}
		else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_CAMERA)
		{
			// don't allow any of these to pass though
		}
		else
		{
			result = super.onKeyUp(keyCode, event);
		}

		return result;
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Buttons are hidden while paused and shown again in onResume.
		hideControls();
		
		// When active is false, the pending query is cancelled and the activity finishes.
		if (!active)
		{
			// * never became visible
			queryTask.cancel(true);
			this.finish();
		}
		if (!paused)
		{
			pausePlayback();
		}

		// On one specific device model the activity always finishes when paused.
		if (Build.MODEL.equals("LG-LS696"))
			this.finish();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		showControls();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		
		// A completed video resets savedPosition, so the next playback starts from the beginning.
		active = false;

		if (isVideoCompleted()) {
			savedPosition = 0;
		}
	}

	  @Override
	  public void onWindowFocusChanged(boolean hasFocus) {
		  // Acts only while active: losing focus pauses, and regaining it resumes unless the video
		  // is completed. On one device model it pauses first, so resumePlayback seeks from a
		  // paused state.
		  if (active)
		    if (hasFocus)
		    {
		    	if (!isVideoCompleted())
		    	{
		    		if (Build.MODEL.equals("SAMSUNG-SGH-I717"))
		    		{
		    			pausePlayback();
		    		}
		    		resumePlayback();
		    	}
		    }
		    else
		    {
		    	pausePlayback();
		    }
	  }
}
