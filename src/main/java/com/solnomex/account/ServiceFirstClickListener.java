/*
 * Drives the first-run agreement screen. Two check buttons toggle fwChecked and praChecked with
 * matching drawables. The login button forces both on, saves them together with "service" to prefs
 * and opens LoginActivity. The terms and privacy links open ServiceActivity tagged "HWGame". The
 * exit button finishes this screen and the SDK's context activity, then ends the process. Every
 * branch that navigates away also finishes this screen, so it does not stay on the back stack.
 */
package com.solnomex.account;

import android.content.Intent;
import android.view.View;

import com.ml.utils.ResourceHelper;
import com.mlgame.sdk.MLSDK;

final class ServiceFirstClickListener
    implements android.view.View.OnClickListener
{

    ServiceFirstClickListener(ServiceFirstActivity serviceFirstActivity)
    {
        activity = serviceFirstActivity;
    }

    @Override
    public final void onClick(View view)
    {
        // The two check toggles change only in-memory flags and drawables; nothing reaches prefs
        // until the login button is pressed.
        if(view.getId() == activity.fwCheckButton.getId())
        {
            if(activity.fwChecked)
            {
                activity.fwChecked = false;
                activity.fwCheckButton.setBackgroundResource(ResourceHelper.getIdentifier(activity, "R.drawable.hw_service_first_nor"));
                return;
            } else
            {
                activity.fwChecked = true;
                activity.fwCheckButton.setBackgroundResource(ResourceHelper.getIdentifier(activity, "R.drawable.hw_service_first_sel"));
                return;
            }
        }
        if(view.getId() == activity.praCheckButton.getId())
        {
            if(activity.praChecked)
            {
                activity.praChecked = false;
                activity.praCheckButton.setBackgroundResource(ResourceHelper.getIdentifier(activity, "R.drawable.hw_service_first_nor"));
                return;
            } else
            {
                activity.praChecked = true;
                activity.praCheckButton.setBackgroundResource(ResourceHelper.getIdentifier(activity, "R.drawable.hw_service_first_sel"));
                return;
            }
        }
        if(view.getId() == activity.exitButton.getId())
        {
            activity.finish();
            // getContext is checked for null before finish is called on it.
            if(MLSDK.getInstance().getContext() != null)
                MLSDK.getInstance().getContext().finish();
            // System.exit(0) ends the whole process, so the return after it is never reached.
            System.exit(0);
            return;
        }
        if(view.getId() == activity.loginButton.getId())
        {
            // Login does not require the boxes to be ticked first: it sets both flags true,
            // updates both drawables, and commits fwService, praService and service as true, each
            // with its own synchronous commit.
            activity.praChecked = true;
            activity.praCheckButton.setBackgroundResource(ResourceHelper.getIdentifier(activity, "R.drawable.hw_service_first_sel"));
            activity.fwChecked = true;
            activity.fwCheckButton.setBackgroundResource(ResourceHelper.getIdentifier(activity, "R.drawable.hw_service_first_sel"));
            activity.prefs.edit().putBoolean("fwService", activity.fwChecked).commit();
            activity.prefs.edit().putBoolean("praService", activity.praChecked).commit();
            activity.prefs.edit().putBoolean("service", true).commit();
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
            activity.finish();
            return;
        }
        if(view.getId() == activity.serviceButton.getId() || view.getId() == activity.protocolButton.getId())
        {
            Intent intent = new Intent(activity, ServiceActivity.class);
            // "HWGame" is the fromTag value that ServiceActivityClickListener checks for to route
            // confirm back to ServiceFirstActivity and login on to LoginActivity.
            intent.putExtra("from", "HWGame");
            activity.startActivity(intent);
            activity.finish();
            return;
        }
        if(view.getId() == activity.privacyButton.getId() || view.getId() == activity.protocolLinkButton.getId())
        {
            // The privacy links take the same path as the terms links; the two branches differ
            // only in the ids they match.
            Intent intent = new Intent(activity, ServiceActivity.class);
            intent.putExtra("from", "HWGame");
            activity.startActivity(intent);
            activity.finish();
        }
    }

    final ServiceFirstActivity activity;
}
