package ru.pelraro.cloud.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.models.snapshot.CloudFolder;
import ru.pelraro.cloud.models.snapshot.LowWeightTransaction;
import ru.pelraro.cloud.overquota.OverQuotaWatcher;
import ru.pelraro.cloud.service.CloudServiceHelper;
import ru.pelraro.cloud.ui.views.AbstractFolderBrowserActivity;
import ru.pelraro.cloud.ui.views.FolderBrowserActivity;

/**
 * The move flow: opens the folder browser in move mode ("A0001") with request 60235, and on its
 * result asks the service to move the chosen objects into the picked folder. Also shows the
 * errors of finished moves and renames.
 */
public class ActivityResultHandler {

    public static final int REQUEST_MOVE = 60235;

    private ActivityResultHandler() {}

    /** Moves one file by name from folder. */
    public static boolean start(Activity activity, String folder, String name) {
        return startMoveFile(activity, folder, name);
    }

    public static boolean startMoveFile(Activity activity, String folder, String name) {
        return launch(activity, folder, new String[]{CloudFileSystemObject.joinPath(folder, name)}, new String[0], -1L);
    }

    /** isCollaboration (a shared or mounted folder) is accepted but not read here. */
    public static boolean startMoveFolder(Activity activity, String folder, String name, boolean isCollaboration) {
        return launch(activity, folder, new String[0], new String[]{CloudFileSystemObject.joinPath(folder, name)}, -1L);
    }

    public static boolean startMove(Activity activity, String folder, String name, boolean isCollaboration) {
        return startMoveFolder(activity, folder, name, isCollaboration);
    }

    /** Moves the selection kept under selectionId. */
    public static boolean startMove(Activity activity, String folder, long selectionId) {
        return launch(activity, folder, null, null, selectionId);
    }

    public static boolean startMoveSelection(Activity activity, String folder, long selectionId) {
        return startMove(activity, folder, selectionId);
    }

    public static boolean moveTransactions(Activity activity, String folder, List<LowWeightTransaction> files, List<LowWeightTransaction> folders) {
        return launch(activity, folder, toPaths(files), toPaths(folders), -1L);
    }

    /**
     * The public-link flow for the file name in folder; no such flow is declared here, so
     * nothing starts and false (no progress to show) is returned.
     */
    public static boolean startLinkFlowFor(Activity activity, String folder, String name) {
        return false;
    }

    /** Map keys are the objects' full paths. */
    public static boolean moveObjects(Activity activity, String folder, Map<String, CloudFolder> folders, Map<String, CloudFile> files) {
        return launch(activity, folder, files.keySet().toArray(new String[0]), folders.keySet().toArray(new String[0]), -1L);
    }

    private static String[] toPaths(List<LowWeightTransaction> items) {
        String[] paths = new String[items == null ? 0 : items.size()];
        for (int i = 0; i < paths.length; i++) {
            paths[i] = CloudFileSystemObject.joinPath(items.get(i).getPath(), items.get(i).getName());
        }
        return paths;
    }

    private static boolean launch(Activity activity, String folder, String[] files, String[] folders, long selectionId) {
        if (activity == null || OverQuotaWatcher.getInstance().openOverQuotaIfNeeded(activity, "move")) {
            return false;
        }
        Bundle bundle = new Bundle();
        bundle.putString("B0001", folder);
        bundle.putStringArray("B0003", files);
        bundle.putStringArray("B0004", folders);
        bundle.putLong("B0002", selectionId);
        Intent intent = new Intent(activity, FolderBrowserActivity.class);
        intent.setAction("A0001");
        intent.putExtra("E0008", bundle);
        intent.putExtra("E0002", folder);
        // The source folder can't be the target, nor can a moved folder or anything inside it.
        List<AbstractFolderBrowserActivity.RestrictedFolder> restricted = new ArrayList<>();
        restricted.add(new AbstractFolderBrowserActivity.RestrictedFolder(folder, false));
        if (folders != null) {
            for (String path : folders) restricted.add(new AbstractFolderBrowserActivity.RestrictedFolder(path, true));
        }
        intent.putExtra("E0001", restricted.toArray(new AbstractFolderBrowserActivity.RestrictedFolder[0]));
        activity.startActivityForResult(intent, REQUEST_MOVE);
        return true;
    }

    /**
     * True for any result of the move request, a cancel included. On RESULT_OK the move is sent
     * to the service; listener (may be null) hears start before and finish after.
     */
    public static boolean handleResult(Class<?> callerClass, int requestCode, int resultCode, @Nullable Intent data, @Nullable ActionListener2 listener) {
        if (requestCode != REQUEST_MOVE) {
            return false;
        }
        if (listener != null) listener.start();
        Bundle bundle = data == null ? null : data.getBundleExtra("E0008");
        String target = data == null ? null : data.getStringExtra("E0003");
        if (resultCode == Activity.RESULT_OK && bundle != null && target != null) {
            String source = bundle.getString("B0001");
            long selectionId = bundle.getLong("B0002", -1L);
            if (selectionId != -1L) {
                CloudServiceHelper.moveFileSystemObjectsSelection(selectionId, source, target);
            } else {
                CloudServiceHelper.moveFileSystemObjectsGroup(callerClass, bundle.getStringArray("B0004"), bundle.getStringArray("B0003"), target);
            }
        }
        if (listener != null) listener.finish();
        return true;
    }

    public static boolean handle(Class<?> callerClass, int requestCode, int resultCode, @Nullable Intent data, @Nullable ActionListener2 listener) {
        return handleResult(callerClass, requestCode, resultCode, data, listener);
    }

    public static boolean onActivityResult(Class<?> callerClass, int requestCode, int resultCode, @Nullable Intent data, @Nullable ActionListener2 listener) {
        return handleResult(callerClass, requestCode, resultCode, data, listener);
    }

    public static boolean handleActivityResult(Class<?> callerClass, int requestCode, int resultCode, @Nullable Intent data, @Nullable ActionListener2 listener) {
        return handleResult(callerClass, requestCode, resultCode, data, listener);
    }

    /** Shows the failure of a move into "to" as a short message. */
    public static void handleErrorResult(Context context, int responseCode, String to, String localSource, @Nullable Exception exception) {
        showError(context, exception);
    }

    public static void handleRenameError(Context context, int responseCode, String to, String localSource, @Nullable Exception exception) {
        showError(context, exception);
    }

    private static void showError(Context context, @Nullable Exception exception) {
        if (context != null && exception != null) {
            Toast.makeText(context, ExceptionUtils.getExceptionText(ExceptionUtils.unwrapException(exception)), Toast.LENGTH_SHORT).show();
        }
    }

    /** The move flow opens no dialogs of its own, so no dialog result is taken here. */
    public static boolean handleDialogResult(int dialogId, @Nullable Bundle params) {
        return false;
    }
}
