/*
 * Keeps the application Context in a static field set in onCreate, so code without a Context can
 * fetch it. getContext returns null until onCreate has run and logs whether the field is set.
 */
package com.solsatra.android.ANMP.GloftIAHM;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class FrameworkApplication extends Application
{
	private static Context context;
 
    public static Context getContext()
    {
    	Log.i("context","getting context = "+(context!=null));
        return context;
    }
    
    @Override
    protected void attachBaseContext(Context base) 
    {
        super.attachBaseContext(base);
    }
       
    @Override
   public void onCreate()
   {
       super.onCreate();
       context = getApplicationContext();
       Log.i("context","init context");
   }
}
