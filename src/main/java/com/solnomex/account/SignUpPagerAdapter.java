/*
 * Supplies a fixed list of page views to the sign-up ViewPager. A page's view is added to the
 * container when the page is instantiated and removed when it is destroyed. The view itself serves
 * as the key that identifies the page.
 */
package com.solnomex.account;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

final class SignUpPagerAdapter extends PagerAdapter
{

    public SignUpPagerAdapter(SignUpActivity signUpActivity, List<View> views)
    {
        activity = signUpActivity;
        this.views = views;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView(views.get(position));
    }

    @Override
    public final int getCount()
    {
        // The count is fixed at 2, so the list must hold at least two views: index 0 is the page
        // the phone tab selects and index 1 the page the email tab selects.
        return 2;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position)
    {
        container.addView(views.get(position), 0);
        return views.get(position);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object)
    {
        // Comparing by identity works because instantiateItem returns the very view it added.
        return view == object;
    }

    final SignUpActivity activity;
    private List<View> views;
}
