package com.solsatra.android.ANMP.GloftIAHM.PushNotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {

	/** 
	* Obtain the intent service name for a package.
	*/
	final static String getServiceClassName(Context context) {  
		// The name comes from the package, so package a.b yields a.b.GCMIntentService.
		return context.getPackageName() + ".GCMIntentService";  
	}  
	
	/**
	* Obtain the intent service name for a particular context.
	*/  
	protected String getIntentServiceName(Context context) {
		return GCMBroadcastReceiver.getServiceClassName(context);  
	}  
	  
	@Override
	public final void onReceive(Context context, Intent intent) {
		// get the class name of intent service that will handle the GCM. 
		String intentServiceName = getIntentServiceName(context);
		if(intent.getAction().equals("com.google.android.c2dm.intent.RECEIVE")) {
			// Only broadcasts with no "message_type" extra are passed on as pushes, and any other
			// GCM message types are dropped here.
			if(intent.getStringExtra("message_type") == null) {
			// Notification that has been sent
				GCMIntentService.onReceiveOnlinePush(context, intent);
			}
		}
	} 
}
