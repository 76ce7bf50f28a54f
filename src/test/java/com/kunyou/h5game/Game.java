package com.kunyou.h5game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.ml.utils.ResourceHelper;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import standin.StandInServer;

/** What the tests share: the game as the program starts it against the stand-in server, taps and waits. */
public final class Game {
    public static H5Activity start() throws IOException {
        StandInServer.start();
        return Robolectric.buildActivity(H5Activity.class).setup().get();
    }

    /** Runs the main looper while the program's threads work, until the condition holds; fails after 5 s. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /** A tap a second after the last, so the SDK's double-tap guard lets it through. */
    public static void tap(View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends View> T view(Activity activity, String id) {
        return activity.findViewById(ResourceHelper.getIdentifier(activity, "R.id." + id));
    }

    /** The screen the program started last, which must be of the given type, opened as Android would. */
    public static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
