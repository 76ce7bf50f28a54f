/*
 * Stand-in for the SDK's dialog (com.ml.utils), of which the project uses only the builder: the
 * guest-login warning with confirm and cancel, or a message with one OK button.
 */
package com.ml.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class HWCustomDialog {
    public static class Builder {
        private final Context context;
        private final String message;
        private DialogInterface.OnClickListener confirm;
        private DialogInterface.OnClickListener cancel;

        public Builder(Context context) {
            this(context, "A guest account is kept on this device only and is lost with it. Play as a guest?");
        }

        public Builder(Context context, String message) {
            this.context = context;
            this.message = message;
        }

        public void setPositiveButton(DialogInterface.OnClickListener confirm, DialogInterface.OnClickListener cancel) {
            this.confirm = confirm;
            this.cancel = cancel;
        }

        public AlertDialog create() {
            return new AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, confirm)
                    .setNegativeButton(android.R.string.cancel, cancel).create();
        }

        public AlertDialog createCommon() {
            return new AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, confirm).create();
        }
    }
}
