/*
 * Runs a deep-link deletion for one fragment. deleteFiles stores the pending files and the owner
 * check flag, and then startDeletion starts sign-in, starts defrosting, or asks for confirmation.
 * A confirmation answered through onFragmentResult hands the files to the callback and opens a
 * progress dialog. updateProgress drives that dialog until onDeleteResult or onDeleteError closes
 * it and shows a summary or a retry prompt. Dialog answers come back as request codes 1261 to 1263
 * and activity results as 304 and 1021, and each handler returns true when it consumed the code.
 */
package ru.pelraro.cloud.ui.dialogs.groupdeletedialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.authorization.AuthHelper;
import ru.pelraro.cloud.base.BaseFragment5;
import ru.pelraro.cloud.models.deeplink.DeepLinkDelete;
import ru.pelraro.cloud.net.exceptions.NoNetworkException;
import ru.pelraro.cloud.ui.defrost.DefrostActivity;
import ru.pelraro.cloud.ui.dialogs.DialogFactory;
import ru.pelraro.cloud.utils.CloudSettings;
import ru.pelraro.cloud.utils.ReportProblemUtils;
import store.BundleStore;

public final class DeepLinkDeleteFacade {
    private BaseFragment5           fragment;
    /**
     * Set after the first tag lookup, so the dialog reference is restored only once per facade.
     */
    private boolean                 dialogRestored;
    private DeleteDialog            dialog;
    private DeleteCallback          callback;
    /**
     * The files awaiting confirmation; both a result and an error clear the list, and while it is
     * null resumeDeletion and the 1261 answer do nothing.
     */
    private List<DeepLinkDelete.File> pendingFiles = null;
    private boolean                 pendingIgnoreOwnerCheck;

    public DeepLinkDeleteFacade(BaseFragment5 fragment) {
        this.fragment = fragment;
        // The callback does nothing by default, so the facade works before setCallback is called.
        this.callback = new DeepLinkDeleteFacade.DeleteCallback() {
            @Override
            public void onDismissed() {}

            @Override
            public void onDeleteConfirmed(List<DeepLinkDelete.File> list) {}

            @Override
            public void onRetryDelete(List<DeepLinkDelete.File> list) {}

            @Override
            public void onDeleteFailed() {}
        };
        fragment.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                // Fires on every lifecycle event, but the child fragment manager is searched only
                // once the fragment is at least started.
                if (source.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    restoreDialog();
                }
            }
        });
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
    }

    private void onFilesConfirmed(List<DeepLinkDelete.File> filesForDeleting) {
        // The callback is told first, so deletion can begin while the progress dialog is being
        // added.
        callback.onDeleteConfirmed(filesForDeleting);
        showDialog();
    }

    /**
     * Called after a successful sign-in; it runs the pending deletion again with its owner check
     * setting.
     */
    private void resumeDeletion() {
        if (pendingFiles != null)
            startDeletion(pendingIgnoreOwnerCheck);
    }

    private void restoreDialog() {
        if (dialogRestored) return;
        dialog = (DeleteDialog) fragment.getChildFragmentManager().findFragmentByTag("DeepLinkDeleteDialog");
        dialogRestored = true;
    }

    private void startDeletion(boolean deleteAllFiles) {
        Context ctx = fragment.getContext();

        // Without an attached context nothing happens, and the files stay pending.
        if (ctx == null) return;

        CloudSettings settings = CloudSettings.getInstance();
        // Sign-in comes first, then the frozen account check, and only then confirmation; a
        // successful sign-in re-enters here through resumeDeletion with the saved flag.
        if (!settings.isAuthorized()) {
            startAuthorization();
        } else {
            if (settings.isFrozen()) {
                DefrostActivity.start(ctx, false, null);
            } else {
                // With the owner check on, only files owned by the current login are counted. For
                // example, 5 pending files with 3 owned give a prompt for 3 with the owner
                // warning, and 0 owned shows the no-owner message instead.
                if (!deleteAllFiles) {
                    List<DeepLinkDelete.File> filesFilteredByOwner = filterByOwner(pendingFiles, settings.getUserLogin());
                    if (!filesFilteredByOwner.isEmpty()) {
                        boolean hasNotOwnerFiles = pendingFiles.size() != filesFilteredByOwner.size();
                        showConfirmDialog(filesFilteredByOwner.size(), hasNotOwnerFiles);
                    } else {
                        showNoOwnerFilesDialog();
                    }
                } else {
                    showConfirmDialog(pendingFiles.size(), false);
                }
            }
        }
    }

    /**
     * Keeps only files whose owner equals the login exactly, case included; a file with no owner
     * is dropped.
     */
    private static List<DeepLinkDelete.File> filterByOwner(List<DeepLinkDelete.File> files, String myEmail) {
        List<DeepLinkDelete.File> ownerFiles = new ArrayList<>();
        for (DeepLinkDelete.File file : files) {
            String fileOwner = file.getOwner();
            if (fileOwner != null && fileOwner.equals(myEmail)) {
                ownerFiles.add(file);
            }
        }
        return ownerFiles;
    }

    private void showConfirmDialog(int filesForDeleting, boolean hasNotOwnerFiles) {
        Context ctx = fragment.getContext();
        String title    = ctx.getString(R.string.group_delete_title);
        String deleteButton = ctx.getString(R.string.group_delete_delete_button);
        String cancelButton = ctx.getString(R.string.cancel);

        StringBuilder message = new StringBuilder();
        if (hasNotOwnerFiles) {
            message.append(ctx.getString(R.string.deeplink_delete_owner_warning)).append("\n");
        }
        message.append(ctx.getString(R.string.group_delete_message_start))
                .append(ctx.getResources().getQuantityString(R.plurals.files_plural, filesForDeleting, filesForDeleting))
                .append("?");

        Bundle args = new Bundle();
        // The flag travels in the dialog arguments, so the 1261 handler knows whether to filter by
        // owner again or take every pending file.
        args.putBoolean("EXTRA_DELETE_ONLY_OWNER_FILES", hasNotOwnerFiles);

        DialogFactory.getInstance(fragment.getResources().getBoolean(R.bool.is_light_theme), false).showQuestionDialog(
            fragment,
            title,
            message.toString(),
            deleteButton,
            cancelButton,
            1261,
            args
        );
    }

    private void showDialog() {
        if (dialog == null) {
            dialog = new DeleteDialog();
            // The tag must match the lookup in restoreDialog.
            dialog.show(fragment.getChildFragmentManager(), "DeepLinkDeleteDialog");
        }
    }

    private void showNetworkErrorDialog(Bundle args) {
        Context ctx = fragment.getContext();
        String title   = ctx.getString(R.string.group_delete_fail_title);
        String message = ctx.getString(R.string.group_delete_dialog_general_error) + '\n' + ctx.getString(R.string.network_access_error);
        String retry   = ctx.getString(R.string.group_delete_dialog_retry);
        String cancel  = ctx.getString(R.string.global_upper_case_cancel);

        // The answer returns as 1262 with the arguments that carry the result, so the retry can
        // pick out failed files.
        DialogFactory.getInstance(fragment.getResources().getBoolean(R.bool.is_light_theme), false).showRetryDialog(
                fragment,
                title,
                message,
                retry,
                cancel,
                1262,
                args,
                false
        );
    }

    private void showNoOwnerFilesDialog() {
        Context ctx = fragment.getContext();
        // This message is shown without a request code, so no handler here acts on it and the
        // files stay pending.
        String message = ctx.getString(R.string.deeplink_delete_owner_warning) + "\n" +
                ctx.getString(R.string.deeplink_delete_no_owner_files);

        DialogFactory.getInstance(fragment.getResources().getBoolean(R.bool.is_light_theme), false).showMessage(
                fragment,
                R.string.group_delete_title,
                message
        );
    }

    private void showResultDialog(int deletedFilesCount, int totalFilesCount, boolean hasNotOwnerFiles) {
        Context ctx = fragment.getContext();

        String notOwnerFilesMess = "";
        String deletedFilesMess = "";

        if (hasNotOwnerFiles) {
            notOwnerFilesMess = ctx.getString(R.string.deeplink_delete_owner_warning) + "\n";
        }

        // The count line appears only when something was deleted; 3 of 5 deleted with access
        // denied gives the owner warning followed by the count 3 and the total 5.
        if (deletedFilesCount > 0) {
            deletedFilesMess = ctx.getString(R.string.deeplink_delete_result) + " " +
                    ctx.getResources().getQuantityString(R.plurals.files_plural, deletedFilesCount, deletedFilesCount) +
                    ctx.getString(R.string.file_list_of) + totalFilesCount;
        }

        String message = notOwnerFilesMess + deletedFilesMess;
        // With nothing deleted and no access denied, both parts are empty, so a general error with
        // a report prompt is shown instead.
        if (notOwnerFilesMess.isEmpty() && deletedFilesMess.isEmpty()){
            message = ctx.getString(R.string.group_delete_dialog_general_error) + "<BR/>" +
                    ctx.getString(R.string.ge_report_problem);
        }

        // Code 1263 routes the report button of this dialog to handleErrorReport.
        DialogFactory.getInstance(fragment.getResources().getBoolean(R.bool.is_light_theme), false).showReportableMessage(
                fragment,
                R.string.group_delete_title,
                message,
                1263,
                true);
    }

        private void showErrorDialog(Bundle args) {
        Context ctx = fragment.getContext();
        String title   = ctx.getString(R.string.group_delete_fail_title);
        String message = ctx.getString(R.string.group_delete_dialog_general_error) + "<BR/>" + ctx.getString(R.string.ge_report_problem);
        String retry   = ctx.getString(R.string.group_delete_dialog_retry);
        String cancel  = ctx.getString(R.string.global_upper_case_cancel);

        // Shares code 1262 with the network error dialog, so onFragmentResult and
        // handleErrorReport treat both prompts alike.
        DialogFactory.getInstance(fragment.getResources().getBoolean(R.bool.is_light_theme), false).showRetryDialog(
                fragment,
                title,
                message,
                retry,
                cancel,
                1262,
                args,
                true
        );
    }

    private void startAuthorization() {
        Context ctx = fragment.getContext();
        Intent intent = AuthHelper.getAuthIntent(ctx);
        // Code 304 brings the sign-in result back to handleActivityResult, which resumes the
        // deletion on success.
        fragment.startActivityForResult(intent, 304);
    }

    public void onDeleteError(final Throwable error, final DeepLinkDelete.Result filesForDeleting ) {
        dismissDialog();
        // Clearing the pending list stops resumeDeletion and the 1261 handler from acting on this
        // batch again.
        pendingFiles = null;

        Bundle arguments = new Bundle();
        // The whole result is stored so the 1262 handler can pick out the files that failed.
        arguments.putSerializable("EXTRA_FILES_FOR_RETRY", filesForDeleting);
        if (error instanceof NoNetworkException) {
            showNetworkErrorDialog(arguments);
        } else {
            showErrorDialog(arguments);
        }
    }

    public void onDeleteResult(DeepLinkDelete.Result deleteResults) {
        dismissDialog();
        // onDeleteFailed is called for every result, before the counts are compared.
        callback.onDeleteFailed();
        pendingFiles = null;

        int filesTotal = deleteResults.getTotal();
        int filesDeleted = deleteResults.getDeleted();

        // A summary appears only when some files were not deleted; when all were deleted, no
        // dialog is shown.
        if (deleteResults.getTotal() != deleteResults.getDeleted()) {
            boolean hasNotOwnerFiles = deleteResults.isAnyAccessDenied();
            showResultDialog(filesDeleted, filesTotal, hasNotOwnerFiles);
        }
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 304:
                // Only a successful sign-in resumes the deletion, but every result code for 304 is
                // consumed.
                if (resultCode == Activity.RESULT_OK) {
                    resumeDeletion();
                }
                return true;
            case 1021:
                // A cancel reports a dismissal; any other result code reports through
                // onDeleteFailed.
                if (resultCode == Activity.RESULT_CANCELED) {
                    dismissDialog();
                    callback.onDismissed();
                } else {
                    dismissDialog();
                    callback.onDeleteFailed();
                }
                return true;
            default: return false;
        }
    }

    public boolean onFragmentResult(Fragment fragment, int requestCode, Bundle bundle) {
        switch (requestCode) {
            case 1261:
                if (pendingFiles != null) {
                    // The owner list is rebuilt from the current login instead of being kept from
                    // the prompt.
                    boolean isOnlyOwnerFiles = bundle.getBoolean("EXTRA_DELETE_ONLY_OWNER_FILES");
                    if (isOnlyOwnerFiles) {
                        List<DeepLinkDelete.File> filteredFiles = filterByOwner(pendingFiles, CloudSettings.getInstance().getUserLogin());
                        onFilesConfirmed(filteredFiles);
                    } else {
                        onFilesConfirmed(pendingFiles);
                    }
                }
                return true;
            case 1262:
                DeepLinkDelete.Result files = (DeepLinkDelete.Result) bundle.getSerializable("EXTRA_FILES_FOR_RETRY");

                List<DeepLinkDelete.File> failedFiles = new ArrayList<>();
                for (Map.Entry<DeepLinkDelete.File, Integer> item : files.getData().entrySet()) {
                    // Every entry whose status is not 1 is retried: statuses 1, 0 and 2 for files
                    // a, b and c give [b, c].
                    if (1 != item.getValue()) {
                        failedFiles.add(item.getKey());
                    }
                }
                callback.onRetryDelete(failedFiles);
                return true;
            default: return false;
        }
    }

    public boolean handleErrorReport(Fragment fragment, int requestCode, Bundle bundle, String result) {
        // Both the retry prompts and the summary accept report requests, and the report carries no
        // exception.
        if ((requestCode == 1262 || requestCode == 1263)
                && result.equalsIgnoreCase("report_error")) {
            ReportProblemUtils.sendReport(
                    fragment.requireActivity(),
                    fragment.getString(R.string.weblink_download_error),
                    "DeepLinkDeleteFile",
                    null);
            return true;
        }

        return false;
    }

    public void saveState(Bundle outState) {
        if (outState == null) {
            return;
        }
        // Only a non-null pending list is written, under the same key that restoreState reads
        // back.
        if (pendingFiles != null) {
            BundleStore.put("EXTRA_FILES_FOR_DELETING", outState, pendingFiles);
        }
    }

    public void restoreState(Bundle inState) {
        if (inState == null) {
            return;
        }
        pendingFiles = (List<DeepLinkDelete.File>) BundleStore.get("EXTRA_FILES_FOR_DELETING", inState);
    }

    public void setCallback(DeleteCallback callback) {
        this.callback = callback;
    }

    public void updateProgress(DeepLinkDelete.Result deletedFiles) {
        // Updates that arrive before the dialog exists are dropped; an update turns the dialog
        // from indeterminate into a processed-of-total bar.
        if (dialog == null) return;
        dialog.setIndeterminate(false);
        dialog.setProgress(deletedFiles.getProcessed(), deletedFiles.getTotal());
    }

    public interface DeleteCallback {
        void onDismissed();
        void onDeleteConfirmed(List<DeepLinkDelete.File> list);
        void onRetryDelete(List<DeepLinkDelete.File> list);
        void onDeleteFailed();
    }

    public void deleteFiles(List<DeepLinkDelete.File> files, boolean ignoreOwnerCheck) {
            // The flag is kept for resumeDeletion after sign-in and is also passed on directly,
            // where true skips the owner filter and confirms every pending file.
            pendingFiles = files;
            pendingIgnoreOwnerCheck = ignoreOwnerCheck;
            startDeletion(ignoreOwnerCheck);
    }
}
