/*
 * Native entry points that the engine implements, for the promotion closing and for retrieved
 * items.
 */
package com.solsatra.android.ANMP.GloftIAHM.PackageUtils;

/** The engine's side of the in-game promotion. */
public class JNIBridge
{
	public static native void NativeOnIGPClosed();

	public static native void NativeOnIGPItemsRetrieved(int id, String items);
}
