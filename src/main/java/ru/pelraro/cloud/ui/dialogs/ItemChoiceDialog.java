/*
 * Builds a themed single-choice list titled with the album-choice string over the sorting array. A
 * click is forwarded to the target fragment and then closes the dialog.
 */
package ru.pelraro.cloud.ui.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.dialogs.base.BasePresenterDialogFragment;
import ru.pelraro.cloud.uikit.dialog.AlertDialogApi;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

/**
 * Single-choice dialog that reports the chosen item to its target fragment.
 * The preselected item is read from the BUNDLE_SELECTED_ITEM argument (1-based).
 */
public class ItemChoiceDialog extends BasePresenterDialogFragment{
    /**
     * The target fragment must implement this interface, or the cast in the click handler throws;
     * which is the zero-based row position.
     */
    public interface ItemSelectedListener {
        void onItemSelected(DialogInterface dialog,
                            int which);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);

        // A default of 0 checks the first row when no argument exists; for example, a stored 3
        // becomes index 2.
        int selected = 0;
        Bundle bundle = getArguments();

        if ( bundle != null && bundle.containsKey("BUNDLE_SELECTED_ITEM") ) {
            selected  = bundle.getInt("BUNDLE_SELECTED_ITEM") - 1 ;
        }
        AlertDialogApi.AlertDialogBuilder alertDialogBuilder = createBuilderWithTheme();
        alertDialogBuilder.setTitleResource(R.string.choose_album)
                .setSingleChoiceItemsResource(R.array.sorting, selected, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        // With no target fragment, the click is only logged and the dialog stays
                        // open.
                        if(getTargetFragment() == null)
                        {
                            CloudLoggerForJ.cLogT(ItemChoiceDialog.this.getClass().getName(),() -> "TargetFragment null");
                            return;
                        }
                        ((ItemSelectedListener) getTargetFragment()).onItemSelected(dialog,
                                which);
                        // Dismissed only after the listener has handled the choice.
                        dialog.dismiss();
                    }
                });

        return alertDialogBuilder.create().getDialog();
    }
}
