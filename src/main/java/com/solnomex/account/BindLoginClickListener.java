/*
 * Dispatches every click on the bind-login screen by comparing the clicked view's id against the
 * activity's buttons in a fixed order, reading and writing the activity's fields directly. Toggle
 * buttons flip a boolean on the activity and swap a drawable looked up by name. Navigation buttons
 * start another activity, and most of them also finish this one with no transition animation. The
 * account drop-down is rebuilt from the stored user names each time it opens, and each row gets an
 * AccountNameClickListener holding this listener and that name. Rapid repeat clicks are dropped
 * before any dispatch.
 */
package com.solnomex.account;

import android.content.Intent;
import android.graphics.Color;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.ml.utils.HWSdkUtils;
import com.ml.utils.ResourceHelper;

final class BindLoginClickListener
    implements android.view.View.OnClickListener
{

    BindLoginClickListener(BindLoginActivity bindLoginActivity)
    {
        activity = bindLoginActivity;
    }

    @Override
    public final void onClick(View view)
    {
        // When HWSdkUtils.isFastClick reports true the click is dropped before any id is compared,
        // so no flag or drawable changes.
        if(HWSdkUtils.isFastClick())
            return;
        if(view.getId() == activity.accountToggleButton.getId())
        {
            // accountListHidden being false means the list is open, so this click closes it; the
            // flag, drawable and visibility are changed together so they stay in step.
            if(!activity.accountListHidden)
            {
                activity.accountListHidden = true;
                activity.accountToggleButton.setBackgroundResource(ResourceHelper.getIdentifier(activity, "R.drawable.hw_yy_bind_zdk"));
                activity.accountListView.setVisibility(View.GONE);
                return;
            }
            activity.accountListHidden = false;
            activity.accountToggleButton.setBackgroundResource(ResourceHelper.getIdentifier(activity, "R.drawable.hw_yy_bind_zdk_pre"));
            activity.accountListView.setVisibility(View.VISIBLE);
            // The rows are rebuilt only when the store holds at least one name; with none, the
            // list is made visible with whatever rows it already had, and control falls through to
            // the later id checks.
            if(activity.accountDb.queryAllUserName().length > 0)
            {
                // fills the drop-down with the stored account names
                String names[] = activity.accountDb.queryAllUserName();
                // Old rows are removed first so that reopening the list does not append a second
                // copy of the same names.
                activity.accountListLayout.removeAllViews();
                for(String name : names)
                {
                    TextView textview = new TextView(activity);
                    textview.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                            AbsListView.LayoutParams.WRAP_CONTENT));
                    textview.setPadding(20, 0, 20, 0);
                    textview.setText(name);
                    textview.setTextColor(Color.parseColor("#ff5b5b5b"));
                    textview.setTextSize(12F);
                    // Each row keeps its own name, so tapping it hands exactly that name to
                    // AccountNameClickListener.
                    textview.setOnClickListener(new AccountNameClickListener(this, name));
                    activity.accountListLayout.addView(textview);
                }
                return;
            }
        } else
        if(view.getId() == activity.backButton.getId())
        {
            // Back replaces this screen with LoginActivity; calling overridePendingTransition(0,
            // 0) after finish suppresses the exit animation.
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
            activity.finish();
            activity.overridePendingTransition(0, 0);
            return;
        }
        if(view.getId() == activity.pwdToggleButton.getId())
        {
            // The hiding branch has no return and continues to the later id checks, while the
            // showing branch returns. PasswordTransformationMethod masks the characters and
            // HideReturnsTransformationMethod shows them in plain text.
            if(activity.pwdVisible)
            {
                activity.pwdVisible = false;
                activity.pwdToggleButton.setBackgroundResource(ResourceHelper.getIdentifier(activity, "R.drawable.hw_yy_bind_mm_yc"));
                activity.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else
            {
                activity.pwdVisible = true;
                activity.pwdToggleButton.setBackgroundResource(ResourceHelper.getIdentifier(activity, "R.drawable.hw_yy_bind_mm_xs"));
                activity.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                return;
            }
        } else
        if(view.getId() == activity.serviceButton.getId())
        {
            Intent intent = new Intent(activity, ServiceActivity.class);
            intent.putExtra("from", "BindLoginActivity");
            // finish is not called here, so this screen stays underneath ServiceActivity and is
            // shown again when that screen closes.
            activity.startActivity(intent);
            return;
        }
        if(view.getId() == activity.agreeButton.getId())
        {
            if(activity.agreed)
            {
                activity.agreed = false;
                activity.agreeButton.setBackgroundResource(ResourceHelper.getIdentifier(activity, "R.drawable.hw_yy_bind_check_nor"));
                // The choice is committed under "service" at once, so it persists even if the user
                // leaves without logging in.
                activity.prefs.edit().putBoolean("service", activity.agreed).commit();
                return;
            } else
            {
                activity.agreed = true;
                activity.agreeButton.setBackgroundResource(ResourceHelper.getIdentifier(activity, "R.drawable.hw_yy_bind_check_sel"));
                activity.prefs.edit().putBoolean("service", activity.agreed).commit();
                return;
            }
        }
        if(view.getId() == activity.loginButton.getId())
        {
            // Login is submitted only after agreement; otherwise message 10 is sent with the
            // service-message string and nothing is submitted.
            if(activity.agreed)
            {
                BindLoginActivity.submitBindLogin(activity);
                return;
            }
            activity.sendMessage(10, activity.getString(ResourceHelper.getIdentifier(activity, "R.string.hw_yy_service_message")));
        } else
        if(view.getId() == activity.forgetPassButton.getId())
        {
            // Forgot-password and register replace this screen the same way Back does: start the
            // target, finish, and suppress the animation.
            Intent intent = new Intent(activity, ForgetPassActivity.class);
            activity.startActivity(intent);
            activity.finish();
            activity.overridePendingTransition(0, 0);
            return;
        }
        if(view.getId() == activity.registerButton.getId())
        {
            Intent intent = new Intent(activity, SignUpActivity.class);
            activity.startActivity(intent);
            activity.finish();
            activity.overridePendingTransition(0, 0);
        }
    }

    /**
     * The bind-login screen whose views and flags every branch reads and changes; this listener
     * keeps no state of its own.
     */
    final BindLoginActivity activity;
}
