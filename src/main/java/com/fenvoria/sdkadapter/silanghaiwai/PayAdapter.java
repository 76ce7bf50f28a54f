/*
 * Starts channel payments. pay copies order and role data into MLPayParams on the SDK main thread
 * and hands them to MLGamePay. charge does nothing and getPayParams returns null.
 */
package com.fenvoria.sdkadapter.silanghaiwai;

import android.app.Activity;

import com.fenvoria.entity.OrderInfo;
import com.fenvoria.entity.RoleInfo;
import com.fenvoria.sdkadapter.IPayAdapter;
import com.mlgame.MLGamePay;
import com.mlgame.MLGameSDK;
import com.mlgame.sdk.MLPayParams;

/**
 * 支付适配接口.
 *
 */
class PayAdapter implements IPayAdapter {

    private static final String TAG ="PayAdapter.silanghaiwai";


    @Override
    public void charge(final Activity activity, final OrderInfo orderInfo, final RoleInfo roleInfo) {

    }
    private String cpOrderAmount;
    private String cpPayOrderNumber;

    @Override
    public void pay(final Activity activity, String method,
                    String code, final OrderInfo orderInfo, final RoleInfo roleInfo) {

        // OrderInfo and RoleInfo are read when the Runnable runs, not when pay is called, so
        // changes made in between are included.
        MLGameSDK.getInstance().runOnMainThread(new Runnable() {

            @Override
            public void run() {
                MLPayParams payParams = new MLPayParams();
                payParams.setProductId(orderInfo.getGoodsId());//商品Id
                payParams.setProductName(orderInfo.getGoodsName());//商品名称
                payParams.setProductDesc(orderInfo.getGoodsDesc());//商品描述
                // Rounding matters: in double arithmetic 0.29 × 100 is 28.999999999999996, which
                // Math.round turns into 29 where a plain cast would give 28.
                payParams.setPrice((int) Math.round(orderInfo.getAmount() * 100));//商品金额，单位为分
                // Ratio, currency and quantity are the same for every order; the currency stored
                // in ActivityAdapter's channelUser is not used here.
                payParams.setRatio(10);//游戏币与人民币的比例
                payParams.setCurrency("USD");//币种
                payParams.setBuyNum(1);//购买数量
                payParams.setCoinNum(roleInfo.getRolePoint());//游戏币数量
                // Appending "" turns the ids into the strings the SDK setters take.
                payParams.setServerId(roleInfo.getServerId() + "");//服务器Id
                payParams.setServerName(roleInfo.getServerName());//服务器名称
                payParams.setRoleId(roleInfo.getRoleId() + "");//角色Id
                payParams.setRoleName(roleInfo.getRoleName());//角色名称
                payParams.setRoleLevel(roleInfo.getRoleLevel());//角色等级
                payParams.setVip(roleInfo.getVipLevel() + "");//VIP等级
                payParams.setExtension(orderInfo.getExtParams());//扩展字段
                payParams.setPayNotifyUrl(orderInfo.getCallbackUrl());//游戏回调地址
                MLGamePay.getInstance().pay(activity, payParams);


            }
        });


    }



    @Override
    public String getPayParams() {
        return null;
    }


}
