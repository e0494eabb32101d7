// Stand-in for Google+'s PlusShare (old Play Services SDK): builds the share intent and the people it goes to.
package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.plus.model.people.Person;

import java.util.ArrayList;
import java.util.List;

public class PlusShare
{
	/** A recipient known only by id and name. */
	public static Person createPerson(String id, String displayName)
	{
		return new Person(id, displayName, 2, null);
	}

	public static class Builder
	{
		/**
		 * The intent names no target package, so any app that takes ACTION_SEND may receive it,
		 * while the real builder aims it at the Google+ app.
		 */
		private final Intent intent = new Intent(Intent.ACTION_SEND);

		public Builder(Activity activity, PlusClient client)
		{
		}

		/** The text. */
		public Builder a(CharSequence text)
		{
			intent.putExtra(Intent.EXTRA_TEXT, text);
			return this;
		}

		/** The MIME type. */
		public Builder a(String type)
		{
			intent.setType(type);
			return this;
		}

		/** The shared link. */
		public Builder a(Uri contentUrl)
		{
			intent.putExtra("content_url", contentUrl);
			return this;
		}

		/** The call-to-action button: its label, link and deep-link id. */
		public Builder a(String label, Uri url, String deepLinkId)
		{
			intent.putExtra("call_to_action_label", label).putExtra("call_to_action_url", url).putExtra("call_to_action_deep_link_id", deepLinkId);
			return this;
		}

		/** The content's deep-link id. */
		public Builder b(String deepLinkId)
		{
			intent.putExtra("deep_link_id", deepLinkId);
			return this;
		}

		/** The people it goes to. */
		public Builder a(List<Person> recipients)
		{
			ArrayList<String> ids = new ArrayList<String>();
			for (Person person : recipients)
				ids.add(person.G());
			intent.putStringArrayListExtra("recipient_ids", ids);
			return this;
		}

		public Intent a()
		{
			return intent;
		}
	}
}
