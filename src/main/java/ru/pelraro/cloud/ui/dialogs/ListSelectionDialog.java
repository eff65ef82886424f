/*
 * Shows a titled list of strings from the fragment arguments, either as a plain list or as radio
 * buttons with one item pre-checked. A tap passes the item index, together with the dialog's
 * requestCode and data, to a SelectionListener, and a cancel goes to a SelectionCancelListener. In
 * both cases the target fragment is asked first, and the activity is used when there is no target.
 * A width in the saved state is stored on save and applied again when the dialog is rebuilt.
 */
package ru.pelraro.cloud.ui.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import ru.pelraro.cloud.ui.dialogs.base.BaseFragmentDialog;
import ru.pelraro.cloud.ui.dialogs.base.CloudAlertDialog;

public class ListSelectionDialog
        extends BaseFragmentDialog {

    /**
     * Runs on cancel. Each host is checked with instanceof, so a host that does not implement
     * SelectionCancelListener is skipped and nothing is reported.
     */
    protected void getDataOrEmpty() {
        Fragment target = getTargetFragment();
        if (target != null
                && target instanceof SelectionCancelListener) {
            ((SelectionCancelListener) target).onCancel();
        } else if (getActivity() instanceof SelectionCancelListener) {
            ((SelectionCancelListener) getActivity()).onCancel();
        }
    }

    /**
     * Unlike the cancel path, this cast is unchecked: the target fragment, or the activity when
     * there is no target, must implement SelectionListener.
     */
    protected void onItemClick(DialogInterface dialog, int which) {
        Fragment target = getTargetFragment();
        if (target != null) {
            ((SelectionListener) target)
                    .onSelected(dialog, requestCode,
                            which, data);
        } else {
            ((SelectionListener) getActivity())
                    .onSelected(dialog, requestCode,
                            which, data);
        }
        // The dialog is dismissed only after the listener has run with it still open.
        dialog.dismiss();
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);


        Bundle args = getArguments();
        String title = args.getString("arg01");
        String[] items = args.getStringArray("arg02");
        boolean hasSelectedItem = args.getBoolean("arg03", false);
        int selectedItem = args.getInt("arg04", 0);
        CloudAlertDialog.AlertBuilder alertDialogBuilder = createThemedAlertBuilder();
        alertDialogBuilder.setTitle(title);
        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ListSelectionDialog.this.onItemClick(dialog, which);
            }
        };
        // With arg03 true and arg04 equal to 2, the third item starts checked; with arg03 false
        // the list has no check marks and arg04 is ignored.
        if (hasSelectedItem) {
            alertDialogBuilder.setSingleChoiceItems(items, selectedItem,
                    clickListener);
        } else
            alertDialogBuilder.setItems(items, clickListener);
        alertDialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                ListSelectionDialog.this.getDataOrEmpty();
            }
        });
        if (null != savedInstanceState) {
            int width = savedInstanceState.getInt("BUNDLE_WIDTH", -1);
            // -1 means no width was saved, and only a positive value is applied.
            if (width > 0)
                setWidth(width);
        }
        return alertDialogBuilder.create().getDialog();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // getWidth is null when no width was set, and then nothing is stored.
        if (null != getWidth())
            outState.putInt("BUNDLE_WIDTH", getWidth());
    }


    public static  interface SelectionCancelListener {
        void onCancel();
    }

    public static  interface SelectionListener {
        void onSelected(DialogInterface dialog, int requestCode, int which, Bundle data);
    }
}
