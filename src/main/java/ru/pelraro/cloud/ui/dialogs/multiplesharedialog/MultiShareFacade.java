/*
 * Drives sharing of downloaded files: a permission result opens a progress dialog, and on
 * completion the files are passed to `FileNameUtils` share helpers, or a failure message is shown.
 * The dialog lives in the host's own fragment manager and targets the host fragment with code
 * 1011, so the dialog's result comes back through `onActivityResult`. Permission codes 303 and 304
 * both open the dialog, and 303 selects its single-file layout. `showShareResult` instead reads
 * the separate `singleFileMode` field set through `setSingleFileMode`. Listener calls default to
 * no-ops until `setListener` wraps a supplied listener in a new `ShareCallbacks`.
 */
package ru.pelraro.cloud.ui.dialogs.multiplesharedialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.List;

import downloads.DownloadTarget;
import ru.pelraro.cloud.R;
import ru.pelraro.cloud.base.BaseFragment5;
import ru.pelraro.cloud.ui.dialogs.DialogFactory;
import ru.pelraro.cloud.ui.dialogs.multipledownloaddialog.MultiDownloadDialog;
import ru.pelraro.cloud.utils.ErrorDialogUtils;
import ru.pelraro.cloud.utils.FileNameUtils;
import ru.pelraro.cloud.utils.PermissionUtils;

public class MultiShareFacade {
    private BaseFragment5 fragment;
    private MultiDownloadDialog dialog;
    private ShareCallbacks callbacks;
    /**
     * Read only by `showShareResult`. It is independent of the single-file flag the dialog
     * receives from the permission request code.
     */
    private boolean singleFileMode;
    private boolean dialogShown;

    public MultiShareFacade(BaseFragment5 fragment) {
        this.fragment = fragment;

        // An empty listener, so every callback invoked before `setListener` does nothing.
        callbacks = new ShareCallbacks(new ShareListener() {
            @Override
            public void onRestoreState(Bundle savedInstanceState) {
            }

            @Override
            public void onShareRequested() {

            }

            @Override
            public void onDialogConfirmed() {

            }

            @Override
            public void onDialogDismissed() {

            }

            @Override
            public void onPermissionGranted() {

            }

            @Override
            public void onDialogShown(LifecycleOwner lifecycleOwner) {

            }

            @Override
            public void onSaveInstanceState(Bundle outState) {

            }
        });

        fragment.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
                if (owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    restoreDialog();
                }
            }
        });
    }

    private void restoreDialog() {
        if (dialogShown) return;

        // Looks the dialog up in `getFragmentManager()`, not the child manager. The tag must match
        // `showDialog`.
        dialog = (MultiDownloadDialog) fragment.getFragmentManager().findFragmentByTag("SHARE_DIALOG_TAG");
        dialogShown = true;
    }

    private void showDialog(boolean singleFileMode) {
        // While a dialog is held, no second one is created. `onRequestPermissionsResult` then
        // hands the existing dialog to `onDialogShown`.
        if (dialog != null) return;

        dialog = MultiDownloadDialog.newInstance(R.string.file_download_dialog_title, singleFileMode);
        dialog.setStyle(DialogFragment.STYLE_NORMAL, DialogFactory.getDialogStyle(fragment.requireContext()));
        // Request code 1011 is what `onActivityResult` matches to route the dialog's result.
        dialog.setTargetFragment(fragment, 1011);
        dialog.show(fragment.getFragmentManager(), "SHARE_DIALOG_TAG");
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
    }

    public void showShareResult(List<DownloadTarget> targets, int successCount, int failureCount) {
        dismissDialog();

        DialogFactory dialogFactory = DialogFactory.create(
                fragment.getResources().getBoolean(R.bool.is_light_theme), false);

        // Any success shares, even if some files failed. Single-file mode shares only
        // `targets.get(0)`, so the list must be non-empty. Zero successes, including 0/0, show the
        // fail-all message.
        if (successCount > 0) {
            if (singleFileMode) {
                FileNameUtils.shareSingleFile(fragment.getContext(), targets.get(0));
            } else {
                FileNameUtils.shareFiles(fragment.getContext(), targets.toArray(new DownloadTarget[0]));
            }
        } else {
            dialogFactory.showSimpleMessage(
                    fragment, R.string.file_download_results_title, R.string.file_download_fail_all);
        }
        callbacks.onDialogDismissed();
    }

    public void onShareError(Throwable throwable) {
        dismissDialog();

        // The throwable is cast to Exception, so an Error subclass would fail the cast.
        ErrorDialogUtils.showError(fragment, (Exception) throwable);
    }

    public void requestStoragePermission() {
        callbacks.onShareRequested();
        // This request uses 303, which later opens the dialog in single-file mode. Code 304 only
        // arrives from requests made elsewhere.
        fragment.requestPermissions(303);
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1011) {
            // The dialog is dismissed first. RESULT_CANCELED routes to `onDialogConfirmed`, and
            // every other result routes to `onDialogDismissed`.
            if (resultCode == Activity.RESULT_CANCELED) {
                dismissDialog();
                callbacks.onDialogConfirmed();
            } else {
                dismissDialog();
                callbacks.onDialogDismissed();
            }
            return true;
        }

        return false;
    }

    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != 303 && requestCode != 304) {
            return false;
        }

        if (PermissionUtils.allZero(grantResults)) {
            callbacks.onPermissionGranted();
            // `requestCode == 303` gives the single-file dialog, and 304 gives the multi-file one.
            showDialog(requestCode == 303);
            // The dialog is passed as the LifecycleOwner, since a DialogFragment is a Fragment.
            callbacks.onDialogShown(dialog);
        } else {
            fragment.showPermissionDeniedDialog(DialogFactory.getDialogStyle(fragment.requireContext()));
        }
        return true;
    }

    public void saveState(Bundle outState) {
        if (outState == null) {
            return;
        }

        callbacks.onSaveInstanceState(outState);
    }

    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }

        callbacks.onRestoreState(savedInstanceState);
    }

    public void setListener(ShareListener listener) {
        callbacks = new ShareCallbacks(listener);
    }

    public void setSingleFileMode(boolean singleFileMode) {
        this.singleFileMode = singleFileMode;
    }

    public void updateProgress(int progressVisibility,
                               long bytesDownloaded,
                               String currentProgressText,
                               int currentProgressVisibility,
                               int totalFiles,
                               int downloadedFiles,
                               long currentProgressValue) {

        // Unlike the download facade, this does not check whether the dialog is resumed.
        if (dialog == null) {
            return;
        }

        dialog.setCancelAllowed(false);
        dialog.showProgress(
                progressVisibility, bytesDownloaded, currentProgressText,
                currentProgressVisibility, totalFiles, downloadedFiles, currentProgressValue);
    }
}
