/*
 * Walks the login screens the way a player does, built by Robolectric against the server that
 * Game.start launches. choice() starts the game, checks that the first LoginActivity closes
 * itself, accepts the first-run terms and returns the LoginActivity that follows. login() and
 * bind() open screens directly, without the terms. guest() logs in as a guest and waits until the
 * game WebView loads the game URL. The SDK cache, the stored preferences and the skip-bind-user
 * flag carry from step to step inside a test, and restore() resets that flag after each test.
 */
package com.solnomex.account;

import static com.kunyou.h5game.Game.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenvoria.utils.AppConfig;
import com.kunyou.h5game.H5Activity;
import com.mlgame.sdk.MLSDK;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {
    private final String gameUrl = AppConfig.getInstance().getConfigValue("GameUrl");
    private WebView web;

    @After
    public void restore() {
        // Reset so that the next test again gets the guest confirm dialog.
        MLSDK.getInstance().setSkipBindUser(false);
    }

    /** The game started as the program does: the SDK's login opens the terms first, accepting them the choice. */
    private LoginActivity choice() throws Exception {
        H5Activity game = start();
        // The game's WebView is taken as the first child of the content view, so waits can watch
        // its last loaded URL.
        web = (WebView) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        // The SDK's first login screen closes itself in favour of the terms screen.
        assertTrue(next(LoginActivity.class).isFinishing());
        tap(view(next(ServiceFirstActivity.class), "hw_first_login"));
        LoginActivity login = next(LoginActivity.class);
        assertFalse(login.isFinishing());
        return login;
    }

    private static LoginActivity login() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void toast(String text) throws Exception {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Logs in as the guest from this choice and waits for the game page. */
    private String guest(LoginActivity login) throws Exception {
        // Blanking first means the wait below passes only on a new load of the game page.
        web.loadUrl("about:blank");
        tap(login.hw_btn_guest);
        await(() -> gameUrl.equals(shadowOf(web).getLastLoadedUrl()));
        assertTrue(login.isFinishing());
        // A guest login marks the cache with guestFlag "1". The token returned is the one that
        // login stored.
        assertEquals("1", MLSDK.getInstance().getCache("guestFlag"));
        return MLSDK.getInstance().getCache("accessToken");
    }

    /** The account screen as the choice opens it. */
    private BindLoginActivity bind() {
        LoginActivity login = login();
        tap(login.hw_btn_account);
        assertTrue(login.isFinishing());
        // Tapping account must close the choice screen and start BindLoginActivity.
        return next(BindLoginActivity.class);
    }

    // Routes: the choice's account, Google and Facebook; the account screen's back, forget and register.
    @Test
    public void routes() throws Exception {
        LoginActivity login = choice();
        tap(login.hw_go_google);
        // Google and Facebook only toast here and leave the choice screen open.
        assertEquals("Google sign-in is not available here", ShadowToast.getTextOfLatestToast());
        tap(login.hw_go_fb);
        assertEquals("Facebook sign-in is not available here", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        tap(login.hw_btn_account);
        assertTrue(login.isFinishing());
        BindLoginActivity bind = next(BindLoginActivity.class);
        tap(bind.backButton);
        assertTrue(bind.isFinishing());
        // Back closes the account screen and reopens a live choice screen.
        assertFalse(next(LoginActivity.class).isFinishing());
        bind = bind();
        tap(bind.forgetPassButton);
        assertTrue(bind.isFinishing());
        next(ForgetPassActivity.class);
        bind = bind();
        tap(bind.registerButton);
        assertTrue(bind.isFinishing());
        // Only the class of the started screen is checked, without building SignUpActivity.
        assertEquals(SignUpActivity.class.getName(), shadowOf(bind).getNextStartedActivity().getComponent().getClassName());
    }

    // Guest login with the confirm dialog, then the same stored guest again without it.
    @Test
    public void guestWithDialogThenSameGuestWithout() throws Exception {
        LoginActivity login = choice();
        web.loadUrl("about:blank");
        tap(login.hw_btn_guest);
        // Without skip-bind-user, the guest tap first shows a confirm dialog, and no guest name is
        // stored until it is confirmed.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertNull(login.prefs.getString("guest_Username", null));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> gameUrl.equals(shadowOf(web).getLastLoadedUrl()));
        assertFalse(dialog.isShowing());
        assertTrue(login.isFinishing());
        String name = login.prefs.getString("guest_Username", "");
        assertTrue(name.startsWith("guest"));
        String first = MLSDK.getInstance().getCache("accessToken");

        // With skip-bind-user set, the second guest login goes straight through; the latest dialog
        // is still the first one.
        MLSDK.getInstance().setSkipBindUser(true);
        LoginActivity again = login();
        String second = guest(again);
        assertEquals(dialog, ShadowAlertDialog.getLatestAlertDialog());
        // The same stored guest name gets a new token on each login.
        assertNotEquals(first, second);
        assertEquals(name, again.guest_Username);
        assertEquals("Guest", again.prefs.getString("sdk_login_type", ""));
    }

    // Account login of a registered name, its entry in the account list, a wrong password.
    @Test
    public void accountLoginListsNameAndWrongPasswordShowsMsg() throws Exception {
        // Skipping the dialog lets guest() run straight through.
        MLSDK.getInstance().setSkipBindUser(true);
        LoginActivity login = choice();
        guest(login);
        String name = login.prefs.getString("guest_Username", "");
        // The stored guest credentials are then used as an ordinary account login.
        String password = login.prefs.getString("guest_Password", "");

        BindLoginActivity bind = bind();
        assertTrue(bind.agreed);
        bind.accountEdit.setText(name);
        bind.passwordEdit.setText(password);
        web.loadUrl("about:blank");
        tap(bind.loginButton);
        await(() -> gameUrl.equals(shadowOf(web).getLastLoadedUrl()));
        assertTrue(bind.isFinishing());
        // An account login sets guestFlag to "0" and the login type to "Account", replacing the
        // guest values.
        assertEquals("0", MLSDK.getInstance().getCache("guestFlag"));
        assertEquals("Account", bind.prefs.getString("sdk_login_type", ""));

        bind = bind();
        // The account list stays hidden until the toggle; it then holds one row, the name just
        // logged in.
        assertEquals(View.GONE, bind.accountListView.getVisibility());
        tap(bind.accountToggleButton);
        assertEquals(View.VISIBLE, bind.accountListView.getVisibility());
        assertEquals(1, bind.accountListLayout.getChildCount());
        TextView row = (TextView) bind.accountListLayout.getChildAt(0);
        assertEquals(name, row.getText().toString());
        // Picking a row fills the account field and hides the list again.
        tap(row);
        assertEquals(name, bind.accountEdit.getText().toString());
        assertEquals(View.GONE, bind.accountListView.getVisibility());

        // A wrong password toasts the server's message and keeps the screen open.
        bind.passwordEdit.setText(password + "x");
        tap(bind.loginButton);
        toast("wrong account or password");
        assertFalse(bind.isFinishing());
    }

    // Login refused until the box is ticked, refused with an empty field; the password eye.
    @Test
    public void agreeBoxEmptyFieldsAndPasswordEye() throws Exception {
        choice();
        BindLoginActivity bind = bind();
        assertTrue(bind.agreed);
        // Unticking clears agreed and stores "service" as false; login is then refused with the
        // terms message.
        tap(bind.agreeButton);
        assertFalse(bind.prefs.getBoolean("service", true));
        bind.accountEdit.setText("someone");
        bind.passwordEdit.setText("secret");
        tap(bind.loginButton);
        toast(bind.string("hw_yy_service_message"));
        assertFalse(bind.isFinishing());

        tap(bind.agreeButton);
        assertTrue(bind.agreed);
        assertTrue(bind.prefs.getBoolean("service", false));
        // With the box ticked again, an empty password is refused with the hw_yy_login_2 message.
        bind.passwordEdit.setText("");
        tap(bind.loginButton);
        toast(bind.string("hw_yy_login_2"));

        // Each tap on the eye swaps between hidden and shown password text.
        assertTrue(bind.passwordEdit.getTransformationMethod() instanceof PasswordTransformationMethod);
        tap(bind.pwdToggleButton);
        assertTrue(bind.passwordEdit.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        tap(bind.pwdToggleButton);
        assertTrue(bind.passwordEdit.getTransformationMethod() instanceof PasswordTransformationMethod);
    }
}
