/*
 * Non-cancellable progress dialog that DeepLinkDeleteController shows while files are deleted. It
 * starts in a preparing state with an indeterminate bar, then switches to a percentage and counter
 * view when the controller calls setPreparing(false) and setProgress. Views are built in
 * onCreateDialog, and the preparing flag survives recreation through saved state. The cancel
 * button reports a cancelled result to the target or parent fragment, then closes the dialog.
 */
package ru.pelraro.cloud.ui.dialogs.groupdeletedialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.dialogs.base.CloudAlertDialog;
import ru.pelraro.cloud.utils.ViewUtils2;

public final class DeleteProgressDialog extends DialogFragment {

    private TextView counterText;
    private ProgressBar progressBar;
    private TextView percentText;
    private TextView descriptionText;

    /**
     * Can be replaced through the arguments under EXTRA_TITLE_ID.
     */
    private int titleResId = R.string.operation_deleting;

    private View prepareContainer;
    private View progressContainer;
    /**
     * Starts true, so a fresh dialog shows the preparing view until the first progress update.
     */
    private boolean isPreparing = true;

    /**
     * May run before the views exist; the flag is stored and applied when createDialogView calls
     * this again.
     */
    public void setPreparing(boolean preparing) {
        isPreparing = preparing;
        if (progressContainer == null) {
            return;
        }
        ViewUtils2.setVisible(prepareContainer, preparing);
        ViewUtils2.setVisible(progressContainer, !preparing);
        progressBar.setIndeterminate(preparing);
    }

    /**
     * Scales the counts to 0–100 with integer division, e.g. 7 of 20 gives 35 and 1 of 3 gives 33.
     * Needs the views already created and a nonzero max.
     */
    public void setProgress(int current, int max) {
        progressBar.setMax(100);
        final int percent = current * 100 / max;
        progressBar.setProgress(percent);
        percentText.setText(String.valueOf(percent) + "%");
        String counter = String.valueOf(current) + getString(R.string.of) + String.valueOf(max);
        counterText.setText(counter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the preparing flag, so a dialog recreated mid-deletion shows the same view.
        if (savedInstanceState != null) {
            isPreparing = savedInstanceState.getBoolean(EXTRA_IS_PREPARE, true);
        }
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        titleResId = args.getInt(EXTRA_TITLE_ID, R.string.operation_deleting);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        CloudAlertDialog.AlertBuilder builder = new CloudAlertDialog.AlertBuilder(getActivity(), getTheme());
        builder.setView(createDialogView(builder.getContext()));
        builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> handleCancel(dialog));
        builder.setTitle(titleResId);
        // Back presses and outside taps do not close it; the cancel button is the user's way out.
        setCancelable(false);
        return builder.create().getDialog();
    }

    private void handleCancel(@NonNull DialogInterface dialog) {
        notifyTargetAndDismiss(dialog);
    }

    private View createDialogView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflated without a parent because the alert builder hosts the view.
        View dialogView = inflater.inflate(R.layout.dialog_delete_progress, null);
        prepareContainer = dialogView.findViewById(R.id.prepareProgressBarContainer);
        progressContainer = dialogView.findViewById(R.id.progressBarContainer);
        counterText = dialogView.findViewById(R.id.currentCount);
        progressBar = dialogView.findViewById(R.id.progressBar);
        percentText = dialogView.findViewById(R.id.progressPercentageTextView);
        descriptionText = dialogView.findViewById(R.id.btnDescription);
        progressBar.setMax(100);
        setPreparing(isPreparing);
        return dialogView;
    }

    /**
     * A request code of 0 means none was set, so the controller's DELETE_REQUEST_CODE is used.
     * When shown as a child dialog with no target, the result goes to the parent fragment.
     */
    private void notifyTargetAndDismiss(@NonNull DialogInterface dialog) {
        int requestCode = getTargetRequestCode();
        if (requestCode == 0) {
            requestCode = DeepLinkDeleteController.DELETE_REQUEST_CODE;
        }
        // Falls back to the parent fragment when no target fragment is set
        Fragment target = getTargetFragment();
        Fragment f = target != null ? target : getParentFragment();
        if (f == null) {
            dialog.cancel();
            return;
        }
        // Result code 0 equals Activity.RESULT_CANCELED, which
        // DeepLinkDeleteController.onActivityResult treats as a cancellation.
        f.onActivityResult(requestCode, 0, null);
        dialog.cancel();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate under the same key, defaulting to true.
        outState.putBoolean(EXTRA_IS_PREPARE, isPreparing);
    }

    private static final String EXTRA_IS_PREPARE = "EXTRA_IS_PREPARE";
    private static final String EXTRA_TITLE_ID = "EXTRA_TITLE_ID";

}
