/*
 * Shows the progress of a copy, switching between an indeterminate "prepare" state and a
 * percentage state with a copied-of-total counter. The host drives it through setPrepareMode and
 * updateProgress. The mode flag survives recreation through the saved state and is reapplied
 * whenever the view is built. Cancel reports RESULT_CANCELED to the target or parent fragment
 * through onActivityResult, then cancels the dialog.
 */
package ru.pelraro.cloud.ui.dialogs.groupcopydialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import ru.pelraro.cloud.ui.dialogs.base.CloudAlertDialog.AlertBuilder;
import ru.pelraro.cloud.R;
import ru.pelraro.cloud.utils.DimenUtils;

public class CopyDialog extends DialogFragment {

    /**
     * This is the default title, replaced by the EXTRA_TITLE_ID argument when present.
     */
    private int titleResId = R.string.copy_dialog_title;
    /**
     * The flag is kept apart from the views so the mode can be set before they exist.
     */
    private boolean isPrepare = true;
    private View prepareArea;
    private View progressArea;
    private TextView copyCounter;
    private ProgressBar progressBar;
    private TextView percentageText;

    private View createView(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.copy_dialog, null);
        prepareArea = view.findViewById(R.id.prepareArea);
        progressArea = view.findViewById(R.id.progressArea);
        copyCounter = view.findViewById(R.id.copyCounter);
        progressBar = view.findViewById(R.id.copyProgressBar);
        percentageText = view.findViewById(R.id.percentage);
        TextView size = view.findViewById(R.id.size);
        progressBar.setMax(100);
        // This applies the mode stored before the view existed, such as one restored from saved
        // state.
        setPrepareMode(isPrepare);
        return view;
    }

    private void dismissWithResult(DialogInterface dialog) {
        final int requestCode = getTargetRequestCode();
        // Fall back to the copy request code when no target request code was set
        final int finalRequestCode = requestCode == 0 ? 1015 : requestCode;
        // A target fragment wins over the parent fragment; with neither, the dialog is cancelled
        // without reporting a result.
        Fragment target = getTargetFragment();
        if (target == null) target = getParentFragment();
        if (target == null) {
            dialog.cancel();
            return;
        }
        target.onActivityResult(finalRequestCode, Activity.RESULT_CANCELED, null);
        dialog.cancel();
    }

    public void setPrepareMode(boolean prepareMode) {
        isPrepare = prepareMode;

        // Before createView runs, only the flag is stored, and createView applies it later.
        if (progressArea == null) {
            return;
        }

        DimenUtils.setVisible(prepareArea, prepareMode);
        DimenUtils.setVisible(progressArea, !prepareMode);

        // The bar spins indeterminately while preparing and shows real progress otherwise.
        progressBar.setIndeterminate(prepareMode);
    }

    public void updateProgress(int copiedCount, int fullCount) {
        progressBar.setMax(100);

        // Integer division truncates, so 1 of 3 gives 33. fullCount must be non-zero, and the
        // views must already be built.
        int percentage = copiedCount * 100 / fullCount;
        progressBar.setProgress(percentage);

        percentageText.setText(String.valueOf(percentage) + "%");
        // The text is the copied count, the copy_dialog_from string and the total, joined with no
        // added spaces.
        copyCounter.setText(
                String.valueOf(copiedCount)
                + getString(R.string.copy_dialog_from)
                + String.valueOf(fullCount)
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The mode is restored before the view is built, so createView shows the right area.
        if (savedInstanceState != null) {
            isPrepare = savedInstanceState.getBoolean("EXTRA_IS_PREPARE", true);
        }

        Bundle args = getArguments();
        if (args == null) return;
        // If the key is missing, the default title is kept.
        titleResId = args.getInt("EXTRA_TITLE_ID", R.string.copy_dialog_title);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertBuilder builder = new AlertBuilder(getActivity(), getTheme());
        builder.setView(createView(builder.getContext()));
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismissWithResult(dialog);
            }
        });
        builder.setTitle(titleResId);
        // Because the dialog is not cancelable, the cancel button is the only way out and always
        // goes through dismissWithResult.
        setCancelable(false);
        return builder.create().getDialog();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the mode flag is saved, so the progress values stay blank until the next
        // updateProgress after recreation.
        outState.putBoolean("EXTRA_IS_PREPARE", isPrepare);
    }
}
