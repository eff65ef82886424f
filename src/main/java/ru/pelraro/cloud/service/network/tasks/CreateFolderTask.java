/*
 * Creates a cloud folder in two stages. beforeExecute first makes the matching local snapshot
 * folder, or fails early if it already exists and that is not allowed. execute then sends the
 * create request through runRequest, marks the tree node as new, reports success, and optionally
 * creates a public link and opens the folder. Every path used is the parent path joined with the
 * folder name from requestData. Failures publish an error event that carries requestData. Most
 * failure and cancel paths remove the local folder made in beforeExecute, so the snapshot does not
 * keep an entry the server lacks.
 */
package ru.pelraro.cloud.service.network.tasks;

import folder.request.FolderCreateErrorData;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

import ru.pelraro.cloud.analytics.BaseAnalytics;
import ru.pelraro.cloud.fabcta.CtaEvent;
import ru.pelraro.cloud.lmdb.CloudSdk;
import ru.pelraro.cloud.models.folder.CreateFolderRequestData;
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.models.treedb.FileTreeHelper;
import ru.pelraro.cloud.models.treedb.FileState;
import ru.pelraro.cloud.net.cloudapi.api2.CreateFolderRequest;
import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.net.exceptions.CreateLinkException;
import ru.pelraro.cloud.net.exceptions.FileExistsException;
import ru.pelraro.cloud.net.exceptions.NoEntryException;
import ru.pelraro.cloud.net.exceptions.VersionConflictException;
import ru.pelraro.cloud.repositories.RepositoryInjection;
import ru.pelraro.cloud.service.CloudServiceHelper;
import ru.pelraro.cloud.service.appevents.AppEventsController;
import ru.pelraro.cloud.service.events.AccountNameChanged;
import ru.pelraro.cloud.service.events.ShareInfoEvent;
import ru.pelraro.cloud.ui.views.MainActivity;
import ru.pelraro.cloud.utils.FileUtils;
import ru.pelraro.cloud.utils.UserAgentProvider;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class CreateFolderTask extends NetworkTask {

    /**
     * Supplies the parent path and folder name, plus the flags read here: create link, succeed if
     * it already exists, open the folder afterwards, and the analytics source.
     */
    private final CreateFolderRequestData requestData;
    /**
     * Tree node whose state updateFileState sets; it is passed straight to FileTreeHelper.
     */
    private long nodeId;
    /**
     * When true, onFolderCreateFail only logs a FileExistsException and publishes no error event.
     */
    private boolean ignoreExisting;

    public CreateFolderTask(Context context, CreateFolderRequestData requestData, UserAgentProvider userAgentProvider) {
        super(context, userAgentProvider);
        this.requestData = requestData;
    }

    /**
     * Runs only when a link was requested, after the folder exists on the server. It blocks on the
     * repository's future until the link is made. Any exception there is logged and reported as a
     * CreateLinkException for the same path, while the folder itself stays created.
     */
    private void createPublicLink(String actualPath) {
        if (requestData.getCreateLink()) {
            try {
                RepositoryInjection.getWebLinkRepository().createWebLinkRx(actualPath, null, null).toFuture().get();
                onFolderCreated(actualPath);
            } catch (Exception e) {
                CloudLoggerForJ.cLogT(getClass().getName(), e::toString);
                onFolderCreateFail(actualPath, new CreateLinkException("CreateLink fail"));
            }
        }
    }

    /**
     * Removes the local snapshot entry that beforeExecute created; it is used after a cancel, a
     * missing parent on the server or a failed request.
     */
    private void deleteLocalFolder() {
        CloudSdk.Companion.getInstance().deleteSafe(CloudFileSystemObject.joinPath(requestData.getParentFolderPath(), requestData.getFolderName()));
    }

    /**
     * Sends the joined path as the folder name. The cancel callback reads the raw flag set by
     * cancel(), not isCancelled(), so blocked task execution alone does not abort this call.
     */
    private CreateFolderRequest.CreateFolderResponse requestCreateFolder(final String actual) throws Exception {
        CreateFolderRequest request = new CreateFolderRequest(userAgentProvider);
        request.setFolderName(actual);
        return request.executeSync(isCancelled::get);
    }

    /**
     * Asks MainActivity to show the new folder. Android requires FLAG_ACTIVITY_NEW_TASK when the
     * starting context is not an Activity.
     */
    private void sendUploadCompletedIntent() {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction("ru.pelraro.cloud.ACTION_UPLOAD_COMPLETED");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("EXT_FULL_CLOUD_FOLDER_PATH", CloudFileSystemObject.joinPath(requestData.getParentFolderPath(), requestData.getFolderName())
        );
        context.startActivity(intent);

    }

    /**
     * Marks node nodeId as NORMAL_NEW under the parent path, once the server has accepted the
     * folder.
     */
    private void updateFileState(ContentResolver cr) {
        FileTreeHelper.setFileState(
                cr,
                nodeId,
                FileState.NORMAL_NEW,
                requestData.getParentFolderPath()
        );
    }

    /**
     * Publishes the success event before any analytics. Analytics are logged only when a source is
     * set. With a link requested, it logs create_public and the CreateCommonFolderSuccess cta;
     * without one, it logs create_folder and CreateFolderSuccess.
     */
    private void onFolderCreated(String actual) {
        onFolderCreateSuccess(actual);
        if (requestData.getSource() != null) {
            HashMap<String, String> source = new HashMap<>();
            source.put("place", requestData.getSource());
            BaseAnalytics.logEventWithMap("main_function", requestData.getCreateLink() ? "create_public" : "create_folder", source);
            String cta = requestData.getCreateLink()
                    ? CtaEvent.CreateCommonFolderSuccess.getStr()
                    : CtaEvent.CreateFolderSuccess.getStr();
            BaseAnalytics.logEventWithMap("cta", cta, null);
        }
    }

    /**
     * Wraps the request data and the exception into one ShareInfoEvent, so listeners can tell
     * which folder failed.
     */
    protected void onFolderCreateFail(String folderPath, Exception ex) {
        if (ignoreExisting && ex instanceof FileExistsException) {
            CloudLoggerForJ.cLogT("xxx", () -> "1708 ggg ignore");
            return;
        }
        FolderCreateErrorData errorData = new FolderCreateErrorData(requestData, ex);
        AppEventsController.publishAppEvent(new ShareInfoEvent(errorData));
        logCrV("sendFolderCreateFail " + ex);
        logCrV(ex);
    }

    protected void onFolderCreateSuccess(String folderPath) {
        AppEventsController.publishAppEvent(new AccountNameChanged(folderPath));
        logCrV("sendFolderCreateSuccess");
    }

    /**
     * Called before the task thread starts; returning false keeps execute from running at all. If
     * the super check blocks execution, nothing is created locally.
     */
    @Override
    public boolean beforeExecute() {
        boolean flag = super.beforeExecute();
        if (flag) {
            String actual = CloudFileSystemObject.joinPath(
                    requestData.getParentFolderPath(),
                    requestData.getFolderName()
            );
            try {
                // An existing local folder is accepted only with successIfExisted. Otherwise the
                // FileExistsException below goes to the catch, is reported and stops the task.
                if (CloudSdk.Companion.getInstance().isFolderExist(actual)) {
                    if (!requestData.getSuccessIfExisted()) {
                        throw new FileExistsException("Folder already exists!", actual);
                    }
                } else {
                    FileUtils.createLocalSnapshotDir(
                            requestData.getParentFolderPath(),
                            requestData.getFolderName()
                    );
                }
            } catch (Exception e) {
                // не удалось локально создать папку, поэтому даже не пытаемся что-то загрузить
                CloudLoggerForJ.cLogT(getClass().getName(), e::toString);
                onFolderCreateFail(actual, e);
                return false;
            }
        }
        return flag;
    }

    @Override
    public void execute() {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "1638 aaa bbb CreateFolderTask.execute()");
        ContentResolver cr = context.getContentResolver();
        String actual = CloudFileSystemObject.joinPath(
                requestData.getParentFolderPath(),
                requestData.getFolderName()
        );
        try {
            // The loop resends the request only when a VersionConflictException escapes
            // runRequest. Success breaks out of the loop, and a NoEntryException ends the task.
            while (true) {
                try {
                    runRequest(() -> requestCreateFolder(actual));
                    break;
                } catch (NoEntryException e) {
                    CloudLoggerForJ.cLogT(getClass().getName(), e::toString);
                    CloudLoggerForJ.cLogT(getClass().getName(), () -> "FolderDeleteTask:run NoEntryException actual " + actual);
                    // The parent no longer exists on the server, so the local copy is dropped and
                    // the parent refreshed before the failure is reported.
                    deleteLocalFolder();
                    CloudServiceHelper.refreshFolder(requestData.getParentFolderPath());
                    onFolderCreateFail(actual, e);
                    return;
                } catch (VersionConflictException e) {
                    CloudLoggerForJ.cLogT(getClass().getName(), e::toString);
                }
            }
            // Reached only after the server created the folder. Steps run in order: mark the node
            // new, report success, make the optional link, then send the optional open-folder
            // intent.
            updateFileState(cr);
            onFolderCreated(actual);
            createPublicLink(actual);
            if (requestData.getNeedOpenFolder()) {
                sendUploadCompletedIntent();
            }
        } catch (CancelException e) {
            // A cancel publishes no error event; it only clears the local folder.
            CloudLoggerForJ.cLogT(getClass().getName(), e::toString);
            // Ушли в отмену, нужно удалить порожние в локалке
            deleteLocalFolder();
        } catch (FileExistsException ex) {
            // With successIfExisted, an existing server folder counts as created and gets the same
            // steps as success, except that no open-folder intent is sent.
            if (requestData.getSuccessIfExisted()) {
                updateFileState(cr);
                onFolderCreated(actual);
                createPublicLink(actual);
            } else {
                CloudLoggerForJ.cLogT(getClass().getName(), ex::toString);
                onFolderCreateFail(actual, ex);
                deleteLocalFolder();
            }
        } catch (Exception e) {
            // Any other failure is reported first, then the local folder is removed.
            CloudLoggerForJ.cLogT(getClass().getName(), e::toString);
            onFolderCreateFail(actual, e);
            deleteLocalFolder();
        }
    }
}
