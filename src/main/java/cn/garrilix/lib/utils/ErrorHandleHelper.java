/*
 * Error-level logging helper; note the message comes before the tag.
 */
package cn.garrilix.lib.utils;

import android.util.Log;

public final class ErrorHandleHelper {
    public static void logError(String message, String tag) {
        Log.e(tag, message);
    }
}
