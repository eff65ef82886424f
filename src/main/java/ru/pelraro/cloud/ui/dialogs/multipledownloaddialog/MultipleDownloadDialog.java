/*
 * Shows a non-cancelable progress dialog for a multi-file download and sends its button and
 * retry-prompt results back to the caller. The facade creates it with a DownloadListener and
 * drives it through setPreparing and updateProgress. Until progress arrives, the prepared flag
 * keeps the first layout visible with indeterminate bars, and the flag is saved across recreation.
 * The buttons report RESULT_CANCELED or RESULT_OK to the target or parent fragment, then dismiss.
 * A retry prompt with request code 23902 answers through DialogResultListener: positive hands the
 * public downloads path to the listener, cancel closes both dialogs and marks this one cancelled.
 */
package ru.pelraro.cloud.ui.dialogs.multipledownloaddialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import ru.pelraro.cloud.databinding.FileMultipleDownloadDialogBinding;
import ru.pelraro.cloud.ui.dialogs.DialogResultListener;
import ru.pelraro.cloud.ui.dialogs.GeneralDialogs;
import ru.pelraro.cloud.ui.views.UploadingActivity;
import ru.pelraro.cloud.uikit.dialog.AlertDialogApi;
import ru.pelraro.cloud.utils.FileUtils;
import ru.pelraro.cloud.utils.ViewUtils2;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class MultipleDownloadDialog extends DialogFragment implements DialogResultListener {

    private MultipleDownloadFacade.DownloadListener listener;

    /**
     * Stays true only with the no-argument constructor; onCreateDialog then dismisses at once and
     * returns an empty Dialog. newInstance goes through the listener constructor, so its dialog is
     * not standalone even with a null listener.
     */
    private boolean standalone = true;

    /**
     * Resolved once per instance, at construction; it is the path the listener gets when the retry
     * prompt is confirmed.
     */
    private final String downloadsPath =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();

    // Created without a listener (e.g. by the system); such a dialog closes itself
    public MultipleDownloadDialog() {
    }

    public MultipleDownloadDialog(MultipleDownloadFacade.DownloadListener listener) {
        standalone = false;
        this.listener = listener;
    }

    /**
     * Handles the retry prompt's positive button; another request code or a null listener returns
     * false and leaves the result unhandled.
     */
    public boolean onDownloadRequested(int requestCode, @NonNull Bundle requestExtras) {
        if (requestCode == 23902 && listener != null) {
            listener.onDestinationSelected(downloadsPath);
            return true;
        }
        return false;
    }

    /**
     * A request code of 0, which is what getTargetRequestCode gives when no target was set,
     * becomes 0x3f2, which is 1010, the code that the facade's onActivityResult treats as this
     * dialog's result. With neither a target nor a parent fragment, the dialog only closes and no
     * result is sent.
     */
    private void finishWithResult(int resultCode) {
        int requestCode = getTargetRequestCode();
        if (requestCode == 0)
            requestCode = 0x3f2;
        Fragment targetFragment = getTargetFragment();
        if (targetFragment == null)
            targetFragment = getParentFragment();
        if (targetFragment == null) {
            dismiss();
            return;
        }
        targetFragment.onActivityResult(requestCode, resultCode, null);
        dismiss();
    }

    private DialogFragment confirmDialog = null;

    /**
     * Nulling the reference makes a repeated call do nothing.
     */
    private void dismissConfirmDialog() {
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
    }

    FileMultipleDownloadDialogBinding binding;

    @NonNull
    private View createContentView(@NonNull Context context) {
        // The binding is created only here. Calling setPreparing with the stored flag applies any
        // state recorded before the views existed.
        binding = FileMultipleDownloadDialogBinding.inflate(LayoutInflater.from(context));
        binding.progressBar.setMax(100);
        binding.progressBar3.setMax(100);
        setPreparing(prepared);
        return binding.getRoot();
    }

    private void onCancelClick(DialogInterface dialog, int which) {
        onCancelDialog(dialog);
    }

    /**
     * Opens the uploads screen and reports RESULT_OK, which the facade turns into onDownloadDone.
     */
    private void onBackgroundClick(DialogInterface dialog, int which) {
        onOpenUploads(dialog);
    }

    /**
     * The hide button reports RESULT_CANCELED, the same as the cancel button.
     */
    private void onHideClick(DialogInterface dialog, int which) {
        onCancelDialog(dialog);
    }

    private int titleResId = 2132084778;

    private boolean isShare = false;

    /**
     * The arguments are read back in onCreate. Because the listener is null, onDownloadRequested
     * always returns false for this instance.
     */
    public static MultipleDownloadDialog newInstance(@StringRes int titleResId, boolean isShare) {
        MultipleDownloadDialog dialog = new MultipleDownloadDialog(null);
        Bundle args = new Bundle();
        args.putInt("EXTRA_TITLE_ID", titleResId);
        args.putBoolean("EXTRA_IS_SHARE", isShare);
        dialog.setArguments(args);
        return dialog;
    }

    private void onCancelDialog(DialogInterface dialog) {
        finishWithResult(Activity.RESULT_CANCELED);
    }

    private void onOpenUploads(DialogInterface dialog) {
        UploadingActivity.start(getContext());
        finishWithResult(Activity.RESULT_OK);
    }

    /**
     * Set only when the retry prompt is cancelled; the facade's showDialog then builds a fresh
     * dialog instead of reusing this one.
     */
    private boolean cancelled = false;

    public boolean wasCancelled() {
        return cancelled;
    }

    private boolean prepared = true;

    /**
     * Passing true shows the first layout with indeterminate bars, and false shows the second with
     * determinate bars. The flag is stored even without views, so createContentView can apply it
     * later.
     */
    public void setPreparing(boolean prepare) {
        prepared = prepare;
        if (binding == null) {
            return;
        }
        ViewUtils2.setVisible(binding.relativeLayout, prepare);
        ViewUtils2.setVisible(binding.relativeLayout2, !prepare);
        binding.progressBar.setIndeterminate(prepare);
        binding.progressBar3.setIndeterminate(prepare);
    }

    @SuppressLint("SetTextI18n")
    public void updateProgress(int percent,
                               long aVGProgress,
                               String currentFileName,
                               int currentFileNumber,
                               int numberProceeded,
                               int totalProgress,
                               long totalSpeed) {
        // Both bars were given a maximum of 100, so percent and totalProgress are expected in
        // 0..100.
        binding.progressBar.setProgress(percent);
        binding.textView3.setText(FileUtils.bytesToString(getContext(), aVGProgress));
        binding.textView.setText(currentFileName);
        binding.textView2.setText(percent + "%");
        // Joins the two counts around a localized separator, for example 3, the separator, then
        // 10.
        binding.textView8.setText(currentFileNumber + getString(2132084781) +
                numberProceeded);
        binding.textView4.setText(totalProgress + "%");
        binding.textView5.setText(FileUtils.bytesToString(getContext(), totalSpeed));
        binding.progressBar3.setProgress(totalProgress);
    }

    /**
     * Replaces any open prompt. Its answer comes back with request code 23902 through
     * onDialogPositive or onDialogCancel.
     */
    public void showRetryPrompt() {
        dismissConfirmDialog();
        confirmDialog = GeneralDialogs.DEFAULT.createTwoButtonDialogFragmentCancelable(
                this,
                null,
                getString(2132084145),
                getString(2132084146),
                getString(2132084144),
                23902,
                null,
                true
        );
    }

    /**
     * Closes the prompt and this dialog; the cancelled flag tells the facade to create a new
     * dialog on its next showDialog.
     */
    public boolean onCancelRequested(int requestCode, Bundle extras) {
        if (requestCode == 23902) {
            dismissConfirmDialog();
            dismiss();
            cancelled = true;
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        CloudLoggerForJ.cLogT(MultipleDownloadDialog.this.getClass().getName(), () -> "onCreate");
        super.onCreate(savedInstanceState);
        // A restored flag overrides the default of true. Without arguments, the default title is
        // kept and isShare stays false.
        if (savedInstanceState != null) {
            prepared = savedInstanceState.getBoolean("EXTRA_IS_PREPARE", true);
        }
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        isShare = args.getBoolean("EXTRA_IS_SHARE", false);
        titleResId = args.getInt("EXTRA_TITLE_ID", 2132084778);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A dialog recreated without a listener closes itself and shows nothing.
        if (standalone) {
            dismiss();
            return new Dialog(getContext());
        }
        AlertDialogApi.AlertDialogBuilder builder =
                new AlertDialogApi.AlertDialogBuilder(getActivity(), getTheme());
        // Share mode offers only a cancel button; otherwise there are background and hide buttons.
        if (isShare) {
            builder.setEmbeddedView(createContentView(builder.getContext()))
                    .setPositiveButtonResource(
                            android.R.string.cancel,
                            (dialog, which) -> onCancelClick(dialog, which));
        } else {
            builder.setEmbeddedView(createContentView(builder.getContext()))
                    .setPositiveButtonResource(
                            2132085240,
                            (dialog, which) -> onBackgroundClick(dialog, which))
                    .setNegativeButtonResource(
                            2132083906,
                            (dialog, which) -> onHideClick(dialog, which));
        }
        // The binding is non-null here because createContentView ran in either branch.
        binding.textView7.setText(titleResId);
        // Back presses and outside touches cannot close the dialog, so only the buttons or
        // onCancelRequested end it.
        setCancelable(false);
        return builder.create().getDialog();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate so the preparing state survives recreation.
        outState.putBoolean("EXTRA_IS_PREPARE", prepared);
    }

    // The dialog results arrive through DialogResultListener and are handed to the handlers above.

    @Override
    public boolean onDialogPositive(int requestCode, Bundle data) {
        return onDownloadRequested(requestCode, data);
    }

    @Override
    public boolean onDialogCancel(int requestCode, Bundle data) {
        return onCancelRequested(requestCode, data);
    }
}
