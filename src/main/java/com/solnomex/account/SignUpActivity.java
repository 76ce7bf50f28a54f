/*
 * Sign-up screen with two pages in a NoScrollViewPager, phone first and email second. Each page
 * asks for an account, a verification code and a password. accountType picks which page's fields
 * the helpers read: 1 is the phone page and 2 the email page. requestVcode and submitRegister
 * start SendVerifyCodeThread and SignUpSubmitThread, and handleVcodeResult and
 * handleRegisterResult parse JSON replies that carry result and msg. Worker threads send results
 * back through sendMessage to the handler. A resend cooldown is held in vcodeCounting and
 * leftSeconds, drawn by updateVcodeButton, and saved across restarts in the AccountMsg preference
 * vCodeLeftTimeZC.
 */
package com.solnomex.account;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ml.utils.FontsUtil;
import com.ml.utils.HWCustomDialog;
import com.ml.utils.NoScrollViewPager;
import com.ml.utils.ResourceHelper;
import com.mlgame.sdk.MLSDK;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUpActivity extends MLbaseActivity {
    /**
     * Opens the country list; its background shows the hw_yy_bind_zdk drawable whenever
     * countryListHidden is true.
     */
    Button countryButton;
    Button hw_signup_close;
    Button hw_signup_getVcode;
    Button hw_signup_nextstep;
    /**
     * Starts true and is forced back to true on every resume.
     */
    boolean countryListHidden = true;
    EditText myphone_edit;
    EditText myverification_edit;
    TextView hw_signup_phone;
    TextView hw_signup_email;
    NoScrollViewPager viewPager;
    /**
     * Index 0 holds the phone page and index 1 the email page, in the order onCreate adds them.
     */
    private List<View> pageViews;
    Dialog dialog;
    private View phoneView;
    private View emailView;
    private EditText myarea;
    Button phoneService_btn;
    Button emailService_btn;
    Button phoneCheck_btn;
    Button emailCheck_btn;
    SharedPreferences prefs;
    TextView hw_signup_phone_tip;
    TextView hw_signup_email_tip;
    EditText emailEdt;
    EditText emailVcodeEdt;
    EditText emailPwdEdt;
    EditText phonePwdEdt;
    Button emailVisit_btn;
    Button emailNextStep_btn;
    Button emailGetVcode_btn;
    Button phoneVisit_btn;
    /**
     * Both visibility flags start false, so onCreate masks both password fields.
     */
    boolean phonePwdVisible = false;

    boolean emailPwdVisible = false;
    /**
     * Created while the activity is constructed; sendMessage drops messages if this is ever null.
     */
    Handler handler = new SignUpHandler(this);

    /**
     * One listener instance is shared by every clickable view in onCreate, so it must tell its
     * sources apart itself.
     */
    private View.OnClickListener clickListener = new SignUpClickListener(this);

    /**
     * Does not start a second CountdownThread while vcodeCounting is true.
     */
    private void startCountdown(int seconds) {
        if (vcodeCounting)
            return;
        new CountdownThread(this, seconds).start();
    }

    /**
     * Wraps what and a string in a Message for the handler, so worker threads can hand UI work
     * back through it.
     */
    final void sendMessage(int what, String message) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = message;
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    // accountType 1 updates the phone page button, 2 the email page button
    static void updateVcodeButton(SignUpActivity activity, int seconds) {
        // Any type other than 1 or 2 leaves both buttons as they are.
        int type = activity.accountType;
        if (type == 1) {
            // A positive count greys the button and fills the hw_yy_forgetmm_4 format with it, so
            // 42 shows that text with 42 in it; zero or less restores the normal drawable, white
            // text and label.
            if (seconds > 0) {
                activity.hw_signup_getVcode.setBackgroundResource(ResourceHelper.getIdentifier(activity,
                        "R.drawable.hw_getvcode_input_edit1"));
                activity.hw_signup_getVcode.setTextColor(Color.rgb(112, 112, 112));
                activity.hw_signup_getVcode.setText(String.format(activity.getString(ResourceHelper.getIdentifier(activity,
                        "R.string.hw_yy_forgetmm_4")), seconds));
                return;
            }
            activity.hw_signup_getVcode.setBackgroundResource(ResourceHelper.getIdentifier(activity, "R.drawable.hw_getvcode_log_sign"));
            activity.hw_signup_getVcode.setTextColor(Color.WHITE);
            activity.hw_signup_getVcode.setText(activity.getString(ResourceHelper.getIdentifier(activity,
                    "R.string.hw_yy_signup_btn_vcode")));
            // Clearing the flag at zero is what lets startCountdown and requestVcode run again.
            activity.vcodeCounting = false;
            return;
        }
        if (type == 2) {
            if (seconds > 0) {
                activity.emailGetVcode_btn.setBackgroundResource(ResourceHelper.getIdentifier(activity,
                        "R.drawable.hw_getvcode_input_edit1"));
                activity.emailGetVcode_btn.setTextColor(Color.rgb(112, 112, 112));
                activity.emailGetVcode_btn.setText(String.format(activity.getString(ResourceHelper.getIdentifier(activity,
                        "R.string.hw_yy_forgetmm_4")), seconds));
                return;
            }
            activity.emailGetVcode_btn.setBackgroundResource(ResourceHelper.getIdentifier(activity, "R.drawable.hw_getvcode_log_sign"));
            activity.emailGetVcode_btn.setTextColor(Color.WHITE);
            activity.emailGetVcode_btn.setText(activity.getString(ResourceHelper.getIdentifier(activity,
                    "R.string.hw_yy_signup_btn_vcode")));
            activity.vcodeCounting = false;
        }
    }

    /**
     * Result 200 starts a 60-second countdown; any other result sets leftSeconds to 1 and starts
     * none. In both cases msg is posted as code 10. Non-JSON input or a missing result key only
     * prints the stack trace, and nothing is posted.
     */
    static void handleVcodeResult(SignUpActivity activity, String result) {
        try {
            JSONObject obj = new JSONObject(result);
            if (obj.getInt("result") != 200) {
                activity.leftSeconds = 1;
            } else {
                activity.startCountdown(60);
            }
            activity.sendMessage(10, obj.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * One-button notice dialog; the positive button uses DismissDialogListener and there is no
     * second button.
     */
    private void showMessageDialog(String message) {
        HWCustomDialog.Builder messageBuilder = new HWCustomDialog.Builder(this, message);

        messageBuilder.setPositiveButton(new DismissDialogListener(this), null);
        messageBuilder.createCommon().show();
    }

    /**
     * A non-200 result posts msg as code 10 and keeps the screen open. On 200, the account and
     * password are read again from the page that accountType selects before the screen moves on.
     */
    static void handleRegisterResult(SignUpActivity activity, String result) {
        try {
            JSONObject obj = new JSONObject(result);
            if (obj.getInt("result") != 200) {
                activity.sendMessage(10, obj.getString("msg"));
                return;
            }
            int type = activity.accountType;
            String account;
            String password;
            if (type == 1) {
                account = activity.myphone_edit.getText().toString().trim();
                password = activity.phonePwdEdt.getText().toString().trim();
            } else if (type == 2) {
                account = activity.emailEdt.getText().toString().trim();
                password = activity.emailPwdEdt.getText().toString().trim();
            } else {
                account = "";
                password = "";
            }
            activity.sendMessage(10, obj.getString("msg"));
            // The match ignores case. When neither regType nor bindUser marks a bind flow,
            // BindLoginActivity is opened with type 15, the raw reply as regSucc, and the
            // credentials.
            if (!activity.prefs.getString("regType", "").equalsIgnoreCase("BindUser") && !activity.bindUser) {
                Intent intent = new Intent(activity, BindLoginActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 15);
                bundle.putString("regSucc", result);
                bundle.putString("username", account);
                bundle.putString("password", password);
                intent.putExtras(bundle);
                activity.startActivity(intent);
                activity.finish();
                return;
            }
            // In the bind flow both preference keys are reset to empty before finishing, so a
            // later sign-up does not inherit them.
            activity.prefs.edit().putString("regType", "").commit();
            activity.prefs.edit().putString("sdk_login_type", "").commit();
            activity.finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * All three fields are trimmed and must be non-empty; any gap shows the same hw_yy_login_2
     * dialog. A type other than 1 or 2 leaves every field empty, so it always gets the dialog.
     */
    static void submitRegister(SignUpActivity activity, int type) {
        String account;
        String vcode;
        String password;
        if (type == 1) {
            account = activity.myphone_edit.getText().toString().trim();
            vcode = activity.myverification_edit.getText().toString().trim();
            password = activity.phonePwdEdt.getText().toString().trim();
        } else if (type == 2) {
            account = activity.emailEdt.getText().toString().trim();
            vcode = activity.emailVcodeEdt.getText().toString().trim();
            password = activity.emailPwdEdt.getText().toString().trim();
        } else {
            account = "";
            password = "";
            vcode = "";
        }
        if (account != null && !"".equals(account)) {
            if (vcode != null && !"".equals(vcode)) {
                if (password != null && !"".equals(password)) {
                    new SignUpSubmitThread(activity, type, account, password, vcode).start();
                    return;
                }
                activity.showMessageDialog(activity.getString(ResourceHelper.getIdentifier(activity, "R.string.hw_yy_login_2")));
                return;
            }
            activity.showMessageDialog(activity.getString(ResourceHelper.getIdentifier(activity, "R.string.hw_yy_login_2")));
            return;
        }
        activity.showMessageDialog(activity.getString(ResourceHelper.getIdentifier(activity, "R.string.hw_yy_login_2")));
    }

    /**
     * Does nothing while a countdown runs. accountType 1 reads the phone field and any other value
     * reads the email field. An empty phone posts hw_yy_forgetmm_6, an empty email posts
     * hw_yy_forgetmm_7, and any other input starts SendVerifyCodeThread.
     */
    static void requestVcode(SignUpActivity activity) {
        if (!activity.vcodeCounting) {
            String account;
            if (activity.accountType == 1) {
                account = activity.myphone_edit.getText().toString().trim();
                if (account == null || "".equals(account)) {
                    activity.sendMessage(10, activity.getString(ResourceHelper.getIdentifier(activity, "R.string.hw_yy_forgetmm_6")));
                    return;
                }
            } else {
                account = activity.emailEdt.getText().toString().trim();
                if (account == null || "".equals(account)) {
                    activity.sendMessage(10, activity.getString(ResourceHelper.getIdentifier(activity, "R.string.hw_yy_forgetmm_7")));
                    return;
                }
            }
            new SendVerifyCodeThread(activity, activity.accountType, account).start();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2004 carries the picked country, and data must be non-null then. For
        // example, a countrynum of "1" and a namejx of "ab" show "1 ab". A false or missing
        // xlkstate leaves the country button's drawable unchanged.
        if (resultCode == 2004) {
            Bundle bundle = data.getExtras();
            String name = bundle.getString("name");
            String namejx = bundle.getString("namejx");
            String countrynum = bundle.getString("countrynum");
            this.countryListHidden = bundle.getBoolean("xlkstate");
            if (this.countryListHidden) {
                this.countryButton.setBackgroundResource(ResourceHelper.getIdentifier(this, "R.drawable.hw_yy_bind_zdk"));
            }
            // countryCode keeps only the dialing number, while the area field shows the number
            // with namejx.
            countryCode = countrynum;
            String area = countrynum + " " + namejx;
            myarea.setText(area);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A failed layout load is only logged, and onCreate continues.
        try {
            setContentView(ResourceHelper.getIdentifier(this, "R.layout.hw_signup"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This file holds regType, register_service, sdk_login_type and
        // vCodeLeftTimeZC.
        prefs = getSharedPreferences("AccountMsg", MODE_PRIVATE);

        // Both pages are inflated without a parent and their widgets are looked up inside them;
        // the tab labels, tips and close button come from the activity layout. An exception here
        // is logged, and the rest of onCreate still runs.
        try {
            viewPager = (NoScrollViewPager) findViewById(ResourceHelper.getIdentifier(this, "R.id.reg_vPager"));
            pageViews = new ArrayList<>();
            LayoutInflater inflater = getLayoutInflater();
            phoneView = inflater.inflate(ResourceHelper.getIdentifier(this, "R.layout.hw_signup_phone"), null);

            emailView = inflater.inflate(ResourceHelper.getIdentifier(this, "R.layout.hw_signup_email"), null);

            countryButton = (Button) this.phoneView.findViewById(ResourceHelper.getIdentifier(this, "R.id.hw_signup_xlk"));
            hw_signup_getVcode = (Button) this.phoneView.findViewById(ResourceHelper.getIdentifier(this, "R.id.hw_signup_getVcode"));
            hw_signup_nextstep = (Button) this.phoneView.findViewById(ResourceHelper.getIdentifier(this, "R.id.hw_signup_nextstep"));
            myarea = (EditText) this.phoneView.findViewById(ResourceHelper.getIdentifier(this, "R.id.hw_signup_area"));
            myphone_edit = (EditText) this.phoneView.findViewById(ResourceHelper.getIdentifier(this, "R.id.hw_signup_phone_num"));
            myverification_edit = (EditText) this.phoneView.findViewById(ResourceHelper.getIdentifier(this, "R.id.hw_signup_vcode"));
            phoneVisit_btn = (Button) this.phoneView.findViewById(ResourceHelper.getIdentifier(this, "R.id.hw_signup_phone_visit"));
            phonePwdEdt = (EditText) this.phoneView.findViewById(ResourceHelper.getIdentifier(this, "R.id.hw_signup_phone_num_pwd"));
            this.phoneService_btn = (Button) this.phoneView.findViewById(ResourceHelper.getIdentifier(this, "R.id.hw_btn_phone_service"));
            this.phoneCheck_btn = (Button) this.phoneView.findViewById(ResourceHelper.getIdentifier(this, "R.id.hw_phone_check"));

            this.emailService_btn = (Button) this.emailView.findViewById(ResourceHelper.getIdentifier(this, "R.id.hw_btn_email_service"));
            this.emailCheck_btn = (Button) this.emailView.findViewById(ResourceHelper.getIdentifier(this, "R.id.hw_email_check"));
            emailPwdEdt = (EditText) this.emailView.findViewById(ResourceHelper.getIdentifier(this, "R.id.hw_signup_email_pwd"));
            emailVisit_btn = (Button) this.emailView.findViewById(ResourceHelper.getIdentifier(this, "R.id.hw_signup_email_visit"));

            emailNextStep_btn = (Button) this.emailView.findViewById(ResourceHelper.getIdentifier(this, "R.id.hw_email_nextstep"));
            emailGetVcode_btn = (Button) this.emailView.findViewById(ResourceHelper.getIdentifier(this, "R.id.hw_sign_email_getVcode"));
            emailEdt = (EditText) this.emailView.findViewById(ResourceHelper.getIdentifier(this, "R.id.hw_signup_email_num"));
            emailVcodeEdt = (EditText) this.emailView.findViewById(ResourceHelper.getIdentifier(this, "R.id.hw_signup_email_vcode"));
            this.hw_signup_phone = ((TextView) findViewById(ResourceHelper.getIdentifier(this, "R.id.hw_signup_phone")));
            this.hw_signup_email = ((TextView) findViewById(ResourceHelper.getIdentifier(this, "R.id.hw_signup_email")));
            this.hw_signup_phone_tip = ((TextView) findViewById(ResourceHelper.getIdentifier(this, "R.id.hw_signup_phone_tip")));
            this.hw_signup_email_tip = ((TextView) findViewById(ResourceHelper.getIdentifier(this, "R.id.hw_signup_email_tip")));
            this.hw_signup_close = ((Button) findViewById(ResourceHelper.getIdentifier(this, "R.id.hw_signup_close")));


            FontsUtil.setFonts(this, myphone_edit);
            FontsUtil.setFonts(this, myverification_edit);
            FontsUtil.setFonts(this, emailEdt);
            FontsUtil.setFonts(this, emailVcodeEdt);
            FontsUtil.setFonts(this, phonePwdEdt);
            FontsUtil.setFonts(this, emailPwdEdt);
            // With the flags at their false defaults, both fields use PasswordTransformationMethod
            // and the hw_yy_bind_mm_yc drawable; the true branches show plain text with
            // hw_yy_bind_mm_xs.
            if (this.phonePwdVisible == true) {
                this.phoneVisit_btn.setBackgroundResource(ResourceHelper.getIdentifier(this, "R.drawable.hw_yy_bind_mm_xs"));
                this.phonePwdEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                this.phoneVisit_btn.setBackgroundResource(ResourceHelper.getIdentifier(this, "R.drawable.hw_yy_bind_mm_yc"));

                this.phonePwdEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            if (this.emailPwdVisible == true) {
                this.emailVisit_btn.setBackgroundResource(ResourceHelper.getIdentifier(this, "R.drawable.hw_yy_bind_mm_xs"));
                this.emailPwdEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                this.emailVisit_btn.setBackgroundResource(ResourceHelper.getIdentifier(this, "R.drawable.hw_yy_bind_mm_yc"));
                this.emailPwdEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Both check boxes start unchecked; onResume then sets them from the register_service
            // preference.
            this.agreedService = false;
            this.emailCheck_btn.setBackgroundResource(ResourceHelper.getIdentifier(this, "R.drawable.hw_yy_bind_check_nor"));
            this.phoneCheck_btn.setBackgroundResource(ResourceHelper.getIdentifier(this, "R.drawable.hw_yy_bind_check_nor"));


            this.pageViews.add(phoneView);
            this.pageViews.add(emailView);
            // 填充ViewPager的数据适配器
            viewPager.setAdapter(new SignUpPagerAdapter(this, pageViews));
            // The phone page is shown first.
            viewPager.setCurrentItem(0);
            viewPager.setOnPageChangeListener(new SignUpPageChangeListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A fromType of BindUser sets bindUser, which later keeps finish paths from reopening
        // BindLoginActivity. It also replaces both tab labels with the hw_yy_bind_account_tip
        // text. A missing intent or extra leaves bindUser false.
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.getStringExtra("fromType") != null) {
                if (intent.getStringExtra("fromType").equals("BindUser")) {
                    this.bindUser = true;


                    String text = getString(ResourceHelper.getIdentifier(this, "R.string.hw_yy_bind_account_tip"));

                    this.hw_signup_phone.setText(text);
                    this.hw_signup_email.setText(text);
                }
            }
        }

        // Read once at creation from the SDK cache; later changes to the cache are not picked up
        // here.
        this.guestFlag = MLSDK.getInstance().getCache("guestFlag");

        // These 14 views all share clickListener.
        this.hw_signup_phone.setOnClickListener(this.clickListener);
        this.hw_signup_email.setOnClickListener(this.clickListener);
        this.hw_signup_close.setOnClickListener(this.clickListener);
        this.countryButton.setOnClickListener(this.clickListener);
        this.hw_signup_getVcode.setOnClickListener(this.clickListener);
        this.hw_signup_nextstep.setOnClickListener(this.clickListener);
        this.emailGetVcode_btn.setOnClickListener(this.clickListener);
        this.emailNextStep_btn.setOnClickListener(this.clickListener);
        this.emailVisit_btn.setOnClickListener(this.clickListener);
        this.phoneVisit_btn.setOnClickListener(this.clickListener);
        this.emailService_btn.setOnClickListener(this.clickListener);
        this.emailCheck_btn.setOnClickListener(this.clickListener);
        this.phoneService_btn.setOnClickListener(this.clickListener);
        this.phoneCheck_btn.setOnClickListener(this.clickListener);

        // Restores a saved cooldown: a deadline stored 30,000 ms ahead gives 30 seconds. The
        // default 0 yields a negative gap, so no countdown starts.
        long leftMillis = this.prefs.getLong("vCodeLeftTimeZC", 0L) - System.currentTimeMillis();
        if (leftMillis > 0L)
            startCountdown((int) leftMillis / 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.vcodeCounting) {
            // Saves an absolute deadline rather than a count: leftSeconds 25 at time T stores T +
            // 25,000, which onCreate turns back into remaining seconds. With no countdown running,
            // 0 is stored, which onCreate treats as none.
            this.prefs.edit().putLong("vCodeLeftTimeZC", System.currentTimeMillis() + this.leftSeconds * 1000).commit();
        } else
            this.prefs.edit().putLong("vCodeLeftTimeZC", 0L).commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns to BindLoginActivity unless regType (any case) or bindUser marks a bind
        // flow; in every case the screen finishes and the key is consumed. Other keys use the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            String type = prefs.getString("regType", "");
            if (!type.equalsIgnoreCase("BindUser") && !this.bindUser) {
                startActivity(new Intent(this, BindLoginActivity.class));
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    boolean vcodeCounting = false;
    int leftSeconds;
    int accountType;
    String countryCode;
    String guestFlag;
    boolean bindUser;
    boolean agreedService;

    @Override
    protected void onResume() {
        super.onResume();
        // The assignment inside the condition stores register_service in agreedService and
        // branches on it, so both check boxes match the stored value on each resume.
        if (this.agreedService = prefs.getBoolean("register_service", false)) {
            this.emailCheck_btn.setBackgroundResource(ResourceHelper.getIdentifier(this, "R.drawable.hw_yy_bind_check_sel"));
            this.phoneCheck_btn.setBackgroundResource(ResourceHelper.getIdentifier(this, "R.drawable.hw_yy_bind_check_sel"));
        } else {
            this.emailCheck_btn.setBackgroundResource(ResourceHelper.getIdentifier(this, "R.drawable.hw_yy_bind_check_nor"));
            this.phoneCheck_btn.setBackgroundResource(ResourceHelper.getIdentifier(this, "R.drawable.hw_yy_bind_check_nor"));
        }

        // The country list is shown closed on every resume. Because onActivityResult runs before
        // onResume, this overrides an xlkstate of false.
        if (this.countryButton != null) {
            this.countryListHidden = true;
            this.countryButton.setBackgroundResource(ResourceHelper.getIdentifier(this, "R.drawable.hw_yy_bind_zdk"));
        }
    }
}
