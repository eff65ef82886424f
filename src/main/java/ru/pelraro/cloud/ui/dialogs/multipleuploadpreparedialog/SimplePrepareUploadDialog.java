/*
 * Non-cancelable progress dialog shown while files are prepared for upload into a named folder.
 * newInstance stores the folder in the arguments, and onCreate reads it back for the status text.
 * updateProgress fills in the file count and size once the dialog is added. The only button
 * reports RESULT_CANCELED to the target fragment, or the parent fragment, under the target request
 * code, then dismisses.
 */
package ru.pelraro.cloud.ui.dialogs.multipleuploadpreparedialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.databinding.DeeplinkPrepareUploadDialogBinding;
import ru.pelraro.cloud.uikit.dialog.AlertDialogApi;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public final class SimplePrepareUploadDialog extends DialogFragment {
    private static final String EXTRA_UPLOAD_FOLDER = "EXTRA_UPLOAD_FOLDER";

    /**
     * Stays "unknown" when there are no arguments or the folder key is absent.
     */
    private String uploadFolder = "unknown";
    private DeeplinkPrepareUploadDialogBinding binding;

    public SimplePrepareUploadDialog() {
    }

    public static SimplePrepareUploadDialog newInstance(String uploadFolder) {
        SimplePrepareUploadDialog dialog = new SimplePrepareUploadDialog();

        Bundle args = new Bundle();
        args.putString(EXTRA_UPLOAD_FOLDER, uploadFolder);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        CloudLoggerForJ.cLogT(SimplePrepareUploadDialog.class.getName(), () -> "onCreate");
        super.onCreate(savedInstanceState);

        // Set in onCreate so that getTheme already returns this style when onCreateDialog builds
        // the alert.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme_DialogScreen);

        Bundle args = getArguments();
        if (args == null) {
            return;
        }

        uploadFolder = args.getString(EXTRA_UPLOAD_FOLDER, "unknown");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private View createContentView(Context context) {
        // Kept in a field because updateProgress writes the message text through it.
        binding = DeeplinkPrepareUploadDialogBinding.inflate(LayoutInflater.from(context));
        // The bar stays indeterminate; progress is shown only as text.
        binding.progressBar.setIndeterminate(true);
        binding.statusText.setText(getString(R.string.deeplink_prepare_dialog_status, uploadFolder));
        return binding.getRoot();
    }

    private void notifyTargetAndDismiss(DialogInterface dialog) {
        // default case
        int requestCode = getTargetRequestCode();
        // A target request code of 0 means none was set, so 1014 is reported instead.
        if (requestCode == 0) {
            requestCode = 1014;
        }

        Fragment target = getTargetFragment();
        if (target == null) {
            // With neither a target nor a parent fragment, the dialog only dismisses and no result
            // is delivered.
            target = getParentFragment();
        }

        if (target == null) {
            dismiss();
            return;
        }

        target.onActivityResult(requestCode, Activity.RESULT_CANCELED, null);
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialogApi.AlertDialogBuilder builder =
                new AlertDialogApi.AlertDialogBuilder(getActivity(), getTheme());

        builder.setEmbeddedView(createContentView(builder.getContext()))
            .setPositiveButtonResource(android.R.string.cancel, (innerDialog, which) -> {
                notifyTargetAndDismiss(innerDialog);
            });
        builder.setTitleResource(R.string.deeplink_prepare_dialog_title);

        // Non-cancelable, so back press or an outside touch cannot close it without the button
        // notifying the target.
        setCancelable(false);
        return (Dialog) builder.create();
    }

    public void updateProgress(int filesCount, int size) {
        // Skipped while the dialog is not added, since getString and getResources need an attached
        // context.
        if (!isAdded()) return;

        String format = getString(
            R.string.deeplink_prepare_dialog_message,
            this.getResources().getQuantityString(R.plurals.upload_prepare_title_start_plural, filesCount),
            size);

        // The plural phrase chosen for filesCount and the size are inserted first. Any placeholder
        // left in the result is then filled with filesCount.
        String msg = String.format(format, filesCount);
        binding.messageText.setText(msg);

    }
}
