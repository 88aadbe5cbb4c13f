/*
 * Thin wrappers that log at info and debug level under a tag the caller gives.
 */
package com.fenvovan.appupdateuninstall.utils.log;

import android.util.Log;

public class DebugLog {
    public static void log(String tag, String message) {
        Log.i(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
