/*
 * Dialog button handler for the sign-up screen whose only action is to dismiss the dialog,
 * whichever button was pressed.
 */
package com.solnomex.account;

import android.content.DialogInterface;

final class DismissDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    DismissDialogListener(SignUpActivity signUpActivity)
    {
        activity = signUpActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }

    final SignUpActivity activity;
}
