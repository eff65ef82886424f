/*
 * Forwards each click on a dialog to DialogUtils.handleClickWithContext, passing null first, then
 * the Context captured at construction, the dialog and the which value of the click.
 */
package ru.pelraro.social_auth.utils;

import android.content.Context;
import android.content.DialogInterface;

import ru.pelraro.social_auth.domain.AlertDialogListener;

public final class ContextClickListener implements DialogInterface.OnClickListener {
    public final Context context;

    public ContextClickListener(AlertDialogListener alertDialogListener, Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DialogUtils.handleClickWithContext(null, context, dialog, which);
    }
}
