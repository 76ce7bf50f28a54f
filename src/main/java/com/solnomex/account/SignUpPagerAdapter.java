package com.solnomex.account;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

final class SignUpPagerAdapter extends PagerAdapter
{

    public SignUpPagerAdapter(SignUpActivity signUpActivity, List list)
    {
        activity = signUpActivity;
        views = list;
    }

    @Override
    public final void destroyItem(ViewGroup viewgroup, int i, Object obj)
    {
        viewgroup.removeView((View)views.get(i));
    }

    @Override
    public final int getCount()
    {
        // Fixed at two pages, so the list must hold at least two views: phone at 0, email at 1.
        return 2;
    }

    @Override
    public final Object instantiateItem(ViewGroup viewgroup, int i)
    {
        // The view itself is the page key, which isViewFromObject checks by identity.
        viewgroup.addView((View)views.get(i), 0);
        return views.get(i);
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj)
    {
        return view == obj;
    }

    final SignUpActivity activity;
    private List views;
}
