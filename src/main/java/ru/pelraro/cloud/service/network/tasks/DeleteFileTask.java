/*
 * Deletes one cloud path on the server and then from local storage, publishing app events about
 * the outcome. execute can first run a stat request to make sure the path is not inside a mounted
 * shared folder. It then runs the delete request with the task's cancel flag, removes the local
 * database entry and cached copy, and finishes in completeDelete. A missing server entry counts as
 * success; any other failure is stored in exception and, when keepRepeating is set, published as a
 * FileOperationFailed event addressed to the parent path.
 */
package ru.pelraro.cloud.service.network.tasks;

import android.content.Context;
import android.os.Bundle;

import java.io.File;

import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.lmdb.CloudSdk;
import ru.pelraro.cloud.lmdb.Selection;
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.models.snapshot.CloudFolder;
import ru.pelraro.cloud.net.base.CancelInterface;
import ru.pelraro.cloud.net.cloudapi.api2.DeleteFileRequest;
import ru.pelraro.cloud.net.cloudapi.api2.FileStatRequest;
import ru.pelraro.cloud.net.cloudapi.api2.FileStatResponse;
import ru.pelraro.cloud.net.cloudapi.api2.revision.MPR_NONE;
import ru.pelraro.cloud.net.exceptions.DeletedFileInsideMountedFolderException;
import ru.pelraro.cloud.net.exceptions.NoEntryException;
import ru.pelraro.cloud.promo.items.FolderDeletePromoItem;
import ru.pelraro.cloud.service.appevents.AppEventsController;
import ru.pelraro.cloud.service.events.FileOperationFailed;
import ru.pelraro.cloud.service.events.LaunchRequest;
import ru.pelraro.cloud.utils.DirsProvider;
import ru.pelraro.cloud.utils.DirsProviderKt;
import ru.pelraro.cloud.utils.UserAgentProvider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class DeleteFileTask extends NetworkTask {

    /**
     * Cloud path to delete; also used as the relative path of the cached copy under the external
     * cache directory.
     */
    public final String path;
    /**
     * Folder that the success and failure events are addressed to, derived once from path.
     */
    private final String parentPath;
    private final boolean checkMountPoint;
    private final boolean trackAnalytics;
    /**
     * May be null; when present, its selection id scopes the local delete and it is forwarded in
     * the success event.
     */
    private final Bundle selectionExtras;
    /**
     * Only controls the extra notification event on success; it stays true for constructors that
     * do not take it.
     */
    private boolean showNotification = true;

    /**
     * Skips the mount-point check and passes no selection extras.
     */
    public DeleteFileTask(Context context, String path, boolean repeat, boolean trackAnalytics, UserAgentProvider userAgentProvider) {
        this(context, path, repeat, false, null, trackAnalytics, userAgentProvider);
    }

    public DeleteFileTask(Context context, String path, boolean repeat, boolean doCheckMountPoint, Bundle selectionExtras, boolean trackAnalytics, UserAgentProvider userAgentProvider) {
        super(context, userAgentProvider);
        this.path = path;
        this.parentPath = CloudFileSystemObject.getParentDirectorySafe(path);
        this.keepRepeating = repeat;
        this.checkMountPoint = doCheckMountPoint;
        this.selectionExtras = selectionExtras;
        this.trackAnalytics = trackAnalytics;
    }

    public DeleteFileTask(
            Context context,
            String path,
            boolean repeat,
            boolean trackAnalytics,
            boolean showNotification,
            UserAgentProvider userAgentProvider
    ) {
        this(context, path, repeat, trackAnalytics, userAgentProvider);
        this.showNotification = showNotification;
    }

    public DeleteFileTask(
            Context context,
            String path,
            boolean repeat,
            boolean checkMountPoint,
            Bundle selectionExtras,
            boolean trackAnalytics,
            boolean showNotification,
            UserAgentProvider userAgentProvider
    ) {
        this(context, path, repeat, checkMountPoint, selectionExtras, trackAnalytics, userAgentProvider);
        this.showNotification = showNotification;
    }

    public DeleteFileTask(
            Context context,
            String path,
            boolean repeat,
            Bundle selectionExtras,
            boolean trackAnalytics,
            UserAgentProvider userAgentProvider
    ) {
        this(context, path, repeat, false, selectionExtras, trackAnalytics, userAgentProvider);
    }

    /**
     * Marks success and refreshes quota and analytics on every successful path; the LaunchRequest
     * events go out only when keepRepeating is set.
     */
    private void completeDelete() {
        succeeded = true;
        if (keepRepeating) {
            sendDeleteSuccess(path);
        }

        new FolderDeletePromoItem().refreshQuotaSafely(this, trackAnalytics);

        if (trackAnalytics) {
            Analytics.getInstance().trackFileDelete();
        }
    }

    /**
     * Failures are logged and swallowed, so a local cleanup error never turns a completed server
     * delete into a failed task.
     */
    private void deleteLocally() {
        try {
            CloudSdk.Companion.getInstance().delete(path, getSelectionId());
            // удалить локальную копию
            DirsProvider dirsProvider = DirsProviderKt.getDirsProvider(context);
            File f = new File(dirsProvider.getExternalCacheDir(), path);
            f.delete();
        } catch (Exception ex) {
            CloudLoggerForJ.cLogT(getClass().getName(), ex::toString);
        }
    }

    /**
     * Returns an empty string when there are no extras or no id under extra_selection_id, since -1
     * is the missing-value default; otherwise returns the id as a hex string.
     */
    private String getSelectionId() {
        if (selectionExtras == null) {
            return "";
        }
        long selectionId = selectionExtras.getLong("extra_selection_id", -1L);
        if (selectionId == -1L) {
            return "";
        }

        return Selection.idAsHexString(selectionId);
    }

    protected void sendDeleteFail(String path, Exception ex) {
        AppEventsController.publishAppEvent(new FileOperationFailed(parentPath, path, ex));
        logCrV("sendFileDeleteFail " + ex);
        logCrV(ex);
    }

    protected void sendDeleteSuccess(String path) {
        AppEventsController.publishAppEvent(new LaunchRequest(parentPath, path, selectionExtras));
        if (showNotification) {
            AppEventsController.publishAppEvent(new LaunchRequest.NotificationEvent());
        }
        logCrV("sendFileDeleteSuccess");
        Analytics.getOverquotaNotifier().trackDeleted();
    }

    @Override
    public void execute() {
        try {
            // Parent paths are requested so that the response describes the enclosing shared
            // folder, if there is one.
            if (checkMountPoint) {
                FileStatResponse response = new FileStatRequest(userAgentProvider)
                        .setPath(path)
                        .addParentPaths(true)
                        .execute();
                if (response.parentSharedFolder != null) {
                    if (response.parentSharedFolder.folderType == CloudFolder.CloudFolderType.MOUNT_POINT) {
                        CloudLoggerForJ.cLogT(getClass().getName(), () -> response.parentSharedFolder.getPath());
                        // Thrown inside the try, so it reaches the generic catch below and is
                        // reported like any other failure.
                        throw new DeletedFileInsideMountedFolderException(path);
                    }

                }
            }
            // The delete request gets a cancel check backed by the task's isCancelled flag, so
            // cancelling the task can stop the request.
            runRequest(() -> {
                return
                        new DeleteFileRequest(userAgentProvider)
                                .setPathAndRevision(path, new MPR_NONE())
                                .executeSync(new CancelInterface() {
                                    @Override
                                    public boolean isCancelled() {
                                        return DeleteFileTask.this.isCancelled.get();
                                    }
                                });
            });

            // Local removal happens only after the server delete returns without throwing.
            deleteLocally();

            completeDelete();
        } catch (NoEntryException ex) {
            deleteLocally();
            completeDelete();
        } catch (Exception ex) {
            CloudLoggerForJ.cLogT(getClass().getName(), ex::toString);
            // The exception is kept on the task; the failure event is published only for repeating
            // tasks.
            succeeded = false;
            if (keepRepeating) {
                sendDeleteFail(path, ex);
            }
            exception = ex;
        }
    }
}
