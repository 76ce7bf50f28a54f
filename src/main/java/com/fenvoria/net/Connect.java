/*
 * Verifies a channel login with the platform's server. quicklogin runs verify on a new thread, and
 * verify posts the user's token, id, name and pf to the LoginVerifyUrl setting and reads the JSON
 * answer. The verified user, or any exception's message, goes back to the notifier through the
 * activity's UI thread.
 */
package com.fenvoria.net;

import android.app.Activity;

import com.fenvoria.ICallBack;
import com.fenvoria.entity.ChannelUser;
import com.fenvoria.exception.CrashUtils;
import com.fenvoria.utils.AppConfig;

import org.json.JSONObject;

/**
 * The platform's server calls.
 */
public class Connect {
    private static final Connect instance = new Connect();

    public static Connect getInstance() {
        return instance;
    }

    /**
     * Has the platform verify the channel user's login off the main thread. The notifier gets, on
     * the main thread, the verified user or the reason it failed.
     */
    public void quicklogin(final Activity activity, final ChannelUser channelUser, final ICallBack notifier) {
        new Thread() {
            @Override
            public void run() {
                try {
                    final ChannelUser user = verify(channelUser);
                    // runOnUiThread moves the notifier call from this worker thread onto the
                    // activity's main thread.
                    activity.runOnUiThread(() -> notifier.onSuccess(user));
                } catch (final Exception e) {
                    CrashUtils.printThrowableInfo(e);
                    // Every failure ends here with its message: a network error, an answer that is
                    // not valid JSON, or a result other than 200.
                    activity.runOnUiThread(() -> notifier.onFailed(e.getMessage()));
                }
            }
        }.start();
    }

    private ChannelUser verify(ChannelUser channelUser) throws Exception {
        String answer = new HttpClient().post(AppConfig.getInstance().getConfigValue("LoginVerifyUrl"), new QueryParam[]{
                new QueryParam("token", channelUser.getToken()), new QueryParam("userId", channelUser.getUserId()),
                new QueryParam("username", channelUser.getUsername()), new QueryParam("pf", channelUser.getPf())}).asString();
        JSONObject obj = new JSONObject(answer);
        // Any result but 200 is a refusal, and its msg becomes the exception message that onFailed
        // receives.
        if (obj.getInt("result") != 200) {
            throw new Exception(obj.getString("msg"));
        }
        ChannelUser user = new ChannelUser();
        user.setUserId(obj.getString("userId"));
        user.setUsername(obj.getString("username"));
        // Only the id and the name come from the server; the token and pf are carried over from
        // the channel user passed in.
        user.setToken(channelUser.getToken());
        user.setPf(channelUser.getPf());
        return user;
    }
}
