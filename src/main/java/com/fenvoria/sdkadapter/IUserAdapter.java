/*
 * Channel login and account actions. H5Activity calls login once init reports success, and
 * getChannelUser returns the channel's current user for the given activity.
 */
package com.fenvoria.sdkadapter;

import android.app.Activity;

import com.fenvoria.entity.ChannelUser;
import com.fenvoria.entity.RoleInfo;

/**
 * 登录、注销、切换用户、实名认证等方法的适配接口
 */
public interface IUserAdapter {
    void login(Activity activity);

    void logout(Activity activity);

    void gameStart(Activity activity);

    ChannelUser getChannelUser(Activity activity);

    void setRole(Activity activity, RoleInfo roleinfo, boolean isCreateForGuest);

    void realNameVerify(Activity activity);
}
