/*
 * Stand-in for the channel SDK's entry point (com.mlgame, not served by any registry): it keeps the
 * game's listener and activity, runs work on the main thread and hands a finished login from the
 * account screens to the listener.
 */
package com.mlgame;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.mlgame.sdk.MLGameListener;
import com.mlgame.sdk.verify.MLGameToken;

public class MLGameSDK {
    private static final MLGameSDK instance = new MLGameSDK();
    private MLGameListener listener;
    private Activity context;

    public static MLGameSDK getInstance() {
        return instance;
    }

    public void setSDKListener(MLGameListener listener) {
        this.listener = listener;
    }

    public MLGameListener getSDKListener() {
        return listener;
    }

    /** The game activity, handed in by the program's start. */
    public void setContext(Activity context) {
        this.context = context;
    }

    public Activity getContext() {
        return context;
    }

    public void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** The account screens hand in the token of a finished login; an empty one is a failed login. */
    public void loginFinished(String token) {
        listener.onAuthResult(new MLGameToken(token != null && token.length() > 0, token));
    }
}
