/* Stand-in for the SDK's UI helper (com.ml.utils). */
package com.ml.utils;

import android.os.SystemClock;

public class HWSdkUtils {
    private static long lastClickTime;

    /** True for a tap that follows the last one by less than half a second. */
    public static boolean isFastClick() {
        long time = SystemClock.uptimeMillis();
        long gap = time - lastClickTime;
        lastClickTime = time;
        return gap > 0 && gap < 500;
    }

    /** Whether a child-account plug-in is present: none here. */
    public static boolean isContainsChild() {
        return false;
    }
}
