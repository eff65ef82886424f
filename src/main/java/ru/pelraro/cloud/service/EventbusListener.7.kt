package ru.pelraro.cloud.service

import android.content.BroadcastReceiver
import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.text.TextUtils
import app.cache3.DownloadCache
import app.hilt.entry.EarlyEntryPoint
import app.stats.tasks.CacheSizeTask
import imageloader.facade.ImageLoaderFacade
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import ru.pelraro.cloud.albums.data.db.AlbumsDb
import ru.pelraro.cloud.billing.helpers.google.GoogleBillingHelper
import ru.pelraro.cloud.billing.helpers.huawei.HuaweiBillingHelper
import ru.pelraro.cloud.billing.helpers.rustore.RustoreBillingHelper
import ru.pelraro.cloud.billing.util.GoogleBillingUtil
import ru.pelraro.cloud.billing.util.HuaweiBillingUtil
import ru.pelraro.cloud.billing.util.RustoreBillingUtil
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import ru.pelraro.cloud.net.cloudapi.api2.renamemove.openapi.RenameMoveApi
import ru.pelraro.cloud.pushes.PushProcessorManager
import ru.pelraro.cloud.pushes.firebase.FirebaseMessagingWrapper
import ru.pelraro.cloud.pushes.token.domain.PushTokenStorage
import ru.pelraro.cloud.pushes.token.domain.PushUnsubscriber
import ru.pelraro.cloud.pushes.token.update.PushTokenUpdatePlanner
import ru.pelraro.cloud.pushes.token.update.RuStorePushTokenUpdater
import ru.pelraro.cloud.quota.delegate.QuotaEventOnAccountLogout
import ru.pelraro.cloud.quota.repository.UserQuotaRepository
import ru.pelraro.cloud.service.events.FileUploadEvent
import ru.pelraro.cloud.service.events.EnabledEvent
import ru.pelraro.cloud.service.events.VisibleEvent
import ru.pelraro.cloud.service.events.KeyValueChanged
import ru.pelraro.cloud.service.events.FolderCreated
import ru.pelraro.cloud.service.events.TagAdded
import ru.pelraro.cloud.service.events.DoneEvent
import ru.pelraro.cloud.service.events.FileEvent
import ru.pelraro.cloud.service.events.TokenReceived
import ru.pelraro.cloud.service.network.NetworkTaskDispatcher
import ru.pelraro.cloud.service.network.tasks.CancelAllUploadsInFolderUseCase
import ru.pelraro.cloud.service.network.tasks.DeepLinkPromoTaskV2
import ru.pelraro.cloud.service.network.tasks.NetworkTask
import ru.pelraro.cloud.service.network.tasks.PushPromoTaskV2
import ru.pelraro.cloud.service.network.tasks.PushPromoAckTask
import ru.pelraro.cloud.service.network.tasks.FailedUploadsRetryTask
import ru.pelraro.cloud.service.network.tasks.SendPromoCodeTask
import ru.pelraro.cloud.service.network.tasks.download.CloudFileDownloadTask
import ru.pelraro.cloud.service.network.tasks.download.FileDownloadDistTask
import ru.pelraro.cloud.service.network.workertasks.uploads.unlimited.UnlimitedUploadUserParamRepository
import ru.pelraro.cloud.service.notifications.CameraUploadNotificationCenter
import ru.pelraro.cloud.service.notifications.DownloadNotificationCenter
import ru.pelraro.cloud.service.notifications.UploadNotificationCenter
import ru.pelraro.cloud.utils.OemLabelProvider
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

class EventbusListener(
    private val context: Context,
    private val userAgentProvider: UserAgentProvider,
    private val ioScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO),
    private val defaultScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default),
    private val pushTokenUpdatePlanner: PushTokenUpdatePlanner,
    private val autoUploadSettingsRepository: AutoUploadSettingsRepository
) {
    companion object

    private var cameraUploadNotificationCenter: CameraUploadNotificationCenter? = null
    private var uploadNotificationCenter: UploadNotificationCenter? = null
    /**
     * This must be assigned before any handler that uses a queue runs. Reading a lateinit property
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var taskDispatcher: NetworkTaskDispatcher
    private val garreRelFeatureApi: GarreRelFeatureApi
    private val pushTokenStorage: PushTokenStorage

    /**
     * Entry point for the dependencies this listener pulls itself rather than taking through its
     * constructor. Being an early entry point, it can be resolved before the regular component
     * exists.
     */
    @EarlyEntryPoint
    interface EventbusDependencies {
        fun pushUnsubscriber(): PushUnsubscriber
        fun garreRelFeatureApi(): GarreRelFeatureApi
        fun renameMoveApi(): RenameMoveApi
        fun pushTokenStorage(): PushTokenStorage
        fun ruStorePushTokenUpdater(): RuStorePushTokenUpdater
        fun uploadSdkProvider(): UploadSdkProvider
        fun userQuotaRepository(): UserQuotaRepository
        fun quotaEventOnAccountLogout(): QuotaEventOnAccountLogout
        fun getIkProvider(): Provider<ImageLoaderFacade>
        fun thumbProcessor(): ThumbProcessor
        fun rustoreBillingHelper(): RustoreBillingHelper
        fun googleBillingHelper(): GoogleBillingHelper
        fun huaweiBillingHelper(): HuaweiBillingHelper
        fun remoteParamsProvider(): Provider<RemoteParams>
        fun pushProcessorManagerProvider(): Provider<PushProcessorManager>
        fun firebaseMessagingWrapper(): FirebaseMessagingWrapper
        fun ovidiusStateHolderProvider(): Provider<OvidiusStateHolder>
        fun setUserIdUseCase(): SetUserIdUseCase
        fun unlimitedUploadUserParamRepository(): UnlimitedUploadUserParamRepository
        fun oemLabelProvider(): OemLabelProvider
        fun uploadNotificationCenter(): UploadNotificationCenter
        fun downloadNotificationCenter(): DownloadNotificationCenter
    }

    /**
     * Database providers are exposed separately from EventbusDependencies. They are obtained as
     * providers, so they can be fetched later rather than at construction.
     */
    @EarlyEntryPoint
    interface DatabaseProviders {
        fun albumsDbProvider(): Provider<AlbumsDb>
        fun getVideoDbProvider(): Provider<VideoDb>
    }

    private val dependencies: EventbusDependencies

    private val videoProvider: Provider<VideoDb>
    private val albumsProvider: Provider<AlbumsDb>

    private val remoteParamsProvider: Provider<RemoteParams>

    private val pushProcessorManagerProvider: Provider<PushProcessorManager>

    private val rustoreBillingHelper: RustoreBillingHelper
    private val googleBillingHelper: GoogleBillingHelper
    private val huaweiBillingHelper: HuaweiBillingHelper

    private val ikProvider: Provider<ImageLoaderFacade>

    private val downloadNotificationCenter: DownloadNotificationCenter

    private val renameMoveApi: RenameMoveApi

    private val ruStorePushTokenUpdater: RuStorePushTokenUpdater

    private val observers: List<MediaObserver>

    private var broadcastReceiver: BroadcastReceiver? = null

    /**
     * The task is executed directly on the caller's thread rather than placed on a dispatcher
     * queue.
     */
    fun onPushPromo(event: KeyValueChanged) {
        val action = event.actionName
        val tariff = event.promoTarifName
        PushPromoTaskV2(context, action, tariff, userAgentProvider).execute()
    }

    fun onPushPromoOpenStatLink(event: TokenReceived) {
        val task: NetworkTask = PushPromoAckTask(context, event.token, userAgentProvider)
        // Appending the task's hash code gives each acknowledgement its own key, so several links
        // received in a row are each queued separately.
        taskDispatcher.miscQueue.addTask("PushPromoOpenStatLinkTask" + task.hashCode(), task)
    }

    /**
     * A null or empty path selects CloudFileDownloadTask with a new random transaction id. A
     * non-empty path selects FileDownloadDistTask, which carries that path and the file's marked
     * flag.
     */
    fun onDownload(event: FileEvent) {
        CloudLogger.logDebug(null, EventbusListener::class.java, true) { downloadFileMessage() }
        val task: NetworkTask
        if (TextUtils.isEmpty(event.path)) {
            task = CloudFileDownloadTask(
                context,
                event.name,
                event.file,
                event.flag,
                event.flag2,
                DownloadCache.randomTransactionId(),
                userAgentProvider
            )
        } else {
            task = FileDownloadDistTask(
                context,
                event.name,
                event.file,
                event.path,
                event.file.isMarked,
                event.flag,
                event.flag2,
                userAgentProvider
            )
        }
        // A task is queued only when beforeExecute() returns true. Otherwise the event is dropped
        // without any further action.
        if (task.beforeExecute()) {
            // The queue key is the file name, so two downloads of files with the same name share
            // one key.
            taskDispatcher.fileDownloadQueue.addTask(
                event.name,
                task
            )
        }
    }

    fun onSendPromo(event: FolderCreated) {
        val task: NetworkTask = SendPromoCodeTask(
            context,
            RustoreBillingUtil.fromHelper(rustoreBillingHelper),
            GoogleBillingUtil.fromHelper(googleBillingHelper),
            HuaweiBillingUtil.fromHelper(huaweiBillingHelper),
            event.id,
            userAgentProvider
        )
        // The key is constant, so every promo-code send uses the same queue key regardless of the
        // event id.
        taskDispatcher.miscQueue.addTask("SendPromoTask", task)
    }

    /**
     * Like onPushPromo, this executes immediately instead of going through a dispatcher queue.
     */
    fun onDeepLinkPromo(event: TagAdded) {
        val action = event.actionName
        val tariff = event.promoTariffName
        DeepLinkPromoTaskV2(context, action, tariff, userAgentProvider).execute()
    }

    fun onSpaceDeviceAnalytics(event: DoneEvent) {
        val task: NetworkTask = CacheSizeTask(context, userAgentProvider)
        if (task.beforeExecute()) {
            // The key is constant, so every analytics run shares one queue key.
            taskDispatcher.clearSpaceQueue.addTask(
                "SpaceDeviceAnalyticsTask",
                task
            )
        }
    }

    /**
     * The use case is built on the caller's thread, while invoke() runs on ioScope.
     */
    fun onCancelAllInFolder(event: FileUploadEvent.LinkEvent) {
        val folderLink = event.link
        val cancelAllUploadsUseCase = CancelAllUploadsInFolderUseCase(
                context = context,
                garreRelFeatureApi = garreRelFeatureApi,
                remoteParamsProvider = remoteParamsProvider,
                targetFolder = folderLink
        )

        CloudLogger.logDebug("CancelAllInFolder") { getFolderName(event) }
        // ioScope uses a SupervisorJob, so a failure in this coroutine does not cancel other
        // coroutines launched on the same scope.
        ioScope.launch {
            cancelAllUploadsUseCase.invoke()
        }
    }

    fun onResumeAllInFolder(event: FileUploadEvent.ShareEvent) {
        val task: NetworkTask = FailedUploadsRetryTask(context, event.title, userAgentProvider)
        if (task.beforeExecute()) {
            // The key includes the folder title, so retries for different folders get separate
            // keys. Retries for the same title share a key.
            val dbKey = "ResumeAllInFolder" + event.title
            taskDispatcher.folderUpdateQueue.addTask(
                dbKey,
                task
            )
        }
    }

    /**
     * The toggle has no guard, so each event calls start() or stop() on the same center, even if
     * it is already in that state.
     */
    fun onDownloadNotificationToggle(event: EnabledEvent) {
        if (event.enabled) {
            downloadNotificationCenter.start()
        } else {
            downloadNotificationCenter.stop()
        }
    }

    /**
     * Starts or stops both upload notification centers. The null checks make a repeated "visible"
     * event a no-op, so neither center is started twice. Each center is stopped and then cleared,
     * so the next "visible" event creates fresh instances instead of restarting stopped ones.
     */
    fun onCameraUploadToggle(event: VisibleEvent) {
        if (event.visible) {
            if (uploadNotificationCenter == null) {
                val uploadNotificationCenter = dependencies.uploadNotificationCenter()
                uploadNotificationCenter.start()
                this.uploadNotificationCenter = uploadNotificationCenter
            }
            if (cameraUploadNotificationCenter == null) {
                val cameraUploadNotificationCenter = CameraUploadNotificationCenter(context)
                cameraUploadNotificationCenter.start()
                this.cameraUploadNotificationCenter = cameraUploadNotificationCenter
            }
        } else {
            // Stop comes before clearing the field. A center that was never started, because its
            // field is still null, is not stopped.
            uploadNotificationCenter?.let {
                it.stop()
                uploadNotificationCenter = null
            }
            cameraUploadNotificationCenter?.let {
                it.stop()
                cameraUploadNotificationCenter = null
            }
        }
    }

    /**
     * Each observer watches one uri. Change callbacks are delivered on the handler returned by
     * getHandler for this listener.
     */
    private inner class MediaObserver(private val uri: Uri) :
        ContentObserver(getHandler(this@EventbusListener)) {
        /**
         * Any change to the watched uri triggers a camera upload sync, including changes this app
         * causes itself. The selfChange flag is not checked.
         */
        override fun onChange(selfChange: Boolean) {
            CloudLogger.cLogD(null, MediaObserver::class.java, true) { mediaAddedMessage() }
            CloudServiceHelper.startCameraUploadSync(false)
        }

        private fun mediaAddedMessage(): String {
            return "Media file has been added. startCameraUploadSync $uri"
        }
    }
}
