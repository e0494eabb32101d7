// Stand-in for Google+'s Person (old Play Services SDK): a person's id, name, gender and image.
package com.google.android.gms.plus.model.people;

public class Person
{
	public static class Image
	{
		private final String url;

		Image(String url)
		{
			this.url = url;
		}

		/** The image's URL. */
		public String f()
		{
			return url;
		}
	}

	private final String id;
	private final String name;
	private final int gender;
	private final String imageUrl;

	/** gender: 0 male, 1 female, 2 other; imageUrl may be null. */
	public Person(String id, String name, int gender, String imageUrl)
	{
		this.id = id;
		this.name = name;
		this.gender = gender;
		this.imageUrl = imageUrl;
	}

	/** The id. */
	public String G()
	{
		return id;
	}

	/** The display name. */
	public String z()
	{
		return name;
	}

	/** The gender. */
	public int E()
	{
		return gender;
	}

	/** Whether there is an image. */
	public boolean K()
	{
		return imageUrl != null;
	}

	/** The image. */
	public Image I()
	{
		return new Image(imageUrl);
	}
}
