/*
 * Handles the close, confirm and login buttons of the service-terms screen. Each button finishes
 * the screen without animation, and what happens next depends on whether fromTag equals "HWGame".
 * With "HWGame", confirm opens ServiceFirstActivity and login opens LoginActivity. With any other
 * tag both just return to the screen underneath.
 */
package com.solnomex.account;

import android.content.Intent;
import android.view.View;

final class ServiceActivityClickListener
    implements android.view.View.OnClickListener
{

    ServiceActivityClickListener(ServiceActivity serviceActivity)
    {
        activity = serviceActivity;
    }

    @Override
    public final void onClick(View view)
    {
        if(view.getId() == activity.closeButton.getId())
        {
            activity.finish();
            activity.overridePendingTransition(0, 0);
            return;
        }
        if(view.getId() == activity.confirmButton.getId())
        {
            // fromTag is null-checked before equals, so a missing tag behaves like any caller
            // other than "HWGame".
            if(activity.fromTag != null && activity.fromTag.equals("HWGame"))
            {
                Intent intent = new Intent(activity, ServiceFirstActivity.class);
                activity.startActivity(intent);
            }
            activity.finish();
            activity.overridePendingTransition(0, 0);
        } else
        if(view.getId() == activity.loginButton.getId())
        {
            // Login always records "service" as true; only callers other than "HWGame" also record
            // "register_service", and only "HWGame" callers go on to LoginActivity.
            if(activity.fromTag != null && activity.fromTag.equals("HWGame"))
            {
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.prefs.edit().putBoolean("service", true).commit();
                activity.startActivity(intent);
            } else
            {
                activity.prefs.edit().putBoolean("service", true).commit();
                activity.prefs.edit().putBoolean("register_service", true).commit();
            }
            activity.finish();
            activity.overridePendingTransition(0, 0);
            return;
        }
    }

    final ServiceActivity activity;
}
