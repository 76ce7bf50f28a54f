/* Stand-in for the channel SDK's analytics plug-in (com.mlgame.sdk.plugin): it only logs. */
package com.mlgame.sdk.plugin;

import android.util.Log;

public class MLAnalytics {
    private static final MLAnalytics instance = new MLAnalytics();

    public static MLAnalytics getInstance() {
        return instance;
    }

    public void logout() {
        Log.i("MLAnalytics", "logout");
    }
}
