package com.solnomex.account;

import static com.kunyou.h5game.Game.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvoria.utils.AppConfig;
import com.kunyou.h5game.H5Activity;
import com.ml.searchview.SearchCountry;
import com.mlgame.sdk.MLSDK;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedSystemClock;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** The sign-up and forgotten-password screens, opened from the login choice as the program opens them. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {
    /**
     * Set by each login() call and read by page(), so page() needs login() earlier in the same
     * test; calling login() again replaces it.
     */
    private H5Activity game;

    /**
     * Runs before every test, so each one starts with the cached guestFlag empty, whatever an
     * earlier test such as the guest one left there.
     */
    @Before
    public void noGuest() {
        MLSDK.getInstance().setCache("guestFlag", "");
    }

    /** Empty number or address, the agree box unticked, a missing code. */
    @Test
    public void missingNumberMailAgreementOrCodeIsRefused() throws Exception {
        SignUpActivity a = signUp();
        tap(a.hw_signup_getVcode);
        assertEquals(a.string("hw_yy_forgetmm_6"), ShadowToast.getTextOfLatestToast());
        tap(a.emailGetVcode_btn);
        assertEquals(a.string("hw_yy_forgetmm_7"), ShadowToast.getTextOfLatestToast());
        // With the number and password filled but the box unticked, the agreement check refuses
        // the next step with a toast, so no dialog may exist yet.
        a.myphone_edit.setText("5550199");
        a.phonePwdEdt.setText("pw1");
        tap(a.hw_signup_nextstep);
        assertEquals(a.string("hw_yy_service_message"), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Ticking the box leaves only the empty code field, which is refused by a dialog rather
        // than a toast.
        tap(a.phoneCheck_btn);
        tap(a.hw_signup_nextstep);
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        assertEquals(a.string("hw_yy_login_2"), shadowOf(d).getMessage().toString());
    }

    /** Registration by phone in the country picked, logged in as the next screen fills it; by e-mail, a code refused for it, a reset, login. */
    @Test
    public void registeredPhoneLogsInAndMailIsRefusedACodeThenResetsItsPasswordAndLogsIn() throws Exception {
        SignUpActivity p = signUp();
        // No country is set until one is picked from the list.
        assertNull(p.countryCode);
        tap(p.countryButton);
        // peek, unlike get, leaves the intent queued, so next() can still open the picker, and
        // keeps the request to hand back with the result below.
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        Activity c = next(SearchCountry.class);
        ((ListView) ((ViewGroup) c.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(null, 4, 0);
        // Robolectric does not hand a finished screen's result back by itself, so the picker's
        // result code and data are passed to the sign-up screen here.
        shadowOf(p).receiveResult(pick, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        assertEquals("81 JP", ((TextView) view(p, "hw_signup_area")).getText().toString());
        assertEquals("81", p.countryCode);
        String number = "" + System.nanoTime();
        register(p, number, "maple9");
        BindLoginActivity pb = next(BindLoginActivity.class);
        shows(pb, number, "maple9");
        logIn(pb);

        SignUpActivity a = signUp();
        String mail = mail();
        register(a, mail, "first1");
        // An ordinary sign-up stores "Register"; the guest test expects an empty value here
        // instead.
        assertEquals("Register", a.prefs.getString("regType", null));
        BindLoginActivity b = next(BindLoginActivity.class);
        shows(b, mail, "first1");

        SignUpActivity again = signUp();
        tap(again.hw_signup_email);
        again.emailEdt.setText(mail);
        // The watcher is attached before the tap, so any countdown text the button shows would be
        // recorded.
        List<String> texts = texts(again.emailGetVcode_btn);
        tap(again.emailGetVcode_btn);
        await(() -> "account already registered".equals(ShadowToast.getTextOfLatestToast()));
        // The empty list shows that the button's text never changed, so no countdown started for
        // an address that is already taken.
        assertEquals(List.of(), texts);
        assertFalse(again.vcodeCounting);

        // b is still the bind-login screen from the e-mail registration, and its forget-password
        // button starts the reset.
        tap(b.forgetPassButton);
        ForgetPassActivity f = next(ForgetPassActivity.class);
        f.accountEdit.setText(mail);
        tap(f.vcodeButton);
        await(() -> StandInServer.codeSentTo(mail) != null);
        f.vcodeEdit.setText(StandInServer.codeSentTo(mail));
        f.passwordEdit.setText("second2");
        tap(f.submitButton);
        // The reset screen finishes once the password has changed, and then a bind-login screen
        // filled with the new password opens.
        await(f::isFinishing);
        b = next(BindLoginActivity.class);
        shows(b, mail, "second2");
        logIn(b);
    }

    /** A logged-in guest binds an account with a code; that account then logs in. */
    @Test
    public void guestBindsANewAccountThatThenLogsIn() throws Exception {
        LoginActivity l = login();
        // Turned on only around the guest tap and turned off in finally, so a failed wait cannot
        // leave it on.
        MLSDK.getInstance().setSkipBindUser(true);
        try {
            tap(l.hw_btn_guest);
            // A loaded game page shows that the guest is logged in.
            await(() -> page() != null);
        } finally {
            MLSDK.getInstance().setSkipBindUser(false);
        }
        SignUpActivity a = signUp();
        String mail = mail();
        register(a, mail, "bound1");
        // Concatenation turns null into "null", so the result is "" only when both keys are stored
        // as empty strings.
        assertEquals("", a.prefs.getString("regType", null) + a.prefs.getString("sdk_login_type", null));
        // Unlike a plain sign-up, binding opens no bind-login screen, so the test opens one itself
        // and types the new account in.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        BindLoginActivity b = bindLogin();
        b.accountEdit.setText(mail);
        b.passwordEdit.setText("bound1");
        logIn(b);
    }

    /** The countdown locks the tabs and is kept for the screen made again. */
    @Test
    public void countdownLocksTheTabsAndResumesOnTheScreenMadeAgain() throws Exception {
        tap(bindLogin().registerButton);
        // Built through a controller rather than next() so that the same screen can be recreated
        // below.
        ActivityController<SignUpActivity> c = Robolectric.buildActivity(SignUpActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        SignUpActivity a = c.get();
        a.myphone_edit.setText("" + System.nanoTime());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        a.hw_signup_getVcode.performClick(); // not idled: the answer must wait for the clock's lock
        // Waits for the code-request threads to end before the countdown is checked.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof SendVerifyCodeThread) {
                t.join();
            }
        }
        // Robolectric's SystemClock.sleep does not wait; holding the clock's lock stops the
        // countdown threads at their first tick, as a real second would.
        SignUpActivity b;
        synchronized (ShadowPausedSystemClock.class) {
            // With the lock held the countdown shows 59 and cannot tick.
            await(() -> a.vcodeCounting && a.leftSeconds == 59);
            tap(a.hw_signup_email);
            // While counting, a tap on the e-mail tab leaves the pager on the phone page, 0.
            assertEquals(0, a.viewPager.getCurrentItem());
            b = c.recreate().get();
            // The recreated screen reads the countdown's end time from vCodeLeftTimeZC; stored
            // about 59 s ahead, the remainder must lie between 50,000 and 59,000 ms.
            long left = b.prefs.getLong("vCodeLeftTimeZC", 0) - System.currentTimeMillis();
            assertTrue(left > 50_000 && left <= 59_000);
            // The new screen starts counting from the stored end time rather than from 59, so it
            // shows less than 59 without ticking.
            await(() -> b.vcodeCounting && b.leftSeconds < 59);
            assertTrue(b.leftSeconds > 50);
            tap(b.hw_signup_email);
            assertEquals(0, b.viewPager.getCurrentItem());
        }
        // Once the lock is released both countdowns run down, and the test ends only after both
        // have stopped.
        await(() -> !a.vcodeCounting && !b.vcodeCounting);
    }

    private LoginActivity login() throws Exception {
        // With service stored as true, the login screen stays open; TermsTest's first() shows that
        // without it LoginActivity finishes and ServiceFirstActivity opens. commit() writes the
        // value before the game starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("AccountMsg", Context.MODE_PRIVATE).edit().putBoolean("service", true).commit();
        game = start();
        return next(LoginActivity.class);
    }

    private BindLoginActivity bindLogin() throws Exception {
        tap(login().hw_btn_account);
        return next(BindLoginActivity.class);
    }

    private SignUpActivity signUp() throws Exception {
        tap(bindLogin().registerButton);
        return next(SignUpActivity.class);
    }

    /** Asks for a code with the button: it counts down from 59 s, and the server holds a code. */
    private static String code(SignUpActivity a, TextView button, String to) throws Exception {
        List<String> texts = texts(button);
        tap(button);
        // The button must show hw_yy_forgetmm_4 formatted with 59, the first second of the
        // countdown.
        await(() -> texts.contains(String.format(a.string("hw_yy_forgetmm_4"), 59)));
        // Returns only after the countdown ends, so the next request on this screen is not blocked
        // by it.
        await(() -> !a.vcodeCounting);
        return StandInServer.codeSentTo(to);
    }

    /** Registers the e-mail address, or the phone number in the country picked, with the code sent to it, the box ticked. */
    private static void register(SignUpActivity a, String to, String password) throws Exception {
        if (to.contains("@")) {
            tap(a.hw_signup_email);
            // Page 1 of the pager is the e-mail form and page 0 the phone form.
            assertEquals(1, a.viewPager.getCurrentItem());
            a.emailEdt.setText(to);
            a.emailVcodeEdt.setText(code(a, a.emailGetVcode_btn, to));
            a.emailPwdEdt.setText(password);
            tap(a.emailCheck_btn);
            tap(a.emailNextStep_btn);
        } else {
            a.myphone_edit.setText(to);
            // The server keys a phone code by country code and number, so with Japan picked this
            // is "81-" followed by the number.
            a.myverification_edit.setText(code(a, a.hw_signup_getVcode, a.countryCode + "-" + to));
            a.phonePwdEdt.setText(password);
            tap(a.phoneCheck_btn);
            tap(a.hw_signup_nextstep);
        }
        // Registration counts as done only when the sign-up screen finishes.
        await(a::isFinishing);
    }

    private static void shows(BindLoginActivity b, String user, String password) {
        // 15 is the type extra that the bind-login screen opened after a sign-up or reset must
        // carry.
        assertEquals(15, b.getIntent().getIntExtra("type", 0));
        assertEquals(user, b.accountEdit.getText().toString());
        assertEquals(password, b.passwordEdit.getText().toString());
    }

    private void logIn(BindLoginActivity b) throws Exception {
        // The box is tapped only when it is not yet ticked.
        if (!b.agreed) {
            tap(b.agreeButton);
        }
        tap(b.loginButton);
        // The login counts as done once the web view's last loaded URL equals the GameUrl config
        // value.
        await(() -> AppConfig.getInstance().getConfigValue("GameUrl").equals(page()));
    }

    private String page() {
        // The game's content holds a WebView as its first child; before any load this returns
        // null.
        return shadowOf((WebView) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl();
    }

    private static String mail() {
        // A new address on each call, from nanoTime.
        return "su" + System.nanoTime() + "@x.org";
    }

    private static List<String> texts(TextView view) {
        List<String> texts = new ArrayList<>();
        view.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Each text the view takes after this call is appended, the earliest first.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                texts.add(s.toString());
            }

            public void afterTextChanged(Editable s) {
            }
        });
        return texts;
    }
}
