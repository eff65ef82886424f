/*
 * Coordinates deleting a list of files that arrive through a deep link, inside a host fragment.
 * startDelete stores the pending list and the owner-only flag, then deleteFiles either sends the
 * user to sign in, opens DefrostActivity, or shows a confirmation question. The host must forward
 * onActivityResult, onDialogResult and onDialogNeutral; a confirmed question hands the files to
 * the DeleteCallback and shows a DeleteProgressDialog. The party doing the deletion reports back
 * through onDeleteProgress, onDeleteResult or onDeleteError, which update or dismiss that dialog
 * and show result or error dialogs. pendingFiles is the state shared across these steps, and
 * saveState/restoreState carry it across recreation.
 */
package ru.pelraro.cloud.ui.dialogs.groupdeletedialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import util.largedata.BundleListHelper;
import ru.pelraro.cloud.R;
import ru.pelraro.cloud.authorization.AuthHelper;
import ru.pelraro.cloud.base.PermissionsRequestFragment;
import ru.pelraro.cloud.models.deeplink.DeepLinkDelete;
import ru.pelraro.cloud.net.exceptions.NoNetworkException;
import ru.pelraro.cloud.ui.defrost.DefrostActivity;
import ru.pelraro.cloud.ui.dialogs.GeneralDialogs;
import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.cloud.utils.reportsender.ReportSender;

public final class DeepLinkDeleteController {

    /**
     * Progress dialog currently shown, or null; after recreation it is found again by tag instead
     * of being created anew.
     */
    private DeleteProgressDialog dialogFragment;
    /**
     * Set after the first tag lookup, so findDialogFragment searches the child fragment manager
     * once per controller.
     */
    private boolean dialogLookedUp;

    /**
     * Starts as an instance with only the interface's empty default methods, so calls made before
     * setCallback do nothing instead of failing.
     */
    private DeleteCallback callback;

    /**
     * Package-visible because DeleteProgressDialog falls back to it when no target request code is
     * set.
     */
    static final int DELETE_REQUEST_CODE = 1021;
    private static final int REQUEST_CODE_LOGIN = 304;
    private static final int REQUEST_DELETE_FILES_CONFIRM = 1261;
    private static final int REQUEST_NETWORK_ERROR = 1262;
    private static final int REQUEST_GENERAL_ERROR = 1263;

    private static final String EXTRA_FILES_FOR_RETRY = "EXTRA_FILES_FOR_RETRY";
    private static final String EXTRA_DELETE_ONLY_OWNER_FILES = "EXTRA_DELETE_ONLY_OWNER_FILES";
    private static final String EXTRA_FILES_FOR_DELETING = "EXTRA_FILES_FOR_DELETING";
    private static final String DELETE_PROGRESS_TAG = "DeepLinkDeleteDialog";

    private PermissionsRequestFragment host;

    /**
     * Files awaiting confirmation; set to null once a result or error arrives, which turns a late
     * confirmation into a no-op.
     */
    private List<DeepLinkDelete.File> pendingFiles = null;

    /**
     * Remembered so a retry after sign-in repeats the same owner-only choice.
     */
    private boolean pendingCurrentUserOnly;

    public DeepLinkDeleteController(PermissionsRequestFragment host) {
        this.host = host;
        this.callback = new DeleteCallback() {
        };

        // The observer fires on each lifecycle event. Once the host is at least STARTED, its child
        // fragment manager holds any restored dialog, and findDialogFragment ignores every call
        // after the first.
        host.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (source.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    findDialogFragment();
                }
            }
        });
    }

    /**
     * Decides what to ask before deleting. Example: with owner-only off, 5 pending files and 3
     * owned by the signed-in email, the question covers 3 files and warns that 2 are skipped. If
     * none are owned, the nothing-to-delete message appears. With owner-only on, the full count is
     * asked and no filtering happens here.
     */
    private void deleteFiles(boolean deleteOnlyUserFiles) {
        Context context = host.getContext();
        // A detached host has no context, so nothing is shown.
        if (context == null) {
            return;
        }
        Preferences pref = Preferences.getInstance();
        if (!pref.isAuthorized()) {
            startAuthorization();
        } else if (pref.isFrozen()) {
            DefrostActivity.start(context, false, null);
        } else {
            if (!deleteOnlyUserFiles) {
                List<DeepLinkDelete.File> ownerFiles = filterByOwner(pendingFiles, pref.getUserEmail());
                if (!ownerFiles.isEmpty()) {
                    // True when some files belong to other owners; it also becomes the
                    // EXTRA_DELETE_ONLY_OWNER_FILES flag of the confirmation.
                    boolean isIgnoringFiles = pendingFiles.size() != ownerFiles.size();
                    showConfirmDialog(ownerFiles.size(), isIgnoringFiles);
                } else {
                    showNothingToDelete();
                }
            } else {
                showConfirmDialog(pendingFiles.size(), false);
            }
        }
    }

    /**
     * Clears the field even when no dialog exists, so showDialog creates a fresh one next time.
     */
    private void dismissDialog() {
        DeleteProgressDialog df = dialogFragment;
        if (df != null) {
            df.dismiss();
        }
        dialogFragment = null;
    }

    /**
     * Clearing pendingFiles stops a stale confirmation from starting a deletion. The failed result
     * travels in the dialog extras so a retry can rebuild the file list.
     */
    public void onDeleteError(Throwable t, DeepLinkDelete.Result resultWithFiles) {
        dismissDialog();
        pendingFiles = null;

        Bundle extra = new Bundle();
        extra.putSerializable(EXTRA_FILES_FOR_RETRY, resultWithFiles);
        // No-network failures get their own dialog text. Both error dialogs report under
        // REQUEST_NETWORK_ERROR, so both retry through the same branch of onDialogResult.
        if (t instanceof NoNetworkException) {
            showNetworkErrorDialog(extra);
        } else {
            showErrorDialog(extra);
        }
    }

    /**
     * Success goes to the callback first; a dialog follows only when fewer files were deleted than
     * the total, e.g. 3 of 5.
     */
    public void onDeleteResult(DeepLinkDelete.Result resultWithFiles) {
        dismissDialog();
        callback.onDeleteSucceeded();
        pendingFiles = null;

        final int total = resultWithFiles.getTotal();
        final int deleted = resultWithFiles.getDeleted();
        boolean isPartial = resultWithFiles.getTotal() != resultWithFiles.getDeleted();
        if (isPartial) {
            boolean hasNoAccess = resultWithFiles.isAnyAccessDenied();
            showPartialResult(deleted, total, hasNoAccess);
        }
    }

    /**
     * Returns true when the request code belongs to this controller, so the host can stop further
     * dispatch.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case DELETE_REQUEST_CODE:
                // The cancel button of DeleteProgressDialog reports result code 0, which equals
                // RESULT_CANCELED, so it lands here.
                if (resultCode == Activity.RESULT_CANCELED) {
                    dismissDialog();
                    callback.onDeleteCancelled();
                } else {
                    dismissDialog();
                    callback.onDeleteSucceeded();
                }
                return true;

            case REQUEST_CODE_LOGIN:
                // After a successful sign-in, the stored files are offered again from the start.
                if (resultCode == Activity.RESULT_OK) {
                    reAskDelete();
                }
                return true;
        }

        return false;
    }

    /**
     * Returns true for the confirmation and retry request codes, and false for any other code.
     */
    public boolean onDialogResult(Fragment fragment, int requestCode, Bundle extras) {
        switch (requestCode) {
            case REQUEST_DELETE_FILES_CONFIRM:
                // A confirmation that arrives after pendingFiles was cleared is consumed with no
                // effect.
                if (pendingFiles != null) {
                    // This flag is set in showConfirmDialog when files of other owners were
                    // skipped; in that case only the signed-in user's files are deleted.
                    if (extras.getBoolean(EXTRA_DELETE_ONLY_OWNER_FILES)) {
                        String user = Preferences.getInstance().getUserEmail();
                        startDeletion(filterByOwner(pendingFiles, user));
                    } else {
                        startDeletion(pendingFiles);
                    }
                } else {
                    return true;
                }
                return true;

            case REQUEST_NETWORK_ERROR: {
                // Reads the result stored by onDeleteError; each file's value comes from the
                // result's data map.
                DeepLinkDelete.Result result = (DeepLinkDelete.Result) extras.getSerializable(EXTRA_FILES_FOR_RETRY);
                List<DeepLinkDelete.File> files = new ArrayList<>();
                // Retry every file whose status is not 1
                for (Map.Entry<DeepLinkDelete.File, Integer> entry : result.getData().entrySet()) {
                    if (1 != entry.getValue()) {
                        files.add(entry.getKey());
                    }
                }
                // The files go to the callback rather than being deleted here, and no new
                // confirmation is asked.
                callback.onRetryRequested(files);
            }
            return true;
        }
        return false;
    }

    /**
     * Handles the neutral button of the two error dialogs. Only the "report_error" action, matched
     * case-insensitively, sends an exception report.
     */
    public boolean onDialogNeutral(Fragment fragment, int requestCode, Bundle extras, String which) {
        if (requestCode != REQUEST_NETWORK_ERROR && requestCode != REQUEST_GENERAL_ERROR) {
            return false;
        }

        if (!which.equalsIgnoreCase("report_error")) {
            return false;
        }

        Activity activity = fragment.requireActivity();
        String message = fragment.getString(R.string.deep_link_report_msg);
        ReportSender.sendExceptionReport(activity, message, "DeepLinkDeleteFile", null);
        return true;
    }

    /**
     * Writes only pendingFiles, and nothing at all when it is null.
     */
    public void saveState(Bundle extras) {
        if (null == extras) {
            return;
        }
        if (null != pendingFiles) {
            BundleListHelper.putLargeData(EXTRA_FILES_FOR_DELETING, extras, pendingFiles);
        }
    }

    public void restoreState(Bundle extras) {
        if (null == extras) {
            return;
        }
        // Meant for the bundle filled by saveState; replaces pendingFiles with the list stored
        // under the same key.
        pendingFiles = (List<DeepLinkDelete.File>) BundleListHelper.getLargeData(EXTRA_FILES_FOR_DELETING, extras);
    }

    /**
     * The sign-in result returns through onActivityResult as REQUEST_CODE_LOGIN.
     */
    private void startAuthorization() {
        Context context = host.getContext();
        Intent intent = AuthHelper.createIntent(context);
        //noinspection deprecation
        host.startActivityForResult(intent, REQUEST_CODE_LOGIN);
    }

    public void setCallback(DeleteCallback callback) {
        this.callback = callback;
    }

    /**
     * Does nothing if the list was cleared while the user was signing in.
     */
    private void reAskDelete() {
        if (null != pendingFiles) {
            deleteFiles(pendingCurrentUserOnly);
        }
    }

    /**
     * Offers a retry; the extras carry the failed result to onDialogResult.
     */
    private void showNetworkErrorDialog(Bundle extras) {
        Context context = host.getContext();
        String text;

        String title = context.getString(R.string.error);
        text = context.getString(R.string.deep_link_error) + "\n" + context.getString(R.string.that_s_all_r_we_know);
        String okButton = context.getString(R.string.report_sending_error_resend);
        String cancelButton = context.getString(2132085055);

        boolean isDLightTheme = host.getResources().getBoolean(R.bool.isDLightTheme);

        GeneralDialogs.create(isDLightTheme, false).showRetryDialog(host, title, text, okButton, cancelButton, REQUEST_NETWORK_ERROR, extras, false);
    }

    /**
     * Builds the summary text. An access-denied line is added if any file was refused, then the
     * deleted count and total when deleted is above 0. If neither applies, for example 0 deleted
     * with no access error, a generic error text is used.
     */
    private void showPartialResult(int deleted, int total, boolean hasNoAccess) {
        final Context context = host.getContext();
        String text = "";
        String prefText = "";

        if (hasNoAccess) {
            prefText = context.getString(R.string.deep_link_error1) + "\n";
        }
        if (deleted > 0) {
            String quantityText = context.getResources().getQuantityString(R.plurals.item_files, deleted, deleted);
            prefText += context.getString(R.string.deep_link_deleted) + " " + quantityText + context.getString(R.string.deleted_from) + total;
        }
        // text is still empty here, so the check depends only on prefText.
        if (prefText.isEmpty() && text.isEmpty()) {
            prefText = context.getString(R.string.deep_link_error) + "<BR/>" + context.getString(R.string.deep_link_error_text);
        }
        text = prefText + text;

        boolean isDLightTheme = host.getResources().getBoolean(R.bool.isDLightTheme);

        // Shown under REQUEST_GENERAL_ERROR, so its neutral report action is handled by
        // onDialogNeutral.
        GeneralDialogs.create(isDLightTheme, false).showMessageDialogForResult(host, R.string.operation_deleting, text, REQUEST_GENERAL_ERROR, true);
    }

    /**
     * Same retry dialog and request code as the network case, but with generic error text and the
     * last flag set to true.
     */
    private void showErrorDialog(Bundle extras) {
        Context context = host.getContext();
        String text;

        String title = context.getString(R.string.error);
        text = context.getString(R.string.deep_link_error) + "<BR/>" + context.getString(R.string.deep_link_error_text);
        String okButton = context.getString(R.string.report_sending_error_resend);
        String cancelButton = context.getString(2132085055);

        boolean isDLightTheme = host.getResources().getBoolean(R.bool.isDLightTheme);

        GeneralDialogs.create(isDLightTheme, false).showRetryDialog(host, title, text, okButton, cancelButton, REQUEST_NETWORK_ERROR, extras, true);
    }

    private void showNothingToDelete() {
        Context context = host.getContext();
        String text;

        text = context.getString(R.string.deep_link_error1) + "\n" + context.getString(R.string.nothing_to_delete);

        boolean isDLightTheme = host.getResources().getBoolean(R.bool.isDLightTheme);

        GeneralDialogs.create(isDLightTheme, false).showMessageDialog(host, R.string.operation_deleting, text);
    }

    /**
     * Reattaches a progress dialog restored by the fragment manager, so progress updates and
     * dismissal reach it.
     */
    private void findDialogFragment() {
        if (dialogLookedUp) {
            return;
        }

        dialogFragment = (DeleteProgressDialog) host.getChildFragmentManager()
                .findFragmentByTag(DELETE_PROGRESS_TAG);

        dialogLookedUp = true;
    }

    /**
     * Keeps a single progress dialog; a restored or already shown one is reused.
     */
    private void showDialog() {
        if (dialogFragment == null) {
            dialogFragment = new DeleteProgressDialog();
            dialogFragment.show(host.getChildFragmentManager(), DELETE_PROGRESS_TAG);
        }
    }

    /**
     * Keeps files whose owner matches the email exactly and case-sensitively; files without an
     * owner are dropped. An empty input gives an empty list.
     */
    private static List<DeepLinkDelete.File> filterByOwner(List<DeepLinkDelete.File> files, String email) {
        ArrayList<DeepLinkDelete.File> ownerFiles = new ArrayList<>();
        for (DeepLinkDelete.File file : files) {
            String owner = file.getOwner();
            if (owner != null && owner.equals(email)) {
                ownerFiles.add(file);
            }
        }
        return ownerFiles;
    }

    /**
     * The callback is told first, then the progress dialog appears in its initial preparing state.
     */
    private void startDeletion(List<DeepLinkDelete.File> filesToDelete) {
        callback.onDeleteRequested(filesToDelete);
        showDialog();
    }

    /**
     * ignoresUserFiles adds a warning line to the question. It is also returned in the extras,
     * where it selects filtering on confirmation.
     */
    private void showConfirmDialog(int itemsCount, boolean ignoresUserFiles) {
        Context context = host.getContext();
        String title = context.getString(R.string.operation_deleting);
        String okButton = context.getString(R.string.button_delete);
        String cancelButton = context.getString(R.string.cancel);
        String itemsCountStr = context.getResources().getQuantityString(R.plurals.item_files, itemsCount, itemsCount);

        String description = "";
        if (ignoresUserFiles) {
            description = context.getString(R.string.deep_link_error1) + "\n";
        }
        description = description + context.getString(R.string.deep_link_delete_pref) + itemsCountStr + "?";

        Bundle extra = new Bundle();
        extra.putBoolean(EXTRA_DELETE_ONLY_OWNER_FILES, ignoresUserFiles);

        boolean isDLightTheme = host.getResources().getBoolean(R.bool.isDLightTheme);

        GeneralDialogs.create(isDLightTheme, false).showQuestionDialog(host, title, description, okButton, cancelButton, REQUEST_DELETE_FILES_CONFIRM, extra);
    }

    /**
     * Ignored when no dialog is shown. The first update switches the dialog from its preparing
     * view to the percentage view.
     */
    public void onDeleteProgress(DeepLinkDelete.Result progress) {
        DeleteProgressDialog df = dialogFragment;
        if (df == null) {
            return;
        }

        df.setPreparing(false);
        df.setProgress(progress.getProcessed(), progress.getTotal());
    }

    /**
     * Public entry point; the list is kept until a result, an error or restoreState replaces it.
     */
    public void startDelete(List<DeepLinkDelete.File> files, boolean currentUserOnly) {
        this.pendingFiles = files;
        this.pendingCurrentUserOnly = currentUserOnly;
        deleteFiles(currentUserOnly);
    }

    /**
     * Every method has an empty default, so implementers override only what they use. The
     * controller calls onDeleteRequested, onRetryRequested, onDeleteSucceeded and
     * onDeleteCancelled.
     */
    public interface DeleteCallback {

        default void onDeleteRequested(List<DeepLinkDelete.File> files) {
        }

        default void onRetryRequested(List<DeepLinkDelete.File> files) {
        }

        default void onDeleteSucceeded() {
        }

        default void onDeleteCancelled() {
        }

        default void onDeleteConfirmed(List<DeepLinkDelete.File> files) {
        }

        default void onDeleteRetry(List<DeepLinkDelete.File> files) {
        }

        default void onDeleteFinished() {
        }
    }
}
