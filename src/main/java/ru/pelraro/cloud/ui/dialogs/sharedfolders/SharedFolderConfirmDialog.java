/*
 * Lists the shared-folder commands from a resource array under a confirm-operation title. The
 * tapped index, with the fragment's extras, goes to a ConfirmListener: the target fragment when
 * one is set, otherwise the host activity. The dialog closes after each tap.
 */
package ru.pelraro.cloud.ui.dialogs.sharedfolders;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.dialogs.base.BasePresenterDialogFragment;
import ru.pelraro.cloud.uikit.dialog.AlertDialogApi;

public class SharedFolderConfirmDialog extends BasePresenterDialogFragment {

    public interface ConfirmListener {
        void onConfirmed(DialogInterface dialog, int which, Bundle extras);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        
        // Build the dialog and set up the button click handlers
        AlertDialogApi.AlertDialogBuilder builder = createBuilderWithTheme();

        builder.setTitleResource(R.string.confirm_operation_dialog_title);

        builder.setItemsResource(R.array.shared_folder_cmd_list_item, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Fragment target = SharedFolderConfirmDialog.this.getTargetFragment();
                // The target fragment takes precedence. Whichever receiver is used must implement
                // ConfirmListener, as the cast requires.
                if (target != null) {
                    ((ConfirmListener)target).onConfirmed(dialog, which, extras);
                } else {
                    ((ConfirmListener)getActivity()).onConfirmed(dialog, which, extras);
                }
                dialog.dismiss();
            }
        });

        AlertDialogApi ret = builder.create();
        
        // Returns the platform Dialog wrapped by AlertDialogApi.
        return ret.getDialog();
    }

}
