/*
 * Resolves a MediaRequest into a playable stream URI off the main thread and hands it to the
 * owning OpenYouTubePlayerActivity. doInBackground picks a stream format from the current network,
 * gets the video id (for a playlist, its latest video) and asks YouTubeUtility for the URL,
 * publishing a progress message between steps. onPostExecute sets the URI and listeners on the
 * activity's VideoView and starts playback, or shows a non-cancelable error dialog. Cancellation
 * is checked between steps, and each bail-out clears the activity's static videoCompleted flag.
 */
package com.solsatra.android.ANMP.GloftIAHM;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;

class QueryYouTubeTask extends AsyncTask<MediaRequest, ProgressMessage, Uri>
{
	final OpenYouTubePlayerActivity activity;

	/**
	 * When true, playResult skips showErrorDialog.
	 */
	private boolean errorShown = false;


	QueryYouTubeTask(OpenYouTubePlayerActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Returns null when cancelled at entry or between steps, or when any step throws, because url
	 * then stays null.
	 */
	private Uri resolveUri(MediaRequest[] arguments)
	{
		Uri result = null;

		if (isCancelled())
		{
			OpenYouTubePlayerActivity.videoCompleted = false;
		}
		else
		{
			String url = null;
			try
			{
				// if we are on wifi or a fast mobile network then stream hi res
				// otherwise stream lo res
				String format = "17";
				publishProgress(new ProgressMessage(this.activity, activity.detectMessage));
				{
					WifiManager wifiMgr = (WifiManager)activity.getSystemService(Context.WIFI_SERVICE);
					TelephonyManager telephonyManager = (TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE);
					// wifi is configured and present
					if (    (wifiMgr.isWifiEnabled()&&(wifiMgr.getConnectionInfo()!=null)&&(wifiMgr.getConnectionInfo().getIpAddress()!=0))
							||
							// or an eligible mobile network with a connected data state
							((telephonyManager.getNetworkType()==TelephonyManager.NETWORK_TYPE_UMTS
							||telephonyManager.getNetworkType()==TelephonyManager.NETWORK_TYPE_HSUPA
							||telephonyManager.getNetworkType()==TelephonyManager.NETWORK_TYPE_HSPA
							||telephonyManager.getNetworkType()==TelephonyManager.NETWORK_TYPE_HSDPA
							||telephonyManager.getNetworkType()==TelephonyManager.NETWORK_TYPE_EVDO_A
							||telephonyManager.getNetworkType()==TelephonyManager.NETWORK_TYPE_EVDO_B
							||telephonyManager.getNetworkType()==TelephonyManager.NETWORK_TYPE_LTE)
							&&telephonyManager.getDataState()==TelephonyManager.DATA_CONNECTED)) 
					{
						// use hi res stream
						format = "18";
					}
				}

				String id = null;

				// playlist request
				if (arguments[0] instanceof PlaylistRequest)
				{
					publishProgress(new ProgressMessage(this.activity, activity.playlistMessage));

					id = YouTubeUtility.queryLatestPlaylistVideo((PlaylistRequest) arguments[0]);
				}
				// video request
				else if (arguments[0] instanceof VideoRequest)
				{
					id = arguments[0].getId();
				}
				
				activity.videoId = id;

				publishProgress(new ProgressMessage(this.activity, activity.tokenMessage));

				// bail if requested...
				if (isCancelled())
				{
					OpenYouTubePlayerActivity.videoCompleted = false;
					return null;
				}

				// get the stream url
				url = YouTubeUtility.calculateYouTubeUrl(format, true, id);

				// bail if requested...
				if (isCancelled())
				{
					OpenYouTubePlayerActivity.videoCompleted = false;
					return null;
				}

				// * update the ui
				if (format.equals("17"))
				{
					publishProgress(new ProgressMessage(this.activity, activity.loBandMessage));
				}
				else
				{
					publishProgress(new ProgressMessage(this.activity, activity.hiBandMessage));
				}
			}
			catch (Exception ex)
			{
				OpenYouTubePlayerActivity.videoCompleted = false;
				ex.printStackTrace();
			}

			// build the uri result
			result = (url != null) ? Uri.parse(url) : null;
		}
		
		
		return result;
	}
	
	private void showErrorDialog()
	{
		try
		{
			AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
			dialog.setTitle(activity.errorTitle);
			dialog.setCancelable(false);
			dialog.setMessage(activity.errorMessage);
			dialog.setPositiveButton("OK", new ErrorDialogListener(this));
			dialog.create().show();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	/**
	 * Runs on the main thread. setVideoURI comes first, then the error, completion and prepared
	 * listeners, with cancellation re-checked after each step; resumePlayback runs only if none of
	 * the checks sees a cancel.
	 */
	private void playResult(Uri result)
	{
		super.onPostExecute(result);

		try
		{
			// if not cancelled then update the ui and play
			if (isCancelled())
			{
				OpenYouTubePlayerActivity.videoCompleted = false;
			}
			else
			{
				// if result is null notify user
				if (result == null)
				{
					// Thrown so a missing URL goes through the same catch, and the same error
					// dialog, as any other failure here.
					throw new RuntimeException("Invalid NULL Url.");
				}
				else
				{
					// assign result for playback
					activity.videoView.setVideoURI(result);
					
					if (isCancelled())
					{
						OpenYouTubePlayerActivity.videoCompleted = false;
					}
					else
					{
						// Error listener
						activity.videoView.setOnErrorListener(new VideoErrorListener(this));
						// Completion Listener
						activity.videoView.setOnCompletionListener(new VideoCompletionListener(this));
						if (isCancelled())
						{
							OpenYouTubePlayerActivity.videoCompleted = false;
						}
						else
						{
							// prepared
							activity.videoView.setOnPreparedListener(new VideoPreparedListener(this));
							
							if (isCancelled())
							{
								OpenYouTubePlayerActivity.videoCompleted = false;
							}
							else
							{
								// resume playback
								activity.resumePlayback();
							}
						}
					}
				}
			}
		}
		catch (Exception ex)
		{
			OpenYouTubePlayerActivity.videoCompleted = false;
			ex.printStackTrace();
			
			if (!errorShown)
				showErrorDialog();
		}
	}
	
	private void showProgressMessage(ProgressMessage message)
	{
		OpenYouTubePlayerActivity.updateProgress();
	}

	@Override
	protected Uri doInBackground(MediaRequest... arguments)
	{
		return resolveUri(arguments);
	}

	@Override
	protected void onPostExecute(Uri result)
	{
		playResult(result);
	}

	@Override
	protected void onProgressUpdate(ProgressMessage... progress)
	{
		super.onProgressUpdate(progress);
		// Only the first message of each batch is forwarded; each publishProgress call here passes
		// exactly one.
		showProgressMessage(progress[0]);
	}
}
