/*
 * Billing stand-in for the channel SDK's payment (com.mlgame): it keeps the params it was given and
 * always answers unpaid.
 */
package com.mlgame;

import android.app.Activity;

import com.mlgame.sdk.MLPayParams;
import com.mlgame.sdk.MLPayResult;

public class MLGamePay {
    private static final MLGamePay instance = new MLGamePay();
    private MLPayParams payParams;

    public static MLGamePay getInstance() {
        return instance;
    }

    public void pay(Activity activity, MLPayParams params) {
        payParams = params;
        MLGameSDK.getInstance().getSDKListener().onPayResult(new MLPayResult(false));
    }

    public MLPayParams getPayParams() {
        return payParams;
    }
}
