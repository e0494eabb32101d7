// Stand-in for the Renren mobile SDK's request listener: hears a request's response or its error.
package com.renren.mobile.rmsdk.core.b;

import com.renren.mobile.rmsdk.core.base.d;

public interface a
{
	void a(d response);

	void a(com.renren.mobile.rmsdk.core.d.a error);
}
