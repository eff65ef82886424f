/*
 * Moves each selected item of a folder into another folder, one RenameMoveTask per cursor row, and
 * tallies how many file and folder moves failed. Rows come from CloudSdk.getFolderSelectedItems
 * for sourceFolder and folderId; each item keeps its name and only the parent folder changes. A
 * failed item does not stop the loop; after the last row one RetryEvent carries both counts, sent
 * only if either is nonzero. A failure outside the per-item handling, such as the query itself, is
 * only logged, and the cursor is closed in every case.
 */
package ru.pelraro.cloud.service.network.tasks;

import android.content.Context;
import android.database.Cursor;

import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository;
import ru.pelraro.cloud.lmdb.CloudSdk;
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.models.treedb.ColumnIndexCache;
import ru.pelraro.cloud.net.cloudapi.api2.renamemove.openapi.RenameMoveApi;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.service.appevents.AppEventsController;
import ru.pelraro.cloud.service.events.RetryEvent;
import ru.pelraro.cloud.service.network.NetworkTaskDispatcher;
import ru.pelraro.cloud.utils.FileUtils;
import ru.pelraro.cloud.utils.UserAgentProvider;

import team.vk.cloud.core.arch.provider.Provider;
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class MoveFolderContentsTask extends NetworkTask {
    private final RenameMoveApi renameMoveApi;
    private final Provider<RemoteParams> remoteParams;
    private final AutoUploadSettingsRepository autoUploadSettings;
    final String sourceFolder;
    final String targetFolder;
    final long folderId;
    /**
     * Handed on unchanged to every RenameMoveTask.
     */
    private NetworkTaskDispatcher taskDispatcher;

    public MoveFolderContentsTask(Context context,
                                  long id,
                                  String sourceFolder,
                                  String targetFolder,
                                  NetworkTaskDispatcher taskDispatcher,
                                  UserAgentProvider userAgentProvider,
                                  RenameMoveApi renameMoveApi,
                                  Provider<RemoteParams> remoteParams,
                                  AutoUploadSettingsRepository autoUploadSettings) {
        super(context, userAgentProvider);
        this.sourceFolder = sourceFolder;
        this.targetFolder = targetFolder;
        folderId = id;
        this.taskDispatcher = taskDispatcher;
        this.renameMoveApi = renameMoveApi;
        this.remoteParams = remoteParams;
        this.autoUploadSettings = autoUploadSettings;
    }

    /**
     * Only logs; unlike reportMoveFailures it publishes no event.
     */
    private void reportFailure(Exception ex) {
        logCrV("sendFail " + ex);
        logCrV(ex);
    }

    private void reportMoveFailures(int moveFolderFailCount, int moveFileFailCount) {
        // RetryEvent takes the file count first and the folder count second, the reverse of this
        // method's parameter order.
        AppEventsController.publishAppEvent(new RetryEvent(moveFileFailCount, moveFolderFailCount, null));
        logCrV("sendFail moveFolderFailCount = " + moveFolderFailCount + " . moveFileFailCount = " + moveFileFailCount);
    }

    @Override
    public void execute() throws CancelException {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "execute: start");
        Cursor cursor = null;
        try {
            cursor = CloudSdk.Companion.getInstance().getFolderSelectedItems(sourceFolder, folderId, false);
            // The result of moveToFirst is not checked and the do-while reads the row before
            // calling moveToNext, so an empty cursor makes the first getInt throw, which reaches
            // the outer catch and is only logged.
            cursor.moveToFirst();
            // Created once before the loop and reused for every row's column lookups.
            ColumnIndexCache indexCache = new ColumnIndexCache();
            int moveFolderFailCount = 0;
            int moveFileFailCount = 0;
            do {
                // Any nonzero isfolder value becomes 1, so the checks below only compare with 0.
                int isFolder = cursor.getInt(indexCache.getColumnIndex(cursor, "isfolder")) != 0 ? 1 : 0;
                String name = cursor.getString(indexCache.getColumnIndex(cursor, "name"));
                try {
                    // The item keeps its name under both folders; only the parent path differs
                    // between source and target.
                    NetworkTask moveTask = new RenameMoveTask(context, isFolder,
                            CloudFileSystemObject.joinPath(sourceFolder, name),
                            CloudFileSystemObject.joinPath(targetFolder, name),
                            false, false, taskDispatcher, userAgentProvider, renameMoveApi, remoteParams, autoUploadSettings);
                    // A folder reaches the fail counter below whether beforeExecute returns false,
                    // the move fails or it throws. A file is counted on a failed move or an
                    // exception, and one whose beforeExecute returns false is counted as a file.
                    if (moveTask.beforeExecute()) {
                        moveTask.execute();
                        if (moveTask.isSucceeded()) {
                            // Inside a do-while, continue jumps to the moveToNext condition, so
                            // the row skips the counting below but the loop still advances.
                            continue;
                        } else if (isFolder == 0) {
                            ++moveFileFailCount;
                            continue;
                        }
                    }
                } catch (Exception ex) {
                    CloudLoggerForJ.cLogT(getClass().getName(), () -> ex.toString());
                    if (isFolder == 0) {
                        ++moveFileFailCount;
                        continue;
                    }
                }
                if (isFolder == 0) {
                    ++moveFileFailCount;
                } else {
                    ++moveFolderFailCount;
                }
            } while (cursor.moveToNext());

            // A run where every move succeeds publishes nothing.
            if (moveFolderFailCount > 0 || moveFileFailCount > 0) {
                reportMoveFailures(moveFolderFailCount, moveFileFailCount);
            }
        } catch (Exception ex) {
            CloudLoggerForJ.cLogT(getClass().getName(), () -> ex.toString());
            reportFailure(ex);
        } finally {
            // Runs even when the query or a row read throws.
            FileUtils.closeQuietly(cursor);
        }
    }
}
