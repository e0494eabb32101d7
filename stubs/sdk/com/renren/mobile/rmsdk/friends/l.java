// Stand-in for the Renren mobile SDK's user entry: id, name, head picture URL, gender.
package com.renren.mobile.rmsdk.friends;

public class l
{
	private final long id;
	private final String name;
	private final String headUrl;
	private final String gender;

	public l(long id, String name, String headUrl, String gender)
	{
		this.id = id;
		this.name = name;
		this.headUrl = headUrl;
		this.gender = gender;
	}

	public long a()
	{
		return id;
	}

	public String b()
	{
		return name;
	}

	public String c()
	{
		return headUrl;
	}

	public String g()
	{
		return gender;
	}
}
