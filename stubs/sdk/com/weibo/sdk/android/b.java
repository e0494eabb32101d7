// Stand-in for the Sina Weibo Android SDK's authorize listener: the token's values, a cancel or an error.
package com.weibo.sdk.android;

import android.os.Bundle;

public interface b
{
	void a(Bundle values);

	void a();

	void a(String error);
}
