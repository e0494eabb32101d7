/*
 * When the PRINT_QA_LOGS setting read from qaTestingConfigs.txt in the SD folder is "1",
 * onPluginStart checks by reflection whether the Google Play services advertising ID info class
 * exposes getId and isLimitAdTrackingEnabled. It logs the outcome as a code under tag "HEI". Every
 * other hook does nothing, and no activity result is claimed.
 */
package com.solsatra.android.ANMP.GloftIAHM.PackageUtils;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.ViewGroup;

import com.solsatra.android.ANMP.GloftIAHM.GLUtils.SUtils;

import java.lang.reflect.Method;

public class QALogsPlugin implements PluginLifecycleListener {

	
	private static Activity activity = null;
	
	@Override
	public void onPluginStart(Activity activity, ViewGroup viewGroup) {
		QALogsPlugin.activity = activity;
		String sdFolder = SUtils.getSDFolder();
		String printLogsFlag = SUtils.getOverriddenSetting(sdFolder + "/qaTestingConfigs.txt", "PRINT_QA_LOGS");
		if(printLogsFlag!=null && printLogsFlag.equals("1"))
		{
			logAdvertisingIdApi("com.google.android.gms.ads.identifier.AdvertisingIdClient$Info");
		}
				
	}
	
	/**
	 * getMethods lists public methods, inherited ones included, and matching is by substring, so
	 * exactly two hits are needed: a third name containing "getId" would make three and log the
	 * failure code. A missing class throws ClassNotFoundException, which is caught below.
	 */
	void logAdvertisingIdApi(String commonClass) {
		try {
			Class<?> clazz = Class.forName(commonClass);
			int methodsFound = 0;
	        Method[] methods = clazz.getMethods();
	        for(int i = 0; i < methods.length; i++)
	        {
		        if(methods[i].getName().contains("getId") || 
		        	methods[i].getName().contains("isLimitAdTrackingEnabled")) {
			            
		        	methodsFound++;
		        }

	        }
	        if(methodsFound==2) {
	        	Log.d("HEI", "8300");
	        	//Print success - methods found
	        }
	        else {
	        	Log.d("HEI", "8400");
	        	//Print failed - method(s) not found
	        }

			
		} catch (Exception e) {
			Log.e("HEI", "8500");
		}
	}
	
	@Override
	public void onPreNativeResume() {
	}
	
	@Override
	public void onPostNativeResume() {
		
	}
	
	@Override
	public void onPreNativePause() {
		
	}
	
	@Override
	public void onPostNativePause() {

	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

}
