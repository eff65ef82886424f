/*
 * Forwards each click on a dialog to DialogUtils.handleClick with null, the dialog and the which
 * value of the click; it keeps no state.
 */
package ru.pelraro.social_auth.utils;

import android.content.DialogInterface;

import ru.pelraro.social_auth.domain.AlertDialogListener;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public DialogClickListener(AlertDialogListener alertDialogListener) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DialogUtils.handleClick(null, dialog, which);
    }
}
