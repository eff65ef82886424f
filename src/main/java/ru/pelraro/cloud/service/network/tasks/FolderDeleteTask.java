/*
 * Deletes one cloud folder as a network task. If checkMountPoint is set, a file-stat request first
 * makes sure the folder is not inside a mounted folder. Then mass uploads under the path are
 * cancelled, the delete request is sent, and the folder is removed from the local CloudSdk store.
 * Success or failure goes into the inherited succeeded and exception fields, and is also published
 * through AppEventsController when publishEvents is set. Whatever the outcome, execute then
 * restarts general upload work, refreshes quota through the promo item and, if sendAnalytics is
 * set, tracks the task.
 */
package ru.pelraro.cloud.service.network.tasks;

import android.content.ContentResolver;
import android.content.Context;

import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.lmdb.CloudSdk;
import ru.pelraro.cloud.models.snapshot.CloudFolder;
import ru.pelraro.cloud.net.base.CancelInterface;
import ru.pelraro.cloud.net.cloudapi.api2.DeleteFolderRequest;
import ru.pelraro.cloud.net.cloudapi.api2.FileStatRequest;
import ru.pelraro.cloud.net.cloudapi.api2.FileStatResponse;
import ru.pelraro.cloud.net.cloudapi.api2.revision.MPR_NONE;
import ru.pelraro.cloud.net.exceptions.DeletedFolderInsideMountedFolderException;
import ru.pelraro.cloud.net.exceptions.NeedUnshareException;
import ru.pelraro.cloud.promo.items.FolderDeletePromoItem;
import ru.pelraro.cloud.service.appevents.AppEventsController;
import ru.pelraro.cloud.service.events.RenameFailed;
import ru.pelraro.cloud.service.events.SettingChanged;
import ru.pelraro.cloud.service.network.NetworkTaskDispatcher;
import ru.pelraro.cloud.service.network.workertasks.WorkerUtils;
import ru.pelraro.cloud.utils.UserAgentProvider;

import vk.team.cloud.logger.facade.CloudLogger;
import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class FolderDeleteTask extends NetworkTask {
    public String folderPath;

    /**
     * Used only to cancel mass uploads whose paths start with folderPath, before the delete
     * request is sent.
     */
    private NetworkTaskDispatcher dispatcher;
    private boolean publishEvents;
    private final boolean silentMode;
    private boolean sendAnalytics;
    private boolean checkMountPoint;
    private boolean forceDelete;
    private boolean keepLocal;

    /**
     * Builds a message that names the folder path and keeps the original throwable as its cause.
     */
    public static class CantDeleteFolderException extends Exception {
        public CantDeleteFolderException(String folderPath, Throwable throwable) {
            super("can't delete folder " + folderPath, throwable);
        }
    }

    /**
     * Joins the folder path and this object's hashCode() with a bar, so path "/Docs" and hash 42
     * give the key "/Docs|42".
     */
    public String getTaskKey() {
        return folderPath + "|" + hashCode();
    }

    /**
     * Marks the task failed and keeps the exception in the inherited field for whoever inspects
     * the task afterwards. The event published here carries both the parent path and the folder
     * path.
     */
    protected void handleFailure(ContentResolver cr, String folderPath, Exception exception) {
        succeeded = false;
        this.exception = exception;

        String parentFolderPath = CloudFolder.getParentOfPath(folderPath);
        if (publishEvents) AppEventsController.publishAppEvent(new RenameFailed(parentFolderPath, folderPath, exception));
        logCrV("onFailure " + exception);
        logCrV(exception);
    }

    /**
     * The overquota notifier is told about the deletion on every success, even when publishEvents
     * is false.
     */
    protected void handleSuccess(String folderPath) {
        succeeded = true;

        if (publishEvents) {
            String parentFolderPath = CloudFolder.getParentOfPath(folderPath);
            AppEventsController.publishAppEvent(new SettingChanged(parentFolderPath, folderPath));
        }
        logCrV("onSuccess");
        Analytics.getOverquotaNotifier().trackDeleted();
    }

    @Override
    public void execute() {
        // Obtained here only so it can be passed to handleFailure from the outer catch.
        ContentResolver cr = context.getContentResolver();
        try {
            //проверяем, не лежит ли папка внутри подключённой (mount point) папки.
            if (checkMountPoint) {
                runRequest(new NetworkRequestIterationInterface<FileStatResponse>() {
                    @Override
                    public FileStatResponse requestIteration() throws Exception {
                        // addParentPaths(true) asks the server for parent information, and
                        // parentSharedFolder is read from that information just below.
                        FileStatResponse response = new FileStatRequest(userAgentProvider).setPath(folderPath).addParentPaths(true).execute();
                        // A parent of any type other than MOUNT_POINT, or no shared parent at all,
                        // lets the iteration return normally so the delete step can follow.
                        if (response.parentSharedFolder != null && response.parentSharedFolder.folderType == CloudFolder.CloudFolderType.MOUNT_POINT) {
                            CloudLoggerForJ.cLogT(getClass().getName(), () -> response.parentSharedFolder.getPath());
                            // Throwing here leaves the iteration before the delete code below is
                            // reached. Any exception that reaches the outer catch is recorded
                            // through handleFailure.
                            throw new DeletedFolderInsideMountedFolderException(folderPath);
                        }
                        return response;
                    }
                });
            }

            // This runs before the delete request. Uploads under the path are therefore cancelled
            // even when the delete itself fails later.
            dispatcher.cancelMassUploadByPrefix(folderPath);
            try {
                //удаляем на облаке.
                runRequest(new NetworkRequestIterationInterface<DeleteFolderRequest.DeleteFolderResponse>() {
                               @Override
                               public DeleteFolderRequest.DeleteFolderResponse requestIteration() throws Exception {
                                   DeleteFolderRequest request = new DeleteFolderRequest(userAgentProvider);
                                   MPR_NONE mpr = new MPR_NONE();
                                   request.setPathAndRevision(folderPath, mpr);
                                   // The three constructor flags are forwarded as they stand:
                                   // silentMode becomes the recursive flag, forceDelete the force
                                   // flag and keepLocal the permanent flag.
                                   request.setRecursive(getSilentMode());
                                   request.setForceDelete(getForceDelete());
                                   request.setPermanent(getKeepLocal());
                                   // The request polls the task's shared isCancelled flag, so
                                   // cancelling the task from another thread can stop the delete
                                   // while it runs.
                                   return request.executeSync(new CancelInterface() {
                                       @Override
                                       public boolean isCancelled() {
                                           return FolderDeleteTask.this.isCancelled.get();
                                       }
                                   });
                               }
                           }
                );
            } catch (final NeedUnshareException e) {
                // The exception is only logged here and rethrown, so the outer catch still records
                // it as the task's failure.
                CloudLoggerForJ.cLogT(getClass().getName(), () -> "Need unshare exception!");
                throw e;
            }
            try {
                // The remote delete has already succeeded at this point. A failure in this local
                // cleanup is only logged and does not stop handleSuccess.
                CloudSdk.Companion.getInstance().delete(folderPath, "");
            } catch (Exception e) {
                CloudLogger.logDebug("", null, false, () -> e.toString());
            }
            handleSuccess(folderPath);
        } catch (Exception e) {
            CloudLoggerForJ.cLogT(getClass().getName(), () -> e.toString());
            handleFailure(cr, folderPath, e);
        }
        // These steps run after both success and failure, because the outer catch does not return.
        WorkerUtils.startGeneralUpload(context);
        new FolderDeletePromoItem().refreshQuotaSafely(this, sendAnalytics);
        if (sendAnalytics) Analytics.getInstance().trackFolderDeleteTask();
    }

    public FolderDeleteTask(Context context, String folderPath, NetworkTaskDispatcher dispatcher, boolean silentMode, boolean forceDelete, boolean publishEvents, boolean checkMountPoint, boolean sendAnalytics, UserAgentProvider userAgentProvider) {
        this(context, folderPath, dispatcher, silentMode, forceDelete, publishEvents, checkMountPoint, sendAnalytics, false, userAgentProvider);
    }

    public FolderDeleteTask(Context context, String folderPath, NetworkTaskDispatcher dispatcher, boolean silentMode, boolean forceDelete, boolean publishEvents, boolean checkMountPoint, boolean sendAnalytics, boolean keepLocal, UserAgentProvider userAgentProvider) {
        super(context, userAgentProvider);
        this.folderPath = folderPath;
        this.dispatcher = dispatcher;
        this.publishEvents = publishEvents;
        this.silentMode = silentMode;
        this.forceDelete = forceDelete;
        this.checkMountPoint = checkMountPoint;
        this.sendAnalytics = sendAnalytics;
        this.keepLocal = keepLocal;
    }

    private boolean getForceDelete() {
        return forceDelete;
    }

    private boolean getSilentMode(){
        return silentMode;
    }

    private boolean getKeepLocal(){
        return keepLocal;
    }
}
