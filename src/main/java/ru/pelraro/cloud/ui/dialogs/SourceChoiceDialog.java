/*
 * Lets the user pick a source from a fixed resource list. It logs the change from the initially
 * selected source to the picked one and hands the index to the target fragment, which must
 * implement SourceSelectListener.
 */
package ru.pelraro.cloud.ui.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.analytics.NavigationAnalytics;
import ru.pelraro.cloud.ui.dialogs.base.BasePresenterDialogFragment;
import ru.pelraro.cloud.uikit.dialog.AlertDialogApi;

public class SourceChoiceDialog extends BasePresenterDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog from the base call is not used; the one from the builder is returned.
        super.onCreateDialog(savedInstanceState);

        Bundle bundle = getArguments();

        // Missing arguments or a missing key select the first item, index 0.
        final int initialItem = bundle == null || !bundle.containsKey("BUNDLE_SELECTED_ITEM") ? 0
            : bundle.getInt("BUNDLE_SELECTED_ITEM");

        AlertDialogApi.AlertDialogBuilder alertDialogBuilder = createBuilderWithTheme();
        alertDialogBuilder.setTitleResource(
            R.string.new_pin_fragment_chose_source_dialog_title).setSingleChoiceItemsResource(
            R.array.new_pin_sources_array, initialItem, (dialog, i) -> {
                // Both names are looked up in the same array, so an out-of-range index logs the
                // fallback text instead of throwing.
                String oldPin = readSourceName(initialItem);

                String newPin = readSourceName(i);
                NavigationAnalytics.INSTANCE.logTimeBlock(oldPin, newPin);
                ((SourceSelectListener) getTargetFragment()).onSourceSelected(dialog, i);
                dialog.dismiss();
            });

        AlertDialogApi alertDialog = alertDialogBuilder.create();
        return alertDialog.getDialog();
    }

    /**
     * Returns the entry at the index, or a fixed marker text when the index is outside the array,
     * such as -1 or the array length.
     */
    private String readSourceName(int initialItem) {
        String[] sources = getResources().getStringArray(R.array.new_pin_sources_array);

        try {
            return sources[initialItem];
        } catch (ArrayIndexOutOfBoundsException e) {
            return "NO_SUCH_ELEMENT_IN_PIN_SOURCES_ARRAY";
        }
    }

    public interface SourceSelectListener {
        void onSourceSelected(final DialogInterface dialog, final int which);
    }
}
