// Stand-in for the Renren mobile SDK's share response: the posted share's id.
package com.renren.mobile.rmsdk.share;

import com.renren.mobile.rmsdk.core.base.d;

public class s extends d
{
	private final long id;

	public s(long id)
	{
		this.id = id;
	}

	public long a()
	{
		return id;
	}
}
