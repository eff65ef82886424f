/*
 * Shows a progress dialog for a multi-file download that has only a Cancel button. It switches
 * between an indeterminate "preparing" view and a view with per-file and overall progress. Callers
 * create it with newInstance and then drive it with setPreparing and updateProgress. The preparing
 * flag survives recreation through the saved state, and the title comes from the arguments. Cancel
 * reports RESULT_CANCELED to the target or parent fragment and then dismisses the dialog.
 */
package ru.pelraro.cloud.ui.dialogs.multipledownloaddialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import shared.cloud.ui.databinding.SimpleDownloadDialogBinding;
import ru.pelraro.cloud.ui.dialogs.base.CloudAlertDialog.AlertBuilder;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.utils.DimenUtils;
import ru.pelraro.cloud.utils.CloudUtils;

/**
 * Диалог с одной кнопкой - отмена.
 */
public class SimpleMultiDownloadDialog extends DialogFragment {

    private final static String EXTRA_TITLE_ID = "EXTRA_TITLE_ID";
    private final static String EXTRA_IS_PREPARE = "EXTRA_IS_PREPARE";

    SimpleDownloadDialogBinding binding;
    private int titleResId = R.string.file_download_dialog_title_save;
    private boolean isPreparing = true;

    public static SimpleMultiDownloadDialog newInstance(int titleResId) {
        final SimpleMultiDownloadDialog f = new SimpleMultiDownloadDialog();

        Bundle args = new Bundle();
        args.putInt(EXTRA_TITLE_ID, titleResId);
        f.setArguments(args);
        return f;
    }

    @NonNull
    private View createContentView(Context context) {
        binding = SimpleDownloadDialogBinding.inflate(LayoutInflater.from(context));

        // With a maximum of 100, both bars take percentage values, which matches the "%" text
        // written in updateProgress.
        binding.progressBar.setMax(100);
        binding.totalProgressBar.setMax(100);

        // Applies a flag that may have been set before the view existed, because setPreparing only
        // stores the value while binding is null.
        setPreparing(isPreparing);

        return binding.getRoot();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme set here is what getTheme() later hands to the AlertBuilder in onCreateDialog.
        setStyle(0, R.style.CloudUIKitAlertDialogTheme);
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // The dialog starts in the preparing state unless a saved state says otherwise.
            isPreparing = savedInstanceState.getBoolean(EXTRA_IS_PREPARE, true);
        }

        final Bundle args = getArguments();
        // Without arguments, the default save title stays in place.
        if (args == null) return;

        titleResId = args.getInt(EXTRA_TITLE_ID, R.string.file_download_dialog_title_save);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final AlertBuilder builder = new AlertBuilder(getActivity(), getTheme());

        builder.setView(createContentView(builder.getContext()));
        builder.setPositiveButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onCancelClicked(dialog);
            }
        });


        // set title
        binding.title.setText(titleResId);

        // Back presses and outside taps do not close the dialog, so the Cancel button is the way
        // out.
        setCancelable(false);

        return builder.create().getDialog();
    }

    @SuppressLint("SetTextI18n")
    public void updateProgress(
            int progress,
            long size,
            String name,
            int fileIndex,
            int filesCount,
            int totalProgress,
            long totalSize) {
        // binding is assigned only in createContentView, so this should be called after the dialog
        // has been created.
        binding.progressBar.setProgress(progress);

        binding.textSize.setText(CloudUtils.formatSize(getContext(), size));
        binding.fileName.setText(name);
        binding.textPercentage.setText(progress + "%");
        // For example, fileIndex 2 and filesCount 5 give "2", then the file_download_fail_of
        // string, then "5".
        binding.totalProgress.setText(String.valueOf(fileIndex) + getString(R.string.file_download_fail_of) + filesCount);
        binding.textTotalPercentage.setText(totalProgress + "%");
        binding.textTotalSize.setText(CloudUtils.formatSize(getContext(), totalSize));
        binding.totalProgressBar.setProgress(totalProgress);

    }

    private void onCancelClicked(DialogInterface dialog) {
        int key = getTargetRequestCode();
        // A dialog shown without a request code still reports its cancel under the fixed key 1010.
        if (key == 0) key = 1010;

        Fragment target = getTargetFragment();
        // The target fragment takes priority and the parent fragment is the fallback. With
        // neither, the dialog just dismisses without reporting.
        if (target == null) {
            target = getParentFragment();
        }
        if (target == null) {
            dismiss();
            return;
        }

        target.onActivityResult(key, Activity.RESULT_CANCELED, null);
        dismiss();
    }

    public void setPreparing(boolean preparing) {
        this.isPreparing = preparing;
        if (binding == null) return;

        DimenUtils.setVisible(binding.preparePart, preparing);
        DimenUtils.setVisible(binding.progressPart, !preparing);

        //progress bar indeterminate
        binding.progressBar.setIndeterminate(preparing);
        binding.totalProgressBar.setIndeterminate(preparing);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Keeps the current phase so that a recreated dialog shows the same view.
        outState.putBoolean(EXTRA_IS_PREPARE, isPreparing);
    }
}
