/*
 * Adapts SDK start-up and exit. init makes no channel SDK call and only tells the registered init
 * notifier that it succeeded, doing nothing if none is registered. exit acts only when MLGameUser
 * supports "exit": it runs the SDK exit on the main thread, then signals the exit notifier; when
 * exit is unsupported, neither happens. The version getters return null.
 */
package com.fenvoria.sdkadapter.silanghaiwai;

import android.app.Activity;

import com.fenvoria.KunYouNotifier;
import com.fenvoria.sdkadapter.ISdkAdapter;
import com.mlgame.MLGameSDK;
import com.mlgame.MLGameUser;

/**
 * SDK的初始化、检查更新、退出等方法的适配接口
 *
 */

public class SdkAdapter implements ISdkAdapter {


    @Override
    public void init(Activity activity) {
        // 通知初始化成功
        if (KunYouNotifier.getInstance().getInitNotifier() != null) {
            KunYouNotifier.getInstance().getInitNotifier().onSuccess();
        }


    }

    @Override
    public void checkUpdate(Activity activity) {

    }

    @Override
    public void exit(Activity activity) {

        // When the check fails, exit returns without calling the exit notifier.
        if (MLGameUser.getInstance().isSupport("exit")) {
            MLGameSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    MLGameUser.getInstance().exit();
                    // Signalled only after the SDK exit call returns, on the same main-thread
                    // Runnable.
                    KunYouNotifier.getInstance().getExitNotifier().onSuccess();
                }
            });
        }
    }

    @Override
    public String getChannelSdkVersion() {
        return null;
    }

    @Override
    public boolean isShowExitDialog() {
        // 是否显示退出对话框
        return true;
    }

    @Override
    public String getSdkSubVersion() {
        return null;
    }

}
