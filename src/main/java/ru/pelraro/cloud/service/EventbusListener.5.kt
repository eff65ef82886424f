package ru.pelraro.cloud.service

import android.content.BroadcastReceiver
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import di.ComponentEntryPoint
import imageloader.facade.ImageLoaderFacade
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.pelraro.cloud.albums.data.db.AlbumsDb
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.billing.helpers.google.GoogleBillingHelper
import ru.pelraro.cloud.billing.helpers.huawei.HuaweiBillingHelper
import ru.pelraro.cloud.billing.helpers.rustore.RustoreBillingHelper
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
import ru.pelraro.cloud.service.buckets.MediaBucketsTask
import ru.pelraro.cloud.service.events.CopyFoldersAndFilesEvent
import ru.pelraro.cloud.service.events.CopySelectedObjectsEvent
import ru.pelraro.cloud.service.events.DetailsEvent
import ru.pelraro.cloud.service.events.DownloadResumed
import ru.pelraro.cloud.service.events.ErrorWithDetails
import ru.pelraro.cloud.service.events.MessageEvent
import ru.pelraro.cloud.service.events.MessageEvent2
import ru.pelraro.cloud.service.events.ProgressEvent
import ru.pelraro.cloud.service.events.ResetEvent2
import ru.pelraro.cloud.service.events.RevisionEvent
import ru.pelraro.cloud.service.events.SearchCleared
import ru.pelraro.cloud.service.events.ShareEvent
import ru.pelraro.cloud.service.events.ThumbEvents
import ru.pelraro.cloud.service.events.UrlEvent
import ru.pelraro.cloud.service.network.NetworkTaskDispatcher
import ru.pelraro.cloud.service.network.tasks.CameraUploadStats
import ru.pelraro.cloud.service.network.tasks.FetchFileStatTask
import ru.pelraro.cloud.service.network.tasks.FolderStateTask
import ru.pelraro.cloud.service.network.tasks.NetworkTask
import ru.pelraro.cloud.service.network.workertasks.CameraUploadWorker
import ru.pelraro.cloud.service.network.workertasks.WorkerUtils
import ru.pelraro.cloud.service.network.workertasks.uploads.unlimited.UnlimitedUploadUserParamRepository
import ru.pelraro.cloud.service.notifications.CameraUploadNotificationCenter
import ru.pelraro.cloud.service.notifications.DownloadNotificationCenter
import ru.pelraro.cloud.service.notifications.UploadNotificationCenter
import ru.pelraro.cloud.service.sharedfolders.UnmountSharedFolderTask
import ru.pelraro.cloud.utils.DateFixer
import ru.pelraro.cloud.utils.OemLabelProvider
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.ThumbProcessor
import ru.pelraro.cloud.utils.UserAgentProvider
import ru.pelraro.cloud.utils.ovidius.OvidiusStateHolder
import ru.pelraro.cloud.video.data.db.VideoDb
import receivers.ReceiverRegistry
import share.stat.BaseStatShareTask
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.garrerel.api.GarreRelFeatureApi
import team.vk.cloud.upload.uploadsdk.api.UploadSdkProvider
import vk.team.cloud.download.api.user.SetUserIdUseCase
import vk.team.cloud.logger.facade.CloudLogger

class EventbusListener constructor(
    private val context: Context,
    private val userAgentProvider: UserAgentProvider,
    private val ioScope: CoroutineScope,
    private val defaultScope: CoroutineScope,
    private val pushTokenUpdatePlanner: PushTokenUpdatePlanner,
    private val autoUploadSettingsRepository: AutoUploadSettingsRepository,
    private val handler: Handler,
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val rustoreBillingHelper: RustoreBillingHelper,
    private val googleBillingHelper: GoogleBillingHelper,
    private val imageLoaderProvider: Provider<ImageLoaderFacade>,
    private val thumbProcessor: ThumbProcessor,
) {
    /**
     * Must be assigned before any handler here runs. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var taskDispatcher: NetworkTaskDispatcher
    private var cameraUploadNotificationCenter: CameraUploadNotificationCenter? = null
    private var broadcastReceiver: BroadcastReceiver? = null
    private var mediaScannerFinishedReceiver: BroadcastReceiver? = null
    /**
     * This list holds every ContentObserver registered by this listener, so that all of them can
     * be unregistered and cleared together.
     */
    private val observers: MutableList<MediaObserver> = mutableListOf()

    @ComponentEntryPoint
    interface DatabaseProviders {
        fun getVideoDbProvider(): Provider<VideoDb>

        fun albumsDbProvider(): Provider<AlbumsDb>
    }

    @ComponentEntryPoint
    interface EventbusDependencies {
        fun oemLabelProvider(): OemLabelProvider

        fun pushTokenStorage(): PushTokenStorage

        fun quotaEventOnAccountLogout(): QuotaEventOnAccountLogout

        fun pushProcessorManagerProvider(): Provider<PushProcessorManager>

        fun firebaseMessagingWrapper(): FirebaseMessagingWrapper

        fun ovidiusStateHolderProvider(): Provider<OvidiusStateHolder>

        fun ruStorePushTokenUpdater(): RuStorePushTokenUpdater

        fun renameMoveApi(): RenameMoveApi

        fun huaweiBillingHelper(): HuaweiBillingHelper

        fun downloadNotificationCenter(): DownloadNotificationCenter

        fun userQuotaRepository(): UserQuotaRepository

        fun remoteParamsProvider(): Provider<RemoteParams>

        fun setUserIdUseCase(): SetUserIdUseCase

        fun uploadSdkProvider(): UploadSdkProvider

        fun imageLoaderProvider(): Provider<ImageLoaderFacade>

        fun googleBillingHelper(): GoogleBillingHelper

        fun thumbProcessor(): ThumbProcessor

        fun garreRelFeatureApi(): GarreRelFeatureApi

        fun unlimitedUploadUserParamRepository(): UnlimitedUploadUserParamRepository

        fun rustoreBillingHelper(): RustoreBillingHelper

        fun pushUnsubscriber(): PushUnsubscriber

        fun uploadNotificationCenter(): UploadNotificationCenter
    }

    /**
     * Change callbacks are delivered through the shared handler. Every change starts a camera
     * upload sync, including one for each of several files added in a burst.
     */
    private inner class MediaObserver(private val uri: Uri) : ContentObserver(handler) {

        override fun onChange(selfChange: Boolean) {
            // The message is passed as a lambda, so the string is built only when the logger uses
            // it.
            CloudLogger.cLogD(null, MediaObserver::class.java, true) {
                mediaAddedMessage()
            }
            CloudServiceHelper.startCameraUploadSync(false)
        }

        private fun mediaAddedMessage() = "Media file has been added. startCameraUploadSync $uri"
    }

    /**
     * This cancels every queued and running file download, not only one tagged download.
     */
    private fun onCancelAllDownloads(@Suppress("UNUSED_PARAMETER") event: ResetEvent2) {
        CloudLogger.cLog(null, EventbusListener::class.java, true) {
            cancelAllDownloadFileMessage()
        }
        taskDispatcher.fileDownloadQueue.cancelAll()
    }

    /**
     * Bucket loading is queued under the fixed tag "GetBucketsTask" for every event.
     */
    private fun onGetBuckets(event: DownloadResumed) {
        val task: NetworkTask = MediaBucketsTask(context, userAgentProvider)
        if (task.beforeExecute()) {
            taskDispatcher.folderOperationsQueue.enqueue("GetBucketsTask", task)
        }
    }

    /**
     * The tag must match the one built in onStatsImageRequest, "StatsImage" plus the link, so this
     * cancels exactly that request. For example, a message of "abc" cancels the task queued as
     * "StatsImageabc".
     */
    private fun onStatsImageCancel(event: MessageEvent2) {
        val tag = "StatsImage${event.message}"
        taskDispatcher.thumbDownloadQueue.cancel(tag)
    }

    private fun onCameraUploadEvent(@Suppress("UNUSED_PARAMETER") event: SearchCleared) {
        CloudLogger.cLog(null, EventbusListener::class.java, true) {
            switchCameraUploadMessage()
        }
        switchCameraUpload(Preferences.getInstance().generalAutoUploadState)
        CameraUploadStats.startHarvest(context)
    }

    /**
     * The URL is part of the tag, so each URL gets its own tag, such as "GetFileStat/a/b" for
     * "/a/b".
     */
    private fun onGetFileStat(event: UrlEvent) {
        CloudLogger.cLog(null, EventbusListener::class.java, true) {
            getFileStatusMessage()
        }
        CloudLogger.cLog(null, EventbusListener::class.java, true) {
            getFileStatLogMessage(this)
        }

        val task = FetchFileStatTask(context, event.url, userAgentProvider)
        if (task.beforeExecute()) {
            val tag = "GetFileStat${event.url}"
            taskDispatcher.folderOperationsQueue.enqueue(tag, task)
        }
    }

    /**
     * The task is queued only when beforeExecute() returns true; otherwise the event is dropped
     * without further notice. Its tag shares the "StatsImage" prefix with onStatsImageCancel.
     */
    private fun onStatsImageRequest(event: ShareEvent) {
        val task: NetworkTask = BaseStatShareTask(
            context,
            imageLoaderProvider,
            thumbProcessor,
            event.link,
            event.stats,
            userAgentProvider
        )
        if (task.beforeExecute()) {
            val tag = "StatsImage${event.link}"
            taskDispatcher.thumbDownloadQueue.enqueue(tag, task)
        }
    }

    private fun switchCameraUpload(isCameraUploadEnabled: Boolean) {
        val preferences = Preferences.getInstance()
        val analytics = Analytics.getInstance()
        analytics.updateCameraUploads(
            preferences.cameraUploadState,
            preferences.cameraUploadVideoSetting(),
            preferences.cameraUploadNetworkSetting(),
            preferences.cameraUploadChargingSetting()
        )
        analytics.trackCameraUploadsToggle(isCameraUploadEnabled)
        val contentResolver = context.contentResolver
        // Earlier receivers and observers are released first, and the new-media worker is stopped,
        // on both branches. Without this, repeated toggles would stack duplicate receivers.
        unregisterMediaReceivers(contentResolver)
        WorkerUtils.stopNewMediaWorker2(context)
        // Both branches stop the camera upload workers. Only the disabled branch also calls
        // CameraUploadWorker.stop. requestCameraUploadSync runs afterwards in either case.
        if (isCameraUploadEnabled) {
            // Camera upload enabled
            WorkerUtils.stopCameraUploadWorkers2(context)

            if (remoteParamsProvider().isUnlimitedUploadEnabled()) {
                ioScope.launch {
                    unlimitedUploadUserParamRepository.refreshUserParams(false, "EventbusListener")
                }
            }

            registerNewMediaWorker()
            // Media mount and scanner broadcasts carry a file: data URI. An IntentFilter without
            // this scheme would not match them.
            val intentFilter = IntentFilter(Intent.ACTION_MEDIA_MOUNTED)
            intentFilter.addDataScheme("file")
            // The receiver is kept in a field so that the next call to unregisterMediaReceivers
            // can release it.
            broadcastReceiver = MediaMountedReceiver()
            ReceiverRegistry.register(context, broadcastReceiver!!, intentFilter)

            val mediaScannerFinishedFilter = IntentFilter(Intent.ACTION_MEDIA_SCANNER_FINISHED)
            mediaScannerFinishedFilter.addDataScheme("file")
            mediaScannerFinishedReceiver = MediaScannerFinishedReceiver()
            ReceiverRegistry.register(context, mediaScannerFinishedReceiver!!, mediaScannerFinishedFilter)
        } else {
            CameraUploadWorker.stop(context)
            WorkerUtils.stopCameraUploadWorkers2(context)
        }
        requestCameraUploadSync()
    }

    /**
     * This clears the whole thumbnail queue, including every pending "StatsImage" task.
     */
    private fun onCancelStatsImages(@Suppress("UNUSED_PARAMETER") event: ThumbEvents.ThumbPlaceholderEvent) {
        taskDispatcher.thumbDownloadQueue.cancelAll()
    }

    /**
     * The tag must match the one used when the copy was queued: "copyFoldersAndFiles|" plus the
     * id. For id 7 this gives "copyFoldersAndFiles|7".
     */
    private fun onCopyFoldersAndFiles(event: CopyFoldersAndFilesEvent.IndexHolder) {
        CloudLogger.cLog(null, EventbusListener::class.java, true) {
            cancelCopyFoldersAndFilesMessage()
        }
        val tag = "copyFoldersAndFiles|${event.id}"
        taskDispatcher.massUploadQueue.cancel(tag)
    }

    /**
     * The tag combines revision and name, so unmounting the same folder at another revision gets a
     * separate tag.
     */
    private fun onUnmountFolder(event: RevisionEvent) {
        val task: NetworkTask = UnmountSharedFolderTask(
            context,
            event.revision,
            event.name,
            event.flag,
            userAgentProvider
        )
        if (task.beforeExecute()) {
            val tag = "unmountFolder${event.revision}${event.name}"
            taskDispatcher.folderOperationsQueue.enqueue(tag, task)
        }
    }

    /**
     * The folder path from the message becomes part of the queue tag, such as
     * "GetFolderStat/docs".
     */
    private fun onGetFolderStat(event: MessageEvent) {
        CloudLogger.cLog(null, EventbusListener::class.java, true) {
            getFolderStatusMessage()
        }
        CloudLogger.cLog(null, EventbusListener::class.java, true) {
            folderStatTag(this)
        }

        val task = FolderStateTask(context, event.message, userAgentProvider)
        if (task.beforeExecute()) {
            val tag = "GetFolderStat${event.message}"
            taskDispatcher.folderOperationsQueue.enqueue(tag, task)
        }
    }

    /**
     * After this runs, no observer or receiver from an earlier switch stays registered. Each field
     * is set to null once it has been released, so calling this again does nothing more. This is
     * why switchCameraUpload calls it before registering anything new.
     */
    private fun unregisterMediaReceivers(contentResolver: ContentResolver) {
        CloudLogger.cLogD(null, EventbusListener::class.java, true) {
            unregisterReceiversMessage()
        }
        for (observer in observers) {
            contentResolver.unregisterContentObserver(observer)
        }
        observers.clear()
        broadcastReceiver?.also {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered. That case is logged and skipped, and the field is still cleared.
            try {
                context.unregisterReceiver(it)
            } catch (e: IllegalArgumentException) {
                CloudLogger.cLogE(e) { getEventBusTag() }
            }
            broadcastReceiver = null
        }
        mediaScannerFinishedReceiver?.also {
            try {
                context.unregisterReceiver(it)
            } catch (e: IllegalArgumentException) {
                CloudLogger.cLogE(e) { getEventBusLogTag() }
            }
            mediaScannerFinishedReceiver = null
        }
    }

    /**
     * This tag has no separator before the id. For id 7 it is "copySelectedObjects7", so it never
     * collides with the "copyFoldersAndFiles|" tags.
     */
    private fun onCopySelectedObjects(event: CopySelectedObjectsEvent.TimestampHolder) {
        val tag = "copySelectedObjects${event.id}"
        taskDispatcher.massUploadQueue.cancel(tag)
    }

    fun onDateFixFailure(event: ErrorWithDetails) {
        DateFixer.getInstance().notifyFailure(event.details, event.error)
    }

    fun onDateFixSuccess(event: DetailsEvent) {
        DateFixer.getInstance().notifySuccess(event.item)
    }

    /**
     * The last sync time is updated only when kind equals 1. Any other kind leaves the stored time
     * unchanged.
     */
    fun recordSyncTimestamp(event: ProgressEvent) {
        if (event.kind == 1) {
            Preferences.getInstance().setLastSyncTime(System.currentTimeMillis())
        }
    }

    companion object {

        private fun cancelAllDownloadFileMessage() = "cancelAllDownloadFile"

        private fun switchCameraUploadMessage() = "switchCameraUpload"

        /**
         * The hash code tells apart log lines written by different listener instances.
         */
        private fun getFileStatLogMessage(listener: EventbusListener): String {
            return "${listener.hashCode()} getFileStat"
        }

        private fun getFolderStatusMessage() = "getFolderStatus"

        private fun cancelCopyFoldersAndFilesMessage() = "cancelCopyFoldersAndFiles"

        private fun getFileStatusMessage() = "getFileStatus"

        private fun unregisterReceiversMessage() = "switchCameraUpload: unregisterReceivers"
    }
}
