// Stand-in for the Renren mobile SDK's user-info request: the user's id.
package com.renren.mobile.rmsdk.l;

public class d
{
	public Long id;

	public void a(Long id)
	{
		this.id = id;
	}
}
