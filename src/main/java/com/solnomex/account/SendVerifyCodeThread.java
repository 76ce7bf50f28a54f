/*
 * Requests a verification code from the login server on a background thread and reports through
 * the activity's message codes. Code 11 with a loading text is sent before the post. Afterwards it
 * sends 16 with the server's reply or 10 with an error text, then 12 whichever way the post went.
 * The body carries the channel id, the target and sysType, and it is signed with the app key
 * before posting.
 */
package com.solnomex.account;

import com.solnomex.utils.HttpProxy;
import com.ml.utils.ResourceHelper;
import com.mlgame.sdk.MLSDK;
import com.mlgame.sdk.utils.MLHttpUtils;

import java.util.HashMap;
import java.util.Map;

final class SendVerifyCodeThread extends Thread
{

    SendVerifyCodeThread(SignUpActivity signUpActivity, int mode, String target)
    {
        super();
        activity = signUpActivity;
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run()
    {
        String s;
        Map params = new HashMap();
        params.put("channelId", Integer.toString(MLSDK.getInstance().getCurrChannel()));
        // phone numbers are sent with their country code
        if(mode == 1)
            s = activity.countryCode + "-" + target;
        else
            s = target;
        params.put("sendTo", s);
        s = activity.prefs.getString("sdk_login_type", "");
        // sysType is "BindUser" when the stored login type equals "Guest" ignoring case, when
        // guestFlag is "1", or when bindUser is set; otherwise it is "Register".
        if((s != null && s.equalsIgnoreCase("Guest")) || activity.guestFlag.equals("1") || activity.bindUser)
            s = "BindUser";
        else
            s = "Register";
        params.put("sysType", s);
        Map headerParams = MLHttpUtils.getHeaderParams();
        // The signature is computed over both the body and the header map, so it must come after
        // every parameter has been put.
        headerParams.put("X-App-Sign", MLHttpUtils.Sign(params, headerParams, MLSDK.getInstance().getAppKey()));
        activity.sendMessage(11, activity.getString(ResourceHelper.getIdentifier(activity, "R.string.hw_yy_forgetmm_2")));
        if(HttpProxy.sendPost(HttpProxy.getLoginUrl() + "/SendVerifyCode", params, headerParams))
        {
            activity.sendMessage(16, HttpProxy.getResult());
        } else
        {
            activity.sendMessage(10, activity.getString(ResourceHelper.getIdentifier(activity, "R.string.hw_yy_forgetmm_3")));
            // On failure leftSeconds is forced to 1, so a running CountdownThread stops after its
            // next tick instead of counting out the full interval.
            activity.leftSeconds = 1;
        }
        // Code 12 follows either outcome so that the loading dialog opened by code 11 is closed.
        activity.sendMessage(12, null);
    }

    final SignUpActivity activity;
    final int mode;
    final String target;
}
