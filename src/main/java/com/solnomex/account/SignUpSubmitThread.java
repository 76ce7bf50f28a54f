/*
 * Submits a registration or an account bind on a background thread. It builds the body from the
 * account, the RSA-encrypted password and the verification code, chooses the endpoint from the
 * login state, signs the body and posts it. It sends message 11 before the post, then 15 with the
 * reply or 10 with an error text, and 12 after either outcome. The chosen endpoint name is saved
 * to prefs as "regType" before sending.
 */
package com.solnomex.account;

import com.solnomex.utils.HttpProxy;
import com.ml.utils.HWSdkUtils;
import com.ml.utils.ResourceHelper;
import com.mlgame.sdk.MLSDK;
import com.mlgame.sdk.utils.MLHttpUtils;
import com.mlgame.sdk.utils.RSAUtils;

import java.util.HashMap;
import java.util.Map;

final class SignUpSubmitThread extends Thread
{

    SignUpSubmitThread(SignUpActivity signUpActivity, int mode, String account, String password, String code)
    {
        super();
        activity = signUpActivity;
        this.mode = mode;
        this.account = account;
        this.password = password;
        this.code = code;
    }

    @Override
    public final void run()
    {
        String loginType = activity.prefs.getString("sdk_login_type", "");
        Map params = new HashMap();
        params.put("channelId", Integer.toString(MLSDK.getInstance().getCurrChannel()));
        String userName;
        if(mode == 1)
            userName = activity.countryCode + "-" + account;
        else
            userName = account;
        params.put("userName", userName);
        // The password is encrypted with the SDK public key as UTF-8, and only that encrypted form
        // goes into the body.
        params.put("password", RSAUtils.encrypt(password, MLSDK.getInstance().getPublicKey(), "utf-8"));
        params.put("vcode", code);
        String requestType = "BindUser";
        // For a Guest login or guestFlag "1" both this block and the next one run; the later one
        // overwrites accessToken and sysType, so its token choice is the value that is sent.
        if((loginType != null && loginType.equalsIgnoreCase("Guest")) || activity.guestFlag.equals("1"))
        {
            params.put("accessToken", MLSDK.getInstance().getCache("accessToken"));
            params.put("sysType", "BindUser");
        }
        // guests and accounts being bound send their token, others register
        if((loginType != null && loginType.equalsIgnoreCase("Guest")) || activity.guestFlag.equals("1") || activity.bindUser)
        {
            String token = MLSDK.getInstance().getCache("accessToken");
            // When isContainsChild is true, the ext_accessToken cache entry is sent in place of
            // the plain accessToken.
            if(HWSdkUtils.isContainsChild())
                token = MLSDK.getInstance().getCache("ext_accessToken");
            params.put("accessToken", token);
            params.put("sysType", "BindUser");
        } else
        {
            // Only when none of the three bind conditions holds does the request go to /Register,
            // carrying no token and no sysType.
            requestType = "Register";
        }
        // regType is committed before the request is sent, so it records the attempted type even
        // if the post fails.
        activity.prefs.edit().putString("regType", requestType).commit();
        Map headerParams = MLHttpUtils.getHeaderParams();
        headerParams.put("X-App-Sign", MLHttpUtils.Sign(params, headerParams, MLSDK.getInstance().getAppKey()));
        activity.sendMessage(11, activity.getString(ResourceHelper.getIdentifier(activity, "R.string.hw_yy_login_9")));
        // The endpoint path is the request type itself, giving /BindUser or /Register under the
        // login URL.
        if(HttpProxy.sendPost(HttpProxy.getLoginUrl() + "/" + requestType, params, headerParams))
        {
            activity.sendMessage(15, HttpProxy.getResult());
        } else
        {
            activity.sendMessage(10, activity.getString(ResourceHelper.getIdentifier(activity, "R.string.hw_yy_login_10")));
        }
        activity.sendMessage(12, null);
    }

    final SignUpActivity activity;
    final String account;
    final String code;
    final int mode;
    final String password;
}
