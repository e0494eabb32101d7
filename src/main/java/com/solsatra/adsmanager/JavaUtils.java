/*
 * Each log line reads "file method: message" under the AdsManager tag; PlacementState is a one-way
 * cursor over a placement list, so each placement is handed out at most once.
 */
package com.solsatra.adsmanager;

import android.util.Log;

/**
 * Logging for the ads providers, and the placement lists the engine configures them with.
 */
public class JavaUtils {
    private static final String TAG = "AdsManager";

    public static void AdsManagerLogInfo(String file, String method, String message) {
        Log.i(TAG, file + " " + method + ": " + message);
    }

    public static void AdsManagerLogWarning(String file, String method, String message) {
        Log.w(TAG, file + " " + method + ": " + message);
    }

    public static void AdsManagerLogError(String file, String method, String message) {
        Log.e(TAG, file + " " + method + ": " + message);
    }

    public static void LogException(String file, String method, Exception e) {
        // The exception goes in twice, its toString in the text and the throwable itself, so its
        // stack trace is logged too.
        Log.e(TAG, file + " " + method + ": " + e, e);
    }

    /**
     * One ad type's placements, in order of priority.
     */
    public static class PlacementState {
        private final String[] placements;
        private int next = 0;

        public PlacementState(String[] placements) {
            // A null array counts as empty, so PopValidPlacement returns an empty string at once.
            this.placements = placements == null ? new String[0] : placements;
        }

        /**
         * Takes the placements in order up to the first one that is not empty and returns it; an
         * empty string when none is left.
         */
        public String PopValidPlacement() {
            // next only moves forward and skipped entries are never revisited; e.g. {"", null,
            // "a", "b"} yields "a", then "b", then "" from then on.
            while (next < placements.length) {
                String placement = placements[next++];
                if (placement != null && !placement.isEmpty()) {
                    return placement;
                }
            }
            return "";
        }
    }
}
