// Stand-in for the Renren mobile SDK's friends request: the page and its size.
package com.renren.mobile.rmsdk.friends;

public class j
{
	public int page = 1;
	public int size = 500;

	public void a(int page)
	{
		this.page = page;
	}

	public void b(int size)
	{
		this.size = size;
	}
}
