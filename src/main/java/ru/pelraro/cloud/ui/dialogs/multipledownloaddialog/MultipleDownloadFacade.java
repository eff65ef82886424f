/*
 * Runs a multi-file download from a PermissionsRequestFragment host: choosing a destination,
 * showing the progress dialog, passing on progress and reporting the outcome. startDownload checks
 * storage permission and opens the folder picker. onActivityResult takes the chosen folder or an
 * SD-card tree grant, shows MultipleDownloadDialog and notifies the DownloadListener; it also
 * handles the dialog's own 1010 result. onProgress feeds the dialog while it is resumed, and
 * showDownloadSummary or onDownloadError close it and show a summary or an error. The dialog is
 * looked up by tag after recreation, and destinationPath persists only if the host calls saveState
 * and restoreState.
 */
package ru.pelraro.cloud.ui.dialogs.multipledownloaddialog;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.io.FileNotFoundException;
import java.util.Collection;
import java.util.List;

import ru.pelraro.cloud.base.PermissionsRequestFragment;
import ru.pelraro.cloud.service.longrunning.downloading.multiple.BaseMultipleFileDownloader;
import ru.pelraro.cloud.service.longrunning.downloading.single.DownloadingExceptions;
import ru.pelraro.cloud.ui.dialogs.GeneralDialogs;
import ru.pelraro.cloud.utils.ExceptionDialogs;
import ru.pelraro.cloud.utils.ExternalFolderPicker;
import ru.pelraro.cloud.utils.SdCardAccessUtils;
import ru.pelraro.cloud.utils.reportsender.ReportSender;

import team.vk.cloud.core.permissions.delegates.PermissionState;
import team.vk.cloud.core.permissions.delegates.PermissionStatesKt;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class MultipleDownloadFacade {

    private PermissionsRequestFragment host;

    private MultipleDownloadDialog dialog;

    private DownloadListener listener;

    public MultipleDownloadFacade(PermissionsRequestFragment host) {
        this.host = host;
        // A no-op listener, so every listener call works before setListener is called.
        this.listener = new DownloadListener() {};
        host.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner host, @NonNull Lifecycle.Event event) {
                // Runs on each lifecycle event while the host is at least STARTED, but
                // restoreDialog does its lookup only the first time.
                if (host.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    onHostStarted(MultipleDownloadFacade.this);
                }
            }
        });
    }

    /**
     * Limits restoreDialog to one lookup per facade.
     */
    private boolean dialogRestored = false;

    private void dismissDialog() {
        if(dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
    }

    private void restoreDialog() {
        if (dialogRestored) {
            return;
        }
        FragmentManager fm = host.getChildFragmentManager();
        // The FragmentManager keeps the dialog fragment across recreation, but this field is lost;
        // finding the fragment by tag links it again, or gives null if none is attached.
        dialog = (MultipleDownloadDialog) fm.findFragmentByTag("SimpleMultiDownloadDialog");
        dialogRestored = true;
    }

    private void showDialog() {
        // A new dialog replaces a missing or cancelled one. onCreateDialog calls
        // setCancelable(false), so a dialog that is already shown is kept.
        if (dialog == null || dialog.wasCancelled() || dialog.isCancelable()) {
            dialog = new MultipleDownloadDialog(listener);
            int themeId = GeneralDialogs.getThemeId(host.requireContext());
            dialog.setStyle(DialogFragment.STYLE_NORMAL, themeId);
            dialog.show(host.getChildFragmentManager(), "SimpleMultiDownloadDialog");
        }
    }

    static void onHostStarted(MultipleDownloadFacade facade) {
        facade.restoreDialog();
    }

    /**
     * If every permission was granted, the folder picker opens; otherwise write permission is
     * requested again.
     */
    private void onPermissionResult(Collection<PermissionState> permissionStates, int requestCode) {
        if (PermissionStatesKt.areAllGranted(permissionStates)) {
            CloudLoggerForJ.cLogT(MultipleDownloadFacade.this.getClass().getName(), () -> "onWriteStoragePermissionResult ExternalFileBrowserHelper.open ");
            ExternalFolderPicker.startFolderPicker(host);
        } else {
            host.requestWriteStoragePermission();
        }
    }

    /**
     * Examples: success 5 and failed 0 give a plain OK dialog. Success 3 and failed 2 give a total
     * of 5, formatted with the plural string for 2, plus a second line, under request code 303,
     * which onReportErrorClicked handles. Both counts at 0 show no dialog, though onDownloadDone
     * still fires.
     */
    public void showDownloadSummary(int success, int failed) {
        dismissDialog();

        GeneralDialogs generalDialogs =
                                GeneralDialogs.create(host.getResources().getBoolean(2131034124), false);
        Resources res = host.getResources();
        if (failed == 0 && success > 0) {
            generalDialogs.showOkDialogFragment(host, 2132084792, 2132084794);
        } else if (failed > 0 && success > 0) {
            int all = failed + success;
            String failedText = String.format(res.getString(2132084782), res.getQuantityString(2131951669, failed, failed), all);
            failedText += "\n";
            failedText += res.getString(2132085029);
            generalDialogs.showOkDialogWithRequestCode(host, 2132084792, failedText, 303, true);
        } else if (failed > 0 && success == 0) {
            String text = res.getString(2132084780);
            text += "\n";
            text += res.getString(2132085029);
            generalDialogs.showOkDialogWithRequestCode(host, 2132084792, text, 303, true);
        }
        listener.onDownloadDone();
    }

    public void onDownloadError(Throwable e) {
        CloudLoggerForJ.cLogT(MultipleDownloadFacade.this.getClass().getName(), () -> "[Deeplink] downloadError");
        CloudLoggerForJ.cLogT(MultipleDownloadFacade.this.getClass().getName(), () -> "[Deeplink] downloadError " + e);
        CloudLoggerForJ.cLogT(MultipleDownloadFacade.this.getClass().getName(), () -> e.toString());
        // When every task failed, a file-not-found first cause leads to a retry prompt instead of
        // an error dialog. Without a dialog (dismissed or not found on recreation) there is nothing
        // to prompt in. An empty cause list leaves the dialog open and shows nothing.
        if (e instanceof BaseMultipleFileDownloader.AllTaskFailedException) {
            List<Exception> causes = ((BaseMultipleFileDownloader.AllTaskFailedException) e).getCauses();
            if (!causes.isEmpty() && causes.get(0) instanceof FileNotFoundException) {
                if (dialog != null) {
                    dialog.showRetryPrompt();
                }
            } else {
                if (!causes.isEmpty()) {
                    dismissDialog();
                    // Only the last cause is unwrapped and shown.
                    ExceptionDialogs.showErrorDialog(host, DownloadingExceptions.unwrapException(causes.get(causes.size() - 1)));
                }
            }
        } else {
            dismissDialog();
            ExceptionDialogs.showErrorDialog(host, DownloadingExceptions.unwrapException((Exception) e));
        }
    }

    public void startDownload() {
        CloudLoggerForJ.cLogT(MultipleDownloadFacade.this.getClass().getName(), () -> "[Deeplink] downloadStart");
        // onDownloadStart fires before the permission flow. If permission was denied earlier, the
        // picker opens directly without asking again.
        listener.onDownloadStart();
        if (!host.isPermissionDenied()) {
            host.requestPermissionWithCallback(302, this::onPermissionResult);
        } else {
            CloudLoggerForJ.cLogT(MultipleDownloadFacade.this.getClass().getName(), () -> "onWriteStoragePermissionResult ExternalFileBrowserHelper.open ");
            ExternalFolderPicker.startFolderPicker(host);
        }
    }

    private String destinationPath;


    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1010 is the dialog's result code (0x3f2): cancel and hide lead to onDownloadCancel, and
        // the background button leads to onDownloadDone.
        if (requestCode == 1010) {
            if (resultCode == Activity.RESULT_CANCELED) {
                dismissDialog();
                listener.onDownloadCancel();
            } else {
                dismissDialog();
                listener.onDownloadDone();
            }
            return true;
        } else if (requestCode == 3456) {
            if (resultCode == Activity.RESULT_OK) {
                SdCardAccessUtils.requestTreeAccess(host);
            }
            return true;
        } else if (SdCardAccessUtils.handleTreeResult(
                host.getContext(),
                requestCode,
                resultCode,
                data
        )) {
            // After a tree grant, the dialog opens and the listener gets the path stored when the
            // folder was picked, which can be null if none was picked.
            showDialog();
            listener.onDestinationSelected(destinationPath);
            return true;
        } else if (ExternalFolderPicker.isFolderRequest(requestCode)) {
            if (resultCode == Activity.RESULT_OK) {
                destinationPath = ExternalFolderPicker.getSelectedFolder(data);
                listener.onPathSelected(destinationPath);
                CloudLoggerForJ.cLogT(MultipleDownloadFacade.this.getClass().getName(), () -> "onActivityResult downloadShowDialog();");
                showDialog();
            }
            return true;
        }
        return false;
    }

    public boolean onReportErrorClicked(Fragment fragment, int requestCode, Bundle requestExtras, String command) {
        // Acts only on the summary dialogs shown with code 303 and only on the report_error
        // command, compared without regard to case.
        if (requestCode == 303) {
            if (command.equalsIgnoreCase("report_error")) {
                ReportSender.sendExceptionReport(fragment.requireActivity(),
                        fragment.getString(2132089032), "DeepLinkSaveToCloud", null);
                return true;
            }
        }
        return false;
    }

    public void saveState(Bundle outState) {
        // A null bundle is ignored and the listener is not called.
        if (outState == null) {
            return;
        }
        outState.putString("EXTRA_DEST_PARAM", destinationPath);
        listener.onSaveInstanceState(outState);
    }

    public void restoreState(Bundle savedInstanceState) {
        CloudLoggerForJ.cLogT(MultipleDownloadFacade.this.getClass().getName(), () -> "[MULTIDOWNLOADFACADE] MultiDownloadFacade.onStateRestored");
        if (savedInstanceState == null) {
            CloudLoggerForJ.cLogT(MultipleDownloadFacade.this.getClass().getName(), () -> "[MULTIDOWNLOADFACADE] MultiDownloadFacade.onStateRestored bundle is null");
            return;
        }
        // Gives null when no path was saved.
        destinationPath = savedInstanceState.getString("EXTRA_DEST_PARAM");
        listener.onStateRestored(savedInstanceState);
    }

    /**
     * Every method defaults to a no-op, so implementers override only the events they need.
     */
    public interface DownloadListener {
        default void onDownloadStart() {}
        default void onDownloadCancel() {}
        default void onDownloadDone() {}
        default void onPathSelected(String destinationPath) {}
        default void onDestinationSelected(String destinationPath) {}
        default void onStateRestored(Bundle savedInstanceState) {}
        default void onSaveInstanceState(Bundle outState) {}
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public void onProgress(int percent,
                           long aVGProgress,
                           String currentFileName,
                           int currentFileNumber,
                           int numberProceeded,
                           int totalProgress,
                           long totalSpeed) {
        // Updates are skipped while the dialog is missing or not resumed; the first update moves
        // it out of the preparing state.
        if (dialog != null && dialog.isResumed()) {
            dialog.setPreparing(false);
            dialog.updateProgress(
                    percent,
                    aVGProgress,
                    currentFileName,
                    currentFileNumber,
                    numberProceeded,
                    totalProgress,
                    totalSpeed
            );
        }
    }
}
