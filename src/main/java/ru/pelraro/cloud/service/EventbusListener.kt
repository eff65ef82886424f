package ru.pelraro.cloud.service

import android.content.BroadcastReceiver
import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import entrypoint.AppEntryPoint
import entrypoint.AppEntryPoints
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.pelraro.cloud.albums.data.db.AlbumsDb
import ru.pelraro.cloud.billing.helpers.google.GoogleBillingHelper
import ru.pelraro.cloud.billing.helpers.huawei.HuaweiBillingHelper
import ru.pelraro.cloud.billing.helpers.rustore.RustoreBillingHelper
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import ru.pelraro.cloud.models.treedb.FileState
import ru.pelraro.cloud.models.treedb.FileTreeHelper
import ru.pelraro.cloud.net.cloudapi.api2.renamemove.openapi.RenameMoveApi
import ru.pelraro.cloud.net.exceptions.CancelException
import ru.pelraro.cloud.pushes.PushProcessorManager
import ru.pelraro.cloud.pushes.firebase.FirebaseMessagingWrapper
import ru.pelraro.cloud.pushes.token.domain.PushTokenStorage
import ru.pelraro.cloud.pushes.token.domain.PushUnsubscriber
import ru.pelraro.cloud.pushes.token.update.PushTokenUpdatePlanner
import ru.pelraro.cloud.pushes.token.update.RuStorePushTokenUpdater
import ru.pelraro.cloud.quota.delegate.QuotaEventOnAccountLogout
import ru.pelraro.cloud.quota.repository.UserQuotaRepository
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.DeleteEvent
import ru.pelraro.cloud.service.events.FileEvent
import ru.pelraro.cloud.service.events.MultipleDownloadEvent
import ru.pelraro.cloud.service.events.NamedFlagEvent
import ru.pelraro.cloud.service.events.RevisionNameEvent
import ru.pelraro.cloud.service.events.ShareFolderEvent
import ru.pelraro.cloud.service.events.StartEvent
import ru.pelraro.cloud.service.events.ThumbLoadEvent
import ru.pelraro.cloud.service.network.NetworkTaskDispatcher
import ru.pelraro.cloud.service.network.tasks.FolderUpdateTask
import ru.pelraro.cloud.service.network.tasks.GetQuotaTask
import ru.pelraro.cloud.service.network.tasks.faces.FacesFeatureSyncTask
import ru.pelraro.cloud.service.network.tasks.push.UnsubscribePushTokenTask
import ru.pelraro.cloud.service.network.workertasks.uploads.unlimited.UnlimitedUploadUserParamRepository
import ru.pelraro.cloud.service.notifications.CameraUploadNotificationCenter
import ru.pelraro.cloud.service.notifications.DownloadNotificationCenter
import ru.pelraro.cloud.service.notifications.UploadNotificationCenter
import ru.pelraro.cloud.service.sharedfolders.SendInviteTask
import ru.pelraro.cloud.service.sharedfolders.UnshareFolderTask
import ru.pelraro.cloud.utils.OemLabelProvider
import ru.pelraro.cloud.utils.ThumbProcessor
import ru.pelraro.cloud.utils.UserAgentProvider
import ru.pelraro.cloud.utils.ovidius.OvidiusStateHolder
import ru.pelraro.cloud.video.data.db.VideoDb
import imageloader.facade.ImageLoaderFacade
import java.io.File
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.garrerel.api.GarreRelFeatureApi
import team.vk.cloud.upload.uploadsdk.api.UploadSdkProvider
import vk.team.cloud.download.api.user.SetUserIdUseCase
import vk.team.cloud.logger.facade.CloudLogger

class EventbusListener(
    private val context: Context,
    private val userAgentProvider: UserAgentProvider,
    private val scope: CoroutineScope,
    private val eventsScope: CoroutineScope,
    private val pushTokenUpdatePlanner: PushTokenUpdatePlanner,
    private val autoUploadSettingsRepository: AutoUploadSettingsRepository
) {

    companion object

    @AppEntryPoint
    interface EventbusDependencies {
        fun pushUnsubscriber(): PushUnsubscriber
        fun pushTokenStorage(): PushTokenStorage
        fun quotaEventOnAccountLogout(): QuotaEventOnAccountLogout
        fun remoteParamsProvider(): Provider<RemoteParams>
        fun garreRelFeatureApi(): GarreRelFeatureApi
        fun uploadNotificationCenter(): UploadNotificationCenter
        fun firebaseMessagingWrapper(): FirebaseMessagingWrapper
        fun renameMoveApi(): RenameMoveApi
        fun getIkProvider(): Provider<ImageLoaderFacade>
        fun oemLabelProvider(): OemLabelProvider
        fun rustoreBillingHelper(): RustoreBillingHelper
        fun ruStorePushTokenUpdater(): RuStorePushTokenUpdater
        fun unlimitedUploadUserParamRepository(): UnlimitedUploadUserParamRepository
        fun thumbProcessor(): ThumbProcessor
        fun googleBillingHelper(): GoogleBillingHelper
        fun uploadSdkProvider(): UploadSdkProvider
        fun pushProcessorManagerProvider(): Provider<PushProcessorManager>
        fun userQuotaRepository(): UserQuotaRepository
        fun huaweiBillingHelper(): HuaweiBillingHelper
        fun downloadNotificationCenter(): DownloadNotificationCenter
        fun ovidiusStateHolderProvider(): Provider<OvidiusStateHolder>
        fun setUserIdUseCase(): SetUserIdUseCase
    }

    @AppEntryPoint
    interface DatabaseProviders {
        fun albumsDbProvider(): Provider<AlbumsDb>
        fun getVideoDbProvider(): Provider<VideoDb>
    }

    // Starts camera upload sync whenever the observed media content changes
    private inner class MediaContentObserver(private val uri: Uri) : ContentObserver(handler) {
        override fun onChange(selfChange: Boolean) {
            CloudLogger.cLogD(clazz = MediaContentObserver::class.java, important = true) {
                "Media file has been added. startCameraUploadSync $uri"
            }
            CloudServiceHelper.startCameraUploadSync(false)
        }
    }

    private lateinit var taskDispatcher: NetworkTaskDispatcher
    private var uploadNotificationCenter: UploadNotificationCenter? = null
    private var cameraUploadNotificationCenter: CameraUploadNotificationCenter? = null
    private var primaryReceiver: BroadcastReceiver? = null
    private var secondaryReceiver: BroadcastReceiver? = null
    /**
     * The handler is bound to the main looper, so MediaContentObserver callbacks are delivered on
     * the main thread whichever thread registered the observer.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val contentObservers: MutableList<MediaContentObserver> = ArrayList()

    /**
     * The entry point is resolved once at construction. All of the fields below are read from it
     * eagerly, so resolving it requires the application graph to already exist.
     */
    private val dependencies = AppEntryPoints.get(context, EventbusDependencies::class.java)

    private val remoteParamsProvider = dependencies.remoteParamsProvider()
    private val ovidiusStateProvider = dependencies.ovidiusStateHolderProvider()
    private val pushProcessorManagerProvider = dependencies.pushProcessorManagerProvider()
    private val rustoreBillingHelper = dependencies.rustoreBillingHelper()
    private val googleBillingHelper = dependencies.googleBillingHelper()
    private val huaweiBillingHelper = dependencies.huaweiBillingHelper()
    private val ikProvider = dependencies.getIkProvider()
    private val thumbProcessor = dependencies.thumbProcessor()
    private val downloadNotificationCenter = dependencies.downloadNotificationCenter()
    private val quotaEventOnAccountLogout = dependencies.quotaEventOnAccountLogout()
    private val garreRelFeatureApi = dependencies.garreRelFeatureApi()
    private val renameMoveApi = dependencies.renameMoveApi()
    private val pushTokenStorage = dependencies.pushTokenStorage()
    private val uploadSdkProvider = dependencies.uploadSdkProvider()
    private val firebaseMessagingWrapper = dependencies.firebaseMessagingWrapper()
    private val pushUnsubscriber = dependencies.pushUnsubscriber()
    private val ruStorePushTokenUpdater = dependencies.ruStorePushTokenUpdater()
    private val userQuotaRepository = dependencies.userQuotaRepository()
    private val unlimitedUploadParamRepository = dependencies.unlimitedUploadUserParamRepository()
    private val setUserIdUseCase = dependencies.setUserIdUseCase()

    init {
        // Every queue-backed handler goes through taskDispatcher, a lateinit that is set only
        // inside this coroutine. A handler that runs before the assignment on the IO dispatcher
        // throws UninitializedPropertyAccessException.
        scope.launch(Dispatchers.IO) {
            val uploadDispatcher =
                NetworkTaskDispatcher(context, userAgentProvider).apply {
                    // The radar queue is reset before the dispatcher is published to the field, so
                    // no handler can enqueue work into a queue that is about to be reset.
                    resetRadarQueue()
                }
            // The dispatcher is assigned before any of the startup steps below, and those steps
            // may route events to handlers that read taskDispatcher.
            this@EventbusListener.taskDispatcher = uploadDispatcher

            // These steps run sequentially in the order written. The dispatcher already exists by
            // this point, so any event they trigger can be queued.
            forwardAppEvents()
            runStartupTask()
            dispatchVoidEvent()
            dispatchStartupEvent(null)
            initializeListener()
            runRestoreTask()
            dispatchBooleanEvent(true)
            dispatchBooleanEvent(false)
        }
    }

    private fun onInviteRequest(sfe: ShareFolderEvent) {
        val event = SendInviteTask(
            context,
            sfe.revision,
            sfe.folderName,
            sfe.recipient,
            sfe.comment,
            sfe.accessRights,
            sfe.extras,
            userAgentProvider
        )
        // The tag joins the folder name, recipient, comment and rights with no separator. For
        // example, folder "a" with recipient "bc" gives the same tag as folder "ab" with recipient
        // "c" when the other fields match.
        val requestTag =
            "InviteRequestTask" + sfe.folderName + sfe.recipient + sfe.comment + sfe.accessRights
        taskDispatcher.folderOperationsQueue.enqueue(requestTag, event)
    }

    private fun onDeleteSelectedObjects(de: DeleteEvent.DeleteIdHolder) {
        CloudLogger.cLog(clazz = EventbusListener::class.java, important = true) { "deleteSelectedObjects" }
        // The tag is built with the same "deleteSelectedObjects" prefix plus id scheme used when
        // the delete was enqueued. This method only cancels a queued task and enqueues nothing.
        val deleteTag = "deleteSelectedObjects" + de.id
        taskDispatcher.folderOperationsQueue.cancel(deleteTag)
    }

    private fun onGetQuotaEvent(sE: StartEvent) {
        val event = GetQuotaTask(
            context,
            userAgentProvider,
            remoteParamsProvider,
            userQuotaRepository
        )
        // The task is queued only when beforeExecute() returns true. Otherwise the request is
        // dropped silently.
        if (event.beforeExecute()) {
            // A constant tag is used, so every quota request shares one key in the folder
            // operations queue.
            val requestTag = "GetQuotaTask"
            taskDispatcher.folderOperationsQueue.enqueue(requestTag, event)
        }
    }

    private fun onCancelDownloadFile(fte: FileEvent.TagHolder) {
        CloudLogger.cLog(clazz = EventbusListener::class.java, important = true) { "cancelDownloadFile" }
        taskDispatcher.fileDownloadQueue.cancel(fte.tag)
        val cr = context.contentResolver
        // A result of -1 means no tree entry matches the tag, and in that case only the queued
        // download is cancelled.
        val id = FileTreeHelper.findFileId(cr, fte.tag)
        if (id != -1L) {
            // Here the tag is treated as a file path, and its parent directory is passed along
            // with the state reset.
            val file = File(fte.tag)
            FileTreeHelper.setFileState(
                cr,
                id,
                FileState.NORMAL_NEW,
                file.parent
            )
        }
    }

    private fun onUnshareFolder(e: RevisionNameEvent) {
        val event = UnshareFolderTask(context, e.revision, e.name, userAgentProvider)
        if (event.beforeExecute()) {
            // The revision and name are concatenated with no separator, so distinct pairs can
            // produce the same tag.
            val unshareTag = "unshareFolder" + e.revision + e.name
            taskDispatcher.folderOperationsQueue.enqueue(unshareTag, event)
        }
    }

    private fun stopAppEvents() {
        AppEventsController.cancelScope(eventsScope)
    }

    private fun onCancelDownloadThumb(ttc: ThumbLoadEvent.ThumbKey) {
        CloudLogger.cLog(clazz = EventbusListener::class.java, important = true) {
            "1376 cancel CloudService cancelDownloadThumb"
        }
        val key = ttc.key
        taskDispatcher.thumbDownloadQueue.cancel(key)
    }

    private fun unsubscribePushToken() {
        // The stored RuStore token is deleted on both branches below, before either unsubscribe
        // path runs.
        ruStorePushTokenUpdater.deletePushTokenAsync("logout")
        // With the remote flag on, the unsubscriber handles everything; otherwise the stored token is removed directly
        if (remoteParamsProvider.invoke().isNewPushUnsubscriberEnabled()) {
            scope.launch {
                pushUnsubscriber.unsubscribeFromPushesIfNeed("logout")
            }
        } else {
            try {
                // When no token is stored, the method returns here and also skips the Firebase
                // token deletion below.
                val pushToken = pushTokenStorage.getPushToken() ?: return
                UnsubscribePushTokenTask(
                    context,
                    pushToken,
                    userAgentProvider,
                    pushTokenStorage
                ).execute()
            } catch (e: CancelException) {
                // Only CancelException is caught here. Any other exception propagates, and the
                // Firebase deletion below is then skipped.
                e.printStackTrace()
            }
            scope.launch {
                firebaseMessagingWrapper.deleteToken2("logout")
            }
        }
    }

    private fun onFolderUpdate(ne: NamedFlagEvent) {
        CloudLogger.cLog(clazz = EventbusListener::class.java, important = true) { "updateFolder" }

        val event = FolderUpdateTask(context, ne.name, ne.flag, userAgentProvider)
        if (event.beforeExecute()) {
            // The tag depends only on the name, so two updates to the same folder with different
            // flags share a key.
            val updateTag = "Updating" + ne.name
            taskDispatcher.folderUpdateQueue.enqueue(updateTag, event)
        }
    }

    private fun onFolderStatEvent(cancel: MultipleDownloadEvent.CountHolder) {
        CloudLogger.cLog(clazz = EventbusListener::class.java, important = true) { "cancelMultipleDownloadFiles" }
        // The count is turned into the same key that multipleDownloadMessage produced for the
        // batch, which lets the cancel find the matching queued download.
        val key = multipleDownloadMessage(cancel.count)
        taskDispatcher.fileDownloadQueue.cancel(key)
    }

    private fun disableFaceRecognition() {
        val task = FacesFeatureSyncTask(context, "faces", userAgentProvider)
        // A constant tag is used, so repeated requests share one key in the folder operations
        // queue.
        val tag = "DisableFaceRecognitionTask"
        taskDispatcher.folderOperationsQueue.enqueue(tag, task)
    }
}
