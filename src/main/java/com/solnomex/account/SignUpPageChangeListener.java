/*
 * Recolours the phone and email tab labels and their tips when the ViewPager settles on a page.
 * Position 1 shows the email tab in white and greys the phone tab. Any other position does the
 * reverse and also makes the phone input focusable. The scroll callbacks do nothing.
 */
package com.solnomex.account;

import android.graphics.Color;

import androidx.viewpager.widget.ViewPager;

final class SignUpPageChangeListener
    implements ViewPager.OnPageChangeListener
{

    public SignUpPageChangeListener(SignUpActivity signUpActivity)
    {
        activity = signUpActivity;
    }

    @Override
    public final void onPageScrollStateChanged(int state)
    {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    @Override
    public final void onPageSelected(int position)
    {
        // Position 1 is the email page, matching the index that SignUpClickListener selects for
        // the email tab.
        if(position == 1)
        {
            activity.hw_signup_phone.setTextColor(Color.parseColor("#787c7b"));
            activity.hw_signup_email.setTextColor(Color.parseColor("#ffffff"));
            activity.hw_signup_phone_tip.setTextColor(Color.parseColor("#787c7b"));
            activity.hw_signup_email_tip.setTextColor(Color.parseColor("#ffffff"));
            return;
        } else
        {
            // Only this branch touches focus; switching to the email page does not undo
            // setFocusable(true).
            activity.myphone_edit.setFocusable(true);
            activity.hw_signup_phone_tip.setTextColor(Color.parseColor("#ffffff"));
            activity.hw_signup_email_tip.setTextColor(Color.parseColor("#787c7b"));
            activity.hw_signup_phone.setTextColor(Color.parseColor("#ffffff"));
            activity.hw_signup_email.setTextColor(Color.parseColor("#787c7b"));
            return;
        }
    }

    final SignUpActivity activity;
}
