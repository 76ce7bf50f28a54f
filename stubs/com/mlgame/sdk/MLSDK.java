/*
 * Stand-in for the channel SDK's core (com.mlgame.sdk): the channel, the keys the account server
 * knows, and a cache of login values; a key never set answers "".
 */
package com.mlgame.sdk;

import android.app.Activity;

import com.mlgame.MLGameSDK;

import java.util.HashMap;
import java.util.Map;

public class MLSDK {
    private static final MLSDK instance = new MLSDK();
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDFj4U2eUvwIdIZpYMA+vMlr4WiQcDgS1mwf/EK+LMJzOT+cefb42BB1en3IWzbOoVKE8W5yRvu18po0EAfv0Q9tCba6ou7AsA1OjCvWC5a6I1KYQrRWFPdRbI2DqyKCReVGOL7QERFWGKdKi4ZiJ5+ArudpU8aXn405wL4Oj+fywIDAQAB";
    private final Map<String, String> cache = new HashMap<>();
    private boolean skipBindUser;

    public static MLSDK getInstance() {
        return instance;
    }

    public int getCurrChannel() {
        return 1001;
    }

    public String getPublicKey() {
        return PUBLIC_KEY;
    }

    public String getAppKey() {
        return "h5game-local-app-key";
    }

    public String getCache(String key) {
        String value = cache.get(key);
        return value == null ? "" : value;
    }

    public void setCache(String key, String value) {
        cache.put(key, value);
    }

    /** Whether a guest logs in without the warning dialog: false unless a test says otherwise. */
    public boolean isSkipBindUser() {
        return skipBindUser;
    }

    public void setSkipBindUser(boolean skipBindUser) {
        this.skipBindUser = skipBindUser;
    }

    public Activity getContext() {
        return MLGameSDK.getInstance().getContext();
    }
}
