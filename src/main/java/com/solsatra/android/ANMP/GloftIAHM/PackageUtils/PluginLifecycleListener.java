package com.solsatra.android.ANMP.GloftIAHM.PackageUtils;

import com.solsatra.android.ANMP.GloftIAHM.PluginManager;

/** The packages' name for the one plugin contract that GL2JNIActivity's PluginManager drives. */
public interface PluginLifecycleListener extends PluginManager.GamePlugin
{
}
