/*
 * Lets a channel adapter follow the game activity's lifecycle; H5Activity forwards its onCreate
 * and onDestroy. Only onApplicationInit takes a bare Context, and onNewIntent gets the intent
 * without the activity.
 */
package com.fenvoria.sdkadapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Activity 生命周期适配接口.
 */
public interface IActivityAdapter {
    void onApplicationInit(Context context);

    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onRestart(Activity activity);

    void onDestroy(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);
}
