/*
 * Connects GL2JNILib to the PluginManager lifecycle. onPluginStart builds the library from the
 * activity and root view, the four pause and resume hooks do nothing, and onActivityResult always
 * returns false without reading its arguments.
 */
package com.solsatra.android.ANMP.GloftIAHM;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

public class GL2JNILibPlugin implements PluginManager.GamePlugin 
{
	/**
	 * Stays null until onPluginStart runs; each start replaces the previous instance.
	 */
	private GL2JNILib library = null;

	@Override
	public void onPluginStart(Activity activity, ViewGroup rootContainerView) 
	{
		library = new GL2JNILib(activity, rootContainerView);
	}

	@Override
	public void onPreNativePause() 
	{
		
	}

	@Override
	public void onPreNativeResume() 
	{
		
	}

	@Override
	public void onPostNativePause() 
	{
		
	}

	@Override
	public void onPostNativeResume() 
	{
		
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		return false;
	}
}
