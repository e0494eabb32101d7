// Stand-in for the Renren mobile SDK's share parameters: link, title, picture, message, description.
package com.renren.mobile.rmsdk.share;

import java.io.Serializable;

public class r implements Serializable
{
	public final String link;
	public final String title;
	public String image;
	public String description;
	public String message;

	public r(String link, String title)
	{
		this.link = link;
		this.title = title;
	}

	public void a(String image)
	{
		this.image = image;
	}

	public void b(String description)
	{
		this.description = description;
	}

	public void c(String message)
	{
		this.message = message;
	}
}
