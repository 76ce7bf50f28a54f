/*
 * Robolectric tests of the terms screens and the flags they keep in the AccountMsg preferences.
 * With no service flag stored, starting the game makes LoginActivity finish at once and open
 * ServiceFirstActivity, which first() returns. The tests accept the terms there or from bind-login
 * through ServiceActivity, toggle the two boxes, follow each link to the terms and back, and exit.
 * started() takes the next started intent, so null means nothing has opened since the last one was
 * taken.
 */
package com.solnomex.account;

import static com.kunyou.h5game.Game.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import com.kunyou.h5game.H5Activity;
import java.security.Permission;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TermsTest {
    /**
     * Set by first(); the exit test checks that the game screen finishes too.
     */
    H5Activity game;

    ServiceFirstActivity first() throws Exception {
        game = start();
        // The login screen finishing at once shows that the terms must be accepted before it
        // stays.
        assertTrue(next(LoginActivity.class).isFinishing());
        return next(ServiceFirstActivity.class);
    }

    SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("AccountMsg", Context.MODE_PRIVATE);
    }

    Intent started() {
        // getNextStartedActivity removes the intent it returns, so each call sees only screens
        // opened since the previous call.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void acceptThenTermsFromBindLogin() throws Exception {
        ServiceFirstActivity s = first();
        tap(view(s, "hw_first_login"));
        assertTrue(s.isFinishing());
        // Accepting on the first screen stores all three flags.
        for (String k : new String[]{"fwService", "praService", "service"}) {
            assertTrue(k, prefs().getBoolean(k, false));
        }
        LoginActivity login = next(LoginActivity.class);
        assertFalse(login.isFinishing());
        assertTrue(view(login, "hw_btn_guest").isShown());
        tap(view(login, "hw_btn_account"));
        BindLoginActivity bind = next(BindLoginActivity.class);
        tap(view(bind, "hw_bind_service"));
        assertFalse(bind.isFinishing());
        ServiceActivity sa = next(ServiceActivity.class);
        assertEquals("BindLoginActivity", sa.fromTag);
        // service is cleared first, so the check below proves that ServiceActivity's button wrote
        // it.
        prefs().edit().putBoolean("service", false).commit();
        tap(view(sa, "hw_service_login"));
        assertTrue(prefs().getBoolean("service", false));
        assertTrue(prefs().getBoolean("register_service", false));
        assertTrue(sa.isFinishing());
        // Accepting from bind-login opens no new screen, so bind-login shows again beneath it.
        assertNull(started());
    }

    @Test
    public void boxesToggleAndNewScreenReadsStore() throws Exception {
        ServiceFirstActivity s = first();
        tap(view(s, "hw_first_fw_check"));
        tap(view(s, "hw_first_pra_check"));
        assertTrue(s.fwChecked && s.praChecked);
        tap(view(s, "hw_first_fw_check"));
        assertFalse(s.fwChecked);
        assertTrue(s.praChecked);
        // Ticks change only the screen's fields; nothing is written to the store.
        assertFalse(prefs().contains("fwService") || prefs().contains("praService"));
        prefs().edit().putBoolean("fwService", true).commit();
        // A new screen reads its boxes from the store: fwService is true, and praService, being
        // absent, reads as false.
        s = Robolectric.buildActivity(ServiceFirstActivity.class).setup().get();
        assertTrue(s.fwChecked);
        assertFalse(s.praChecked);
    }

    @Test
    public void linksOpenTermsAndTermsButtons() throws Exception {
        ServiceFirstActivity s = first();
        ServiceActivity sa = null;
        for (String id : new String[]{"hw_first_service", "hw_first_protocol", "hw_first_privacy", "hw_first_protocol_link"}) {
            // Each of the four links finishes the first screen and opens the terms with from
            // "HWGame"; confirm returns to a new first screen.
            tap(view(s, id));
            assertTrue(s.isFinishing());
            sa = next(ServiceActivity.class);
            assertEquals("HWGame", sa.getIntent().getStringExtra("from"));
            tap(view(sa, "hw_service_confirm"));
            assertTrue(sa.isFinishing());
            s = next(ServiceFirstActivity.class);
        }
        // Rebuilt from the last terms intent, because the loop has finished the earlier one.
        sa = Robolectric.buildActivity(ServiceActivity.class, sa.getIntent()).setup().get();
        tap(view(sa, "hw_service_close"));
        assertTrue(sa.isFinishing());
        assertNull(started());
        sa = Robolectric.buildActivity(ServiceActivity.class, sa.getIntent()).setup().get();
        String mail = "mailto:help@example.com";
        // A mailto link is taken over by the page's client, which returns true and starts an
        // ACTION_VIEW intent with the link as its data.
        assertTrue(shadowOf(sa.webView).getWebViewClient().shouldOverrideUrlLoading(sa.webView, mail));
        Intent view = started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(mail, view.getDataString());
        tap(view(sa, "hw_service_login"));
        assertTrue(sa.isFinishing());
        assertTrue(prefs().getBoolean("service", false));
        // Accepting a screen opened from the first screen sets service but not register_service.
        assertFalse(prefs().contains("register_service"));
        LoginActivity login = next(LoginActivity.class);
        assertFalse(login.isFinishing());
        assertTrue(view(login, "hw_btn_guest").isShown());
    }

    @Test
    public void exitFinishesAllAndExits() throws Exception {
        ServiceFirstActivity s = first();
        SecurityManager old = System.getSecurityManager();
        // checkPermission allows everything, so installing the manager and other calls go through;
        // checkExit throws, so System.exit inside the tap comes back as an exception carrying the
        // status instead of stopping the JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission p) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            SecurityException e = assertThrows(SecurityException.class, () -> tap(view(s, "hw_first_exit")));
            assertEquals("exit 0", e.getMessage());
        } finally {
            // The old manager is put back even if the assertion fails.
            System.setSecurityManager(old);
        }
        // Idling the main looper runs the finishing that was posted before the exit call.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(s.isFinishing());
        assertTrue(game.isFinishing());
    }
}
