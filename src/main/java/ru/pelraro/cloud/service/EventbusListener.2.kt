package ru.pelraro.cloud.service

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import dagger.hilt.EntryPoints
import java.util.Arrays
import kotlinx.coroutines.CoroutineScope
import ru.pelraro.cloud.albums.data.db.AlbumsDb
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.billing.helpers.google.GoogleBillingHelper
import ru.pelraro.cloud.data.dbs.cloud.db.PerUserCloudDB
import ru.pelraro.cloud.feature.license.AgreeSendWork
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject
import ru.pelraro.cloud.models.treedb.CloudFilesTreeDatabase
import ru.pelraro.cloud.net.cloudapi.OAuthRevokeToken
import ru.pelraro.cloud.pushes.token.update.PushTokenUpdatePlanner
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.AccountReset
import ru.pelraro.cloud.service.events.EmptyEvent2
import ru.pelraro.cloud.service.events.ExtrasEvent
import ru.pelraro.cloud.service.events.FileUploadEvent
import ru.pelraro.cloud.service.events.FolderSelectionEvent
import ru.pelraro.cloud.service.events.IdleEvent
import ru.pelraro.cloud.service.events.MoveFileEvent
import ru.pelraro.cloud.service.events.MoveFileSystemObjectsGroupEvent
import ru.pelraro.cloud.service.events.NameListEvent
import ru.pelraro.cloud.service.events.NamedFlagEvent
import ru.pelraro.cloud.service.events.ObjectSelected
import ru.pelraro.cloud.service.events.ParamsEvent
import ru.pelraro.cloud.service.events.PathEvent
import ru.pelraro.cloud.service.events.ProgressEvent2
import ru.pelraro.cloud.service.events.RefreshEvent2
import ru.pelraro.cloud.service.events.SubscribedEventK
import ru.pelraro.cloud.service.network.NetworkTaskDispatcher
import ru.pelraro.cloud.service.network.tasks.BatchUploadTask
import ru.pelraro.cloud.service.network.tasks.GroupMoveTask
import ru.pelraro.cloud.service.network.tasks.RootFolderCreateTask
import ru.pelraro.cloud.service.network.tasks.RenameMoveTask
import ru.pelraro.cloud.service.network.tasks.faces.RecognitionStatusTask
import ru.pelraro.cloud.service.network.tasks.push.SendPushTokenTask
import ru.pelraro.cloud.service.network.workertasks.uploads.UploadFile
import ru.pelraro.cloud.service.notifications.NotificationHelper
import ru.pelraro.cloud.service.sharedfolders.ChangeUserRightsTask
import ru.pelraro.cloud.service.works.GeoLoaderWork
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.UserAgentProvider
import ru.pelraro.cloud.video.data.db.VideoDb
import ru.pelraro.id.core.MailId
import team.vk.cloud.core.arch.provider.Provider
import vk.team.cloud.logger.facade.CloudLogger

/**
 * Turns app events into work: it queues tasks on the dispatcher's queues, cancels them by id, and
 * updates the local upload records. Tasks queued under the same id are the ones a later cancel
 * with that id can reach.
 */
class EventbusListener(
    private val context: Context,

    private val ioScope: CoroutineScope,

    private val defaultScope: CoroutineScope,

    private val autoUploadSettingsRepository: AutoUploadSettingsRepository,

    private val pushTokenUpdatePlanner: PushTokenUpdatePlanner,

    private val userAgentProvider: UserAgentProvider
) {

    private var broadcastReceiver: BroadcastReceiver? = null
    /**
     * The handler is bound to the main looper so that content observer callbacks arrive on the
     * main thread.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * This must be assigned before any handler that queues or cancels tasks runs. Otherwise it
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var taskDispatcher: NetworkTaskDispatcher
    /**
     * The entry point is resolved during construction, so the context must belong to a
     * Hilt-enabled application or construction fails.
     */
    private val dependencies: EventbusDependencies = EntryPoints.get(context, EventbusDependencies::class.java)
    private val remoteParamsProvider = dependencies.getRemoteParamsProvider
    private val pushProcessorManagerProvider = dependencies.getPushProcessorManager
    private val pushTokenStorage = dependencies.getPushTokenStorage
    private val googleBillingHelper = dependencies.getGoogleBillingHelper
    private val garreRelFeatureApi = dependencies.getGarreRelFeatureApi

    private val renameMoveApi = dependencies.getRenameMoveApi

    @qk.a_2
    interface DatabaseProviders {
        val albumsDbProvider: Provider<AlbumsDb>
        val videoDbProvider: Provider<VideoDb>
    }

    private fun registerFaceRecognitionStatusTask() {
        val task = RecognitionStatusTask(
            context,
            userAgentProvider
        )

        // Each call queues a new task under a fixed id.
        taskDispatcher.folderOperationsQueue.add("FaceRecognitionFeatureStatusTask", task)
    }

    private fun updateFolder(event: NamedFlagEvent.NameHolder) {
        CloudLogger.logMessage(EventbusListener::class.java, true) { updateFolderCancelMessage() }

        val id = "Updating" + event.name
        // Cancelling works only if this id matches the one the update was queued under: "Updating"
        // followed by the folder name.
        taskDispatcher.folderUpdateQueue.cancel(id)
    }

    private fun cancelTasks(event: IdleEvent) {
        // Every pending mass upload is cancelled, not only those related to the event.
        taskDispatcher.massUploadQueue.cancelAll()
    }


    private fun clearPreferences(event: EmptyEvent2) {
        // Clears all stored preferences of the singleton, not only those of one account.
        Preferences.getInstance().clear()
    }

    private fun sendRecycleBinTask(event: ObjectSelected.ObjectSnapshot) {
        // The id has the form "RecycleBin/<id>/<name>" and must match the id the recycle bin task
        // was queued with. Otherwise the cancel has no effect.
        val id = "RecycleBin/${event.id}/${event.name}"
        taskDispatcher.folderOperationsQueue.cancel(id)
    }

    private fun handleEmptyEvent(event: ProgressEvent2) {}

    private fun restoreMultipleRecycleBinTask(event: ObjectSelected.Location2.Offset2) {
        // The id must match the one the restore task was queued with, for example
        // "RecycleBinRestoreMultiple5".
        val id = "RecycleBinRestoreMultiple${event.value}"
        taskDispatcher.folderOperationsQueue.cancel(id)
    }

    private fun startMyDocumentsUpdateTask(event: AccountReset) {
        val task = RootFolderCreateTask(context, userAgentProvider)
        // The task is queued only when its beforeExecute check passes. A failing check drops the
        // request silently.
        if (task.beforeExecute()) {
            taskDispatcher.folderUpdateQueue.add("UpdatingMyDocumentsUpdatelistTask", task)
        }
    }

    private fun cancelStaticNotifications() {
        CloudLogger.logMessage(EventbusListener::class.java, true) { cancelStaticNotificationsMessage() }

        // These fixed ids must equal the ids the static notifications were posted with. An id that
        // differs leaves its notification on screen.
        NotificationHelper.cancelNotification(context, 284)
        NotificationHelper.cancelNotification(context, 1)
        NotificationHelper.cancelNotification(context, 2)
    }

    private fun handlePushTokenUpdate(event: PathEvent) {
        val oldToken = pushTokenStorage.validPushToken

        CloudLogger.cLogD(EventbusListener::class.java, true) { pushTokenOldMessage(oldToken) }
        CloudLogger.cLogD(EventbusListener::class.java, true) { pushTokenNewMessage(event) }

        // With a stored token, any new value other than an equal non-empty one queues a send,
        // including an empty or null new value. With no stored token, only a non-empty new value
        // is sent.
        val oldTokenEmpty = oldToken == null || oldToken.isEmpty()
        val newToken = event.path
        if (!oldTokenEmpty) {
            val newTokenEmpty = newToken == null || newToken.isEmpty()
            if (!newTokenEmpty && oldToken == newToken) {
                CloudLogger.cLogD(EventbusListener::class.java, true) { pushTokenSameMessage() }
            } else {
                CloudLogger.cLogD(EventbusListener::class.java, true) { pushTokenNewSendMessage() }
                // Both send paths use the same queue id, so the two branches never queue two
                // separate sends under different ids.
                taskDispatcher.miscQueue.add("facesReadyTask", SendPushTokenTask(context, newToken, userAgentProvider, pushTokenStorage))
            }
        } else {
            CloudLogger.cLogD(EventbusListener::class.java, true) { oldPushTokenEmptyMessage() }
            if (newToken != null && !newToken.isEmpty()) {
                CloudLogger.cLogD(EventbusListener::class.java, true) { newPushTokenCorrectMessage() }

                taskDispatcher.miscQueue.add("facesReadyTask", SendPushTokenTask(context, newToken, userAgentProvider, pushTokenStorage))
            } else {
                CloudLogger.cLogD(EventbusListener::class.java, true) { newPushTokenEmptyMessage() }
            }
        }
    }

    private fun uploadFoldersAndFiles(event: FolderSelectionEvent) {
        CloudLogger.cLogD(EventbusListener::class.java, true) { uploadFoldersAndFilesMessage() }

        val task = BatchUploadTask(context, event.selectedIds, event.excludedIds, event.folder, event.title, userAgentProvider)
        if (task.beforeExecute()) {
            // Each id carries the task's hashCode, so two batches for the same folder get
            // different ids and do not collide in the mass upload queue.
            val id = event.folder.path + "|" + task.hashCode()
            taskDispatcher.massUploadQueue.add(id, task)
        }

    }

    /**
     * Отмена выгрузки файла
     */
    private fun cancelUploadFile(event: FileUploadEvent.CancelUploadFile) {
        CloudLogger.cLogD(EventbusListener::class.java, true) { cancelUploadFileMessage() }

        updateUploadDatabase(event.fullLocalFileName, event.fullCloudFileName)
    }

    private fun updateUploadDatabase(fullLocalFileName: String, fullCloudFileName: String) {
        val db = CloudFilesTreeDatabase.getInstance(context).writableDatabase
        // Any exception in the block, including the NullPointerException from db!! when the tree
        // database is missing, is captured and dropped. In that case no events are posted and
        // nothing is rethrown.
        runCatching {
            val instance = PerUserCloudDB.getInstance(context)
            val uploadingDao = instance.uploadingDao
            // The cloud full name is split into a file name and a folder path the same way here
            // and in removeFile below, so the lookup and the removal address the same rows.
            for (entity in uploadingDao.findForFile(
                fullLocalFileName = fullLocalFileName,
                cloudFileName = CloudFileSystemObject.getNameFromFullName(fullCloudFileName),
                cloudFolderName = CloudFileSystemObject.getPathFormFullName(fullCloudFileName)
            )) {
                // Each upload is cancelled by media id while its row still exists. The rows are
                // removed only after this loop, because the ids come from them.
                UploadFile.cancelUpload(
                    db = db!!,
                    mediaId = entity.getMediaId(),
                    mediaType = entity.getMimeType(),
                    isGarreRelEnabled = remoteParamsProvider().isGarreRelEnabled(),
                    garreRelFeatureApi = garreRelFeatureApi
                )
            }
            // The rows are removed even when the lookup returned no entities.
            instance.uploadingDao.removeFile(
                cloudFileName = CloudFileSystemObject.getNameFromFullName(fullCloudFileName),
                cloudFolderName = CloudFileSystemObject.getPathFormFullName(fullCloudFileName)
            )
        }.onSuccess {
            // Listeners are notified only when the upload records were removed without errors
            AppEventsController.post(NameListEvent(fullCloudFileName, fullLocalFileName, 1))
            // Four events are posted with alternating flags 1, 0, 1, 0, all for the same pair of
            // names.
            AppEventsController.post(NameListEvent(fullCloudFileName, fullLocalFileName, 0))
            AppEventsController.post(NameListEvent(fullCloudFileName, fullLocalFileName, 1))
            AppEventsController.post(NameListEvent(fullCloudFileName, fullLocalFileName, 0))
        }
    }

    private fun initMailIdAndAnalytics(event: ExtrasEvent) {
        // Throwable is caught so that no failure escapes, but only Exceptions are logged. Errors
        // are swallowed without a trace.
        try {
            MailId.Q(context.applicationContext as Application)
            Analytics.trackLibverifyLogout()
        } catch (t: Throwable) {
            if (t is Exception) {
                CloudLogger.cLogD { throwableMessage(t) }
            }
        }
    }

    private fun clearWorkers() {
        AgreeSendWork.cancel(context)
        GeoLoaderWork.cancelWork(context)
    }

    private fun changeUserRights(event: SubscribedEventK) {
        val email = event.email
        val accessRights = event.accessRights
        val fileId = event.fileId
        val treeId = event.treeId
        val task = ChangeUserRightsTask(
            context,
            email,
            accessRights,
            fileId,
            event.extras,
            treeId,
            userAgentProvider
        )

        if (task.beforeExecute()) {
            // The parts are concatenated without separators, so different inputs can produce the
            // same id. An identical request also produces the same id as an earlier one.
            val id = "changeUserRights" + email + accessRights + fileId + treeId
            taskDispatcher.folderOperationsQueue.add(id, task)
        }
    }

    private fun moveCloudFile(event: MoveFileEvent) {
        CloudLogger.logMessage(EventbusListener::class.java, true) { moveCloudFileMessage() }

        val task = RenameMoveTask(
            context
            , event.fileId
            , event.sourcePath
            , event.targetPath
            , event.overwrite
            , true
            , taskDispatcher
            , userAgentProvider
            , renameMoveApi
            , remoteParamsProvider
            , autoUploadSettingsRepository
        )

        if (task.beforeExecute()) {
            // The id is built only from the source and target paths. The fileId and overwrite flag
            // do not change it.
            val id = "MoveFile" + event.sourcePath + event.targetPath
            taskDispatcher.folderOperationsQueue.add(id, task)
        }
    }

    private fun cleanupDatabase(event: RefreshEvent2) {
        CloudLogger.logMessage(EventbusListener::class.java, true) { cleanupDatabaseMessage() }

        // The ?. skips the cleanup when getInstance returns null.
        CloudFilesTreeDatabase.getInstance(context)?.cleanupDatabase()
    }

    private fun moveGroup(event: MoveFileSystemObjectsGroupEvent) {
        CloudLogger.cLogD(EventbusListener::class.java, true) { moveGroupStartedMessage() }

        val task = GroupMoveTask(
            context
            , event.fileNames
            , event.folderNames
            , event.targetFolder
            , taskDispatcher
            , event.callerClass
            , userAgentProvider
            , renameMoveApi
            , remoteParamsProvider
            , autoUploadSettingsRepository
        )
        if (task.beforeExecute()) {
            // Arrays.toString renders the arrays' contents, so two groups with equal names give
            // equal ids. For example, ["a","b"] becomes "[a, b]".
            val id = "MoveGroup" + Arrays.toString(event.fileNames) + Arrays.toString(event.folderNames) + event.targetFolder
            taskDispatcher.folderOperationsQueue.add(id, task)
        }
    }

    private fun processPushToken(event: ParamsEvent?) {
        val pushProcessorManager = pushProcessorManagerProvider.get()
        // A null event throws a NullPointerException here.
        pushProcessorManager.onPushEvent(event!!, context)
    }

    private inner class MediaObserver(private val uri: Uri) : ContentObserver(handler) {
        /**
         * Every change reported for the uri starts a camera upload sync, whatever kind of change
         * it is. The callback runs on the main thread, through the main-looper handler.
         */
        override fun onChange(selfChange: Boolean) {
            CloudLogger.cLogD(MediaObserver::class.java, true) { mediaAddedMessage(this) }
            CloudServiceHelper.startCameraUploadSync(false)
        }

        private fun mediaAddedMessage(observer: MediaObserver): String {
            return "Media file has been added. startCameraUploadSync ${observer.uri}"
        }
    }

    companion object {
        private fun logoutPushTokenMessage(): String {
            return "[PUSH] Cloudservice.logout unsubscribePushToken();"
        }

        private fun updateFolderCancelMessage(): String {
            return "updateFolderCancel"
        }

        private fun logoutMessage(listener: EventbusListener): String {
            return "${listener.hashCode()} logout"
        }

        private fun revokeTokenResponseMessage(response: OAuthRevokeToken.OAuthRevokeTokenResponse): String {
            return "OAuthRevokeTokenResponse.httpStatusCode = ${response.httpStatusCode}"
        }

        private fun uploadFileMessage(): String {
            return "uploadFile(UploadFile event)"
        }

        private fun describeException(e1: Exception): String {
            return e1.toString()
        }

        private fun describeUploadException(e1: Exception): String {
            return e1.toString()
        }

        private fun cancelStaticNotificationsMessage(): String {
            return "cancelStaticNotifications"
        }

        private fun logoutCleanupMessage(listener: EventbusListener): String {
            return "${listener.hashCode()}logout Cleanup auth info in preferences"
        }

        private fun pushTokenOldMessage(oldToken: String?): String {
            return "[PUSH] pushToken old: $oldToken"
        }

        private fun notifyLogoutCompletedMessage(): String {
            return "Notify listeners that logout completed"
        }

        private fun pushTokenNewMessage(event: PathEvent): String {
            return "[PUSH] pushToken new: ${event.path}"
        }

        private fun uploadFoldersAndFilesMessage(): String {
            return "uploadFoldersAndFiles()"
        }

        private fun cancelUploadFileMessage(): String {
            return "cancelUploadFile(CancelUploadFile event)"
        }

        private fun cloudServiceLogoutMessage(listener: EventbusListener): String {
            return "${listener.hashCode()}CloudService:logout"
        }

        private fun pushTokenSameMessage(): String {
            return "[PUSH] Push token the same. Don't send to server"
        }

        private fun pushTokenNewSendMessage(): String {
            return "[PUSH] Push token is new. Send to server ..."
        }

        private fun throwableMessage(e1: Throwable): String {
            return e1.toString()
        }

        private fun oldPushTokenEmptyMessage(): String {
            return "[PUSH] Old push token is empty! "
        }

        private fun newPushTokenCorrectMessage(): String {
            return "[PUSH] New push token is correct! Send it!"
        }

        private fun moveCloudFileMessage(): String {
            return "moveCloudFile"
        }

        private fun newPushTokenEmptyMessage(): String {
            return "[PUSH] New push token is empty! Don't send"
        }

        private fun cleanupDatabaseMessage(): String {
            return "cleanupDatabase"
        }

        private fun moveGroupStartedMessage(): String {
            return "moveGroup started!"
        }
    }
}
