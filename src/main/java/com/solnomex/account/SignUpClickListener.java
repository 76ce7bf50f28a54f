/*
 * Dispatches every click on the sign-up screen, which shows a phone page and an email page in a
 * ViewPager. The tab buttons switch pages unless a verification-code countdown is running. The
 * code buttons set accountType to 1 or 2 before SignUpActivity.requestVcode, and the next-step
 * buttons pass 1 or 2 to submitRegister. Both pages share one agreement flag, so ticking either
 * checkbox updates both drawables and the "service" preference. Rapid repeat clicks are dropped
 * before any dispatch.
 */
package com.solnomex.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.ml.searchview.SearchCountry;
import com.ml.utils.HWSdkUtils;
import com.ml.utils.ResourceHelper;

final class SignUpClickListener
    implements android.view.View.OnClickListener
{

    SignUpClickListener(SignUpActivity signUpActivity)
    {
        activity = signUpActivity;
    }

    @Override
    public final void onClick(View view)
    {
        if(HWSdkUtils.isFastClick())
            return;
        if(view.getId() == activity.hw_signup_phone.getId())
        {
            // While vcodeCounting is true the tab click is ignored, so the page whose code is
            // counting down stays shown.
            if(activity.vcodeCounting)
                return;
            activity.viewPager.setCurrentItem(0);
        } else
        if(view.getId() == activity.hw_signup_email.getId())
        {
            if(activity.vcodeCounting)
                return;
            activity.viewPager.setCurrentItem(1);
        } else
        if(view.getId() == activity.hw_signup_close.getId())
        {
            // When bindUser is set the screen just closes; otherwise BindLoginActivity is started
            // in its place before finishing.
            if(activity.bindUser)
            {
                activity.finish();
                activity.overridePendingTransition(0, 0);
                return;
            }
            Intent intent = new Intent(activity, BindLoginActivity.class);
            activity.startActivity(intent);
            activity.finish();
            activity.overridePendingTransition(0, 0);
            return;
        }
        if(view.getId() == activity.emailVisit_btn.getId())
        {
            // Each page has its own visibility flag and toggle, so showing the email password
            // leaves the phone password masked, and the reverse.
            if(activity.emailPwdVisible)
            {
                activity.emailPwdVisible = false;
                activity.emailVisit_btn.setBackgroundResource(ResourceHelper.getIdentifier(activity, "R.drawable.hw_yy_bind_mm_yc"));
                activity.emailPwdEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                return;
            } else
            {
                activity.emailPwdVisible = true;
                activity.emailVisit_btn.setBackgroundResource(ResourceHelper.getIdentifier(activity, "R.drawable.hw_yy_bind_mm_xs"));
                activity.emailPwdEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                return;
            }
        }
        if(view.getId() == activity.phoneVisit_btn.getId())
        {
            if(activity.phonePwdVisible)
            {
                activity.phonePwdVisible = false;
                activity.phoneVisit_btn.setBackgroundResource(ResourceHelper.getIdentifier(activity, "R.drawable.hw_yy_bind_mm_yc"));
                activity.phonePwdEdt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                return;
            } else
            {
                activity.phonePwdVisible = true;
                activity.phoneVisit_btn.setBackgroundResource(ResourceHelper.getIdentifier(activity, "R.drawable.hw_yy_bind_mm_xs"));
                activity.phonePwdEdt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                return;
            }
        }
        if(view.getId() == activity.countryButton.getId())
        {
            // Opening starts SearchCountry for a result with request code 1 and "type" set to
            // "SignUp"; a click while the flag marks the picker open only resets the flag and the
            // drawable.
            if(activity.countryListHidden)
            {
                activity.countryListHidden = false;
                activity.countryButton.setBackgroundResource(ResourceHelper.getIdentifier(activity, "R.drawable.hw_yy_bind_zdk_pre"));
                Intent intent = new Intent(activity, SearchCountry.class);
                Bundle bundle = new Bundle();
                bundle.putString("type", "SignUp");
                intent.putExtras(bundle);
                activity.startActivityForResult(intent, 1);
                activity.overridePendingTransition(0, 0);
                return;
            } else
            {
                activity.countryListHidden = true;
                activity.countryButton.setBackgroundResource(ResourceHelper.getIdentifier(activity, "R.drawable.hw_yy_bind_zdk"));
                return;
            }
        }
        if(view.getId() == activity.hw_signup_getVcode.getId())
        {
            // accountType has to be set before requestVcode runs; this button uses 1 and the email
            // code button uses 2.
            activity.accountType = 1;
            SignUpActivity.requestVcode(activity);
            return;
        }
        if(view.getId() == activity.emailService_btn.getId() || view.getId() == activity.phoneService_btn.getId())
        {
            // No "from" extra is added and this screen is not finished, so it stays underneath
            // ServiceActivity.
            Intent intent = new Intent(activity, ServiceActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(0, 0);
            return;
        }
        if(view.getId() == activity.emailCheck_btn.getId() || view.getId() == activity.phoneCheck_btn.getId())
        {
            // One agreedService flag backs both checkboxes, so both drawables change together and
            // the choice is committed under "service" right away.
            if(activity.agreedService)
            {
                activity.agreedService = false;
                activity.phoneCheck_btn.setBackgroundResource(ResourceHelper.getIdentifier(activity, "R.drawable.hw_yy_bind_check_nor"));
                activity.emailCheck_btn.setBackgroundResource(ResourceHelper.getIdentifier(activity, "R.drawable.hw_yy_bind_check_nor"));
                activity.prefs.edit().putBoolean("service", activity.agreedService).commit();
                return;
            } else
            {
                activity.agreedService = true;
                activity.phoneCheck_btn.setBackgroundResource(ResourceHelper.getIdentifier(activity, "R.drawable.hw_yy_bind_check_sel"));
                activity.emailCheck_btn.setBackgroundResource(ResourceHelper.getIdentifier(activity, "R.drawable.hw_yy_bind_check_sel"));
                activity.prefs.edit().putBoolean("service", activity.agreedService).commit();
                return;
            }
        }
        if(view.getId() == activity.hw_signup_nextstep.getId())
        {
            // Registration is submitted only after agreement; otherwise message 10 is sent with
            // the service-message text. This button passes mode 1, which SignUpSubmitThread treats
            // as needing the country-code prefix.
            if(activity.agreedService)
            {
                SignUpActivity.submitRegister(activity, 1);
                return;
            }
            activity.sendMessage(10, activity.getString(ResourceHelper.getIdentifier(activity, "R.string.hw_yy_service_message")));
        } else
        if(view.getId() == activity.emailGetVcode_btn.getId())
        {
            // The email code button differs from the other code button only in setting accountType
            // to 2.
            activity.accountType = 2;
            SignUpActivity.requestVcode(activity);
            return;
        }
        // Email registration goes through the same agreement check but passes mode 2, so
        // SignUpSubmitThread sends the account without a country-code prefix.
        if(view.getId() == activity.emailNextStep_btn.getId()){
            if(activity.agreedService)
            {
                SignUpActivity.submitRegister(activity, 2);
                return;
            }
            activity.sendMessage(10, activity.getString(ResourceHelper.getIdentifier(activity, "R.string.hw_yy_service_message")));
        }
    }

    final SignUpActivity activity;
}
