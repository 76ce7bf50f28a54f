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
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // Dismisses the dialog whichever button was pressed; the button index is ignored.
        dialoginterface.dismiss();
    }

    final SignUpActivity activity;
}
