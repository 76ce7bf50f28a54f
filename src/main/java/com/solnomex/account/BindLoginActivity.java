/*
 * Builds the account login screen from named resources, restores the agreed flag, and fills in the
 * name and password it is given when opened with type 15. The listeners read and change these
 * package-visible fields. A login posts the trimmed name and the RSA-encrypted password to /Login,
 * and handleResult turns the server's answer into either a saved name and a finished SDK login, or
 * a message.
 */
package com.solnomex.account;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ml.utils.ResourceHelper;
import com.mlgame.sdk.MLSDK;
import com.mlgame.sdk.utils.RSAUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Account login: a stored names list, the password eye, the terms and the agree box, login, and the
 * ways to forgotten password, registration and back. Opened after a sign-up (type 15) it shows the
 * new account's name and password.
 */
public class BindLoginActivity extends MLbaseActivity {
    EditText accountEdit;
    EditText passwordEdit;
    Button accountToggleButton;
    Button backButton;
    Button pwdToggleButton;
    Button serviceButton;
    Button agreeButton;
    Button loginButton;
    Button forgetPassButton;
    Button registerButton;
    View accountListView;
    LinearLayout accountListLayout;
    /**
     * True while the stored names list is closed; picking a name from the list sets it back to
     * true.
     */
    boolean accountListHidden = true;
    boolean pwdVisible;
    boolean agreed;
    AccountDb accountDb;
    /**
     * The same AccountMsg preferences that LoginActivity and finishLogin use; its service flag
     * holds the agree state.
     */
    SharedPreferences prefs;
    /**
     * MLbaseActivity.post reports to this handler with codes 11, 13 or 10, and 12; sendMessage
     * uses it too.
     */
    private final Handler handler = new BindLoginHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getIdentifier(this, "R.layout.hw_bindlogin"));
        prefs = getSharedPreferences("AccountMsg", MODE_PRIVATE);
        accountDb = new AccountDb(this);
        accountEdit = view("hw_bind_account");
        passwordEdit = view("hw_bind_password");
        accountToggleButton = view("hw_bind_account_list_btn");
        accountListView = view("hw_bind_account_list");
        accountListLayout = view("hw_bind_account_list_layout");
        backButton = view("hw_bind_back");
        pwdToggleButton = view("hw_bind_visit");
        serviceButton = view("hw_bind_service");
        agreeButton = view("hw_bind_check");
        loginButton = view("hw_bind_login");
        forgetPassButton = view("hw_bind_forget");
        registerButton = view("hw_bind_register");
        // The agree box starts in its stored state, which is false when the flag was never set.
        agreed = prefs.getBoolean("service", false);
        agreeButton.setBackgroundResource(ResourceHelper.getIdentifier(this,
                agreed ? "R.drawable.hw_yy_bind_check_sel" : "R.drawable.hw_yy_bind_check_nor"));
        Bundle extras = getIntent().getExtras();
        // ForgetPassActivity opens this screen with type 15 after a successful reset, carrying the
        // account and the new password.
        if (extras != null && extras.getInt("type") == 15) {
            accountEdit.setText(extras.getString("username"));
            passwordEdit.setText(extras.getString("password"));
        }
        BindLoginClickListener listener = new BindLoginClickListener(this);
        for (View button : new View[]{accountToggleButton, backButton, pwdToggleButton, serviceButton, agreeButton,
                loginButton, forgetPassButton, registerButton}) {
            button.setOnClickListener(listener);
        }
    }

    final void sendMessage(int what, String text) {
        // The text rides along as the message's obj and is handled on the handler's thread, not
        // the caller's.
        handler.obtainMessage(what, text).sendToTarget();
    }

    /** An empty field shows hw_yy_login_2; otherwise the account server checks the login. */
    static void submitBindLogin(BindLoginActivity activity) {
        String userName = activity.accountEdit.getText().toString().trim();
        String password = activity.passwordEdit.getText().toString().trim();
        // The check runs after trimming, so a field holding only spaces counts as empty and
        // nothing is posted.
        if (userName.length() == 0 || password.length() == 0) {
            activity.sendMessage(10, activity.string("hw_yy_login_2"));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userName", userName);
        // The password is sent RSA-encrypted under the SDK's public key rather than as typed.
        params.put("password", RSAUtils.encrypt(password, MLSDK.getInstance().getPublicKey(), "utf-8"));
        // The answer comes back as code 13, and no loading text is given.
        activity.post("/Login", params, activity.handler, 13, null);
    }

    /** On result 200 the name is kept for the list and the login handed to the SDK; else msg shows. */
    void handleResult(String result) {
        try {
            JSONObject obj = new JSONObject(result);
            if (obj.getInt("result") != 200) {
                sendMessage(10, obj.getString("msg"));
                return;
            }
            // The name saved is the one the server returns, not the typed one, and it becomes the
            // newest entry in the names list.
            accountDb.saveUserName(obj.getString("userName"));
            // guestFlag 0 marks an account login; LoginActivity passes 1 for a guest.
            finishLogin("Account", obj.getString("accessToken"), "0");
        } catch (JSONException e) {
            // A malformed answer is only logged, and the player sees no message.
            e.printStackTrace();
        }
    }
}
