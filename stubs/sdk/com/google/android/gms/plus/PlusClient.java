// Stand-in for Google+'s PlusClient (old Play Services SDK): the signed-in person and the people in their circles, from PlayServicesStore.
package com.google.android.gms.plus;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.PlayServicesStore;
import com.google.android.gms.plus.model.people.Person;
import com.google.android.gms.plus.model.people.PersonBuffer;

import java.util.ArrayList;
import java.util.List;

public class PlusClient extends GooglePlayServicesClient
{
	public interface OnPeopleLoadedListener
	{
		void a(ConnectionResult result, PersonBuffer buffer);
	}

	public interface OnPersonLoadedListener
	{
		void a(ConnectionResult result, Person person);
	}

	public static class Builder
	{
		private final Context context;
		private final GooglePlayServicesClient.ConnectionCallbacks callbacks;
		private final OnConnectionFailedListener failedListener;

		public Builder(Context context, GooglePlayServicesClient.ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener)
		{
			this.context = context;
			this.callbacks = callbacks;
			this.failedListener = failedListener;
		}

		/** The scopes asked for; every scope is granted here. */
		public Builder a(String[] scopes)
		{
			return this;
		}

		public PlusClient a()
		{
			return new PlusClient(context, callbacks, failedListener);
		}
	}

	PlusClient(Context context, GooglePlayServicesClient.ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener)
	{
		super(context, callbacks, failedListener);
	}

	/** The signed-in account's name. */
	public String e()
	{
		checkConnected();
		return PlayServicesStore.current.account;
	}

	/** The signed-in person. */
	public Person f()
	{
		checkConnected();
		return PlayServicesStore.current.people.get(PlayServicesStore.current.playerId);
	}

	/** Forgets the signed-in account. */
	public void g()
	{
		checkConnected();
		PlayServicesStore.current.account = null;
	}

	/** Loads the people in the player's circles; the listener hears them on the main looper. */
	public void a(final OnPeopleLoadedListener listener, int orderBy)
	{
		checkConnected();
		// orderBy is ignored and people always come in circle order, while the real call sorts
		// them alphabetically or by best match as orderBy asks.
		final List<Person> people = new ArrayList<Person>();
		for (String id : PlayServicesStore.current.circle)
			people.add(PlayServicesStore.current.people.get(id));
		post(() -> listener.a(new ConnectionResult(ConnectionResult.SUCCESS, null), new PersonBuffer(people)));
	}

	/** Loads one person; an unknown id gets an error and no person. */
	public void a(final OnPersonLoadedListener listener, String personId)
	{
		checkConnected();
		final Person person = PlayServicesStore.current.people.get(personId);
		post(() -> listener.a(new ConnectionResult(person == null ? ConnectionResult.INTERNAL_ERROR : ConnectionResult.SUCCESS, null), person));
	}
}
