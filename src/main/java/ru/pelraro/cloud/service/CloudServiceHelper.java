/*
 * Turns UI requests into work for the cloud service. Most methods build one event object from
 * their arguments and hand it to AppEventsController.publishAppEvent. Some of them first check
 * paths and throw IllegalArgumentException, so nothing is published on bad input. Short overloads
 * delegate to fuller forms and fill in null or false. A few methods do other work:
 * validatePurchases runs billing tasks directly, startFaceRecognition calls a scheduler,
 * registerPush waits on Firebase, and the two stream methods send an Intent to CloudService and
 * wait for a local broadcast through a per-request StreamReceiver that reports to a
 * StreamCallback.
 */
package ru.pelraro.cloud.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

import kotlin.jvm.functions.Function0;

import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.billing.tasks.GoogleValidatePurchasesTask;
import ru.pelraro.cloud.billing.tasks.GoogleValidatePurchasesTaskType;
import ru.pelraro.cloud.billing.tasks.HuaiweiValidatePurchasesTask;
import ru.pelraro.cloud.billing.tasks.HuaiweiValidatePurchasesTaskType;
import ru.pelraro.cloud.billing.tasks.RustoreValidatePurchasesTask;
import ru.pelraro.cloud.billing.tasks.RustoreValidatePurchasesTaskType;
import ru.pelraro.cloud.models.ThumbSize;
import ru.pelraro.cloud.models.fileid.FileId;
import ru.pelraro.cloud.models.folder.CreateFolderRequestData;
import ru.pelraro.cloud.models.mediaviewer.imageviewer.ImageInfoEntities;
import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.models.snapshot.CloudFolder;
import ru.pelraro.cloud.net.cloudapi.ChmodRequest;
import ru.pelraro.cloud.net.cloudapi.api2.revision.BaseRevision;
import ru.pelraro.cloud.net.cloudapi.api2.revision.TreeID;
import ru.pelraro.cloud.net.cloudapi.api2.sharedfolders.InviteRequest;
import ru.pelraro.cloud.service.appevents.AppEventsController;
import ru.pelraro.cloud.service.events.AutoUploadStateChanged;
import ru.pelraro.cloud.service.events.FlagChanged;
import ru.pelraro.cloud.service.events.AutoUploadedBucketSyncEvent;
import ru.pelraro.cloud.service.events.CameraUploadSyncEvent;
import ru.pelraro.cloud.service.events.CancelAllCopiesEvent;
import ru.pelraro.cloud.service.events.CancelAllDownloadsEvent;
import ru.pelraro.cloud.service.events.CancelAllUploadsEvent;
import ru.pelraro.cloud.service.events.CancelCopyEvent;
import ru.pelraro.cloud.service.events.CancelObjectTaskEvent;
import ru.pelraro.cloud.service.events.ChmodFailureEvent;
import ru.pelraro.cloud.service.events.ChmodSuccessEvent;
import ru.pelraro.cloud.service.events.CleanupDbEvent;
import ru.pelraro.cloud.service.events.StartEvent2;
import ru.pelraro.cloud.service.events.ClearCopyStateEvent;
import ru.pelraro.cloud.service.events.ClearUploadQueueEvent;
import ru.pelraro.cloud.service.events.CopyFilesAndFoldersEvent;
import ru.pelraro.cloud.service.events.CopySelectedObjectsEvent;
import ru.pelraro.cloud.service.events.CreateFileEvent;
import ru.pelraro.cloud.service.events.CreateFolderEvent;
import ru.pelraro.cloud.service.events.DeleteEvent;
import ru.pelraro.cloud.service.events.DeleteFileEvent;
import ru.pelraro.cloud.service.events.DeleteFolderEvent;
import ru.pelraro.cloud.service.events.DeleteObjectsEvent;
import ru.pelraro.cloud.service.events.DeleteStateResultEvent;
import ru.pelraro.cloud.service.events.ExtrasEvent;
import ru.pelraro.cloud.service.events.FileEvent;
import ru.pelraro.cloud.service.events.FileSaved;
import ru.pelraro.cloud.service.events.FileUploadEvent;
import ru.pelraro.cloud.service.events.FolderCreated;
import ru.pelraro.cloud.service.events.FolderOpenedEvent;
import ru.pelraro.cloud.service.events.FolderSelectionEvent;
import ru.pelraro.cloud.service.events.ImageInfoLoaded;
import ru.pelraro.cloud.service.events.ItemDeleted;
import ru.pelraro.cloud.service.events.ItemIdentified;
import ru.pelraro.cloud.service.events.KeyValueChanged;
import ru.pelraro.cloud.service.events.MessageEvent;
import ru.pelraro.cloud.service.events.MoveFileEvent;
import ru.pelraro.cloud.service.events.MoveFileSystemObjectsGroupEvent;
import ru.pelraro.cloud.service.events.MoveFileSystemObjectsSelectionEvent;
import ru.pelraro.cloud.service.events.MultipleDownloadFilesEvent;
import ru.pelraro.cloud.service.events.MultipleDownloadFilesMapEvent;
import ru.pelraro.cloud.service.events.MutableNameEvent;
import ru.pelraro.cloud.service.events.MutableTextEvent;
import ru.pelraro.cloud.service.events.NamedFlagEvent;
import ru.pelraro.cloud.service.events.NetworkStateChanged;
import ru.pelraro.cloud.service.events.ObjectSelected;
import ru.pelraro.cloud.service.events.PathChangedEvent;
import ru.pelraro.cloud.service.events.PushTokenReceivedEvent;
import ru.pelraro.cloud.service.events.ReloadAllEvent;
import ru.pelraro.cloud.service.events.RenameFileEvent;
import ru.pelraro.cloud.service.events.RenameFolderEvent;
import ru.pelraro.cloud.service.events.ReportEvent;
import ru.pelraro.cloud.service.events.ResetAutoUploadEvent;
import ru.pelraro.cloud.service.events.ResetStateEvent;
import ru.pelraro.cloud.service.events.RestoreRevisionEvent;
import ru.pelraro.cloud.service.events.ResultEvent;
import ru.pelraro.cloud.service.events.SubscribedEventK;
import ru.pelraro.cloud.service.events.RevisionPathEvent;
import ru.pelraro.cloud.service.events.ShareFolderEvent;
import ru.pelraro.cloud.service.events.SizeReport;
import ru.pelraro.cloud.service.events.StartSyncEvent;
import ru.pelraro.cloud.service.events.StopAllDownloadsEvent;
import ru.pelraro.cloud.service.events.StopCameraUploadEvent;
import ru.pelraro.cloud.service.events.SyncAllFoldersEvent;
import ru.pelraro.cloud.service.events.ThumbLoadEvent;
import ru.pelraro.cloud.service.events.UpdateRequestEvent;
import ru.pelraro.cloud.service.events.ValueEvent;
import ru.pelraro.cloud.service.network.tasks.delete.DeleteState;
import ru.pelraro.cloud.service.tasks.BillingInfoUpdateTask;
import ru.pelraro.cloud.ui.auth.auto.AutoLoginManager;
import ru.pelraro.cloud.ui.settingsRedesign.FaceRecognitionScheduler;
import ru.pelraro.cloud.utils.UInteger64;
import ru.pelraro.cloud.utils.TimeValidator;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

import vk.team.cloud.logger.facade.CloudLogger;
import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class CloudServiceHelper {

    /**
     * Delegates with a null Bundle, so the ShareFolderEvent carries no extras. Call
     * shareFolderWithExtras when the handler needs additional data.
     */
    public static void shareFolder(BaseRevision rev, String name, String date, String access, InviteRequest.AccessRights role) {
        shareFolderWithExtras(rev, name, date, access, role, null);
    }

    public static void shareFolderWithExtras(BaseRevision rev, String name, String date, String access, InviteRequest.AccessRights role, Bundle extras) {
        // Nothing is checked here. rev, name, date, access and role go into the ShareFolderEvent
        // unchanged and in the same order as the parameters.
        AppEventsController.publishAppEvent(new ShareFolderEvent(rev, name, date, access, role, extras));
    }

    /**
     * Asks Firebase for the push token and publishes it, as the mail-app sign-in does when the
     * token updater is off.
     */
    public static void registerPush() {
        // Only a success listener is attached. If Firebase fails to return a token, no
        // PushTokenReceivedEvent is published and the caller is not told. The call returns before
        // the token arrives.
        FirebaseMessaging.getInstance().getToken()
                .addOnSuccessListener(pushToken -> AppEventsController.publishAppEvent(new PushTokenReceivedEvent(pushToken)));
    }

    /** Nothing on the service side reacts to the sidebar being opened. */
    public static void onSidebarOpened() {
    }

    public static void getFileState(String path) {
        // The log message is passed as a lambda, like every cLogT call in this class.
        CloudLoggerForJ.cLogT(CloudServiceHelper.class.getName(), () -> "getFileState");
        // The path is lowercased with the default locale before it is published, so
        // "/Photos/A.JPG" is sent as "/photos/a.jpg". A null path throws NullPointerException here
        // and nothing is published.
        AppEventsController.publishAppEvent(new MessageEvent(path.toLowerCase()));
    }

    public static void sendStateEvent(TimeValidator.TimeRecord rec) {
        // The time record is wrapped unchanged in a ResultEvent. No check is made for null.
        AppEventsController.publishAppEvent(new ResultEvent(rec));
    }

    public static void copyFilesAndFolders(int list) {
        CloudLoggerForJ.cLogT(CloudServiceHelper.class.getName(), () -> "CloudServiceHelper:copyFilesAndFolders " + list);
        // Despite the method name, this publishes the Cancel variant of CopyFilesAndFoldersEvent
        // and carries only the int. The full copy request is built by copyFilesAndFoldersFromMaps,
        // which takes an int as its first argument.
        AppEventsController.publishAppEvent(new CopyFilesAndFoldersEvent.Cancel(list));
    }

    public static void cancelMultipleDownloadFiles(int list) {
        CloudLoggerForJ.cLogT(CloudServiceHelper.class.getName(), () -> "CloudServiceHelper:cancelMultipleDownloadFiles " + list);
        // Publishes the Cancel variant of MultipleDownloadFilesMapEvent. That is the event type
        // built by multipleDownloadFilesFromMaps, not the MultipleDownloadFilesEvent sent by
        // multipleDownloadFiles.
        AppEventsController.publishAppEvent(new MultipleDownloadFilesMapEvent.Cancel(list));
    }

    public static void openFolder(String path) {
        AppEventsController.publishAppEvent(new FolderOpenedEvent(path));
    }

    public static void removeFileSystemObject(long contentHash, String cloudPath) {
        // Publishes ObjectSelected.Location2 with contentHash and the cloud path.
        // cancelRemoveFileSystemObject publishes the nested Offset2 with the contentHash alone.
        AppEventsController.publishAppEvent(new ObjectSelected.Location2(contentHash, cloudPath));
    }

    public static void cancelRemoveFileSystemObject(long contentHash) {
        // Only the hash travels in this event. It is the same long that removeFileSystemObject
        // puts first in its Location2.
        AppEventsController.publishAppEvent(new ObjectSelected.Location2.Offset2(contentHash));
    }

    public static void copySelectedObjects(long contentHash, String fullCloudOriginalFilePath, String fullCloudDestinationFilePath, long rev, boolean cancelLogicHeader, HashSet<String> continueExportArray) {
        CloudLoggerForJ.cLogT(CloudServiceHelper.class.getName(), () -> "CloudServiceHelper:copyFilesAndFolders " + contentHash);
        // The CopySelectedObjectsEvent constructor takes rev second, before the two paths, which
        // differs from this method's parameter order. Keep both in step when either signature
        // changes.
        AppEventsController.publishAppEvent(new CopySelectedObjectsEvent(contentHash, rev, fullCloudOriginalFilePath, fullCloudDestinationFilePath, cancelLogicHeader, continueExportArray));
    }

    public static void createFolderWithData(CreateFolderRequestData data) {
        CloudLoggerForJ.cLogT(CloudServiceHelper.class.getName(), () -> "CloudServiceHelper:createFolder " + data.getParentFolderPath() + " " + data.getFolderName());
        // Both checks run before anything is published. A null or empty parent path or folder name
        // throws IllegalArgumentException and no CreateFolderEvent goes out. TextUtils.isEmpty
        // treats null and "" alike, but a blank "  " passes. A null data object throws
        // NullPointerException at the first getter.
        if (TextUtils.isEmpty(data.getParentFolderPath())) {
            throw new IllegalArgumentException("CloudServiceHelper.createFolder: fullCloudParentFolderPath null or empty");
        }
        if (TextUtils.isEmpty(data.getFolderName())) {
            throw new IllegalArgumentException("CloudServiceHelper.createFolder: newFolderName null or empty");
        }
        AppEventsController.publishAppEvent(new CreateFolderEvent(data));
    }

    public static void deleteFolder(String path, boolean cancelLogicHeader, boolean cancelLogicHeader2, boolean cancelLogicHeader3, boolean cancelLogicHeader4) {
        CloudLoggerForJ.cLogT(CloudServiceHelper.class.getName(), () -> "CloudServiceHelper:deleteFolder " + path);
        // The path check comes before publishing, so an empty path throws and nothing is sent. The
        // four boolean flags are forwarded unchecked, in the order given.
        if (TextUtils.isEmpty(path)) {
            throw new IllegalArgumentException("CloudServiceHelper.deleteFolder: fullCloudFolderPath null or empty");
        }
        AppEventsController.publishAppEvent(new DeleteFolderEvent(path, cancelLogicHeader, cancelLogicHeader2, cancelLogicHeader3, cancelLogicHeader4));
    }

    public static void cancelUploadFile(String link) {
        // Publishes the same FileUploadEvent.LinkEvent type as cancelUploadByPath, so the two
        // methods send the same kind of request for a given string.
        AppEventsController.publishAppEvent(new FileUploadEvent.LinkEvent(link));
    }

    public static void deleteFileSystemSelectionGroup(DeleteState state, Bundle bundle, boolean cancelLogicHeader) {
        CloudLoggerForJ.cLogT(CloudServiceHelper.class.getName(), () -> "deleteFileSystemSelectionGroup with payload = " + bundle);
        // The bundle may be null, and deleteSelectionGroup always passes null. Here it is only
        // logged and forwarded inside the DeleteEvent.
        AppEventsController.publishAppEvent(
                new DeleteEvent(
                        state,
                        bundle,
                        cancelLogicHeader
                )
        );
    }

    public static void deleteSelectionGroup(DeleteState state, boolean cancelLogicHeader) {
        // Same as deleteFileSystemSelectionGroup, with a null Bundle.
        deleteFileSystemSelectionGroup(state, null, cancelLogicHeader);
    }

    public static void deleteObjectsState(DeleteState state, boolean cancelLogicHeader) {
        // Sends the DeleteState together with the flag. clearDeleteState publishes the key form of
        // this event with no state.
        AppEventsController.publishAppEvent(new DeleteStateResultEvent(
                state,
                cancelLogicHeader
        ));
    }

    public static void stopCameraUpload() {
        // Carries no data. The event type alone tells the service what to do.
        AppEventsController.publishAppEvent(new StopCameraUploadEvent());
    }

    public static void clearCopyState() {
        AppEventsController.publishAppEvent(new ClearCopyStateEvent());
    }

    public static void cancelFileDownloading(String tag) {
        CloudLoggerForJ.cLogT(CloudServiceHelper.class.getName(), () -> "CloudServiceHelper:cancelFileDownloading " + tag);
        // FileEvent.TagHolder carries only the tag. downloadFile passes its own tag argument, as
        // the third value, into the FileEvent it publishes.
        AppEventsController.publishAppEvent(new FileEvent.TagHolder(tag));
    }

    public static void deleteObjects(List<Long> cache, List<String> allAccounts, boolean haveDisplayName) {
        // Both lists and the flag are forwarded unchanged and in order. Empty or null lists are
        // not checked here.
        AppEventsController.publishAppEvent(
                new DeleteObjectsEvent(cache, allAccounts, haveDisplayName));
    }

    public static void logout() {
        // Same as logoutWithPayload, with a null Bundle.
        logoutWithPayload(null);
    }

    public static void logoutWithPayload(Bundle payload) {
        CloudLoggerForJ.cLogT(CloudServiceHelper.class.getName(), () -> "CloudServiceHelper:logout");
        // Auto-login is switched off before the ExtrasEvent is published, so the flag is already
        // false by the time any handler runs. The analytics call comes last, after publishing
        // returns.
        AutoLoginManager.INSTANCE.setAutoLoginAllowed(false);
        AppEventsController.publishAppEvent(new ExtrasEvent(payload));
        Analytics.getInstance().trackTotalLogout();
    }

    public static void stopAllDownloads() {
        // Carries no data. cancelAllFilesDownloading publishes a different event,
        // CancelAllDownloadsEvent.
        AppEventsController.publishAppEvent(new StopAllDownloadsEvent());
    }

    public static void setAutoUploadEnabled(boolean cancelLogicHeader) {
        // The flag goes into AutoUploadStateChanged unchanged.
        AppEventsController.publishAppEvent(
                new AutoUploadStateChanged(
                        cancelLogicHeader));
    }

    public static void downloadFile(String cloudFilePath, CloudFile cloudFile, String tag, boolean google, boolean huawei) {
        CloudLoggerForJ.cLogT(CloudServiceHelper.class.getName(), () -> "CloudServiceHelper:downloadFile " + cloudFilePath);
        // Both the google and huawei flags are forwarded as given. The method does not check
        // whether the path or the CloudFile is empty.
        AppEventsController.publishAppEvent(new FileEvent(cloudFilePath, cloudFile, tag, google, huawei));
    }

    public static void multipleDownloadFiles(int list, long referenceSetCurrent, String cloudPath, boolean cancelItem, boolean faceIncoming) {
        CloudLoggerForJ.cLogT(CloudServiceHelper.class.getName(), () -> "CloudServiceHelper:multipleDownloadFiles " + list);
        // MultipleDownloadFilesEvent takes cancelItem before cloudPath, the reverse of this
        // method's parameters. A swap here would go unnoticed by the compiler only if the types
        // matched, and they do not.
        AppEventsController.publishAppEvent(
                new MultipleDownloadFilesEvent(
                        list,
                        referenceSetCurrent,
                        cancelItem,
                        cloudPath,
                        faceIncoming
                )
        );
    }

    public static void multipleDownloadFilesFromMaps(int list, HashMap<String, CloudFile> files, HashMap<String, CloudFolder> folders, String cloudPath, boolean cancelItem, boolean faceIncoming) {
        CloudLoggerForJ.cLogT(CloudServiceHelper.class.getName(), () -> "CloudServiceHelper:multipleDownloadFiles " + list);
        // As in multipleDownloadFiles, the event takes cancelItem before cloudPath. The two maps
        // are handed over in files-then-folders order.
        AppEventsController.publishAppEvent(new MultipleDownloadFilesMapEvent(list, files, folders, cancelItem, cloudPath, faceIncoming));
    }

    public static void validatePurchases(String acceptingQueue,
                                         Function0<Boolean> cancelLogicHeader,
                                         Function0<Boolean> cancelLogicHeader2,
                                         Function0<Boolean> cancelLogicHeader3) {
        // BillingInfoUpdateTask runs on every call, whatever the remote flag says. The three store
        // validation tasks below run only when RemoteParams enables purchase validation.
        BillingInfoUpdateTask.Companion.execute();
        if (RemoteParams.getInstance().isPurchaseValidationEnabled()) {
            // Each store task gets its own supplier. The first Function0 goes to
            // RustoreValidatePurchasesTask, the second to GoogleValidatePurchasesTask and the
            // third to HuaiweiValidatePurchasesTask.
            RustoreValidatePurchasesTask.execute(
                    RustoreValidatePurchasesTaskType.NO_SERVER,
                    acceptingQueue,
                    cancelLogicHeader
            );

            // The remote type is compared ignoring case, so "no_acknowledged" selects
            // NO_ACKNOWLEDGED. Any other value, including null, falls to NO_SERVER, because
            // equalsIgnoreCase(null) returns false.
            if ("NO_ACKNOWLEDGED".equalsIgnoreCase(RemoteParams.getInstance().getGooglePurchaseValidationType())) {
                GoogleValidatePurchasesTask.execute(GoogleValidatePurchasesTaskType.NO_ACKNOWLEDGED, acceptingQueue, cancelLogicHeader2);
            } else {
                GoogleValidatePurchasesTask.execute(GoogleValidatePurchasesTaskType.NO_SERVER, acceptingQueue, cancelLogicHeader2);
            }

            // This task gets only its supplier and not acceptingQueue, unlike the two tasks above
            // it.
            HuaiweiValidatePurchasesTask.execute(HuaiweiValidatePurchasesTaskType.NO_SERVER, cancelLogicHeader3);
        }
    }

    public static void moveFile(int lastTimestamp, String fullCloudOriginalFilePath, String fullCloudDestinationFilePath) {
        // Delegates with the last flag set to false. The same path checks as moveFileWithOption
        // apply.
        moveFileWithOption(lastTimestamp, fullCloudOriginalFilePath, fullCloudDestinationFilePath, false);
    }

    public static void startSync() {
        // Carries no data. syncOnStart also ends up here.
        AppEventsController.publishAppEvent(new StartSyncEvent());
    }

    /** The sync run when the main screen starts: the same start-sync request as startSync(). */
    public static void syncOnStart() {
        startSync();
    }

    /** Asks the service to read the shared folders list (its shared-folders sync task). */
    public static void requestSharedFolders() {
        // The event class is named by its full package path because it is not among the imports.
        AppEventsController.publishAppEvent(new ru.pelraro.cloud.service.events.ClearEvent2());
    }

    /** Asks the service to sync the incoming share invites (its invites sync task). */
    public static void refreshIncomingShares() {
        AppEventsController.publishAppEvent(new ru.pelraro.cloud.service.events.BaseEvent());
    }

    public static void cancelAllCopies() {
        // Carries no data. cancelCopy publishes the single-copy CancelCopyEvent instead.
        AppEventsController.publishAppEvent(new CancelAllCopiesEvent());
    }

    public static void notifyFolderChanged(String cloudFolderPath) {
        // The folder path goes out as a plain ValueEvent. Unlike refreshFolderWithOption, there is
        // no check for null or empty.
        AppEventsController.publishAppEvent(new ValueEvent(cloudFolderPath));
    }

    public static void moveFileWithOption(int lastTimestamp, String fullCloudOriginalFilePath, String fullCloudDestinationFilePath, boolean lastTimestamp2) {
        CloudLoggerForJ.cLogT(CloudServiceHelper.class.getName(), () -> "CloudServiceHelper:moveFile " + fullCloudOriginalFilePath + " to " + fullCloudDestinationFilePath);
        // Both paths are checked before publishing, and an empty one throws
        // IllegalArgumentException. lastTimestamp and lastTimestamp2 are forwarded unchecked.
        if (TextUtils.isEmpty(fullCloudOriginalFilePath)) {
            throw new IllegalArgumentException("CloudServiceHelper.moveFile: fullCloudOriginalFilePath null or empty ");
        }
        if (TextUtils.isEmpty(fullCloudDestinationFilePath)) {
            throw new IllegalArgumentException("CloudServiceHelper.moveFile: fullCloudDestinationFilePath null or empty ");
        }
        AppEventsController.publishAppEvent(new MoveFileEvent(lastTimestamp, fullCloudOriginalFilePath, fullCloudDestinationFilePath, lastTimestamp2));
    }

    public static void moveFileSystemObjectsGroup(Class<?> timestamp, String[] destinationPaths, String[] fileSystemObjects, String callback) {
        CloudLoggerForJ.cLogT(CloudServiceHelper.class.getName(), () -> "CloudServiceHelper:moveFileSystemObjectsGroup ");
        // The event takes fileSystemObjects first, then destinationPaths, callback and the Class
        // token, which differs from this method's parameter order. The arrays are not checked here
        // for null or for matching length.
        AppEventsController.publishAppEvent(
                new MoveFileSystemObjectsGroupEvent(fileSystemObjects, destinationPaths, callback, timestamp));

    }

    public static void streamFolderAsync(Context context, String path, StreamCallback callback) {
        // A fresh random UUID tags this request. StreamReceiver reacts only to broadcasts whose
        // EXT_UUID extra matches it, so parallel stream requests do not take each other's results.
        final String uuid = UUID.randomUUID().toString();

        CloudLoggerForJ.cLogT(CloudServiceHelper.class.getName(), () -> "streamFolderAsync " + path);
        CloudLoggerForJ.cLogT(CloudServiceHelper.class.getName(), () -> "Streamer: startAsync UUID " + uuid);
        // The filter listens for both the started action and the fail action. onReceive tells them
        // apart by action.
        IntentFilter filter = new IntentFilter(StreamReceiver.ACTION_STREAM_STARTED);
        filter.addAction("ru.pelraro.cloud.ACTION_STREAM_SERVICE_FAIL");
        StreamReceiver receiver = new StreamReceiver(callback, uuid);
        // The receiver is registered before the work is enqueued, so a broadcast sent as soon as
        // the service starts is not missed. It stays registered until a broadcast carrying its
        // UUID arrives.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);

        Intent intent = new Intent(context, CloudService.class);
        intent.setAction("ACTION_PROXY_FILES");
        // The single folder is wrapped in a one-item list and stored with putExtra under
        // "folders". streamFileListAsync uses putStringArrayListExtra under "files" instead.
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(path);
        intent.putExtra("folders", arrayList);
        intent.putExtra("uuid", uuid);
        // Returns at once. The outcome reaches the caller only through the callback.
        CloudService.enqueueCloudWork(context, intent);
    }

    public static void renameFile(String cloudFolderPath, String fullCloudFilePath, String selected, String cloudFolderPath2) {
        // RenameFileEvent receives cloudFolderPath, cloudFolderPath2, selected and
        // fullCloudFilePath in that order, not in this method's parameter order.
        AppEventsController.publishAppEvent(new RenameFileEvent(cloudFolderPath, cloudFolderPath2, selected, fullCloudFilePath));
    }

    public static void moveFileSystemObjectsSelection(long contentHash, String fullCloudOriginalFilePath, String fullCloudDestinationFilePath) {
        CloudLoggerForJ.cLogT(CloudServiceHelper.class.getName(), () -> "CloudServiceHelper:moveFileSystemObjectsSelection ");
        // Unlike moveFileWithOption, neither path is checked for null or empty before publishing.
        AppEventsController.publishAppEvent(
                new MoveFileSystemObjectsSelectionEvent(
                        contentHash,
                        fullCloudOriginalFilePath,
                        fullCloudDestinationFilePath
                )
        );
    }

    public static void streamFileListAsync(Context context, ArrayList<String> files, StreamCallback callback) {
        // The UUID, the registration before enqueueing and the one-shot receiver work as in
        // streamFolderAsync.
        final String uuid = UUID.randomUUID().toString();

        // files.toString() runs inside the log lambda, so a null list throws NullPointerException
        // when the lambda is evaluated.
        CloudLoggerForJ.cLogT(CloudServiceHelper.class.getName(), () -> "streamFileListAsync " + files.toString());
        CloudLoggerForJ.cLogT(CloudServiceHelper.class.getName(), () -> "Streamer: startAsync UUID " + uuid);
        IntentFilter filter = new IntentFilter(StreamReceiver.ACTION_STREAM_STARTED);
        filter.addAction("ru.pelraro.cloud.ACTION_STREAM_SERVICE_FAIL");
        StreamReceiver receiver = new StreamReceiver(callback, uuid);
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);

        Intent intent = new Intent(context, CloudService.class);
        intent.setAction("ACTION_PROXY_FILES");
        // The caller's list is stored under "files" as a string array list. The action and the
        // "uuid" extra match streamFolderAsync.
        intent.putStringArrayListExtra("files", files);
        intent.putExtra("uuid", uuid);
        CloudService.enqueueCloudWork(context, intent);
    }

    public static void updateRevision(String revision, int action, UInteger64 contentHash, String repeatPassword, TreeID treeID) {
        // All five values are forwarded in parameter order into SubscribedEventK.
        AppEventsController
                .publishAppEvent(new SubscribedEventK(revision, action, contentHash, repeatPassword, treeID));
    }

    public static void setWifiOnly(boolean cancelLogicHeader) {
        // The wifi-only setting is sent as a NetworkStateChanged event carrying the flag.
        AppEventsController.publishAppEvent(new NetworkStateChanged(cancelLogicHeader));
    }

    public static void deleteFileWithOption(String path, boolean keyboardVisible, boolean cancelLogicHeader) {
        // Delegates to deleteFile with null extras, so the same empty-path check applies.
        deleteFile(path, keyboardVisible, null, cancelLogicHeader);
    }

    public static void cancelObjectTask(long contentHash) {
        // Carries only the hash.
        AppEventsController.publishAppEvent(new CancelObjectTaskEvent(contentHash));
    }

    public static void downloadThumb(String cloudFilePath, FileId fileId, long size, ThumbSize ARG_SIZE) {
        CloudLoggerForJ.cLogT(CloudServiceHelper.class.getName(), () -> "CloudServiceHelper:downloadThumb " + cloudFilePath);
        // Forwards path, FileId, size and ThumbSize. downloadThumbWithPayload adds an Object
        // payload to the same event type.
        AppEventsController.publishAppEvent(new ThumbLoadEvent(cloudFilePath, fileId, size, ARG_SIZE));
    }

    public static void downloadThumbWithPayload(String cloudFilePath, FileId fileId, long size, ThumbSize ARG_SIZE, Object payload) {
        CloudLoggerForJ.cLogT(CloudServiceHelper.class.getName(), () -> "CloudServiceHelper:downloadThumb " + cloudFilePath + " with payload ");
        // The payload is passed as an Object and is never inspected here.
        AppEventsController.publishAppEvent(new ThumbLoadEvent(cloudFilePath, fileId, size, ARG_SIZE, payload));
    }

    public static void chmodUnset(String entryPointPosition, int folderId) {
        // Publishes ChmodFailureEvent with a fixed 1L and the QF_CHMOD_UNSET flag. chmodSet
        // publishes ChmodSuccessEvent with QF_CHMOD_SET, and chmodUnsetWithExtras adds a Bundle to
        // this unset form.
        AppEventsController.publishAppEvent(new ChmodFailureEvent(1L, ChmodRequest.REQUEST_FLAGS.QF_CHMOD_UNSET, entryPointPosition, folderId));
    }

    /** Switches face recognition on the server on or off (the service queues the faces feature toggle task). */
    public static void changeFaceRecognition(Boolean enabled) {
        // The boxed Boolean is passed as is, so null reaches the FlagChanged event unchanged.
        AppEventsController.publishAppEvent(new FlagChanged(enabled));
    }

    public static void startFaceRecognition() {
        // Calls the scheduler directly with true instead of publishing an event.
        FaceRecognitionScheduler.start(true);
    }

    public static void recognizeFaces(String localePath) {
        // Arrays.asList gives a fixed-size one-item list, so the request names FACES as its only
        // info kind. A handler cannot add to that list.
        List<ImageInfoEntities> allAccounts = Arrays.asList(ImageInfoEntities.FACES);
        AppEventsController.publishAppEvent(new ImageInfoLoaded(localePath, allAccounts));
    }

    public static void uploadFileWithDate(Uri fileUri, CloudFolder cloudFolder, String facebook, Date showCancelButton, boolean mediaFile, boolean account,
                                          String login) {
        // cloudFolder.getPath() is read inside the log lambda.
        CloudLoggerForJ.cLogT(CloudServiceHelper.class.getName(), () -> "CloudServiceHelper:uploadFile " + fileUri + " to Cloud folder " + cloudFolder.getPath());
        // Seven values go into FileUploadEvent. uploadFileWithDateAndOptions uses the eight-value
        // constructor, with surveyCampaigns as the extra flag.
        AppEventsController.publishAppEvent(new FileUploadEvent(fileUri,
                cloudFolder, facebook, showCancelButton, mediaFile, account, login));
    }

    public static void sendFolderPath(String cloudPath) {
        // Publishes FolderCreated with the path unchecked.
        AppEventsController.publishAppEvent(new FolderCreated(cloudPath));
    }

    public static void uploadFilesAndFolders(HashSet<String> list, HashSet<String> auth, CloudFolder cloudFolder, String linkText) {
        CloudLoggerForJ.cLogT(CloudServiceHelper.class.getName(), () -> "CloudServiceHelper:uploadFilesAndFolders  to folder " + cloudFolder.getPath());
        // The folder goes first, then the two sets and the link text.
        AppEventsController.publishAppEvent(new FolderSelectionEvent(cloudFolder,
                list, auth, linkText));
    }

    public static void cancelFileUploading(String cloudFileNameInFolder, String fullLocalFileName) {
        CloudLoggerForJ.cLogT(CloudServiceHelper.class.getName(), () -> "CloudServiceHelper:cancelFileUploading " + cloudFileNameInFolder);
        // Both names are checked before publishing, and either one empty throws
        // IllegalArgumentException.
        if (TextUtils.isEmpty(cloudFileNameInFolder)) {
            throw new IllegalArgumentException("CloudServiceHelper.cancelFileUploading: fullCloudFileName null or empty ");
        }
        if (TextUtils.isEmpty(fullLocalFileName)) {
            throw new IllegalArgumentException("CloudServiceHelper.cancelFileUploading: fullLocalFileName null or empty ");
        }
        AppEventsController.publishAppEvent(new FileUploadEvent.NamedPathEvent(cloudFileNameInFolder, fullLocalFileName));
    }

    public static void updateThumbSize(UInteger64 cloudFilePath, int facebook) {
        // Forwards the UInteger64 and the int into a SizeReport.
        AppEventsController.publishAppEvent(new SizeReport(cloudFilePath, facebook));
    }

    public static void takeRoguePhoto(String cloudFilePath) {
        CloudLoggerForJ.cLogT("xxx", () -> "1638 CloudServiceHelper takeRoguePhoto ");
        // Publishes FileSaved with the path. The log call uses a fixed tag string instead of the
        // class name.
        AppEventsController.publishAppEvent(new FileSaved(cloudFilePath));
    }

    public static void reloadAll() {
        // Carries no data.
        AppEventsController.publishAppEvent(new ReloadAllEvent());
    }

    public static void uploadFileToFolder(Uri fileUri, CloudFolder cloudFolder, String tag) {
        // The chain fills in the gaps: uploadFileToFolder(u, f, "t") becomes
        // uploadFileWithParams(u, f, null, false, "t") and then uploadFile(u, f, null, false,
        // null, "t"). The tag therefore lands in the accountEmail parameter.
        uploadFileWithParams(fileUri, cloudFolder, null, false, tag);
    }

    public static void cancelFolderUpload(String cancelLogicHeader) {
        // The string goes into a MutableTextEvent unchanged.
        AppEventsController.publishAppEvent(new MutableTextEvent(cancelLogicHeader));
    }

    public static void restoreFile(String folder) {
        // The string goes into a MutableNameEvent unchanged.
        AppEventsController.publishAppEvent(new MutableNameEvent(folder));
    }

    public static void chmodUnsetWithExtras(String entryPointPosition, int folderId, Bundle extras) {
        // Same fixed 1L and QF_CHMOD_UNSET as chmodUnset, with the Bundle added as the last
        // constructor argument.
        AppEventsController.publishAppEvent(
                new ChmodFailureEvent(
                        1L,
                        ChmodRequest.REQUEST_FLAGS.QF_CHMOD_UNSET,
                        entryPointPosition,
                        folderId,
                        extras
                )
        );
    }

    public static void restoreRevision(BaseRevision revision, String timestamp, boolean cancelLogicHeader) {
        // Forwards revision, timestamp and flag in order.
        AppEventsController.publishAppEvent(new RestoreRevisionEvent(revision, timestamp, cancelLogicHeader));
    }

    public static void sendRevision(BaseRevision revision, String path) {
        // Pairs the revision with the path in a RevisionPathEvent.
        AppEventsController.publishAppEvent(new RevisionPathEvent(revision, path));
    }

    public static void copyFilesAndFoldersFromMaps(int recordingItemIndex,
                                                   HashMap<String,
                                                           CloudFile> referenceSetCurrent,
                                                   HashMap<String, CloudFolder> fullCloudDestinationFolderPath,
                                                   String showCancelButton,
                                                   String eosOverlapTasks,
                                                   boolean mediaFile,
                                                   boolean processorWorker,
                                                   HashSet<String> pendingContentHash
    ) {
        CloudLoggerForJ.cLogT(CloudServiceHelper.class.getName(), () -> "CloudServiceHelper:copyFilesAndFolders " + recordingItemIndex);
        // CopyFilesAndFoldersEvent takes mediaFile right after the two maps, ahead of
        // showCancelButton and eosOverlapTasks, which differs from the parameter order.
        // copyFilesAndFolders(int) sends the Cancel variant with just the int.
        AppEventsController.publishAppEvent(new CopyFilesAndFoldersEvent(recordingItemIndex, referenceSetCurrent, fullCloudDestinationFolderPath, mediaFile,
                showCancelButton, eosOverlapTasks, processorWorker, pendingContentHash));
    }

    public static void clearCache() {
        CloudLoggerForJ.cLogT(CloudServiceHelper.class.getName(), () -> "CloudServiceHelper:clearCache");
        // Publishes StartEvent2 under the clear-cache log line.
        AppEventsController.publishAppEvent(new StartEvent2());
    }

    public static void clearDeleteState() {
        // Publishes the key form of DeleteStateResultEvent with no state, unlike
        // deleteObjectsState, which sends a DeleteState and a flag.
        AppEventsController.publishAppEvent(new DeleteStateResultEvent.DeleteStateResultKey());
    }

    public static void clearUploadQueue() {
        // Carries no data.
        AppEventsController.publishAppEvent(new ClearUploadQueueEvent());
    }

    public static void cancelCopySelectedObjects(long rev) {
        CloudLoggerForJ.cLogT(CloudServiceHelper.class.getName(), () -> "CloudServiceHelper:cancelCopySelectedObjects " + rev);
        // The Cancel variant of CopySelectedObjectsEvent carries only the long rev.
        // copySelectedObjects also passes a rev value.
        AppEventsController.publishAppEvent(new CopySelectedObjectsEvent.Cancel(rev));
    }

    public static void cancelDeleteSelectedObjects(long rev) {
        CloudLoggerForJ.cLogT(CloudServiceHelper.class.getName(), () -> "CloudServiceHelper:cancelDeleteSelectedObjects " + rev);
        // Publishes DeleteEvent.DeleteIdHolder with only the long.
        AppEventsController.publishAppEvent(new DeleteEvent.DeleteIdHolder(rev));
    }

    public static void notifyLongEvent(long contentHash, String revision) {
        // ItemIdentified pairs the long with the revision string. cancelOperation publishes
        // ItemDeleted with a single long.
        AppEventsController.publishAppEvent(new ItemIdentified(contentHash, revision));
    }

    /** Drops the auto-uploaded bucket that notifyLongEvent added. */
    public static void cancelOperation(long bucketId) {
        AppEventsController.publishAppEvent(new ItemDeleted(bucketId));
    }

    public static void streamFileByHttp(String origErrorMessage, String url) {
        CloudLoggerForJ.cLogT(CloudServiceHelper.class.getName(), () -> "CloudServiceHelper:streamFileByHttp " + origErrorMessage);
        // createWithError takes url first and the message second, the reverse of this method's
        // parameters.
        AppEventsController.publishAppEvent(ReportEvent.createWithError(url, origErrorMessage));
    }

    public static void resetAutoUpload() {
        // Carries no data.
        AppEventsController.publishAppEvent(new ResetAutoUploadEvent());
    }

    public static void cancelAllFilesDownloading() {
        CloudLoggerForJ.cLogT(CloudServiceHelper.class.getName(), () -> "CloudServiceHelper:cancelAllFilesDownloading");
        // Carries no data.
        AppEventsController.publishAppEvent(new CancelAllDownloadsEvent());
    }

    public static void renameFolder(String visibility, String path) {
        // RenameFolderEvent takes the two strings in parameter order.
        AppEventsController.publishAppEvent(new RenameFolderEvent(visibility, path));
    }

    @Deprecated
    public static void cleanupDB() {
        // Still publishes CleanupDbEvent despite the @Deprecated marker.
        CloudLoggerForJ.cLogT(CloudServiceHelper.class.getName(), () -> "CloudServiceHelper:cleanupDB");
        AppEventsController.publishAppEvent(new CleanupDbEvent());
    }

    public static void cancelUploadByPath(String internal) {
        // Publishes the same LinkEvent type as cancelUploadFile.
        AppEventsController.publishAppEvent(new FileUploadEvent.LinkEvent(internal));
    }

    public static void createFile(String cloudFolderPath, boolean errorMessage, String path, String displayName) {
        // All four values are forwarded unchanged.
        AppEventsController.publishAppEvent(new CreateFileEvent(cloudFolderPath, errorMessage, path, displayName));
    }

    public static void refreshFolder(String cloudFolderPath) {
        // Delegates with mediaFile false, so the empty-path check in refreshFolderWithOption
        // applies.
        refreshFolderWithOption(cloudFolderPath, false);
    }

    public static void cancelThumbDownload(String cloudPath, ThumbSize thumbSize, Object size) {
        CloudLoggerForJ.cLogT(CloudServiceHelper.class.getName(), () -> "1376 cancel " + cloudPath + " " + thumbSize);
        // ThumbLoadEvent.ThumbKey carries path, ThumbSize and the Object argument, without a
        // FileId.
        AppEventsController.publishAppEvent(new ThumbLoadEvent.ThumbKey(cloudPath, thumbSize, size));
    }

    public static void startCameraUploadSync(boolean cancelLogicHeader) {
        CloudLoggerForJ.cLogT(CloudServiceHelper.class.getName(), () -> "startCameraUploadSync");
        // Forwards the flag in a CameraUploadSyncEvent.
        AppEventsController.publishAppEvent(
                new CameraUploadSyncEvent(
                        cancelLogicHeader
                )
        );
    }

    public static void startNewAutoUploadedBucketSync(long cString) {
        CloudLoggerForJ.cLogT(CloudServiceHelper.class.getName(), () -> "startNewAutoUploadedBucketSync");
        // Forwards the long in an AutoUploadedBucketSyncEvent.
        AppEventsController.publishAppEvent(
                new AutoUploadedBucketSyncEvent(
                        cString
                )
        );
    }

    public static void moveFolder(String textPath, String eosOverlapTasks) {
        // Publishes KeyValueChanged with the two strings in order. Unlike moveFileWithOption, no
        // path check is made.
        AppEventsController.publishAppEvent(new KeyValueChanged(textPath, eosOverlapTasks));
    }

    public static void syncAllFolders() {
        AppEventsController.publishAppEvent(new SyncAllFoldersEvent());
    }

    public static void updateFileSystemObject(UInteger64 hash, String external, CloudFileSystemObject dingVisibility) {
        // Publishes ObjectSelected with hash, string and object. addFileSystemObject sends the
        // nested ObjectSnapshot with the same three kinds of value.
        AppEventsController.publishAppEvent(new ObjectSelected(hash, external, dingVisibility));
    }

    public static void resetState() {
        // Carries no data.
        AppEventsController.publishAppEvent(new ResetStateEvent());
    }

    public static void requestUpdate() {
        // Carries no data.
        AppEventsController.publishAppEvent(new UpdateRequestEvent());
    }

    public static void notifyPathChanged(String path) {
        // Publishes a PathChangedEvent with the path unchecked.
        AppEventsController.publishAppEvent(new PathChangedEvent(path));
    }

    public static void createFolder(String url, String path, boolean revision, String path2) {
        // Wraps the four values, plus two fixed false flags, in CreateFolderRequestData and goes
        // through createFolderWithData. The same empty parent-path and empty name checks apply
        // there.
        createFolderWithData(new CreateFolderRequestData(url, path, revision, false, false, path2));
    }

    public static void deleteFile(String path, boolean source, Bundle extras, boolean cancelLogicHeader) {
        CloudLoggerForJ.cLogT(CloudServiceHelper.class.getName(), () -> "CloudServiceHelper:deleteFile " + path);
        // The path is checked before publishing, and an empty path throws
        // IllegalArgumentException. extras may be null, as deleteFileWithOption passes.
        if (TextUtils.isEmpty(path)) {
            throw new IllegalArgumentException("CloudServiceHelper.deleteFile: fullCloudFilePath null or empty");
        }
        AppEventsController.publishAppEvent(new DeleteFileEvent(path, source, extras, cancelLogicHeader));
    }

    public static void addFileSystemObject(UInteger64 hash, String toAdd, CloudFileSystemObject requestArgument) {
        // Same three values as updateFileSystemObject, but as ObjectSelected.ObjectSnapshot.
        AppEventsController.publishAppEvent(new ObjectSelected.ObjectSnapshot(hash, toAdd, requestArgument));
    }

    public static void cancelAllUploads() {
        // Carries no data.
        AppEventsController.publishAppEvent(new CancelAllUploadsEvent());
    }

    public static void refreshFolderWithOption(String cloudFolderPath, boolean mediaFile) {
        CloudLoggerForJ.cLogT(CloudServiceHelper.class.getName(), () -> "CloudServiceHelper:refreshFolder " + cloudFolderPath);
        // An empty path throws before anything is published. mediaFile is forwarded into the
        // NamedFlagEvent.
        if (TextUtils.isEmpty(cloudFolderPath)) {
            throw new IllegalArgumentException("CloudServiceHelper.refreshFolder: path null or empty");
        }
        AppEventsController.publishAppEvent(new NamedFlagEvent(cloudFolderPath, mediaFile));
    }

    public static void uploadFileWithDateAndOptions(Uri fileUri, CloudFolder cloudFolder, String facebook, Date showCancelButton, boolean mediaFile,
                                                    boolean surveyCampaigns, boolean account, String login) {
        // Same as uploadFileWithDate, except that surveyCampaigns sits between mediaFile and
        // account in the eight-value FileUploadEvent constructor.
        CloudLoggerForJ.cLogT(CloudServiceHelper.class.getName(), () -> "CloudServiceHelper:uploadFile " + fileUri + " to Cloud folder " + cloudFolder.getPath());
        AppEventsController.publishAppEvent(new FileUploadEvent(fileUri,
                cloudFolder, facebook, showCancelButton, mediaFile, surveyCampaigns, account, login));
    }

    public static void uploadFile(Uri fileUri, CloudFolder cloudFolder, String showCancelButton, boolean eosOverlapTasks, String cloudFilePath, String accountEmail) {
        // This upload path logs through CloudLogger.f instead of cLogT.
        CloudLogger.f("", CloudServiceHelper.class, true,
                () -> "CloudServiceHelper:uploadFile " + fileUri + " to Cloud folder " + cloudFolder.getPath());
        // The six-value FileUploadEvent constructor is reached from uploadFileWithParams,
        // uploadFileWithName and, through those, uploadFileToFolder.
        AppEventsController.publishAppEvent(new FileUploadEvent(fileUri, cloudFolder, showCancelButton, eosOverlapTasks, cloudFilePath, accountEmail));
    }

    public static void uploadFileWithParams(Uri fileUri, CloudFolder cloudFolder, String showCancelButton, boolean eosOverlapTasks, String path) {
        // Fills cloudFilePath with null. The last argument, named path here, becomes accountEmail.
        uploadFile(fileUri, cloudFolder, showCancelButton, eosOverlapTasks, null, path);
    }

    public static void uploadFileWithName(Uri fileUri, CloudFolder cloudFolder, String facebook, String showCancelButton) {
        // Passes null and false for the cancel-button string and flag: uploadFileWithName(u, f,
        // "a", "b") becomes uploadFile(u, f, null, false, "a", "b"). So facebook ends up as
        // cloudFilePath and showCancelButton as accountEmail.
        uploadFile(fileUri, cloudFolder, null, false, facebook, showCancelButton);
    }

    public static void cancelRefreshFolder(String cloudFolderPath) {
        CloudLoggerForJ.cLogT(CloudServiceHelper.class.getName(), () -> "CloudServiceHelper:cancelRefreshFolder " + cloudFolderPath);
        // Same empty-path rule as refreshFolderWithOption, checked before the cancel is published.
        if (TextUtils.isEmpty(cloudFolderPath)) {
            throw new IllegalArgumentException("CloudServiceHelper.refreshFolder: path null or empty");
        }
        // The NameHolder form carries only the path, without the mediaFile flag.
        AppEventsController.publishAppEvent(new NamedFlagEvent.NameHolder(cloudFolderPath));
    }

    public static void cancelCopy() {
        // Carries no data.
        AppEventsController.publishAppEvent(new CancelCopyEvent());
    }

    public static void chmodSet(String type, int service) {
        // Same fixed 1L as the unset calls, but with QF_CHMOD_SET and a ChmodSuccessEvent.
        AppEventsController.publishAppEvent(new ChmodSuccessEvent(1L, ChmodRequest.REQUEST_FLAGS.QF_CHMOD_SET, type, service));
    }

    // Waits for the streaming service to report its start for one UUID, then unregisters itself.
    public static class StreamReceiver extends BroadcastReceiver {
        /**
         * Read both when the two stream methods build their IntentFilter and when onReceive
         * matches the action, so this one value drives both sides. It is public static and not
         * final.
         */
        public static String ACTION_STREAM_STARTED = "ru.pelraro.cloud.ACTION_STREAM_SERVICE_STARTED";
        /**
         * May be null. onReceive then still unregisters but calls nothing.
         */
        private final StreamCallback callback;
        /**
         * The request UUID this receiver answers to. It is set once in the constructor.
         */
        private final String uuid;

        public StreamReceiver(StreamCallback callback, String uuid) {
            this.callback = callback;
            this.uuid = uuid;
            CloudLoggerForJ.cLogT(CloudServiceHelper.class.getName(), () -> "Streamer: Created receiver UUID " + uuid);
        }

        private String buildLogMessage(String extra) {
            // Used only inside the log lambda in onReceive.
            return "Streamer: onReceive compare " + uuid + "  " + extra;
        }

        @Override
        public void onReceive(Context context, Intent arg1) {
            // A broadcast without EXT_UUID yields null, which never equals the uuid. Such a
            // broadcast is ignored and the receiver stays registered.
            String extra = arg1.getStringExtra("EXT_UUID");
            CloudLoggerForJ.cLogT(CloudServiceHelper.class.getName(), () -> buildLogMessage(extra));
            // The match ignores case, and broadcasts for other requests return here without
            // unregistering.
            if (!uuid.equalsIgnoreCase(extra)) {
                return;
            }
            // The finally block unregisters after any matching broadcast, even if a callback
            // throws. So each receiver handles at most one matching broadcast.
            try {
                String action = arg1.getAction();
                // Any other action with a matching UUID reaches neither callback, but the receiver
                // is still unregistered.
                if (ACTION_STREAM_STARTED.equals(action)) {
                    if (callback != null) {
                        CloudLoggerForJ.cLogT(CloudServiceHelper.class.getName(), () -> "Streamer: call receiver success callback");
                        // The UUID is read again from the intent, so the callback gets the echoed
                        // value, which equals the request UUID up to case.
                        callback.onSuccess(arg1.getStringExtra("EXT_UUID"));
                    }
                } else if ("ru.pelraro.cloud.ACTION_STREAM_SERVICE_FAIL".equals(action)) {
                    // A missing EXT_EXCEPTION gives null, which is passed to onFailure. A
                    // Serializable extra that is not an Exception throws ClassCastException, and
                    // the finally block still unregisters.
                    Exception pending = (Exception) arg1.getSerializableExtra("EXT_EXCEPTION");
                    if (callback != null) callback.onFailure(pending);
                }
            } finally {
                CloudLoggerForJ.cLogT(CloudServiceHelper.class.getName(), () -> "Streamer: unregister receiver");
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
            }
        }
    }

    /**
     * For each matching broadcast, at most one of the two methods is called, and the receiver is
     * gone afterwards, so a second call for the same request does not come.
     */
    public interface StreamCallback {
        void onSuccess(String uuid);

        void onFailure(Exception e);
    }

}
