/*
 * Stand-in for the channel SDK's user part (com.mlgame): login opens the project's account screens
 * on the game activity; extra data is kept where a test can read it.
 */
package com.mlgame;

import android.content.Intent;

import com.mlgame.sdk.MLSDK;
import com.mlgame.sdk.MLUserExtraData;
import com.solnomex.account.LoginActivity;

import java.util.Arrays;
import java.util.List;

public class MLGameUser {
    private static final MLGameUser instance = new MLGameUser();
    private List<String> supported = Arrays.asList("exit", "submitExtraData");
    private MLUserExtraData extraData;

    public static MLGameUser getInstance() {
        return instance;
    }

    public void login() {
        MLSDK.getInstance().getContext().startActivity(new Intent(MLSDK.getInstance().getContext(), LoginActivity.class));
    }

    /** Forgets the cached token and tells the listener. */
    public void logout() {
        MLSDK.getInstance().setCache("accessToken", "");
        MLGameSDK.getInstance().getSDKListener().onLogout();
    }

    public void exit() {
        MLSDK.getInstance().getContext().finish();
    }

    public boolean isSupport(String name) {
        return supported.contains(name);
    }

    /** The functions this channel supports: exit and submitExtraData unless a test says otherwise. */
    public void setSupported(String... names) {
        supported = Arrays.asList(names);
    }

    public void submitExtraData(MLUserExtraData data) {
        extraData = data;
    }

    public MLUserExtraData getExtraData() {
        return extraData;
    }
}
