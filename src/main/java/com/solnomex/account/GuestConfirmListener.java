/*
 * Confirm-button listener for the guest prompt: it starts guest login on the owning LoginActivity,
 * then dismisses the dialog.
 */
package com.solnomex.account;

import android.content.DialogInterface;

final class GuestConfirmListener implements DialogInterface.OnClickListener {
	final LoginClickListener parent;

	GuestConfirmListener(LoginClickListener loginClickListener) {
		super();
		parent = loginClickListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		parent.activity.goGuestLogin();
		dialog.dismiss();
	}
}
