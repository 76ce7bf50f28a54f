/* Stand-in for the channel SDK's listener type (com.mlgame.sdk): the callbacks the game gets. */
package com.mlgame.sdk;

import android.graphics.Bitmap;

import com.mlgame.sdk.verify.MLGameToken;

import java.util.Map;

public interface MLGameListener {
    void onInitResult(MLInitResult initResult);

    void onLoginResult(Map result);

    void onPayResult(MLPayResult result);

    void onResult(int code, String message);

    void onAuthResult(MLGameToken token);

    void onCustomData(String data);

    void onSwitchAccount();

    void onSwitchAccount(Map data);

    void onLogout();

    void onScreenCapturer(IScreenCapturerCallBack callBack);

    Bitmap onBitmap();
}
