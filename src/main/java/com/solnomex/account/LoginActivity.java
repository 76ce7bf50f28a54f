/*
 * Checks the stored service flag first and, when it is unset, replaces itself with
 * ServiceFirstActivity before any layout is set. Otherwise the four buttons share one click
 * listener and one touch listener. A guest login creates or reuses stored credentials and starts
 * RegisterThread, and the guest's answer returns to handleMessage as code 20 and ends in
 * finishLogin.
 */
package com.solnomex.account;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Button;
import android.widget.Toast;

import com.ml.utils.ResourceHelper;

import java.security.SecureRandom;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The login choice the SDK's login opens: account, Google, Facebook or guest. Until the first-run
 * terms are accepted it opens ServiceFirstActivity instead.
 */
public class LoginActivity extends MLbaseActivity {
    Button hw_btn_account;
    Button hw_go_google;
    Button hw_go_fb;
    Button hw_btn_guest;
    String guest_Username;
    String guest_Password;
    SharedPreferences prefs;
    private final Handler handler = new Handler(Looper.getMainLooper(), this::handleMessage);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getSharedPreferences("AccountMsg", MODE_PRIVATE);
        // Without the flag nothing below runs; the return keeps onCreate from looking up views in
        // a layout that was never set.
        if (!prefs.getBoolean("service", false)) {
            startActivity(new Intent(this, ServiceFirstActivity.class));
            finish();
            return;
        }
        setContentView(ResourceHelper.getIdentifier(this, "R.layout.hw_login"));
        hw_btn_account = view("hw_btn_account");
        hw_go_google = view("hw_go_google");
        hw_go_fb = view("hw_go_fb");
        hw_btn_guest = view("hw_btn_guest");
        LoginClickListener clickListener = new LoginClickListener(this);
        LoginTouchListener touchListener = new LoginTouchListener(this);
        for (Button button : new Button[]{hw_btn_account, hw_go_google, hw_go_fb, hw_btn_guest}) {
            button.setOnClickListener(clickListener);
            button.setOnTouchListener(touchListener);
        }
    }

    /** The guest's name and password are made once and kept, so the same guest comes back. */
    void goGuestLogin() {
        guest_Username = prefs.getString("guest_Username", "");
        guest_Password = prefs.getString("guest_Password", "");
        // An empty stored name means no guest has been made on this device yet.
        if (guest_Username.length() == 0) {
            SecureRandom random = new SecureRandom();
            // nextInt(900000000) gives 0 to 899999999, so the number runs from 100000000 to
            // 999999999; for example, 23456789 gives guest123456789.
            guest_Username = "guest" + (100000000 + random.nextInt(900000000));
            // Masking drops the sign bit, so the base-36 text has no minus sign and at most 13
            // characters.
            guest_Password = Long.toString(random.nextLong() & Long.MAX_VALUE, 36);
            // commit writes synchronously, so the credentials are stored before the thread starts.
            prefs.edit().putString("guest_Username", guest_Username).putString("guest_Password", guest_Password).commit();
        }
        new RegisterThread(this).start();
    }

    /** Code 10 toasts the text, 11 shows the loading dialog, 12 hides it, 20 is the guest's answer. */
    void SendToHandler(int code, String text) {
        handler.obtainMessage(code, text).sendToTarget();
    }

    private boolean handleMessage(Message message) {
        // Codes other than 20 are the shared toast and loading-dialog messages.
        if (message.what != 20) {
            showMessage(message);
            return true;
        }
        try {
            JSONObject obj = new JSONObject(message.obj.toString());
            if (obj.getInt("result") != 200) {
                // A refused guest login is toasted here directly, and the screen stays open.
                Toast.makeText(this, obj.getString("msg"), Toast.LENGTH_SHORT).show();
                return true;
            }
            // guestFlag 1 marks the guest, and finishLogin also closes this screen.
            finishLogin("Guest", obj.getString("accessToken"), "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }
}
