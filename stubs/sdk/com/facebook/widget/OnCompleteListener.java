// Stands in for the Facebook SDK's web dialog completion listener: the dialog's values, or the error (p when cancelled).
package com.facebook.widget;

import android.os.Bundle;

import com.facebook.n;

public interface OnCompleteListener
{
	void a(Bundle values, n error);
}
