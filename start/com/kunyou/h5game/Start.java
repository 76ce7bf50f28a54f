/*
 * The program's start under Robolectric, the host that runs the Android code here. It starts the
 * stand-in server and H5Activity, then opens each screen that the program starts, printing what it
 * shows: the texts of its views, the game page, toasts and dialogs. Taps given as -Dtaps=a,b,...
 * are made in turn on the screen shown: a view id, id=text to type into a field (id=code:account
 * types the code the stand-in server last sent to the account), row:N to pick row N of its list,
 * "ok" for the dialog's OK button. A screen that finishes without opening another hands its result
 * to the screen that opened it for one, and the screen below it shows again, as on Android.
 */
package com.kunyou.h5game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.ml.utils.ResourceHelper;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class Start {
    private H5Activity game;
    private Activity screen;
    /** The screens shown, the one on top last; and the screens opened for a result, with their openers. */
    private final Deque<Activity> screens = new ArrayDeque<>();
    private final Map<Activity, Activity> openers = new HashMap<>();
    private String page;
    private int toasts;
    private AlertDialog dialog;

    @Test
    public void start() throws Exception {
        StandInServer.start();
        game = Robolectric.buildActivity(H5Activity.class).setup().get();
        screen = game;
        screens.push(game);
        print(game);
        settle();
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (tap.isEmpty()) {
                continue;
            }
            System.out.println("\n> tap " + tap);
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            if (tap.equals("ok")) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            } else if (tap.contains("=")) {
                String text = tap.substring(tap.indexOf('=') + 1);
                ((TextView) find(tap.substring(0, tap.indexOf('=')))).setText(
                        text.startsWith("code:") ? StandInServer.codeSentTo(text.substring(5)) : text);
            } else if (tap.startsWith("row:")) {
                ((ListView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0))
                        .performItemClick(null, Integer.parseInt(tap.substring(4)), 0);
            } else {
                find(tap).performClick();
            }
            settle();
        }
    }

    private View find(String id) {
        return screen.findViewById(ResourceHelper.getIdentifier(screen, "R.id." + id));
    }

    /** Lets the program's threads and the main looper run, then shows what came up. */
    private void settle() throws Exception {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
        }
        AlertDialog latest = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        if (latest != null && latest != dialog && latest.isShowing()) {
            dialog = latest;
            System.out.println("[dialog] " + shadowOf(latest).getMessage() + "  (tap ok)");
        }
        String loaded = shadowOf(game.webView).getLastLoadedUrl();
        if (loaded != null && !loaded.equals(page)) {
            page = loaded;
            System.out.println("[H5Activity] game page " + page);
        }
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null) {
            boolean forResult = shadowOf(screen).getNextStartedActivityForResult() != null;
            Activity opened = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            if (opened.isFinishing()) {
                System.out.println("\n== " + opened.getClass().getSimpleName() + " (passes on at once)");
            } else {
                if (forResult) {
                    openers.put(opened, screen);
                }
                screens.push(opened);
                screen = opened;
                print(opened);
            }
            settle();
        }
        for (Activity finished : screens.toArray(new Activity[0])) {
            if (finished.isFinishing()) {
                screens.remove(finished);
                if (openers.containsKey(finished)) {
                    shadowOf(openers.remove(finished)).receiveResult(finished.getIntent(),
                            shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
                }
            }
        }
        if (!screens.isEmpty() && screens.peek() != screen) {
            screen = screens.peek();
            print(screen);
            settle();
        }
    }

    private void print(Activity activity) {
        System.out.println("\n== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), activity);
    }

    private void print(View view, Activity activity) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String id = view.getId() > 0 ? activity.getResources().getResourceEntryName(view.getId()) : "-";
            System.out.println(String.format("  %-26s %s", id, text.getText().length() > 0 ? text.getText() : "(" + text.getHint() + ")"));
        } else if (view instanceof WebView) {
            System.out.println("  (web view)                 " + shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), activity);
            }
        }
    }
}
