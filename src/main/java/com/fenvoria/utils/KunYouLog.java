/*
 * Forwards a debug message with its tag to Android's Log.d.
 */
package com.fenvoria.utils;

import android.util.Log;

public class KunYouLog {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
