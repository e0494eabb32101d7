// Stands in for the Facebook SDK's feed dialog builder (obfuscated ao), and with an action any web
// dialog ("apprequests" to the "to" ids): its Send button writes to the in-memory Graph, Cancel or
// back cancels.
package com.facebook.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.facebook.Graph;
import com.facebook.HttpMethod;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.p;

public class ao
{
	private final Context context;
	private final Session session;
	private final String action;
	private final Bundle params;
	private OnCompleteListener listener;

	public ao(Context context, Session session, Bundle params)
	{
		this(context, session, "feed", params);
	}

	public ao(Context context, Session session, String action, Bundle params)
	{
		this.context = context;
		this.session = session;
		this.action = action;
		this.params = params;
	}

	public final ao a(OnCompleteListener completeListener)
	{
		listener = completeListener;
		return this;
	}

	/**
	 * This builds a plain AlertDialog with Send and Cancel, rather than the SDK's web dialog,
	 * which loads the Facebook page in a WebView.
	 */
	public final AlertDialog a()
	{
		return new AlertDialog.Builder(context).setTitle(action).setMessage(params.getString("message"))
				.setPositiveButton("Send", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						send();
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.cancel();
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener()
				{
					public void onCancel(DialogInterface dialog)
					{
						listener.a(null, new p("User canceled the dialog"));
					}
				}).create();
	}

	/** Posts to each receiver, then tells the listener their ids, or the first error. */
	private void send()
	{
		Bundle values = new Bundle();
		String[] to = action.equals("feed") ? new String[] {"me"} : params.getString("to").split(",");
		for (int index = 0; index < to.length; index++)
		{
			Response response = Graph.answer(session, to[index] + "/" + action, params, HttpMethod.POST);
			if (response.a() != null)
			{
				values.putString("error_code", "100");
				values.putString("error_msg", response.a().d());
				break;
			}
			if (action.equals("feed"))
				values.putString("post_id", response.b().getInnerJSONObject().optString("id"));
			else
				values.putString("to[" + index + "]", to[index]);
		}
		listener.a(values, null);
	}
}
