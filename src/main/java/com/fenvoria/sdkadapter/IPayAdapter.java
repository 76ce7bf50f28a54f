/*
 * Takes the game's payment requests; each call gets the activity, the order and the player's role.
 */
package com.fenvoria.sdkadapter;

import android.app.Activity;

import com.fenvoria.entity.OrderInfo;
import com.fenvoria.entity.RoleInfo;

/**
 * 支付适配接口.
 */
public interface IPayAdapter {
    void charge(Activity activity, OrderInfo orderInfo, RoleInfo roleInfo);

    void pay(Activity activity, String method, String code, OrderInfo orderInfo, RoleInfo roleInfo);

    String getPayParams();
}
