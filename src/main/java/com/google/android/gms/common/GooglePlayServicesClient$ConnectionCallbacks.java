package com.google.android.gms.common;

import android.os.Bundle;

/**
 * Every implementer must define both a and h; neither returns a value.
 */
public interface GooglePlayServicesClient$ConnectionCallbacks {
    public void a(Bundle bundle);
    public void h();
}
