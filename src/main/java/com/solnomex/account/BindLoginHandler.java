/*
 * Handles UI messages posted to a BindLoginActivity, keyed by message.what: 10 shows obj as a
 * short toast, 11 shows a loading dialog, 12 hides it, and 13 passes obj to handleResult. Codes 10
 * and 13 need a non-null obj; other codes are ignored.
 */
package com.solnomex.account;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ml.utils.LoadingDialog;
import com.ml.utils.ResourceHelper;

final class BindLoginHandler extends Handler {
	final BindLoginActivity activity;

	BindLoginHandler(BindLoginActivity bindLoginActivity) {
		super();
		activity = bindLoginActivity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 10: {
			Toast.makeText(activity, message.obj.toString(), Toast.LENGTH_SHORT).show();
			break;
		}
		case 11:
			// The old dialog is dismissed before the field is overwritten, so an earlier loading
			// dialog cannot stay on screen with nothing left pointing to it.
			if (activity.loadingDialog != null) {
				activity.loadingDialog.dismiss();
			}
			// 获取资源ID
			activity.loadingDialog = LoadingDialog.createLoadingDialog(activity, activity.getString(ResourceHelper.getIdentifier(activity, "R.string.hw_yy_login_1")), null, null);
			activity.loadingDialog.show();
			break;
		case 12:
			if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			break;
		case 13:
			activity.handleResult(message.obj.toString());
			break;
		default:
			break;
		}
	}
}
