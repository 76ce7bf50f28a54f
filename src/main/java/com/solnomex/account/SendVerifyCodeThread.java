package com.solnomex.account;

import com.solnomex.utils.HttpProxy;
import com.ml.utils.ResourceHelper;
import com.mlgame.sdk.MLSDK;
import com.mlgame.sdk.utils.MLHttpUtils;

import java.util.HashMap;
import java.util.Map;

final class SendVerifyCodeThread extends Thread
{

    SendVerifyCodeThread(SignUpActivity signUpActivity, int i, String s)
    {
        super();
        activity = signUpActivity;
        mode = i;
        target = s;
    }

    @Override
    public final void run()
    {
        String s;
        Map params = new HashMap();
        params.put("channelId", Integer.toString(MLSDK.getInstance().getCurrChannel()));
        // phone numbers are sent with their country code
        if(mode == 1)
            s = (new StringBuilder()).append(activity.countryCode).append("-").append(target).toString();
        else
            s = target;
        params.put("sendTo", s);
        s = activity.prefs.getString("sdk_login_type", "");
        // Guest logins, guestFlag "1" and bindUser all request a BindUser code; everyone else gets
        // a Register one. guestFlag must be non-null.
        if((s != null && s.equalsIgnoreCase("Guest")) || activity.guestFlag.equals("1") || activity.bindUser)
            s = "BindUser";
        else
            s = "Register";
        params.put("sysType", s);
        Map headerParams = MLHttpUtils.getHeaderParams();
        // The signature covers params as they stand here, so any new parameter must be added
        // before this line.
        headerParams.put("X-App-Sign", MLHttpUtils.Sign(params, headerParams, MLSDK.getInstance().getAppKey()));
        SignUpActivity signUpActivity = activity;
        signUpActivity.sendMessage(11, signUpActivity.getString(ResourceHelper.getIdentifier(signUpActivity, "R.string.hw_yy_forgetmm_2")));
        if(HttpProxy.sendPost((new StringBuilder()).append(HttpProxy.getLoginUrl()).append("/SendVerifyCode").toString(), params, headerParams))
        {
            activity.sendMessage(16, HttpProxy.getResult());
        } else
        {
            SignUpActivity signUpActivity1 = activity;
            signUpActivity1.sendMessage(10, signUpActivity1.getString(ResourceHelper.getIdentifier(signUpActivity1, "R.string.hw_yy_forgetmm_3")));
            // Setting leftSeconds to 1 ends the running countdown after its next tick.
            activity.leftSeconds = 1;
        }
        activity.sendMessage(12, null);
    }

    final SignUpActivity activity;
    final int mode;
    final String target;
}
