/*
 * Runs a share flow for a PermissionsRequestFragment host. prepareShare either asks for storage
 * permission or, when the host reports it as denied, goes straight to startShare. startShare shows
 * a progress dialog that reports back to the host. updateShareParams feeds that dialog download
 * progress, and shareFiles or showError close it and pass the outcome on. A lifecycle observer
 * finds, once, a dialog that survived recreation under the same fragment tag. Each stage also
 * calls a ShareDialogListener through ForwardingShareDialogListener, so onStart, onStop,
 * onOwnerBound, onPause and onResume mark the steps of the flow for whoever installed callbacks.
 */
package ru.pelraro.cloud.ui.dialogs.multiplesharedialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.Collection;
import java.util.List;

import transfer.DownloadRequest;
import ru.pelraro.cloud.R;
import ru.pelraro.cloud.base.PermissionsRequestFragment;
import ru.pelraro.cloud.ui.dialogs.GeneralDialogs;
import ru.pelraro.cloud.ui.dialogs.multipledownloaddialog.MultipleDownloadDialog;
import ru.pelraro.cloud.utils.ExceptionDialogs;
import ru.pelraro.cloud.utils.FileUtils;

import team.vk.cloud.core.permissions.delegates.PermissionState;
import team.vk.cloud.core.permissions.delegates.PermissionStatesKt;

public class ShareDialogFacade {
    /**
     * Owns the dialog, receives its result under request code 1011, and supplies context,
     * resources and permission requests.
     */
    private PermissionsRequestFragment host;
    /**
     * Set after the first tag lookup, so the fragment manager is queried once per facade even
     * though the observer keeps firing on later lifecycle events.
     */
    private boolean dialogLookedUp;
    /**
     * Dialog currently shown or restored. Null means the next startShare creates a new one.
     */
    private MultipleDownloadDialog shareDialog;
    /**
     * Decides in shareFiles whether only the first file or the whole list is shared. It changes
     * only through setSingleFile.
     */
    private boolean singleFile;
    /**
     * Receives the step notifications. It starts as a wrapper around no-op methods and is replaced
     * by setCallbacks.
     */
    private ForwardingShareDialogListener delegate;

    public ShareDialogFacade(PermissionsRequestFragment host) {
        this.host = host;

        // Empty listener, so the flow can notify the delegate before any real callbacks are
        // installed.
        delegate = new ForwardingShareDialogListener(new ShareDialogListener() {
            @Override
            public void onCreate(Bundle state) {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onResume() {
            }

            @Override
            public void onPause() {
            }

            @Override
            public void onStop() {
            }

            @Override
            public void onOwnerBound(LifecycleOwner callbacks) {
            }

            @Override
            public void onSaveInstanceState(Bundle outState) {
            }
        });

        LifecycleEventObserver observer = new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
                // The lookup waits until the host is at least STARTED, so a dialog restored along
                // with the host's fragments can be found by its tag.
                if (owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    findShareDialog();
                }

            }
        };

        host.getLifecycle().addObserver(observer);
    }

    private void dismissShareDialog() {
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
        // Cleared even when nothing was showing, so showShareDialog builds a fresh instance next
        // time.
        shareDialog = null;
    }

    private void findShareDialog() {
        if (dialogLookedUp) {
            return;
        }
        // Yields null when no dialog was restored under the tag used by showShareDialog, which
        // leaves creation to showShareDialog.
        shareDialog = (MultipleDownloadDialog) host.getFragmentManager().findFragmentByTag("SHARE_DIALOG_TAG");
        dialogLookedUp = true;
    }

    private void showShareDialog(boolean singleFile) {
        // Keeps a repeated startShare from stacking a second dialog on one that is showing or was
        // restored.
        if (shareDialog == null) {
            shareDialog = MultipleDownloadDialog.newInstance(R.string.shareButton, singleFile);
            shareDialog.setStyle(DialogFragment.STYLE_NORMAL, GeneralDialogs.getThemeId(host.requireContext()));
            // Request code 1011 brings the dialog's result back through handleActivityResult.
            shareDialog.setTargetFragment(host, 1011);
            shareDialog.show(host.getFragmentManager(), "SHARE_DIALOG_TAG");
        }
    }

    /**
     * Sends onStop first, then shows the dialog, then passes it to onOwnerBound. The dialog is
     * non-null by then because showShareDialog creates it when missing. For example, code 303
     * makes newInstance receive singleFile true.
     */
    public void startShare(int requestCode) {
        delegate.onStop();
        showShareDialog(requestCode == 303);
        delegate.onOwnerBound(shareDialog);
    }

    /**
     * Permission callback. If every state is granted, the share starts under the same code;
     * otherwise the host asks for write storage permission.
     */
    private void handlePermissionResult(Collection<PermissionState> states, int code) {
        boolean hasPermission = PermissionStatesKt.areAllGranted(states);
        if (hasPermission) {
            startShare(code);
        } else {
            host.requestWriteStoragePermission();
        }
    }

    /**
     * Any existing dialog is dismissed first. If total is above zero, the files are shared; for
     * zero or less, a cannot-download dialog is shown. onPause is sent in both cases. In
     * single-file mode files.get(0) is read, so the list must not be empty.
     */
    public void shareFiles(List<DownloadRequest> files, int total, int downloaded) {
        dismissShareDialog();
        GeneralDialogs dialogs = GeneralDialogs.create(host.getResources().getBoolean(R.bool.isTablet), false);

        if (total > 0) {
            if (singleFile) {
                FileUtils.shareShareItem(host.getContext(), files.get(0));
            } else {
                FileUtils.shareFileItems(host.getContext(), files);
            }
        } else {
            // ничего не скачали – напиши об ошибке
                dialogs.showOkDialogFragment(host, R.string.download_cant_download, R.string.mail_your_suggestion_cant_download);
        }

        delegate.onPause();
    }

    public void showError(Throwable error) {
        dismissShareDialog();

        ExceptionDialogs.showErrorDialog(host, (Exception) error);
    }

    /**
     * onStart is sent before the permission branch. When the host reports the permission as
     * denied, the share starts directly under 303. Otherwise the result arrives in
     * handlePermissionResult.
     */
    public void prepareShare() {
        delegate.onStart();

        if (!host.isPermissionDenied()) {
            host.requestPermissionWithCallback(303, this::handlePermissionResult);
        } else {
            startShare(303);
        }
    }

    /**
     * Consumes only code 1011 and returns true for it. Both branches dismiss the dialog. A
     * cancelled result sends onResume and any other result sends onPause. Other codes return false
     * so the caller can route them elsewhere.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1011) {
            if (resultCode == Activity.RESULT_CANCELED) {
                dismissShareDialog();
                delegate.onResume();
            } else {
                dismissShareDialog();
                delegate.onPause();
            }
            return true;
        }
        return false;
    }

    public void saveState(Bundle bundle) {
        // A null bundle is ignored, so nothing is forwarded to the callbacks.
        if (bundle == null) return;

        delegate.onSaveInstanceState(bundle);
    }

    public void restoreState(Bundle bundle) {
        if (bundle == null) return;
        // Restored state reaches the callbacks through onCreate.
        delegate.onCreate(bundle);
    }

    public void setCallbacks(ShareDialogListener callbacks) {
        // Later steps notify these callbacks through a new wrapper. The facade keeps no reference
        // to the previous delegate.
        delegate = new ForwardingShareDialogListener(callbacks);
    }

    public void setSingleFile(boolean singleFile) {
        this.singleFile = singleFile;
    }

    public void updateShareParams(int downloadState, long current, String filename, int currentIndex, int fileIndex, int count, long total) {
        // No-op while no dialog exists, so progress that arrives before startShare or after
        // dismissal is dropped.
        if (shareDialog == null) return;

        // Turns off the dialog's preparing state before the first real progress values are shown.
        shareDialog.setPreparing(false);
        shareDialog.updateProgress(downloadState, current, filename, currentIndex, fileIndex, count, total);
    }
}
