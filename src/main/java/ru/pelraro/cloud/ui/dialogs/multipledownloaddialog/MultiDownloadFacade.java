/*
 * Coordinates a multi-file download from a host fragment: a storage permission request leads to a
 * folder picker, then a progress dialog, then either an error dialog or a results summary. The
 * host forwards activity results, permission results, fragment results and state save/restore to
 * the public handlers, and each handler returns true only when it consumed the event. All handlers
 * share the `dialog` reference, and it is re-attached by tag from the child fragment manager once
 * the fragment first reaches STARTED. The picked `folderPath` is kept in a field, saved in the
 * bundle, and later passed to `onFileChosen`. Callbacks default to static `DownloadDialogHelper`
 * handlers and can be replaced through `setCallbacks`.
 */
package ru.pelraro.cloud.ui.dialogs.multipledownloaddialog;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.io.FileNotFoundException;
import java.util.List;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.base.BaseFragment5;
import ru.pelraro.cloud.service.longrunning.downloading.multiple.BaseMultipleFileDownloader;
import ru.pelraro.cloud.service.longrunning.downloading.single.DownloadErrorMapper;
import ru.pelraro.cloud.ui.dialogs.DialogFactory;
import ru.pelraro.cloud.utils.ErrorDialogUtils;
import ru.pelraro.cloud.utils.FileChooserUtils;
import ru.pelraro.cloud.utils.FolderPickerUtils;
import ru.pelraro.cloud.utils.PermissionUtils;
import ru.pelraro.cloud.utils.ReportProblemUtils;

public class MultiDownloadFacade {
    /**
     * Every forwarding method calls through this without a null check, so `setCallbacks` must be
     * given a non-null instance.
     */
    private DownloadCallbacks callbacks;
    private BaseFragment5 fragment;
    private MultiDownloadDialog dialog;
    /**
     * One-shot flag: once set, `restoreDialog` never repeats the tag lookup for this facade
     * instance.
     */
    private boolean dialogShown;
    private String folderPath;

    public MultiDownloadFacade(BaseFragment5 fragment) {
        this.fragment = fragment;
        initCallback();

        // The observer sees every lifecycle event, and the state check passes for any event whose
        // resulting state is STARTED or RESUMED. The `dialogShown` guard in `restoreDialog` keeps
        // the repeats harmless.
        fragment.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
                if (owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    restoreDialog();
                }
            }
        });
    }

    // Default callbacks delegate to the shared helper implementations
    private void initCallback() {
        callbacks = new DownloadCallbacks() {

            @Override
            public void onDownloadRequested() {
                DownloadDialogHelper.handleDownloadRequested(this);
            }

            @Override
            public void onDialogConfirmed() {
                DownloadDialogHelper.handleDialogConfirmed(this);
            }

            @Override
            public void onDialogDismissed() {
                DownloadDialogHelper.handleDialogDismissed(this);
            }

            @Override
            public void onFolderPicked(String folderPath) {
                DownloadDialogHelper.handleFolderPicked(this, folderPath);
            }

            @Override
            public void onFileChosen(String folderPath) {
                DownloadDialogHelper.handleFileChosen(this, folderPath);
            }

            @Override
            public void onSaveInstanceState(Bundle outState) {
                DownloadDialogHelper.saveState(this, outState);
            }

            @Override
            public void onRestoreState(Bundle savedInstanceState) {
                DownloadDialogHelper.restoreState(this, savedInstanceState);
            }
        };
    }


    private void restoreDialog() {
        if (dialogShown) return;
        // Returns null when no fragment carries this tag, for example on a first launch. The flag
        // is still set afterwards, so there is no later retry.
        dialog = (MultiDownloadDialog) fragment.getChildFragmentManager().findFragmentByTag("SimpleMultiDownloadDialog");
        dialogShown = true;
    }

    private void showDialog() {
        // A new dialog replaces the reference unless the current one reports `isCancelable()`
        // false. An existing cancelable dialog is not dismissed before it is replaced.
        if (dialog != null && !dialog.isCancelable()) return;

        dialog = new MultiDownloadDialog(callbacks);
        dialog.setStyle(DialogFragment.STYLE_NORMAL, DialogFactory.getDialogStyle(fragment.requireContext()));
        // The tag must match the lookup in `restoreDialog` for re-attachment after recreation.
        dialog.show(fragment.getChildFragmentManager(), "SimpleMultiDownloadDialog");
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
        // Clearing the reference makes `updateProgress` a no-op and lets `showDialog` build a
        // fresh dialog.
        dialog = null;
    }


    public void onDownloadError(Throwable throwable) {
        new StringBuilder().append("[Deeplink] downloadError ").append(throwable);

        // Only the first cause decides the branch, but the last cause supplies the message. With
        // causes [IOException, FileNotFoundException] the first is not FileNotFoundException, so
        // the dialog is dismissed and the error shown is mapped from the FileNotFoundException.
        if (throwable instanceof BaseMultipleFileDownloader.AllTaskFailedException) {
            List<Exception> exceptions = ((BaseMultipleFileDownloader.AllTaskFailedException) throwable).getCauses();

            // With an empty cause list nothing happens, and the dialog stays as it was.
            if (!exceptions.isEmpty()) {

                // A missing file keeps the dialog open and reports the error inside it instead of
                // dismissing it.
                if (exceptions.get(0) instanceof FileNotFoundException) {

                    // After restoreDialog found nothing, or after dismissDialog, dialog is null
                    // here and there is nothing to show the error in.
                    if (dialog != null) {
                        dialog.showFileNotFoundError();
                    }

                } else {

                    dismissDialog();

                    ErrorDialogUtils.showError(
                            fragment,
                            DownloadErrorMapper.map(exceptions.get(exceptions.size() - 1))
                    );
                }
            }
        } else {

            // Any other throwable is cast to Exception, so an Error subclass would fail the cast.
            dismissDialog();
            ErrorDialogUtils.showError(
                    fragment,
                    DownloadErrorMapper.map((Exception) throwable));
        }
    }

    public void requestStoragePermission() {
        // The callback runs before the request. The result arrives in `onRequestPermissionsResult`
        // under code 302.
        callbacks.onDownloadRequested();
        fragment.requestPermissions(302);
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // The dialog is dismissed before either callback. A result code of 0 routes to
        // `onDialogConfirmed`, and any other value routes to `onDialogDismissed`.
        if (requestCode == 1010) {
            if (resultCode == 0) {
                dismissDialog();
                callbacks.onDialogConfirmed();
            } else {
                dismissDialog();
                callbacks.onDialogDismissed();
            }
            return true;
        }

        if (requestCode == 3456) {
            // On any other result the request is still reported as consumed, without opening the
            // chooser.
            if (resultCode == Activity.RESULT_OK) {
                FileChooserUtils.openFileChooser(fragment);
            }
            return true;
        }

        if (FileChooserUtils.handleFileChooserResult(fragment.getContext(), requestCode, resultCode, data)) {
            // The stored `folderPath` may come from the last folder pick or from restored state,
            // and is null if neither happened.
            showDialog();
            callbacks.onFileChosen(folderPath);
            return true;
        }

        if (FolderPickerUtils.isFolderPickerRequest(requestCode)) {
            if (resultCode == Activity.RESULT_OK) {
                String folderPath = FolderPickerUtils.getPickedFolder(data);
                // The path is stored before the callback and before the dialog is shown, so that
                // `saveState` can persist it from here on.
                this.folderPath = folderPath;
                callbacks.onFolderPicked(folderPath);
                showDialog();
            }

            return true;
        }

        return false;
    }

    public boolean onFragmentResult(Fragment fromFragment, int res, Bundle b, String tag) {
        // Code 303 matches the value passed to `showErrorWithReport` in `showDownloadResults`. The
        // tag must be non-null whenever `res` is 303.
        if (res == 303 && tag.equalsIgnoreCase("report_error")) {
            ReportProblemUtils.reportProblem(
                    fromFragment.requireActivity(),
                    fromFragment.getString(R.string.weblink_download_error),
                    "DeepLinkSaveToCloud",
                    null
            );
            return true;
        }

        return false;
    }

    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != 302) {
            return false;
        }

        // Only when `PermissionUtils.allZero` accepts the grant results does the folder picker
        // open. Otherwise the host shows its permission-denied dialog.
        if (PermissionUtils.allZero(grantResults)) {
            FolderPickerUtils.openFolderPicker(fragment);
        } else {
            fragment.showPermissionDeniedDialog(DialogFactory.getDialogStyle(fragment.requireContext()));
        }
        return true;
    }

    public void saveState(Bundle outState) {
        if (outState == null) {
            return;
        }
        // The same key is read in `restoreState`. It is written before the callback, so the helper
        // sees a bundle that already holds the path.
        outState.putString("EXTRA_DEST_PARAM", folderPath);
        callbacks.onSaveInstanceState(outState);
    }

    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }

        // A bundle without the key sets `folderPath` back to null.
        folderPath = savedInstanceState.getString("EXTRA_DEST_PARAM");
        callbacks.onRestoreState(savedInstanceState);
    }

    public void setCallbacks(DownloadCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public void updateProgress(
            int progressVisibility,
            long bytesDownloaded,
            String currentProgressText,
            int currentProgressVisibility,
            int totalFiles,
            int downloadedFiles,
            long currentProgressValue
    ) {

        // Progress that arrives while there is no dialog, or while the dialog is not resumed, is
        // dropped rather than queued.
        if (dialog == null || !dialog.isResumed()) {
            return;
        }

        // Cancellation is disabled as soon as the first progress update reaches the dialog.
        dialog.setCancelAllowed(false);
        dialog.showProgress(
                progressVisibility,
                bytesDownloaded,
                currentProgressText,
                currentProgressVisibility,
                totalFiles,
                downloadedFiles,
                currentProgressValue
        );
    }

    public void showDownloadResults(int successCount, int failureCount) {
        dismissDialog();

        DialogFactory dialogFactory = DialogFactory.create(
                fragment.getResources().getBoolean(R.bool.is_light_theme), false
        );

        Resources resources = fragment.getResources();
        // The branch follows from the two counts. With 3 successes and 2 failures, the partial
        // message is formatted with the plural for 2 files and a total of 5. When both counts are
        // 0, no dialog is shown at all.
        if (failureCount == 0 && successCount > 0) {
            dialogFactory.showSimpleMessage(
                    fragment,
                    R.string.file_download_results_title,
                    R.string.file_download_success
            );
        } else if (failureCount > 0 && successCount > 0) {
            String failMessage = String.format(
                    resources.getString(R.string.file_download_fail_part),
                    resources.getQuantityString(R.plurals.files_plural, failureCount, failureCount),
                    successCount + failureCount
            );
            // 303 is the result code that `onFragmentResult` checks before it starts a problem
            // report.
            dialogFactory.showErrorWithReport(
                    fragment,
                    R.string.file_download_results_title,
                    failMessage + '\n' + resources.getString(R.string.ge_report_problem),
                    303,
                    true
            );
        } else if (failureCount > 0 && successCount == 0) {
            dialogFactory.showErrorWithReport(
                    fragment,
                    R.string.file_download_results_title,
                    resources.getString(R.string.file_download_fail_all) + '\n' + resources.getString(R.string.ge_report_problem),
                    303,
                    true
            );
        }
        // This runs for every outcome, including the case where both counts are zero.
        callbacks.onDialogDismissed();
    }

    /**
     * The contract between this facade and the flow logic. The default implementation forwards
     * every method to `DownloadDialogHelper`.
     */
    public interface DownloadCallbacks {
        void onDownloadRequested();

        void onDialogConfirmed();

        void onDialogDismissed();

        void onFolderPicked(String folderPath);

        void onFileChosen(String folderPath);

        void onSaveInstanceState(Bundle outState);

        void onRestoreState(Bundle savedInstanceState);
    }
}
