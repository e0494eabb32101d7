// Stand-in for the Renren mobile SDK's connect listener: hears how the login ended.
package com.renren.mobile.rmsdk.core;

import com.renren.mobile.rmsdk.core.base.e;

public interface c
{
	void a(e session);

	void a();

	void a(com.renren.mobile.rmsdk.core.d.a error);
}
