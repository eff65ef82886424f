package ru.pelraro.cloud.service

import android.content.BroadcastReceiver
import android.content.Context
import android.os.Handler
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import cleanup.UserDataCleaner
import entrypoint.AppEntryPoint
import entrypoint.AppEntryPoints
import imageloader.facade.ImageLoaderFacade
import kotlinx.coroutines.CoroutineScope
import ru.pelraro.cloud.albums.data.db.AlbumsDb
import ru.pelraro.cloud.billing.helpers.google.GoogleBillingHelper
import ru.pelraro.cloud.billing.helpers.huawei.HuaweiBillingHelper
import ru.pelraro.cloud.billing.helpers.rustore.RustoreBillingHelper
import ru.pelraro.cloud.data.dbs.cloud.db.CloudDB
import ru.pelraro.cloud.data.dbs.cloud.db.PerUserCloudDB
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import ru.pelraro.cloud.models.treedb.CloudFilesTreeDatabase
import ru.pelraro.cloud.net.cloudapi.api2.renamemove.openapi.RenameMoveApi
import ru.pelraro.cloud.pushes.PushProcessorManager
import ru.pelraro.cloud.pushes.firebase.FirebaseMessagingWrapper
import ru.pelraro.cloud.pushes.token.domain.PushTokenStorage
import ru.pelraro.cloud.pushes.token.domain.PushUnsubscriber
import ru.pelraro.cloud.pushes.token.update.PushTokenUpdatePlanner
import ru.pelraro.cloud.pushes.token.update.RuStorePushTokenUpdater
import ru.pelraro.cloud.quota.delegate.QuotaEventOnAccountLogout
import ru.pelraro.cloud.quota.repository.UserQuotaRepository
import ru.pelraro.cloud.repositories.RepositoryInjection
import ru.pelraro.cloud.service.buckets.AddBucketTask
import ru.pelraro.cloud.service.buckets.AddBucketsTask
import ru.pelraro.cloud.service.buckets.BucketDeleteTask
import ru.pelraro.cloud.service.events.BaseEvent
import ru.pelraro.cloud.service.events.ChmodFailureEvent
import ru.pelraro.cloud.service.events.ClearEvent2
import ru.pelraro.cloud.service.events.DeleteFileEvent
import ru.pelraro.cloud.service.events.DeleteFolderEvent
import ru.pelraro.cloud.service.events.FileDownloaded2
import ru.pelraro.cloud.service.events.FolderRenamed
import ru.pelraro.cloud.service.events.ItemDeleted
import ru.pelraro.cloud.service.events.ItemIdentified
import ru.pelraro.cloud.service.events.LastSeenUpdated
import ru.pelraro.cloud.service.events.MultipleDownloadFilesEvent
import ru.pelraro.cloud.service.events.OperationCancelled
import ru.pelraro.cloud.service.events.SelectionChanged
import ru.pelraro.cloud.service.events.SizeReport
import ru.pelraro.cloud.service.events.SnapshotEvent2
import ru.pelraro.cloud.service.events.SnapshotFlagEvent
import ru.pelraro.cloud.service.events.SyncEvent2
import ru.pelraro.cloud.service.events.ValueEvent
import ru.pelraro.cloud.service.network.NetworkTaskDispatcher
import ru.pelraro.cloud.service.network.tasks.FetchFileTask
import ru.pelraro.cloud.service.network.tasks.FileCopyTask
import ru.pelraro.cloud.service.network.tasks.FolderCopyTask
import ru.pelraro.cloud.service.network.tasks.FolderDeleteTask
import ru.pelraro.cloud.service.network.tasks.MoveFolderContentsTask
import ru.pelraro.cloud.service.network.tasks.DeleteFileTask
import ru.pelraro.cloud.service.network.tasks.SetFavouriteTask
import ru.pelraro.cloud.service.network.tasks.TokenRefreshTask
import ru.pelraro.cloud.service.network.tasks.download.FilesAndFoldersDownloadTask
import ru.pelraro.cloud.service.network.tasks.download.SelectedItemsDownloadTask
import ru.pelraro.cloud.service.recyclebin.ClearRecycleBinTask
import ru.pelraro.cloud.service.recyclebin.RecyclerBinListPartTask
import ru.pelraro.cloud.service.sharedfolders.SharedFoldersSyncTask
import ru.pelraro.cloud.service.sharedfolders.SyncInvitesTask
import ru.pelraro.cloud.service.network.workertasks.CameraUploadWorker
import ru.pelraro.cloud.service.network.workertasks.NewMediaWorker
import ru.pelraro.cloud.service.network.workertasks.WorkerUtils
import ru.pelraro.cloud.service.network.workertasks.analytics.NewMediaWorkerRegistrationSource
import ru.pelraro.cloud.service.network.workertasks.uploads.unlimited.UnlimitedUploadUserParamRepository
import ru.pelraro.cloud.service.notifications.CameraUploadNotificationCenter
import ru.pelraro.cloud.service.notifications.DownloadNotificationCenter
import ru.pelraro.cloud.service.notifications.UploadNotificationCenter
import ru.pelraro.cloud.utils.OemLabelProvider
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.ThumbProcessor
import ru.pelraro.cloud.utils.UserAgentProvider
import ru.pelraro.cloud.utils.ovidius.OvidiusStateHolder
import ru.pelraro.cloud.video.data.db.VideoDb
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.garrerel.api.GarreRelFeatureApi
import team.vk.cloud.upload.uploadsdk.api.UploadSdkProvider
import vk.team.cloud.download.api.user.SetUserIdUseCase
import vk.team.cloud.logger.facade.CloudLogger

/**
 * Holds the per-user services and task wiring that react to app events. Each handle* method builds
 * one network task, and it only queues that task when its beforeExecute() returns true. The one
 * exception is handleRequestIncomingInvites, which queues without that check.
 */
class EventbusListener {
    private val context: Context
    private val userAgentProvider: UserAgentProvider
    private val ioScope: CoroutineScope
    private val defaultScope: CoroutineScope
    private val pushUnsubscriber: PushUnsubscriber
    private val pushTokenUpdatePlanner: PushTokenUpdatePlanner
    /**
     * This is lateinit, so every handle* method that reaches the dispatcher throws
     * UninitializedPropertyAccessException if it runs before taskDispatcher has been assigned.
     */
    private lateinit var taskDispatcher: NetworkTaskDispatcher
    private val userQuotaRepository: UserQuotaRepository

    /**
     * These stay null until setupNotifications finds upload notifications enabled, so any other
     * code must null-check them before use.
     */
    private var uploadNotificationCenter: UploadNotificationCenter? = null
    private var cameraUploadNotificationCenter: CameraUploadNotificationCenter? = null

    private var broadcastReceiver: BroadcastReceiver? = null
    private val autoUploadSettingsRepository: AutoUploadSettingsRepository
    private val handler: Handler
    private val observers: List<MediaObserver>
    private val dependencies: EventbusDependencies

    /**
     * Entry point through which the listener pulls its collaborators from the dependency graph
     * instead of taking them as constructor arguments.
     */
    @AppEntryPoint
    interface EventbusDependencies {
        fun uploadNotificationCenter(): UploadNotificationCenter
        fun ovidiusStateHolderProvider(): Provider<OvidiusStateHolder>
        fun pushUnsubscriber(): PushUnsubscriber
        fun setUserIdUseCase(): SetUserIdUseCase
        fun uploadSdkProvider(): UploadSdkProvider
        fun quotaEventOnAccountLogout(): QuotaEventOnAccountLogout
        fun thumbProcessor(): ThumbProcessor
        fun downloadNotificationCenter(): DownloadNotificationCenter
        fun imageLoaderProvider(): Provider<ImageLoaderFacade>
        fun googleBillingHelper(): GoogleBillingHelper
        fun garreRelFeatureApi(): GarreRelFeatureApi
        fun firebaseMessagingWrapper(): FirebaseMessagingWrapper
        fun oemLabelProvider(): OemLabelProvider
        fun ruStorePushTokenUpdater(): RuStorePushTokenUpdater
        fun unlimitedUploadUserParamRepository(): UnlimitedUploadUserParamRepository
        fun pushTokenStorage(): PushTokenStorage
        fun huaweiBillingHelper(): HuaweiBillingHelper
        fun rustoreBillingHelper(): RustoreBillingHelper
        fun remoteParamsProvider(): Provider<RemoteParams>
        fun userQuotaRepository(): UserQuotaRepository
        fun pushProcessorManagerProvider(): Provider<PushProcessorManager>
        fun renameMoveApi(): RenameMoveApi
    }

    private val remoteParamsProvider: Provider<RemoteParams>
    private val downloadNotificationCenter: DownloadNotificationCenter
    private val garreRelFeatureApi: GarreRelFeatureApi
    private val renameMoveApi: RenameMoveApi
    private val firebaseMessagingWrapper: FirebaseMessagingWrapper
    private val setUserIdUseCase: SetUserIdUseCase
    private val pushTokenStorage: PushTokenStorage

    /**
     * Kept separate from EventbusDependencies and resolved on each clearCaches call, so the albums
     * and video databases are only reached when caches are cleared.
     */
    @AppEntryPoint
    interface DatabaseProviders {
        fun albumsDbProvider(): Provider<AlbumsDb>
        fun getVideoDbProvider(): Provider<VideoDb>
    }

    private fun setupNotifications() {
        CloudLogger.cLog(clazz = EventbusListener::class.java, enabled = true) { "prepareNotifications" }
        // Static notifications are cancelled before any center starts, so a restart never leaves
        // stale entries next to the new ones.
        cancelStaticNotifications()

        // Download and upload notifications are toggled independently. The camera upload center
        // follows the upload preference and has no flag of its own.
        if (Preferences.getInstance().isDownloadNotificationsEnabled()) {
            downloadNotificationCenter.start()
        }

        if (Preferences.getInstance().isUploadNotificationsEnabled()) {
            // The upload center comes from the dependency graph while the camera center is built
            // here, so a new camera center instance is made on every call.
            uploadNotificationCenter = dependencies.uploadNotificationCenter().also {
                it.start()
            }

            cameraUploadNotificationCenter = CameraUploadNotificationCenter(context).also {
                it.start()
            }
        }
    }

    private fun handleMoveSelection(event: FileDownloaded2) {
        CloudLogger.cLogD(clazz = EventbusListener::class.java, enabled = true) { "moveSelection started!" }
        val moveSelection = MoveFolderContentsTask(
            context,
            event.id,
            event.sourcePath,
            event.targetPath,
            taskDispatcher,
            userAgentProvider,
            renameMoveApi,
            remoteParamsProvider,
            autoUploadSettingsRepository,
        )
        // Queue keys include id and both paths, so two moves with the same id but different paths
        // get distinct keys.
        if (moveSelection.beforeExecute()) {
            taskDispatcher.commonQueue().enqueue(
                "MoveSelection${event.id}${event.sourcePath}${event.targetPath}",
                moveSelection
            )
        }
    }

    private fun handleAuthTask(event: FolderRenamed) {
        CloudLogger.cLog(clazz = EventbusListener::class.java, enabled = true) { "authProcessor" }
        val authTask = TokenRefreshTask(context, event.credentials, userAgentProvider)
        if (authTask.beforeExecute()) {
            // The key is the task's toString(), so how two refreshes are told apart depends on
            // TokenRefreshTask's own toString.
            taskDispatcher.authQueue().enqueue(authTask.toString(), authTask)
        }
    }

    // Empties the cached tables of the cloud, albums and video databases.
    private fun clearCaches(clearAll: Boolean) {
        val userDb = CloudDB.getInstance(context)
        userDb.maintenanceDao().deleteAll()
        userDb.getStorageDao().deleteAll()
        userDb.getEventDao().clear()

        val albumsDbProvider = AppEntryPoints.get(context, DatabaseProviders::class.java)
            .albumsDbProvider()

        // albumsDbProvider() is invoked once per DAO. Whether that yields one instance depends on
        // the provider.
        albumsDbProvider().getUserAlbumsDao().deleteAll()

        albumsDbProvider().getAutomaticAlbumsDao().deleteAll()

        albumsDbProvider().getObjectsDao().deleteAll()

        albumsDbProvider().getDocumentsCountDao().deleteAll()

        albumsDbProvider().getFacesDao().deleteAll()

        albumsDbProvider().getAlbumContentsDao().deleteAll()

        AppEntryPoints.get(context, DatabaseProviders::class.java)
            .getVideoDbProvider()()
            .positionDao()
            .deleteAll()
    }

    private fun handleMultipleDownload(event: SnapshotFlagEvent) {
        CloudLogger.cLog(clazz = EventbusListener::class.java, enabled = true) { "multipleDownloadFiles" }
        val multipleDownloadTask = FilesAndFoldersDownloadTask(
            context,
            event.id,
            event.folder,
            event.files,
            event.destination,
            event.folders,
            event.options,
            userAgentProvider,
            remoteParamsProvider,
        )
        if (multipleDownloadTask.beforeExecute()) {
            // Both multiple-download handlers use multipleDownloadMessage(event.id) as the key. A
            // files-and-folders download and a selected-items download with the same id therefore
            // share one key in the download queue.
            taskDispatcher.downloadQueue().enqueue(multipleDownloadMessage(event.id), multipleDownloadTask)
        }
    }

    private fun handleRecycleBinClear(ev: OperationCancelled) {
        val clearRecycleBinTask = ClearRecycleBinTask(context, userAgentProvider)
        if (clearRecycleBinTask.beforeExecute()) {
            // The key is fixed, so all recycle-bin clears share a single queue key whatever event
            // triggered them.
            taskDispatcher.commonQueue().enqueue("RecycleBinClearAllTask", clearRecycleBinTask)
        }
    }

    private fun handleMultipleDownloadFiles(event: MultipleDownloadFilesEvent) {
        CloudLogger.cLog(clazz = EventbusListener::class.java, enabled = true) { "multipleDownloadFiles" }
        val multipleDownloadTask = SelectedItemsDownloadTask(
            context,
            event.id,
            event.folder,
            event.destination,
            event.items,
            event.options,
            userAgentProvider,
            remoteParamsProvider,
        )
        if (multipleDownloadTask.beforeExecute()) {
            taskDispatcher.downloadQueue().enqueue(multipleDownloadMessage(event.id), multipleDownloadTask)
        }
    }

    private fun handleReadSharedFolders(ev: ClearEvent2) {
        val taskSharedFolders = SharedFoldersSyncTask(context, userAgentProvider)

        if (taskSharedFolders.beforeExecute()) {
            // The key is fixed, so every shared-folder sync uses the same queue key.
            taskDispatcher.commonQueue().enqueue("readSharedFoldersList", taskSharedFolders)
        }
    }

    private fun clearUserData() {
        val prefs = Preferences.getInstance()

        // The email is read before clearUserInformation() runs below. After that call it could no
        // longer be used to find the per-user files and tree database.
        UserDataCleaner().clear(context, prefs.getUserEmail())

        clearCache(null)

        // getInstance may return null. In that case the per-user tree database is left in place
        // and the rest of the wipe still runs.
        CloudFilesTreeDatabase.getInstance(context)?.deleteUserDatabase(context, prefs.getUserEmail())
        // User information is cleared only after every step that needs the user's email.
        prefs.clearUserInformation()

        RepositoryInjection.resetPushIdsRepository()
        // The per-user cloud DB is deleted last, after the push ids repository reset.
        PerUserCloudDB.deleteUserDatabase(context)
    }

    private fun registerNewMediaWorker() {
        CloudLogger.cLog(clazz = EventbusListener::class.java, enabled = true) {
            "[WORKER] registerContentResolverObserver start"
        }
        val workManager = WorkManager.getInstance(context)
        // KEEP with the fixed name "NEWMEDIALISTENER" means repeated calls never replace a pending
        // or running listener. Only the first registration takes effect until that work finishes.
        workManager.enqueueUniqueWork(
            "NEWMEDIALISTENER",
            ExistingWorkPolicy.KEEP,
            NewMediaWorker.createListenerRequest(NewMediaWorkerRegistrationSource.EVENTBUS)
        )
        CloudLogger.cLog(clazz = EventbusListener::class.java, enabled = true) {
            "[WORKER] registerContentResolverObserver state after register new"
        }
        // Logs pending work under the same unique name, so it shows whether KEEP reused an
        // existing request.
        WorkerUtils.logPendingWorkers(hashCode(), "NEWMEDIALISTENER")
        CloudLogger.cLog(clazz = EventbusListener::class.java, enabled = true) {
            "[WORKER] registerContentResolverObserver stop"
        }
    }

    private fun handleCopyFoldersAndFiles(event: SnapshotEvent2) {
        CloudLogger.cLog(clazz = EventbusListener::class.java, enabled = true) { "copyFoldersAndFiles" }
        val copyFolderTask =
            FolderCopyTask(
                context,
                event.sourceFolder,
                event.targetFolder,
                event.folders,
                event.files,
                event.conflictMode,
                event.options,
                remoteParamsProvider,
                userAgentProvider
            )
        if (copyFolderTask.beforeExecute()) {
            // Keyed by source folder only. Two copies out of the same folder to different targets
            // share one key.
            taskDispatcher.copyQueue().enqueue("copyFoldersAndFiles|${event.sourceFolder}", copyFolderTask)
        }
    }

    private fun handleCameraUploadSync(ev: LastSeenUpdated) {
        CloudLogger.cLogD(clazz = EventbusListener::class.java, enabled = true) { "CloudService:cameraUploadSync" }
        // No task is queued here. The camera upload sync is scheduled through WorkManager with the
        // event's trigger.
        CameraUploadWorker.scheduleSync(context, ev.trigger)
    }

    private fun handleCopySelectedObjects(event: SyncEvent2) {
        CloudLogger.cLog(clazz = EventbusListener::class.java, enabled = true) { "copySelectedObjects" }
        val copySelectionTask = FileCopyTask(
            context,
            event.sourceFolder,
            event.files,
            event.folders,
            event.targetFolder,
            event.conflictMode,
            event.options,
            userAgentProvider,
        )
        if (copySelectionTask.beforeExecute()) {
            // Unlike the folder copy key, there is no separator between the prefix and the source
            // folder.
            taskDispatcher.copyQueue().enqueue("copySelectedObjects${event.sourceFolder}", copySelectionTask)
        }
    }

    private fun handleRemoveAutoUploadedBucket(event: ItemDeleted) {
        val task = BucketDeleteTask(context, event.bucketId, userAgentProvider)
        if (task.beforeExecute()) {
            // The key is fixed, so bucket deletions for different bucket ids share the key
            // "RemoveAutoUploadedBucketTask".
            taskDispatcher.commonQueue().enqueue("RemoveAutoUploadedBucketTask", task)
        }
    }

    private fun handleRemoveFromFavourite(ev: ChmodFailureEvent) {
        val selectFavouriteTask = SetFavouriteTask(
            context,
            ev.files,
            ev.folders,
            ev.path,
            ev.favourite,
            ev.source,
            userAgentProvider,
        )
        if (selectFavouriteTask.beforeExecute()) {
            // The key holds the path but not the favourite flag, so add and remove requests for
            // the same path share a key.
            taskDispatcher.favouritesQueue().enqueue("removeFromFavourite/${ev.path}", selectFavouriteTask)
        }
    }

    private fun handleDeleteFile(event: DeleteFileEvent) {
        val t = DeleteFileTask(
            context, event.path, true, event.fileName, event.parentFolder, event.silent, userAgentProvider
        )
        if (t.beforeExecute()) {
            taskDispatcher.commonQueue().enqueue("DeleteFile${event.path}", t)
        }
    }

    private fun handleRequestIncomingInvites(ev: BaseEvent) {
        val taskRequestInvites = SyncInvitesTask(context, userAgentProvider)
        // This is the one handler that queues without calling beforeExecute() first.
        taskDispatcher.commonQueue().enqueue("RequestIncomingInvitesTask", taskRequestInvites)
    }

    private fun handleAddAutoUploadedBucket(event: ItemIdentified) {
        val task = AddBucketTask(context, event.bucketId, event.bucketName, userAgentProvider)
        if (task.beforeExecute()) {
            // The key is fixed, so additions for different buckets share
            // "AddAutoUploadedBucketTask".
            taskDispatcher.commonQueue().enqueue("AddAutoUploadedBucketTask", task)
        }
    }

    private fun handleFolderDelete(event: DeleteFolderEvent) {
        val folderDeleteTask = FolderDeleteTask(
            context,
            event.folderPath,
            taskDispatcher,
            event.recursive,
            event.shared,
            true,
            event.mounted,
            event.silent,
            userAgentProvider
        )
        if (folderDeleteTask.beforeExecute()) {
            // Unlike the other handlers, the key comes from the task itself through taskKey.
            taskDispatcher.commonQueue().enqueue(folderDeleteTask.taskKey, folderDeleteTask)
        }
    }

    private fun handleCloudFileWithAttributes(ev: ValueEvent) {
        val cloudFileWithAttributesTask = FetchFileTask(context, ev.path, userAgentProvider)
        if (cloudFileWithAttributesTask.beforeExecute()) {
            taskDispatcher.commonQueue().enqueue("CloudFileWithAttributes${ev.path}", cloudFileWithAttributesTask)
        }
    }

    private fun handleRecycleBin(event: SizeReport) {
        val task = RecyclerBinListPartTask(context, event.offset, event.limit, userAgentProvider)
        if (task.beforeExecute()) {
            // Offset and limit are both part of the key, so each page is keyed apart. For example,
            // offset 0 with limit 50 becomes "RecycleBin/0/50".
            taskDispatcher.recycleBinQueue().enqueue("RecycleBin/${event.offset.toLong()}/${event.limit}", task)
        }
    }

    private fun handleAddBuckets(event: SelectionChanged) {
        val task =
            AddBucketsTask(context, event.bucketIds, event.folder, event.enabled, userAgentProvider)
        if (task.beforeExecute()) {
            // The key is fixed whatever the bucket ids, folder or enabled flag are.
            taskDispatcher.commonQueue().enqueue("AddBucketsTask", task)
        }
    }
}
