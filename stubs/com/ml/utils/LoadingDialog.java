/* Stand-in for the SDK's loading dialog (com.ml.utils): a spinner with a text. */
package com.ml.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingDialog {
    public static Dialog createLoadingDialog(Context context, String text, DialogInterface.OnCancelListener onCancel,
                                             DialogInterface.OnDismissListener onDismiss) {
        LinearLayout layout = new LinearLayout(context);
        layout.setPadding(40, 40, 40, 40);
        layout.addView(new ProgressBar(context));
        TextView textView = new TextView(context);
        textView.setText(text);
        layout.addView(textView);
        Dialog dialog = new Dialog(context);
        dialog.setContentView(layout);
        dialog.setCancelable(false);
        dialog.setOnCancelListener(onCancel);
        dialog.setOnDismissListener(onDismiss);
        return dialog;
    }
}
