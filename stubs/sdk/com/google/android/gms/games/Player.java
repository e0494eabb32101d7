// Stand-in for Play Games' Player (old Play Services SDK): the signed-in player's name and image.
package com.google.android.gms.games;

import android.net.Uri;

public class Player
{
	private final String name;
	private final Uri image;

	public Player(String name, Uri image)
	{
		this.name = name;
		this.image = image;
	}

	/** The display name. */
	public String b()
	{
		return name;
	}

	/** The icon image, or null. */
	public Uri d()
	{
		return image;
	}
}
