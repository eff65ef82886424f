/*
 * Starts and finishes copy operations by launching FolderBrowserActivity as a destination picker
 * and reading its result. Each start method returns early if OverQuotaWatcher reports over quota,
 * either directly or through startCopy. It then builds an intent with action A0004 and a bundle
 * under E0008 that carries, depending on the method, the source root (B0001) and either a folder
 * id (B0002) or file and folder maps (B0003, B0004). On return, handleActivityResult accepts only
 * request code 60236, and on RESULT_OK handleCopyResult opens GroupCopyDialog.
 */
package ru.pelraro.cloud.utils;

import util.largedata.BundleListHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.models.snapshot.CloudFolder;
import ru.pelraro.cloud.models.treedb.FileTreeHelper;
import ru.pelraro.cloud.models.treedb.RunnableQueryHandler;
import ru.pelraro.cloud.net.exceptions.NoSpaceException;
import ru.pelraro.cloud.overquota.OverQuotaWatcher;
import ru.pelraro.cloud.ui.dialogs.GeneralDialogs;
import ru.pelraro.cloud.ui.dialogs.groupcopydialog.GroupCopyDialog;
import ru.pelraro.cloud.ui.views.AbstractFolderBrowserActivity;
import ru.pelraro.cloud.ui.views.FolderBrowserActivity;

public class CopyFolderHelper {

    /**
     * Lets callers recognise results from a picker launched with this helper's request code.
     */
    public static boolean isCopyRequest(int requestCode) {
        return requestCode == 60236;
    }

    private static void showErrorDialog(
            Fragment fragment,
            Exception exception,
            GeneralDialogs generalDialogs
    ) {
        Context context = fragment.getContext();
        if (context == null) {
            return;
        }

        String title = context.getString(R.string.copy_fail_dialog_title);

        String message;
        String positiveButtonText;
        String cancelText = context.getString(R.string.copy_fail_dialog_cancel);
        boolean isRetryCopy = false;
        int requestCode;
        // Only getCause decides the branch. A NoSpaceException set as the cause gives the
        // close-only dialog with code 1255. Anything else, including a NoSpaceException passed
        // directly, gives the retry dialog with code 1254.
        if (exception.getCause() != null && exception.getCause() instanceof NoSpaceException) {
            message = context.getString(R.string.copy_fail_insufficient_space);
            positiveButtonText = context.getString(R.string.copy_fail_close);
            requestCode = 1255;
        } else {
            message = context.getString(R.string.copy_fail_dialog_bodypart1_cause)
                    + "<BR/>" + context.getString(R.string.copy_fail_dialog_bodypart2_action);
            positiveButtonText = context.getString(R.string.copy_fail_dialog_retry);
            requestCode = 1254;
            isRetryCopy = true;
        }

        Bundle data = new Bundle();
        // The exception goes into the dialog data under b0006, so whatever handles the dialog
        // result can read it back.
        data.putSerializable("b0006", exception);
        generalDialogs.showDialog(
                fragment,
                title,
                message,
                positiveButtonText,
                cancelText,
                requestCode,
                data,
                isRetryCopy
        );
    }

    /**
     * Unlike showErrorDialog, this does not check getContext for null, so it must be called while
     * the fragment is attached.
     */
    public static void showCopyHint(Fragment fragment) {
        Context context = fragment.getContext();
        final String title = context.getString(R.string.copy_info_dialog_title);
        final String message = context.getString(R.string.copy_info_dialog_description);
        final String btnTitle = context.getString(R.string.copy_info_dialog_btn_accept);
        GeneralDialogs.showNegativeButtonDialog(fragment, title, message, btnTitle);
    }

    /**
     * Builds the same dialog as showCopyErrorMessage. Both take the dialog style from the
     * newDesign boolean resource.
     */
    public static void showCopyError(Fragment fragment, final Exception exception) {
        boolean newDialog = fragment.getResources().getBoolean(R.bool.newDesign);
        GeneralDialogs generalDialogs = GeneralDialogs.create(newDialog, false);
        showErrorDialog(fragment, exception, generalDialogs);
    }

    public static void showCopyErrorMessage(Fragment fragment, final Exception exception) {
        boolean newDialog = fragment.getResources().getBoolean(R.bool.newDesign);
        GeneralDialogs generalDialogs = GeneralDialogs.create(newDialog, false);
        showErrorDialog(fragment, exception, generalDialogs);
    }

    public static void handleCopyResult(
            @NonNull Intent data,
            @NonNull FragmentActivity activity,
            int operationType
    ) {
        // Requires the result intent to carry the E0008 bundle set by a start method. B0001 is
        // absent when the launch came from startCopyForFiles, and copyRoot is then null.
        Bundle bundle = data.getBundleExtra("E0008");
        String copyRoot = bundle.getString("B0001");
        String selectedFolder = data.getStringExtra("E0003");
        // -1 means no folder id. startCopyFromFragment stores -1, and the map-based starters store
        // no B0002, which also reads as -1. Either way the result takes the selection branch.
        long folderId = bundle.getLong("B0002", -1);
        if (folderId != -1) {
            GroupCopyDialog.showSingleCopy(
                    activity.getSupportFragmentManager(),
                    copyRoot,
                    selectedFolder,
                    folderId
            );
        } else {
            // The unchecked casts rely on the start methods having stored HashMaps under these
            // keys with putLargeData.
            HashMap<String, CloudFile> filesMap = (HashMap<String, CloudFile>) BundleListHelper.getLargeData("B0003", bundle);
            HashMap<String, CloudFolder> foldersMap = (HashMap<String, CloudFolder>) BundleListHelper.getLargeData("B0004", bundle);
            GroupCopyDialog.showSelectionCopy(
                    activity.getSupportFragmentManager(),
                    copyRoot,
                    selectedFolder,
                    filesMap,
                    foldersMap,
                    operationType
            );
        }
    }

    /**
     * Opens the picker with withGraph false, unlike startCopyFromFragment, which passes its
     * share-nav argument into that extra.
     */
    public static Intent createCopyIntent(Context context, String rootPath, long folderId) {
        return buildFolderBrowserIntent(context, rootPath, folderId, false);
    }

    private static Intent buildFolderBrowserIntent(
            Context context,
            String rootPath,
            long folderId,
            boolean withGraph
    ) {
        // The source root becomes the picker's single RestrictedFolder entry.
        AbstractFolderBrowserActivity.RestrictedFolder[] restrictedFolders
                = new AbstractFolderBrowserActivity.RestrictedFolder[]{new AbstractFolderBrowserActivity.RestrictedFolder(rootPath, false)};
        Intent intent = new Intent(context, FolderBrowserActivity.class);
        intent.setAction("A0004");

        Bundle bundle = new Bundle();
        bundle.putString("B0001", rootPath);
        bundle.putLong("B0002", folderId);
        intent.putExtra("E0008", bundle);

        // The root and folder id are written both inside the E0008 bundle, which handleCopyResult
        // reads from the result, and as top-level extras.
        intent.putExtra("E0002", rootPath);
        intent.putExtra("E0001", restrictedFolders);
        intent.putExtra("E0012", folderId);
        intent.putExtra("c949a5e9-5903-4e4e-9f2a-f0979495f6fb", withGraph);

        return intent;
    }

    @Nullable
    public static String getFolderFromIntent(@Nullable Intent data) {
        // Returns the folder the picker reported under E0003, or null when the intent is null or
        // has no such extra.
        if (data != null) {
            return data.getStringExtra("E0003");
        }
        return null;
    }

    public static void startCopy(
            @NonNull Activity activity,
            @Nullable String srcPath,
            long srcPathId
    ) {
        // When over quota, the copy is dropped and the picker is not launched.
        if (isOverQuota(activity, "copy")) {
            return;
        }

        Intent intent = createCopyIntent(activity, srcPath, srcPathId);
        activity.startActivityForResult(intent, 60236);
    }

    public static void startCopyWithFiles(
            @NonNull Activity activity,
            @NonNull String srcPath,
            @Nullable Map<String, CloudFile> files,
            @Nullable Map<String, CloudFolder> folders,
            @Nullable Boolean isCopyFromShareNav
    ) {
        if (isOverQuota(activity, "copy")) {
            return;
        }

        AbstractFolderBrowserActivity.RestrictedFolder[] restrictedFolders
                = new AbstractFolderBrowserActivity.RestrictedFolder[]{new AbstractFolderBrowserActivity.RestrictedFolder(srcPath, false)};
        Intent intent = new Intent(activity, FolderBrowserActivity.class);
        intent.setAction("A0004");

        Bundle bundle = new Bundle();
        bundle.putString("B0001", srcPath);
        // Marks this launch as not coming from torlevan.
        bundle.putBoolean("is_from_torlevan", false);
        // The maps are stored with putLargeData so that handleCopyResult can read them back with
        // getLargeData under the same keys.
        BundleListHelper.putLargeData("B0004", bundle, folders);
        BundleListHelper.putLargeData("B0003", bundle, files);

        intent.putExtra("E0008", bundle);
        intent.putExtra("E0002", srcPath);
        intent.putExtra("E0001", restrictedFolders);

        activity.startActivityForResult(intent, 60236);
    }

    public static void startCopyFromFragment(
            @NonNull Fragment fragment,
            boolean isCopyFromShareNav
    ) {
        if (isOverQuota(fragment.getActivity(), "copy")) {
            return;
        }

        // Stores a null root and folder id -1, and the share-nav flag becomes the withGraph extra.
        Intent intent = buildFolderBrowserIntent(fragment.getContext(), null, -1, isCopyFromShareNav);
        fragment.startActivityForResult(intent, 60236);
    }

    public static void startCopyForObject(
            @NonNull FragmentActivity activity,
            @NonNull String srcPath,
            @NonNull CloudFileSystemObject object,
            @Nullable Boolean isCopyFromShareNav
    ) {
        if (isOverQuota(activity, "copy")) {
            return;
        }

        // Anything that is not a CloudFolder is cast to CloudFile. The single object is keyed by
        // its name.
        if (object instanceof CloudFolder) {
            Map<String, CloudFolder> folders = new HashMap<>();
            folders.put(object.name, (CloudFolder) object);
            startCopyWithFiles(activity, srcPath, null, folders, isCopyFromShareNav);
        } else {
            Map<String, CloudFile> files = new HashMap<>();
            files.put(object.name, (CloudFile) object);
            startCopyWithFiles(activity, srcPath, files, null, isCopyFromShareNav);
        }
    }

    public static void startCopyForFiles(
            @NonNull FragmentActivity activity,
            @NonNull ArrayList<CloudFile> files,
            boolean isCopyFromShareNav
    ) {
        if (isOverQuota(activity, "copy")) {
            return;
        }

        Intent intent = new Intent(activity, FolderBrowserActivity.class);
        intent.setAction("A0004");

        // Files here are keyed by path, while startCopyForObject keys them by name. No B0001 root
        // and no restricted folder are set.
        Map<String, CloudFile> fileList = new HashMap<>();
        for (CloudFile file : files) {
            fileList.put(file.getPath(), file);
        }

        Bundle bundle = new Bundle();
        BundleListHelper.putLargeData("B0003", bundle, fileList);

        intent.putExtra("E0008", bundle);
        activity.startActivityForResult(intent, 60236);
    }

    public static void startCopyWithCheck(
            @NonNull Activity activity,
            @NonNull RunnableQueryHandler handler,
            @NonNull String srcPath,
            @NonNull String path
    ) {
        // The current time serves as the selection request id and is also the id passed to
        // startCopy, which stores it as B0002. Because it is not -1, the result then goes to
        // GroupCopyDialog.showSingleCopy.
        long requestId = System.currentTimeMillis();
        final long fileId = FileTreeHelper.findFileId(
                activity.getContentResolver(),
                path
        );
        // The copy starts from the callback given to setFileSelected, not directly from this
        // method.
        FileTreeHelper.setFileSelected(
                handler, fileId, requestId, 0L, () -> startCopy(activity, srcPath, requestId)
        );
    }

    private static boolean isOverQuota(Activity activity, String type) {
        // A null activity counts as not over quota, so the caller goes on to launch the picker.
        return activity != null && OverQuotaWatcher.getInstance().openOverQuotaIfNeeded(activity, type);
    }

    public static boolean onActivityResult(
            @Nullable FragmentActivity activity,
            int requestCode,
            int resultCode,
            Intent data
    ) {
        // Passes -1 as the operation type that reaches showSelectionCopy.
        return handleActivityResult(activity, requestCode, resultCode, data, -1);
    }

    public static boolean handleActivityResult(
            @Nullable FragmentActivity activity,
            int requestCode,
            int resultCode,
            Intent data,
            int operationType
    ) {
        if (activity == null) {
            return false;
        }

        // Returns true for every result with this request code, including a cancelled one, so the
        // caller treats it as handled. A null activity has already returned false.
        if (requestCode != 60236) {
            return false;
        }

        if (resultCode == Activity.RESULT_OK) {
            handleCopyResult(data, activity, operationType);
        }

        return true;
    }
}
