/*
 * Logs a throwable and its stack; a null message logs as null.
 */
package com.fenvoria.exception;

import android.util.Log;

public class CrashUtils {
    public static void printThrowableInfo(Throwable throwable) {
        Log.e("CrashUtils", String.valueOf(throwable.getMessage()), throwable);
    }
}
