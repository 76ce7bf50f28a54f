/*
 * Connects the Android activity lifecycle to MLGameSDK for this channel. onCreate registers one
 * listener whose callbacks run on the main or UI thread: a successful auth result puts the token
 * in channelUser and starts quicklogin, custom data stores a currency in channelUser, and account
 * switches reload the H5Activity. The relogining flag is set by the Map-taking account switch and
 * cleared by the next auth result. onDestroy unregisters the listener; the other lifecycle hooks
 * do nothing.
 */
package com.fenvoria.sdkadapter.silanghaiwai;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import com.kunyou.h5game.H5Activity;
import com.fenvoria.KunYouNotifier;
import com.fenvoria.entity.ChannelUser;
import com.fenvoria.net.Connect;
import com.fenvoria.sdkadapter.IActivityAdapter;
import com.fenvoria.utils.AppConfig;
import com.mlgame.MLGameSDK;
import com.mlgame.sdk.IScreenCapturerCallBack;
import com.mlgame.sdk.MLGameListener;
import com.mlgame.sdk.MLInitResult;
import com.mlgame.sdk.MLPayResult;
import com.mlgame.sdk.plugin.MLAnalytics;
import com.mlgame.sdk.verify.MLGameToken;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity 生命周期适配接口.
 *
 */
class ActivityAdapter implements IActivityAdapter {
    private static final String TAG = "Activity.silanghaiwai";

    /**
     * One per adapter instance and reused across logins; the auth callback writes the token and
     * the custom-data callback writes pf.
     */
    private ChannelUser channelUser = new ChannelUser();

    /**
     * Written only inside Runnables posted to the activity's UI thread.
     */
    public boolean relogining = false;
        @Override
    public void onApplicationInit(Context context) {
        //         在 application onCreate 中调用，如果没有 application，可以忽略。

    }
    @Override
    public void onCreate(final Activity activity) {
        Log.i(TAG, "onCreate called");
       // Logs only whether the AppSecret config value is present, never the value itself.
       Log.d(TAG, "ActivityAdapter.onApplicationInit, appSecret set = " + (AppConfig.getInstance().getConfigValue("AppSecret") != null));
        // The listener captures this activity, and each callback below posts its UI work to it.
        // Only one listener is kept by the SDK call, so a later onCreate replaces it; onDestroy
        // drops it.
        MLGameSDK.getInstance().setSDKListener(new MLGameListener() {
            // Init, login and pay results are ignored here; login verification is driven from
            // onAuthResult.
            @Override
            public void onInitResult(MLInitResult initResult) {

            }

            @Override
            public void onLoginResult(Map result) {

            }

            @Override
            public void onPayResult(MLPayResult result) {

            }

            @Override
            public void onResult(final int code, final String message) {

                // Codes 1, 2 and 5 show a toast and 8 logs out analytics. Any other code is only
                // logged.
                MLGameSDK.getInstance().runOnMainThread(new Runnable() {

                    @Override
                    public void run() {
                        Log.d("MLGameSDK ", "onResult:" + message);
                        switch (code) {
                            case 1:
                                Toast.makeText(activity, "初始化成功", Toast.LENGTH_SHORT).show();
                                break;
                            case 2:
                                Toast.makeText(activity, "初始化失败", Toast.LENGTH_SHORT).show();
                                break;
                            case 5:
                                Toast.makeText(activity, "登录失败", Toast.LENGTH_SHORT).show();
                                break;

                            case 8:
                                MLAnalytics.getInstance().logout();
                                break;

                            default:
                                Log.d("MLGameSDK", "message:" + message);
                        }
                    }
                });
            }

            // The Runnable captures the activity from onCreate, so the listener must be replaced
            // whenever the activity is recreated.
            @Override
            public void onAuthResult(final MLGameToken authResult) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared whether or not the token was obtained, ending any relogin
                        // started by onSwitchAccount(Map).
                        relogining = false;
                        if (authResult.isSuc()) {

                            /**
                             * 1 调用sdk登陆成功 进入游戏之前通知服务器验签
                             */
                            String token = authResult.getToken();

                            // Resetting the ids to empty keeps values from an earlier login out of
                            // this one; pf is not reset and keeps the last currency from
                            // onCustomData.
                            channelUser.setUserId("");
                            channelUser.setUsername("");
                            channelUser.setToken(token);
                            // The outcome is reported through the login notifier held by
                            // KunYouNotifier.
                            Connect.getInstance().quicklogin(activity, channelUser,
                                    KunYouNotifier.getInstance().getLoginNotifier());
                        }else {
                            Toast.makeText(activity, "获取Token失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                });


            }

            @Override
            public void  onCustomData(String data) {
                Log.d("onCustomData","data："+data);

                try
                {

                    // data must be JSON. Malformed input, or a missing key below, only prints the
                    // stack trace and leaves pf unchanged. Events other than GetProductId are
                    // ignored.
                    JSONObject msgObj=new JSONObject(data);

                    String event=msgObj.optString("eventName");
                    if(event.equals("GetProductId")){
                        // The entry is itself a JSON string and is parsed again; for example
                        // {"eventName":"GetProductId","plane.app.item.33":"{\"amount\":\"0.99\",\"curreny\":\"USD\"}"}
                        // sets pf to "USD".
                        String product=msgObj.getString("plane.app.item.33");
                        JSONObject productObj=new JSONObject(product);

                        String amount=productObj.getString("amount");
                        String currency=productObj.getString("curreny");

                        channelUser.setPf(currency);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Casts the activity to H5Activity, so this adapter expects to be created with one;
            // any other activity type throws ClassCastException here.
            @Override
            public void onSwitchAccount() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((H5Activity) activity).reload();

                    }

                });

            }
            @Override
            public void onSwitchAccount(Map data) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((H5Activity) activity).reload();


                        // Set after the reload is requested; it stays true until the next
                        // onAuthResult clears it.
                        relogining = true;

                    }

                });

            }

            // Only shows a toast; channelUser and relogining are left unchanged.
            @Override
            public void onLogout() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "个人中心退出帐号成功", Toast.LENGTH_SHORT).show();

                    }

                });
            }

            @Override
            public void onScreenCapturer(IScreenCapturerCallBack callBack) {

            }

            // No screenshot is supplied to the SDK.
            @Override
            public Bitmap onBitmap() {
                return null;
            }
        });
    }

    /**
     * The remaining lifecycle hooks need no SDK call for this channel.
     */
    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
        // Drops the listener so SDK callbacks stop reaching the destroyed activity and its
        // channelUser.
        MLGameSDK.getInstance().setSDKListener(null);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

}
