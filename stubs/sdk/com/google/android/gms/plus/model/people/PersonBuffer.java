// Stand-in for Google+'s PersonBuffer (old Play Services SDK): the loaded people, released on close.
package com.google.android.gms.plus.model.people;

import java.util.ArrayList;
import java.util.List;

public class PersonBuffer
{
	private final List<Person> people;

	public PersonBuffer(List<Person> people)
	{
		this.people = new ArrayList<Person>(people);
	}

	/** The count. */
	public int a()
	{
		return people.size();
	}

	/** The person at index. */
	public Person a(int index)
	{
		return people.get(index);
	}

	/** Closes the buffer, releasing the people. */
	public void b()
	{
		people.clear();
	}
}
