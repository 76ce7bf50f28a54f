/*
 * Routes clicks on four LoginActivity buttons, matched by view id. The account button swaps to
 * BindLoginActivity, the Google and Facebook buttons start those SDK logins, and the guest button
 * logs in at once or first asks in a dialog. That dialog's buttons are a GuestConfirmListener and
 * a DialogDismissListener. Clicks from any other view do nothing.
 */
package com.solnomex.account;

import android.content.Intent;
import android.view.View;

import com.solnomex.u8sdk.manlingsdk.SolnomexFacebookLoginSDK;
import com.solnomex.u8sdk.manlingsdk.SolnomexGoogleLoginSDK;
import com.ml.utils.HWCustomDialog;
import com.ml.utils.HWSdkUtils;
import com.mlgame.sdk.MLSDK;

final class LoginClickListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginClickListener(LoginActivity loginActivity) {
		super();
		activity = loginActivity;
	}

	@Override
	public final void onClick(View v) {
		
		// Repeated taps that isFastClick reports are dropped before any id is checked, so one
		// burst cannot open two screens or two dialogs.
		if (HWSdkUtils.isFastClick()) {
			return;
		}
		if (v.getId() == this.activity.hw_btn_account.getId()) {
			Intent intent = new Intent();
			intent.setClass(this.activity, BindLoginActivity.class);
			// With overridePendingTransition(0, 0) this flag suppresses both transition animations.
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			this.activity.startActivity(intent);
			this.activity.finish();
			this.activity.overridePendingTransition(0, 0);
		} else if (v.getId() == this.activity.hw_go_google.getId()) {
			SolnomexGoogleLoginSDK.getInstance().login();
		} else if (v.getId() == this.activity.hw_go_fb.getId()) {
			SolnomexFacebookLoginSDK.getInstance().login();
		} else if (v.getId() == this.activity.hw_btn_guest.getId()) {
			try {
				// When the SDK says binding can be skipped, the guest logs in directly; otherwise
				// the user must confirm in the dialog first.
				if (MLSDK.getInstance().isSkipBindUser()) {
					this.activity.goGuestLogin();
				} else {
					HWCustomDialog.Builder builder = new HWCustomDialog.Builder(
							activity);
					builder.setPositiveButton(
							new GuestConfirmListener(this),
							new DialogDismissListener(this));
					builder.create().show();
				}
			} catch (Exception e) {
				// If the skip check throws, the same confirmation dialog is shown, so guest login
				// still waits for the user.
				HWCustomDialog.Builder fallbackBuilder = new HWCustomDialog.Builder(activity);
				fallbackBuilder.setPositiveButton(
						new GuestConfirmListener(this),
						new DialogDismissListener(this));
				fallbackBuilder.create().show();
			}
		}
	}
}
