package com.solnomex.account;

import android.view.View;

import com.ml.utils.ResourceHelper;

/**
 * A stored account name tapped in the list: it goes into the account field and the list closes.
 */
final class AccountNameClickListener implements View.OnClickListener {
    final BindLoginClickListener parent;
    final String name;

    AccountNameClickListener(BindLoginClickListener listener, String name) {
        this.parent = listener;
        this.name = name;
    }

    @Override
    public final void onClick(View view) {
        BindLoginActivity activity = parent.activity;
        activity.accountEdit.setText(name);
        activity.accountListHidden = true;
        activity.accountToggleButton.setBackgroundResource(ResourceHelper.getIdentifier(activity, "R.drawable.hw_yy_bind_zdk"));
        activity.accountListView.setVisibility(View.GONE);
    }
}
