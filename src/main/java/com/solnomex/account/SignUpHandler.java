/*
 * Runs the sign-up screen's UI work on the Looper of the thread that created it, chosen by
 * message.what. Code 10 shows a toast with the text, 11 replaces the loading dialog, and 12 closes
 * it. Code 14 updates the code button with a seconds count, and 15 and 16 pass server replies to
 * the register and code result handlers. Any other code is ignored.
 */
package com.solnomex.account;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ml.utils.LoadingDialog;

final class SignUpHandler extends Handler {

    SignUpHandler(SignUpActivity signUpActivity) {
        super();
        activity = signUpActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            default:
                break;

            case 10:
                // Codes 10, 11, 14, 15 and 16 call toString on obj, so their senders must pass a
                // non-null object; code 12 is the one that is sent with null.
                Toast.makeText(activity, message.obj.toString(), Toast.LENGTH_SHORT).show();
                break;

            case 11:
                // replaces any loading dialog that is still open
                if (activity.dialog != null)
                    activity.dialog.dismiss();
                activity.dialog = LoadingDialog.createLoadingDialog(activity, message.obj.toString(), null, null);
                activity.dialog.show();
                return;

            case 12:
                if (activity.dialog != null && activity.dialog.isShowing())
                    activity.dialog.dismiss();
                break;

            case 14:
                // obj must be a decimal integer string, such as the ones CountdownThread sends, or
                // parseInt throws.
                SignUpActivity.updateVcodeButton(activity, Integer.parseInt(message.obj.toString()));
                return;

            case 15:
                SignUpActivity.handleRegisterResult(activity, message.obj.toString());
                break;

            case 16:
                SignUpActivity.handleVcodeResult(activity, message.obj.toString());
                return;
        }
    }

    final SignUpActivity activity;
}
