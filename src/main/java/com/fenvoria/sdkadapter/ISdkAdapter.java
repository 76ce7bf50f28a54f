/*
 * Channel setup, update check and exit, plus version strings and whether an exit dialog is shown.
 */
package com.fenvoria.sdkadapter;

import android.app.Activity;

/**
 * SDK的初始化、检查更新、退出等方法的适配接口
 */
public interface ISdkAdapter {
    void init(Activity activity);

    void checkUpdate(Activity activity);

    void exit(Activity activity);

    String getChannelSdkVersion();

    boolean isShowExitDialog();

    String getSdkSubVersion();
}
