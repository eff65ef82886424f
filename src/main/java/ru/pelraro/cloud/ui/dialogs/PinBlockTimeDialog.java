/*
 * Shows the choices from R.array.pin_time_sources as radio buttons, and reports the tapped index
 * to the target fragment's TimeSelectListener before closing.
 */
package ru.pelraro.cloud.ui.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.dialogs.base.BaseFragmentDialog;
import ru.pelraro.cloud.ui.dialogs.base.CloudAlertDialog;

public class PinBlockTimeDialog extends BaseFragmentDialog {

    public static interface TimeSelectListener {
        void onTimeSelected(DialogInterface dialog, int which);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);

        Bundle args = getArguments();
        int select = 0;
        // Index 0 starts checked when there are no arguments or no BUNDLE_SELECTED_ITEM.
        if (args != null
                && args.containsKey("BUNDLE_SELECTED_ITEM"))
            select = args.getInt("BUNDLE_SELECTED_ITEM");

        CloudAlertDialog.AlertBuilder builder = createThemedAlertBuilder();
        builder.setTitle(R.string.settings_pin_config_time_title);
        builder.setSingleChoiceItems(R.array.pin_time_sources, select,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A target fragment that implements TimeSelectListener is required; there
                        // is no activity fallback and no report on cancel.
                        TimeSelectListener listener = (TimeSelectListener) getTargetFragment();
                        listener.onTimeSelected(dialog, which);
                        dialog.dismiss();
                    }
                });

        return builder.create().getDialog();
    }
}
