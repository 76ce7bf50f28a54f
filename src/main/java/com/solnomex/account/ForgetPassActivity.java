/*
 * Drives a two-step reset. The code button posts the account to /SendVerifyCode, and the submit
 * button posts the account, the code and the encrypted password to /ResetPassword, both off the
 * main thread through MLbaseActivity.post. Their answers return to handleMessage as codes 16 and
 * 17. A sent code starts a 60-second countdown on the code button, driven by tick and
 * updateVcodeButton, and a successful reset hands the filled-in fields to BindLoginActivity.
 */
package com.solnomex.account;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ml.utils.HWSdkUtils;
import com.ml.utils.ResourceHelper;
import com.mlgame.sdk.MLSDK;
import com.mlgame.sdk.utils.RSAUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A player who forgot the password asks for a code for the account, then sets a new password with
 * it; BindLoginActivity then opens with the account and the new password filled in.
 */
public class ForgetPassActivity extends MLbaseActivity {
    EditText accountEdit;
    EditText vcodeEdit;
    EditText passwordEdit;
    Button vcodeButton;
    Button submitButton;
    Button closeButton;
    /**
     * Seconds left before another code may be requested; 0, the starting value, allows a request.
     */
    int leftSeconds;
    /**
     * Bound to the main looper, so handleMessage may touch the views whichever thread posted the
     * message.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), this::handleMessage);
    /**
     * Each run steps the countdown down by one; updateVcodeButton posts it again while the count
     * stays above 0.
     */
    private final Runnable tick = () -> updateVcodeButton(leftSeconds - 1);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getIdentifier(this, "R.layout.hw_forgetpass"));
        accountEdit = view("hw_forget_account");
        vcodeEdit = view("hw_forget_vcode");
        passwordEdit = view("hw_forget_password");
        vcodeButton = view("hw_forget_getVcode");
        submitButton = view("hw_forget_submit");
        closeButton = view("hw_forget_close");
        for (View button : new View[]{vcodeButton, submitButton, closeButton}) {
            button.setOnClickListener(this::onClick);
        }
    }

    private void onClick(View view) {
        // Repeated quick taps are dropped before any field is read.
        if (HWSdkUtils.isFastClick()) {
            return;
        }
        String account = accountEdit.getText().toString().trim();
        String vcode = vcodeEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        Map<String, String> params = new HashMap<>();
        if (view == closeButton) {
            goTo(BindLoginActivity.class, null);
        } else if (view == vcodeButton && leftSeconds <= 0) {
            if (account.length() == 0) {
                handler.obtainMessage(10, string("hw_yy_login_2")).sendToTarget();
                return;
            }
            params.put("sendTo", account);
            params.put("sysType", "ForgetPassword");
            // A code request answers as 16, and hw_yy_forgetmm_2 shows in the loading dialog while
            // it runs.
            post("/SendVerifyCode", params, handler, 16, string("hw_yy_forgetmm_2"));
        } else if (view == submitButton) {
            if (account.length() == 0 || vcode.length() == 0 || password.length() == 0) {
                handler.obtainMessage(10, string("hw_yy_login_2")).sendToTarget();
                return;
            }
            params.put("userName", account);
            params.put("vcode", vcode);
            params.put("password", RSAUtils.encrypt(password, MLSDK.getInstance().getPublicKey(), "utf-8"));
            // The reset answers as 17; as with the login, the new password is sent RSA-encrypted.
            post("/ResetPassword", params, handler, 17, string("hw_yy_login_9"));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns to the login screen rather than just closing this one.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goTo(BindLoginActivity.class, null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** 16 is the code request's answer, 17 the reset's; the rest as on every account screen. */
    private boolean handleMessage(Message message) {
        if (message.what != 16 && message.what != 17) {
            showMessage(message);
            return true;
        }
        try {
            JSONObject obj = new JSONObject(message.obj.toString());
            // The server's msg is toasted for both answers, whether or not they succeeded.
            showMessage(handler.obtainMessage(10, obj.getString("msg")));
            if (obj.getInt("result") == 200 && message.what == 16) {
                // A sent code sets 60, so the button shows 60 now, then 59, 58 and so on each
                // second, until 0 restores it.
                updateVcodeButton(60);
            } else if (obj.getInt("result") == 200) {
                Bundle extras = new Bundle();
                extras.putInt("type", 15);
                extras.putString("username", accountEdit.getText().toString().trim());
                extras.putString("password", passwordEdit.getText().toString().trim());
                // The fields as they stand when the answer arrives fill BindLoginActivity, and
                // type 15 tells it to show them.
                goTo(BindLoginActivity.class, extras);
            }
        } catch (JSONException e) {
            // A malformed answer is only logged and shows nothing.
            e.printStackTrace();
        }
        return true;
    }

    /** A positive count greys the button and shows the seconds, once a second down to 0. */
    private void updateVcodeButton(int seconds) {
        leftSeconds = seconds;
        if (seconds > 0) {
            vcodeButton.setBackgroundResource(ResourceHelper.getIdentifier(this, "R.drawable.hw_getvcode_input_edit1"));
            vcodeButton.setTextColor(Color.rgb(112, 112, 112));
            vcodeButton.setText(String.format(string("hw_yy_forgetmm_4"), seconds));
            // The next tick is due in one second; the else branch posts none, which ends the
            // countdown.
            handler.postDelayed(tick, 1000);
        } else {
            vcodeButton.setBackgroundResource(ResourceHelper.getIdentifier(this, "R.drawable.hw_getvcode_log_sign"));
            vcodeButton.setTextColor(Color.WHITE);
            vcodeButton.setText(string("hw_yy_signup_btn_vcode"));
        }
    }
}
