/*
 * Shows a non-cancelable progress dialog: a preparing area with an indeterminate bar, then a
 * progress area with a percentage and a "done of total" counter. The title comes from the fragment
 * arguments, and the preparing flag is kept in saved state so a recreated dialog resumes in the
 * same phase. Callers switch phases with setPreparing and report counts with updateProgress. The
 * Cancel button sends a cancel result to the target or parent fragment.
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

import ru.pelraro.cloud.ui.dialogs.base.CloudAlertDialog.AlertBuilder;
import ru.pelraro.cloud.R;
import ru.pelraro.cloud.utils.DimenUtils;

public final class DeepLinkDeleteDialog extends DialogFragment {

    /**
     * These views are bound in buildView and stay null until onCreateDialog has run.
     */
    private View prepareArea;
    private View progressArea;
    private ProgressBar progressBar;
    private TextView copyCounter;
    private TextView percentage;

    private int titleId = R.string.group_delete_title;
    /**
     * Defaults to true so a new dialog opens in the preparing phase.
     */
    private boolean isPreparing = true;


    private View buildView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.delete_dialog, null);
        prepareArea = view.findViewById(R.id.prepareArea);
        progressArea = view.findViewById(R.id.progressArea);
        copyCounter = view.findViewById(R.id.copyCounter);
        progressBar = view.findViewById(R.id.copyProgressBar);
        percentage = view.findViewById(R.id.percentage);
        TextView size = view.findViewById(R.id.size);
        progressBar.setMax(100);
        // Applies a flag that setPreparing may have stored before the view existed.
        setPreparing(isPreparing);
        return view;
    }


    private void onCancelPressed(@NonNull DialogInterface dialogInterface) {
        int requestCode = getTargetRequestCode();
        // Zero means no target request code was set, so 1021 is used instead.
        if (requestCode == 0) {
            requestCode = 1021;
        }
        Fragment f = getTargetFragment();
        if (f == null) {
            f = getParentFragment();
        }
        if (f == null) {
            dialogInterface.cancel();
            return;
        }
        // Result code 0 matches Activity.RESULT_CANCELED, with no data.
        f.onActivityResult(requestCode, 0, null);
        dialogInterface.cancel();
    }

    public void setPreparing(boolean preparing) {
        isPreparing = preparing;
        // Before the view is built, only the flag is stored and buildView applies it later.
        if (progressArea == null) {
            return;
        }
        DimenUtils.setVisible(prepareArea, preparing);
        DimenUtils.setVisible(progressArea, !preparing);
        progressBar.setIndeterminate(preparing);
    }

    public void updateProgress(int completeCount, int selectedTotalCount) {
        progressBar.setMax(100);
        // Integer math truncates, so 7 of 9 gives 700 / 9 = 77; selectedTotalCount must be
        // nonzero.
        int progress = completeCount * 100 / selectedTotalCount;
        progressBar.setProgress(progress);
        percentage.setText(String.valueOf(progress) + "%");
        String message = String.valueOf(completeCount) + getString(R.string.copy_dialog_from) + String.valueOf(selectedTotalCount);
        copyCounter.setText(message);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The saved flag takes precedence over the default, so a rotated dialog stays in its
            // phase.
            isPreparing = savedInstanceState.getBoolean("EXTRA_IS_PREPARE", true);
        }
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        titleId = args.getInt("EXTRA_TITLE_ID", R.string.group_delete_title);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final AlertBuilder alertDialogBuilder = new AlertBuilder(getActivity(), this.getTheme());
        final View view = buildView(alertDialogBuilder.getContext());
        alertDialogBuilder.setView(view);
        alertDialogBuilder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onCancelPressed(dialog);
            }
        });
        alertDialogBuilder.setTitle(titleId);
        // Back presses and outside taps do not dismiss the dialog, so only the Cancel button
        // closes it and notifies the fragment.
        setCancelable(false);
        return alertDialogBuilder.create().getDialog();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key that onCreate reads back.
        outState.putBoolean("EXTRA_IS_PREPARE", isPreparing);
    }
}
