/*
 * Shows a themed single-choice list from the shared_leave array. It reports to the base class
 * listeners whether item 1 was chosen, storing the answer under EXT_LEAVE_COPY in the inherited
 * extras.
 */
package ru.pelraro.cloud.ui.dialogs.sharedfolders;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.dialogs.base.BasePresenterDialogFragment;
import ru.pelraro.cloud.uikit.dialog.AlertDialogApi;

public class LeaveCopyDialog extends BasePresenterDialogFragment {

    /**
     * Starts true to match item 1, which the list shows checked at first. Each tap sets it to
     * whether item 1 was tapped, so tapping item 0 gives false and tapping item 1 gives true.
     */
    private boolean leaveCopy = true;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        AlertDialogApi.AlertDialogBuilder builder = createBuilderWithTheme();

        builder.setSingleChoiceItemsResource(R.array.shared_leave, 1,new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        leaveCopy= which==1;
                    }
                }
        );

        builder.setTitleResource(R.string.nav_menu_shared);

        // The button labelled with the platform cancel text reports cancellation with extras as
        // they stand. EXT_LEAVE_COPY is not written on this path.
        builder.setPositiveButtonResource(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                notifyCancelledWithData(extras);
            }
        });

        builder.setNegativeButtonResource(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                extras.putBoolean("EXT_LEAVE_COPY",leaveCopy);
                notifyConfirmedWithData(extras);
            }
        });

        return builder.create().getDialog();
    }
}
