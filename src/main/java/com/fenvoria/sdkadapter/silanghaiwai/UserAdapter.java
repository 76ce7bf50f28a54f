/*
 * Forwards account actions to MLGameUser. login and logout are posted to the SDK main thread.
 * setRole turns role events into extra data for the SDK when it supports submitExtraData.
 * getChannelUser returns null, gameStart does nothing, and realNameVerify only builds an unused
 * info object.
 */
package com.fenvoria.sdkadapter.silanghaiwai;

import android.app.Activity;
import android.util.Log;

import com.fenvoria.entity.ChannelUser;
import com.fenvoria.entity.RealNameVerifyInfo;
import com.fenvoria.entity.RoleInfo;
import com.fenvoria.sdkadapter.IUserAdapter;
import com.mlgame.MLGameSDK;
import com.mlgame.MLGameUser;
import com.mlgame.sdk.MLUserExtraData;

/**
 * 登录、注销、切换用户、实名认证等方法的适配接口
 *
 */
class UserAdapter implements IUserAdapter {
    private static final String TAG = "AccountAdapter.silanghaiwai";

    @Override
    public void login(final Activity activity) {

        Log.i(TAG, "login called");

        MLGameSDK.getInstance().runOnMainThread(new Runnable() {

            @Override
            public void run() {

                // Posted to the main thread; the login result arrives later through the listener
                // registered in ActivityAdapter.onCreate.
                MLGameUser.getInstance().login();

            }
        });
    }
    @Override
    public void logout(Activity activity) {

        MLGameSDK.getInstance().runOnMainThread(new Runnable() {

            @Override
            public void run() {
                MLGameUser.getInstance().logout();
            }
        });
    }

    @Override
    public void gameStart(Activity activity) {

    }
    @Override
    public ChannelUser getChannelUser(Activity activity) {
        return null;
    }

    @Override
    public void setRole(Activity activity, RoleInfo roleinfo, boolean isCreateForGuest) {
        // 统计接入
        if (MLGameUser.getInstance().isSupport("submitExtraData")) {
            MLUserExtraData mlGameUserData = new MLUserExtraData();
            // "payDone" sends only the purchase fields and returns before the role fields are
            // added; a null type throws NullPointerException here.
            if (roleinfo.getType().equals("payDone")) {
                mlGameUserData.setParam("eventName", "AppsFlyer");//AppsFlyer事件名
                mlGameUserData.setParam("logEvent", "af_purchase");//游戏内事件标识
                mlGameUserData.setParam("af_revenue", roleinfo.getCashNum());//购买金额
                mlGameUserData.setParam("af_currency", "USD");
                Log.i("PayDone", "af_revenue=" + roleinfo.getCashNum());
                MLGameUser.getInstance().submitExtraData(mlGameUserData);
                return;
            } else if (roleinfo.getType().equals("create")) {
                mlGameUserData.setParam("eventName", "createRole");
            } else if (roleinfo.getType().equals("login")) {
                mlGameUserData.setParam("eventName", "enterGame");
            } else {
                // Any type other than payDone, create or login is reported as upgrade, for example
                // "levelUp".
                mlGameUserData.setParam("eventName", "upgrade");
            }

            // Only roleId is passed through unconverted; the others go through + "", so a null
            // server name is sent as the text "null".
            mlGameUserData.setParam("roleId", roleinfo.getRoleId());
            mlGameUserData.setParam("roleName", roleinfo.getRoleName());
            mlGameUserData.setParam("serverId", roleinfo.getServerId() + "");
            mlGameUserData.setParam("serverName", roleinfo.getServerName() + "");
            mlGameUserData.setParam("roleLevel", roleinfo.getRoleLevel() + "");
            mlGameUserData.setParam("vipLevel", roleinfo.getVipLevel() + "");
            MLGameUser.getInstance().submitExtraData(mlGameUserData);
        }
    }

    @Override
    public void realNameVerify(final Activity activity) {

        RealNameVerifyInfo info = new RealNameVerifyInfo();

    }

}
