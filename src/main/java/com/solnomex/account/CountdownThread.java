/*
 * Counts down on its own thread, storing the remaining seconds on the sign-up activity and posting
 * each new value as message 14 about once per second.
 */
package com.solnomex.account;

import android.os.SystemClock;

final class CountdownThread extends Thread
{

    CountdownThread(SignUpActivity signUpActivity, int seconds)
    {
        super();
        activity = signUpActivity;
        count = seconds;
    }

    @Override
    public final void run()
    {
        activity.leftSeconds = count;
        activity.vcodeCounting = true;
        // The loop decrements before sending, so a start of 60 posts 59 down to 0; anything that
        // sets leftSeconds to 1 ends the loop after one more tick.
        while(activity.leftSeconds > 0)
        {
            activity.leftSeconds = activity.leftSeconds - 1;
            activity.sendMessage(14, Integer.toString(activity.leftSeconds));
            SystemClock.sleep(1000L);
        }

        // vcodeCounting goes false only here, and SignUpClickListener blocks tab switching until
        // then.
        activity.vcodeCounting = false;
    }

    final SignUpActivity activity;
    final int count;
}
