/*
 * Shared state for the two-run publish flow. A runnable stores its kind here before asking for
 * permission, and sets it back to PENDING_NONE before it posts.
 */
package com.solsatra.android.ANMP.GloftIAHM.glsociallib.facebook;

/**
 * Records which post is waiting for publish permission; PENDING_NONE means nothing is waiting.
 */
enum PendingAction
{
     PENDING_NONE,
     PENDING_POST_TO_WALL_WITHOUT_DIALOG,
     PENDING_POST_PHOTO_TO_WALL_WITHOUT_DIALOG,
     PENDING_POST_OPENGRAPH,
     PENDING_UPDATE_SCORE,
     PENDING_DELETE_SCORE,
     PENDING_GOT_ACHIEVEMENT,
     PENDING_RESET_ACHIEVEMENT;
}
