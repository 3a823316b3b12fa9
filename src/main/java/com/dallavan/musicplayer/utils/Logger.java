/*
 * Thin static wrappers that send debug and error messages to Android's Log under a tag the caller
 * chooses.
 */
package com.dallavan.musicplayer.utils;

import android.util.Log;

public class Logger {

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
