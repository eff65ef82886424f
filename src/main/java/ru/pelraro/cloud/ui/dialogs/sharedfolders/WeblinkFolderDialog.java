/*
 * Shows a custom layout that offers a read-only choice, a read-write choice and a cancel button,
 * and reports the chosen flag to a WeblinkFolderListener before dismissing. The static show method
 * builds a themed instance and makes the caller its target fragment. onCreateDialog inflates the
 * layout, builds the dialog, then connects the clickable views to notifyResult, which calls the
 * target fragment or, when none is set, the activity.
 */
package ru.pelraro.cloud.ui.dialogs.sharedfolders;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import ru.pelraro.cloud.ui.dialogs.base.CloudAlertDialog.AlertBuilder;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.dialogs.base.BaseFragmentDialog;

public final class WeblinkFolderDialog extends BaseFragmentDialog {

    /**
     * All four option views share this method. The receiver must implement WeblinkFolderListener
     * or the cast fails. Dismissal happens after the callback.
     */
    private void notifyResult(Dialog dialog, boolean readOnly) {
        Fragment fragment = getTargetFragment();
        if (fragment != null) {
            ((WeblinkFolderListener) fragment).onRightsChosen(dialog, readOnly);
        } else {
            ((WeblinkFolderListener) getActivity()).onRightsChosen(dialog, readOnly);
        }
        dialog.dismiss();
    }

    private void setupCancelButton(View view, final Dialog dialog) {
        View cancel = view.findViewById(R.id.cancel_button);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This uses cancel() rather than dismiss(), so the DialogFragment's cancel
                // handling runs. onRightsChosen is not called on this path.
                dialog.cancel();
            }

        });
    }

    public static void show(FragmentManager fragmentManager, Fragment targetFragment) {
        Bundle arguments = new Bundle();
        arguments.putInt("THEME_ID", R.style.CloudUIKitAlertDialogTheme);
        WeblinkFolderDialog dialog = newFragment(WeblinkFolderDialog.class, arguments);
        // Setting the target makes that fragment, not the activity, receive the result. A null
        // target means notifyResult falls back to the activity.
        dialog.setTargetFragment(targetFragment, 0);
        dialog.show(fragmentManager, "WeblinkFolderDialog");
    }

    private void setupOptions(View view, final Dialog dialog) {
        // Each choice has two clickable views, the item and its description, and both give the
        // same result: either read-only view sends true and either read-write view sends false.
        View readonly = view.findViewById(R.id.item_weblink_readonly);
        readonly.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                notifyResult(dialog, true);
            }

        });

        View readonlyText = view.findViewById(R.id.description_weblink_readonly);
        readonlyText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                notifyResult(dialog, true);
            }

        });

        View readwrite = view.findViewById(R.id.item_weblink_readwrite);
        readwrite.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                notifyResult(dialog, false);
            }

        });

        View readwriteText = view.findViewById(R.id.description_weblink_readwrite);
        readwriteText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                notifyResult(dialog, false);
            }

        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertBuilder lBuilder = createThemedAlertBuilder();
        // The layout is inflated with the builder's context, so it picks up the dialog theme. It
        // has no parent, because the builder attaches it.
        View view = LayoutInflater.from(lBuilder.getContext()).inflate(R.layout.weblink_folder_dialog, null);
        lBuilder.setView(view);
        // The dialog is built before the listeners are set up, so they can capture it for dismiss
        // and cancel calls.
        Dialog lDialog = lBuilder.build().create();
        lDialog.setCancelable(true);
        // Both the Dialog and the DialogFragment are made cancelable. A back press then closes the
        // dialog without calling onRightsChosen.
        this.setCancelable(true);

        setupOptions(view, lDialog);
        setupCancelButton(view, lDialog);

        return lDialog;
    }

    public interface WeblinkFolderListener {
        public void onRightsChosen(DialogInterface dialog, boolean readOnly);
    }
}
