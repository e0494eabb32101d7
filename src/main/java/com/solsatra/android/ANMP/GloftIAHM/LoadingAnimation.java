package com.solsatra.android.ANMP.GloftIAHM;

/**
 * The loading screen's spinner. It has no frames of its own: the bar shows the progress.
 */
final class LoadingAnimation
{
}
