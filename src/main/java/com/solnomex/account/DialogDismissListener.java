/*
 * Dialog button listener whose click dismisses the dialog it belongs to and does nothing else.
 */
package com.solnomex.account;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
	final LoginClickListener parent;

	DialogDismissListener(LoginClickListener loginClickListener) {
		super();
		parent = loginClickListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
