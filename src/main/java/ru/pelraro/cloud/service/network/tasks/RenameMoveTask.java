/*
 * Renames or moves one cloud object from sourcePath to targetPath, using the new or the old API as
 * chosen by remote params at construction. The operation counts as a rename when both paths have
 * the same parent, compared ignoring case, and this choice selects the local CloudSdk call and the
 * events sent. If the source path is or contains the auto-upload source or destination,
 * auto-upload is paused around the request, the matching setting is rewritten under the target and
 * auto-upload is restarted. Version conflicts are retried by the loop; any other failure records
 * the exception, resets the file state and, when sendEvents is set, publishes a failure event.
 */
package ru.pelraro.cloud.service.network.tasks;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository;
import ru.pelraro.cloud.lmdb.CloudSdk;
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.models.treedb.CloudFilesTreeProvider;
import ru.pelraro.cloud.models.treedb.FileState;
import ru.pelraro.cloud.models.treedb.FileTreeHelper;
import ru.pelraro.cloud.models.treedb.CloudFilesTreeDatabase;
import ru.pelraro.cloud.models.treedb.FileTreeDatabase;
import ru.pelraro.cloud.net.base.CancelInterface;
import ru.pelraro.cloud.net.cloudapi.api2.FileStatResponse;
import ru.pelraro.cloud.net.cloudapi.api2.FileStatRequest;
import ru.pelraro.cloud.net.cloudapi.api2.renamemove.metad.RenameFileRequest;
import ru.pelraro.cloud.net.cloudapi.api2.renamemove.openapi.RenameMoveApi;
import ru.pelraro.cloud.net.cloudapi.api2.renamemove.openapi.RenameMoveRequest2;
import ru.pelraro.cloud.net.cloudapi.api2.revision.MPR_NONE;
import ru.pelraro.cloud.net.exceptions.NoEntryException;
import ru.pelraro.cloud.net.exceptions.VersionConflictException;
import ru.pelraro.cloud.service.CloudServiceHelper;
import ru.pelraro.cloud.service.appevents.AppEventsController;
import ru.pelraro.cloud.service.events.RenameFailedEvent;
import ru.pelraro.cloud.service.events.FileOpenEvent;
import ru.pelraro.cloud.service.events.FolderSelectedEvent;
import ru.pelraro.cloud.service.events.FolderUpdatedEvent;
import ru.pelraro.cloud.service.network.NetworkTaskDispatcher;
import ru.pelraro.cloud.service.network.workertasks.WorkerUtils;
import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.cloud.utils.UserAgentProvider;

import team.vk.cloud.core.arch.provider.Provider;
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

import vk.team.cloud.logger.facade.CloudLogger;
import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class RenameMoveTask extends NetworkTask {
    /**
     * Exceptions from the latest execute; cleared at its start and exposed only as a copy.
     */
    private List<Exception> errors = new ArrayList<>();
    private final String sourcePath;
    private final String targetPath;
    private final int requestId;
    private final boolean sendEvents;
    private final boolean isRename;
    /**
     * Holds the new API's result and is reset to null on each attempt; the old API path leaves it
     * null.
     */
    private String renamedPath;
    private final boolean overwrite;
    private final RenameMoveApi renameMoveApi;
    private final boolean useNewApi;
    private final AutoUploadSettingsRepository autoUploadSettings;
    private long fileId;

    private NetworkTaskDispatcher dispatcher;

    public RenameMoveTask(Context context,
                          int requestId,
                          String sourcePath,
                          String targetPath,
                          boolean overwrite,
                          boolean sendEvents,
                          NetworkTaskDispatcher dispatcher,
                          UserAgentProvider userAgentProvider,
                          RenameMoveApi renameMoveApi,
                          Provider<RemoteParams> remoteParams,
                          AutoUploadSettingsRepository autoUploadSettings) {
        super(context, userAgentProvider);
        this.requestId = requestId;
        this.sourcePath = sourcePath;
        this.targetPath = targetPath;
        this.sendEvents = sendEvents;
        this.dispatcher = dispatcher;
        this.overwrite = overwrite;
        this.renameMoveApi = renameMoveApi;
        this.useNewApi = remoteParams.get().isNewRenameMoveApiEnabled();
        this.autoUploadSettings = autoUploadSettings;
        // Example: "/A/x" to "/a/y" has equal parents ignoring case and counts as a rename; "/A/x"
        // to "/B/x" counts as a move.
        isRename = CloudFileSystemObject.getParentPath(sourcePath)
                .equalsIgnoreCase(CloudFileSystemObject.getParentPath(targetPath));
    }

    /**
     * Resets the file to NORMAL_NEW in the source's parent folder and notifies that folder's
     * listing. When sendEvents is set, a rename publishes RenameFailedEvent and a move publishes
     * FolderSelectedEvent.
     */
    private void onRenameFailed(ContentResolver contentResolver, Exception ex) {
        succeeded = false;
        final String path = CloudFileSystemObject.getParentPath(sourcePath);
        FileTreeHelper.setFileState(contentResolver, fileId, FileState.NORMAL_NEW, path);
        Uri notify = Uri.withAppendedPath(CloudFilesTreeProvider.FOLDER_CONTENT_URI, Uri.encode(path.toLowerCase()));
        FileTreeHelper.notifyChangeThrottled(contentResolver, notify);

        if (sendEvents) {
            if (isRename) {
                AppEventsController.publishAppEvent(new RenameFailedEvent(requestId, CloudFileSystemObject.getParentPath(sourcePath), sourcePath, targetPath, ex));
            } else {
                AppEventsController.publishAppEvent(new FolderSelectedEvent(requestId, CloudFileSystemObject.getParentPath(sourcePath), sourcePath, targetPath, ex));
            }
        }
        logCrV("sendFail " + ex);
        logCrV(ex);
    }

    /**
     * Receives renamedPath as its revision argument; a rename publishes FileOpenEvent, a move
     * FolderUpdatedEvent.
     */
    private void onRenameSucceeded(String revision) {
        if (isRename) {
            AppEventsController.publishAppEvent(new FileOpenEvent(requestId, CloudFileSystemObject.getParentPath(sourcePath), sourcePath, targetPath, revision));
        } else {
            AppEventsController.publishAppEvent(new FolderUpdatedEvent(requestId, CloudFileSystemObject.getParentPath(sourcePath), sourcePath, targetPath, revision));
        }
        logCrV("sendSuccess ");
    }

    public String getRenamedPath() {
        return renamedPath;
    }

    /**
     * Returns a copy so callers cannot change the task's own list.
     */
    public List<Exception> getErrors() {
        return new ArrayList<>(errors);
    }

    public int getRequestId() {
        return requestId;
    }

    @Override
    public void execute() {
        final ContentResolver contentResolver = context.getContentResolver();
        // Errors from an earlier run of this task are dropped so getErrors reflects only this run.
        errors.clear();
        int attemps = 3;
        do {
            try {
                String autoUploadPath = autoUploadSettings.getAutoUploadPath();
                String autoUploadDestPath = autoUploadSettings.getAutoUploadDestPath();
                // A setting matches when it equals the source or lies beneath it; appending "/"
                // keeps source "/A" from matching "/Ab".
                boolean autoUploadPathMoved = autoUploadPath.equalsIgnoreCase(sourcePath) || autoUploadPath.toLowerCase().startsWith(sourcePath.toLowerCase() + "/");
                boolean autoUploadDestPathMoved = autoUploadDestPath.equalsIgnoreCase(sourcePath) || autoUploadDestPath.toLowerCase().startsWith(sourcePath.toLowerCase() + "/");
                try {
                    if (autoUploadPathMoved || autoUploadDestPathMoved) {
                        dispatcher.pauseAutoUpload();
                    }

                    renamedPath = null;
                    if (useNewApi) {
                        renamedPath = new RenameMoveRequest2(renameMoveApi).prepare(sourcePath, targetPath, overwrite).execute();
                    } else {
                        final RenameFileRequest request = new RenameFileRequest(userAgentProvider);
                        // The old API request can be cancelled through the task's isCancelled
                        // flag.
                        request.setTargets(sourcePath, targetPath, new MPR_NONE(), new MPR_NONE()).setOverwrite(overwrite).executeSync(new CancelInterface() {
                            @Override
                            public boolean isCancelled() {
                                return isCancelled.get();
                            }
                        });
                    }

                    // filename and targetFileName hold parent paths: a rename passes the parent,
                    // old name and new name to the local SDK, while a move passes the full source
                    // path and the target's parent.
                    String filename = CloudFileSystemObject.getParentPath(sourcePath);
                    String targetFileName = CloudFileSystemObject.getParentPath(targetPath);
                    final CloudSdk electro = CloudSdk.Companion.getInstance();
                    try {
                        if (isRename) {
                            String dirPath = CloudFileSystemObject.getName(sourcePath);
                            String targetPath = CloudFileSystemObject.getName(RenameMoveTask.this.targetPath);
                            electro.rename(filename, dirPath, targetPath, !useNewApi);
                        } else {
                            electro.move(sourcePath, targetFileName, !useNewApi);
                        }
                    } catch (Exception ignored) {
                        CloudLogger.log("", null, false, () -> ignored.toString());
                    }

                    // Keeps the remainder after the old prefix. Example: source "/A", auto-upload
                    // "/A/cam", target "/B" gives "/B/cam". Each matching setting is rewritten.
                    if (autoUploadPathMoved) {
                        String uploadSuffix = autoUploadSettings.getAutoUploadPath().substring(sourcePath.length());
                        String targetPath = RenameMoveTask.this.targetPath + uploadSuffix;
                        Preferences.getInstance().setAutoUploadPath(targetPath);
                    }
                    if (autoUploadDestPathMoved) {
                        String uploadSuffix = autoUploadSettings.getAutoUploadDestPath().substring(sourcePath.length());
                        String targetPath = RenameMoveTask.this.targetPath + uploadSuffix;
                        Preferences.getInstance().setAutoUploadDestPath(targetPath);
                    }
                    // succeeded is set whether or not events are sent; onRenameSucceeded runs only
                    // when sendEvents is set.
                    succeeded = true;
                    if (sendEvents) {
                        onRenameSucceeded(renamedPath);
                    }
                    break;
                } catch (ru.pelraro.cloud.net.exceptions.NoEntryException ex) {
                    CloudLoggerForJ.cLogT(getClass().getName(), () -> ex.toString());
                    try {
                        runRequest(new NetworkRequestIterationInterface<FileStatResponse>() {
                            @Override
                            public FileStatResponse requestIteration() throws Exception {
                                FileStatRequest fileStatRequest = new FileStatRequest(userAgentProvider);
                                return fileStatRequest.setPath(sourcePath).execute();
                            }
                        });
                    } catch (ru.pelraro.cloud.net.exceptions.NoEntryException e) {
                        // The stat confirms the object is gone, so its local snapshot row is
                        // removed, restricted to non-folders.
                        contentResolver.delete(CloudFilesTreeProvider.SNAPSHOT_URI, "_id=? AND isfolder=0", new String[]{String.valueOf(fileId)});
                        throw new ru.pelraro.cloud.net.exceptions.NoEntryException("No object to rename", sourcePath);
                    } catch (Exception ex2) {
                    }
                    FileTreeDatabase.setFileState(CloudFilesTreeDatabase.getInstance(context).getWritableDatabase(), fileId, FileState.NORMAL_NEW);
                    throw new ru.pelraro.cloud.net.exceptions.NoEntryException("No object to rename", sourcePath);
                } catch (VersionConflictException ex) {
                    // retried by the loop
                    CloudLoggerForJ.cLogT(getClass().getName(), () -> ex.toString());
                    // A conflict is retried only while attempts remain; on the last pass it is
                    // rethrown to the outer catch as a failure.
                    if (attemps == 0) {
                        throw ex;
                    }
                } finally {
                    // Auto-upload is resumed whenever a source or destination path match paused it.
                    if (autoUploadPathMoved || autoUploadDestPathMoved) {
                        // Runs on success, on break and on any exception, so a paused auto-upload
                        // is always resumed and its mechanism and sync are restarted.
                        dispatcher.resumeAutoUpload();
                        WorkerUtils.startCameraUploadMechanism(context);
                        CloudServiceHelper.startCameraUploadSync(false);
                    }
                }
            } catch (Exception ex) {
                CloudLoggerForJ.cLogT(getClass().getName(), () -> ex.toString());
                // The loop ends right after this, so errors holds at most this one exception per
                // run.
                errors.add(ex);
                onRenameFailed(contentResolver, ex);
                break;
            }
        } while ((attemps-- > 0));
    }
}
