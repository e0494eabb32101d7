// Stand-in for Google+'s +1 button (old Play Services SDK): a "+1" button whose click hands the +1 intent for its URL to the click listener.
package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;

public class PlusOneButton extends Button
{
	public interface OnPlusOneClickListener
	{
		void a(Intent intent);
	}

	public static final String ACTION_PLUS_ONE = "com.google.android.gms.plus.action.PLUS_ONE";

	/**
	 * Annotation and size are only stored and never change how the button looks, unlike the real
	 * +1 button, which draws them.
	 */
	int annotation;
	int size;
	private OnPlusOneClickListener listener;

	public PlusOneButton(Context context)
	{
		super(context);
		setText("+1");
	}

	/** The annotation beside the button. */
	public void a(int annotation)
	{
		this.annotation = annotation;
	}

	/** The button's size. */
	public void b(int size)
	{
		this.size = size;
	}

	public void a(OnPlusOneClickListener listener)
	{
		this.listener = listener;
	}

	/** Sets the URL to +1; a click hands its intent to the listener, or starts it under requestCode. */
	public void a(PlusClient client, final String url, final int requestCode)
	{
		setOnClickListener(view -> {
			Intent intent = new Intent(ACTION_PLUS_ONE).putExtra("url", url);
			if (listener != null)
				listener.a(intent);
			else
				((Activity) getContext()).startActivityForResult(intent, requestCode);
		});
	}
}
