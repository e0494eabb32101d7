/*
 * Forwards promotion items to the engine; retrieveItems calls it from its background thread, so
 * the native call runs there.
 */
package com.solsatra.android.ANMP.GloftIAHM.PackageUtils;

/** Made by InGamePromotionPlugin at its start: hands the promotion items to the engine. */
public class ItemListener
{
	ItemListener(InGamePromotionPlugin plugin)
	{
	}

	public void onItemsRetrieved(int id, String items)
	{
		JNIBridge.NativeOnIGPItemsRetrieved(id, items);
	}
}
