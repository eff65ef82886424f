/*
 * Turns events posted on the app event bus into work for the signed-in user: queued network tasks,
 * cancellations of queued tasks, WorkManager jobs, notification changes and local cleanup. The
 * init block builds a NetworkTaskDispatcher on the IO scope and stores it in taskDispatcher. It
 * then subscribes the handlers to their event types through AppEventsController on defaultScope
 * and runs the start-up steps. Most handlers build a task, ask its beforeExecute() and, if that
 * returns true, queue it under a string tag on one of the dispatcher's queues; each cancel handler
 * rebuilds the same tag to remove the task again. switchCameraUpload and unregisterMediaReceivers
 * share the observer list and the two media receiver fields, and logout runs a fixed sequence that
 * stops queues, drops push and auth state, and clears caches and databases.
 */
package ru.pelraro.cloud.service

import android.content.BroadcastReceiver
import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.pelraro.cloud.albums.data.db.AlbumsDb
import ru.pelraro.cloud.billing.helpers.google.GoogleBillingHelper
import ru.pelraro.cloud.billing.util.asProvider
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
import android.app.Application
import dagger.hilt.EntryPoints
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.util.Arrays
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.data.dbs.cloud.db.PerUserCloudDB
import ru.pelraro.cloud.feature.license.AgreeSendWork
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject
import ru.pelraro.cloud.models.treedb.CloudFilesTreeDatabase
import ru.pelraro.cloud.net.cloudapi.OAuthRevokeToken
import ru.pelraro.cloud.service.events.AccountReset
import ru.pelraro.cloud.service.events.EmptyEvent2
import ru.pelraro.cloud.service.events.ExtrasEvent
import ru.pelraro.cloud.service.events.FileUploadEvent
import ru.pelraro.cloud.service.events.FolderSelectionEvent
import ru.pelraro.cloud.service.events.IdleEvent
import ru.pelraro.cloud.service.events.MoveFileEvent
import ru.pelraro.cloud.service.events.MoveFileSystemObjectsGroupEvent
import ru.pelraro.cloud.service.events.NameListEvent
import ru.pelraro.cloud.service.events.ObjectSelected
import ru.pelraro.cloud.service.events.ParamsEvent
import ru.pelraro.cloud.service.events.PathEvent
import ru.pelraro.cloud.service.events.ProgressEvent2
import ru.pelraro.cloud.service.events.RefreshEvent2
import ru.pelraro.cloud.service.events.SubscribedEventK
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
import ru.pelraro.id.core.MailId
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import cleanup.UserDataCleaner
import ru.pelraro.cloud.data.dbs.cloud.db.CloudDB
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
import android.os.Bundle
import app.hilt.entry.EarlyEntryPoint
import app.hilt.entry.EarlyEntryPoints
import app.cloud.tasks.FilesDeleteTask
import app.cloud.tasks.SelectionDeleteTask
import app.analytics.refreshtoken.RefreshTokenAnalytics
import share.stat.StatShareImageTask
import ru.pelraro.cloud.analytics.AnalyticsTracker
import ru.pelraro.cloud.analytics.Monitoring
import ru.pelraro.cloud.authorization.accountmanager.SessionInfo
import ru.pelraro.cloud.di.module.ui.EmptyStateEntryPoint
import ru.pelraro.cloud.lmdb.CloudSdk
import ru.pelraro.cloud.models.treedb.FileTreeDatabase
import ru.pelraro.cloud.net.cloudapi.api2.revision.MPR_NONE
import ru.pelraro.cloud.reporting.collectors.tracer.TracerVisitor
import ru.pelraro.cloud.reporting.packets.packetOf
import ru.pelraro.cloud.reporting.packets.specify
import ru.pelraro.cloud.reporting.reportPacket
import ru.pelraro.cloud.service.buckets.FixBucketNamesTask
import ru.pelraro.cloud.service.buckets.SyncBucketsTask
import ru.pelraro.cloud.service.events.ChmodSuccessEvent
import ru.pelraro.cloud.service.events.FlagChanged
import ru.pelraro.cloud.service.events.FlagEvent2
import ru.pelraro.cloud.service.events.ImageInfoLoaded
import ru.pelraro.cloud.service.events.MessageShown
import ru.pelraro.cloud.service.events.MutableNameEvent
import ru.pelraro.cloud.service.events.MutableTextEvent
import ru.pelraro.cloud.service.events.NetworkStateChanged
import ru.pelraro.cloud.service.events.PlanChanged
import ru.pelraro.cloud.service.events.ProgressEvent
import ru.pelraro.cloud.service.events.RenameFileEvent
import ru.pelraro.cloud.service.events.ReportEvent
import ru.pelraro.cloud.service.events.ResetEvent
import ru.pelraro.cloud.service.events.SessionEnded
import ru.pelraro.cloud.service.events.SessionExpired
import ru.pelraro.cloud.service.events.ShareLinkRevoked
import ru.pelraro.cloud.service.events.ShareStatRecorded
import ru.pelraro.cloud.service.events.UrlEvent2
import ru.pelraro.cloud.service.network.tasks.CacheDownloadTask
import ru.pelraro.cloud.service.network.tasks.NetworkTask
import ru.pelraro.cloud.service.network.tasks.SetCameraUploadFolderTask
import ru.pelraro.cloud.service.network.tasks.UploadStatusSyncTask
import ru.pelraro.cloud.service.network.tasks.UserInfoTask
import ru.pelraro.cloud.service.network.tasks.delete.FilesDeleteState
import ru.pelraro.cloud.service.network.tasks.delete.SelectionDeleteState
import ru.pelraro.cloud.service.network.tasks.download.ThumbDownloadTask
import ru.pelraro.cloud.service.network.tasks.faces.FacesFeatureToggleTask
import ru.pelraro.cloud.service.network.tasks.faces.ImageInfoLoadTask
import ru.pelraro.cloud.service.network.tasks.search.SearchObjectsTask
import ru.pelraro.cloud.service.network.tasks.stat.UploadedFileStatParser
import ru.pelraro.cloud.service.recyclebin.RestoreDeletedObjectTask
import ru.pelraro.cloud.service.recyclebin.RestoreMultipleDeletedObjectsTask
import ru.pelraro.cloud.service.sharedfolders.AcceptInviteTask
import ru.pelraro.cloud.service.streamer.StreamerUrlHelper
import ru.pelraro.cloud.utils.AuthorizationWaiter
import ru.pelraro.cloud.utils.FileNameUtils
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbRequestSource
import android.content.ContentResolver
import android.content.Intent
import android.content.IntentFilter
import ru.pelraro.cloud.service.buckets.MediaBucketsTask
import ru.pelraro.cloud.service.events.CopyFoldersAndFilesEvent
import ru.pelraro.cloud.service.events.CopySelectedObjectsEvent
import ru.pelraro.cloud.service.events.DetailsEvent
import ru.pelraro.cloud.service.events.DownloadResumed
import ru.pelraro.cloud.service.events.ErrorWithDetails
import ru.pelraro.cloud.service.events.MessageEvent
import ru.pelraro.cloud.service.events.MessageEvent2
import ru.pelraro.cloud.service.events.ResetEvent2
import ru.pelraro.cloud.service.events.RevisionEvent
import ru.pelraro.cloud.service.events.SearchCleared
import ru.pelraro.cloud.service.events.ShareEvent
import ru.pelraro.cloud.service.events.ThumbEvents
import ru.pelraro.cloud.service.events.UrlEvent
import ru.pelraro.cloud.service.network.tasks.CameraUploadStats
import ru.pelraro.cloud.service.network.tasks.FetchFileStatTask
import ru.pelraro.cloud.service.network.tasks.FolderStateTask
import ru.pelraro.cloud.service.sharedfolders.UnmountSharedFolderTask
import ru.pelraro.cloud.utils.DateFixer
import receivers.ReceiverRegistry
import share.stat.BaseStatShareTask
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.facebook.drawee.backends.pipeline.Fresco
import ru.pelraro.cloud.analytics.login.LoginObserver
import ru.pelraro.cloud.data.providers.CloudFileProvider
import ru.pelraro.cloud.events.uploads.ManualUploadStarted
import ru.pelraro.cloud.feature.protectionandsecurity.rogue.TakeRoguePhotoTask
import ru.pelraro.cloud.interactors.InteractorProvider
import ru.pelraro.cloud.music.v2.AudioPlayerBridge
import ru.pelraro.cloud.net.cloudapi.base.BaseRequest
import ru.pelraro.cloud.remoteconfig.RemoteConfig
import ru.pelraro.cloud.service.events.BundleEvent
import ru.pelraro.cloud.service.events.CacheClearedEvent
import ru.pelraro.cloud.service.events.CreateFileEvent
import ru.pelraro.cloud.service.events.CreateFolderEvent
import ru.pelraro.cloud.service.events.DeleteStateEvent
import ru.pelraro.cloud.service.events.DeleteStateResultEvent
import ru.pelraro.cloud.service.events.FileSaved
import ru.pelraro.cloud.service.events.ResultEvent
import ru.pelraro.cloud.service.events.ScanFinished
import ru.pelraro.cloud.service.events.StartEvent2
import ru.pelraro.cloud.service.longrunning.TaskManager
import ru.pelraro.cloud.service.lostfiles.LostFilesWorker
import ru.pelraro.cloud.service.network.tasks.ChmodFilesTask
import ru.pelraro.cloud.service.network.tasks.CloudFileDateFixerTask
import ru.pelraro.cloud.service.network.tasks.CreateFolderTask
import ru.pelraro.cloud.service.network.tasks.UploadQueueEnqueuer
import ru.pelraro.cloud.service.pushpuller.PushPullerService
import ru.pelraro.cloud.service.sharedfolders.RejectInviteTask
import ru.pelraro.cloud.settings.HostUrls
import ru.pelraro.cloud.ui.auth.auto.AutoLoginManager
import ru.pelraro.cloud.utils.FileUtils
import ru.pelraro.cloud.utils.getDirsProvider
import stories.StoriesFeature
import android.text.TextUtils
import app.cache3.DownloadCache
import app.stats.tasks.CacheSizeTask
import kotlinx.coroutines.SupervisorJob
import ru.pelraro.cloud.service.events.EnabledEvent
import ru.pelraro.cloud.service.events.VisibleEvent
import ru.pelraro.cloud.service.events.KeyValueChanged
import ru.pelraro.cloud.service.events.FolderCreated
import ru.pelraro.cloud.service.events.TagAdded
import ru.pelraro.cloud.service.events.DoneEvent
import ru.pelraro.cloud.service.events.TokenReceived
import ru.pelraro.cloud.service.network.tasks.CancelAllUploadsInFolderUseCase
import ru.pelraro.cloud.service.network.tasks.DeepLinkPromoTaskV2
import ru.pelraro.cloud.service.network.tasks.PushPromoTaskV2
import ru.pelraro.cloud.service.network.tasks.PushPromoAckTask
import ru.pelraro.cloud.service.network.tasks.FailedUploadsRetryTask
import ru.pelraro.cloud.service.network.tasks.SendPromoCodeTask
import ru.pelraro.cloud.service.network.tasks.download.CloudFileDownloadTask
import ru.pelraro.cloud.service.network.tasks.download.FileDownloadDistTask

/**
 * Holds the per-user services and task wiring that react to app events. Each handle* method builds
 * one network task, and it only queues that task when its beforeExecute() returns true. The one
 * exception is handleRequestIncomingInvites, which queues without that check.
 */
// Turns incoming events into network tasks and queues them on the dispatcher.
class EventbusListener(
    private val context: Context,
    private val userAgentProvider: UserAgentProvider,
    private val ioScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO),
    private val defaultScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default),
    private val pushTokenUpdatePlanner: PushTokenUpdatePlanner,
    private val autoUploadSettingsRepository: AutoUploadSettingsRepository
) {
    /**
     * Holds plain log-text builders and static forwarders. Each forwarder hands one event to a
     * listener instance. The nullable forwarders drop a null event without calling anything.
     */
    companion object {
        private fun logoutPushTokenMessage(): String {
            return "[PUSH] Cloudservice.logout unsubscribePushToken();"
        }

        private fun updateFolderCancelMessage(): String {
            return "updateFolderCancel"
        }

        /**
         * The hashCode prefix tells apart log lines from different listener instances. The logout
         * and stat messages below use the same pattern.
         */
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

        private fun cancelAllDownloadFileMessage() = "cancelAllDownloadFile"

        private fun switchCameraUploadMessage() = "switchCameraUpload"

        private fun getFileStatLogMessage(listener: EventbusListener): String {
            return "${listener.hashCode()} getFileStat"
        }

        private fun getFolderStatusMessage() = "getFolderStatus"

        private fun cancelCopyFoldersAndFilesMessage() = "cancelCopyFoldersAndFiles"

        private fun getFileStatusMessage() = "getFileStatus"

        private fun unregisterReceiversMessage() = "switchCameraUpload: unregisterReceivers"

        private fun folderStatTag(listener: EventbusListener) = "${listener.hashCode()} getFolderStat"

        private fun getEventBusTag() = "unregisterReceivers: media mounted receiver is not registered"

        private fun getEventBusLogTag() = "unregisterReceivers: media scanner receiver is not registered"

        private fun getLogoutBanner() = "========== logout =========="

        private fun getLogoutTag() = "CloudService:logout start"

        private fun getLogoutCompletedBanner() = "========== logout completed =========="

        private fun describeException2(e: Exception) = e.toString()

        private fun exceptionToString(e: Exception) = e.toString()

        private fun clearCacheLogMessage() = "clearCache"

        private fun getTryTag(tag: String) = "takeRoguePhoto: try tag $tag"

        private fun getRetryTag(tag: String) = "takeRoguePhoto: tag is queued, retry with $tag"

        private fun createFolderLogMessage() = "createFolder"

        private fun downloadFileMessage() = "downloadFile"

        /**
         * Puts the folder link into the log text written before the cancel-all use case is
         * launched.
         */
        private fun getFolderName(event: FileUploadEvent.LinkEvent) = "cancelAllInFolder ${event.link}"

        // Entry points for the event collectors of this package; each hands the event to its handler.
        fun dispatchBaseEvent(listener: EventbusListener, event: BaseEvent?) { if (event != null) listener.handleRequestIncomingInvites(event) }
        /**
         * These forwarders call the private handler directly and skip the bus. The handler then
         * reads taskDispatcher, so it must already be set by the init coroutine; reading the
         * lateinit field earlier throws UninitializedPropertyAccessException.
         */
        fun dispatchFolderRenamedEvent(listener: EventbusListener, event: FolderRenamed) = listener.handleAuthTask(event)
        fun dispatchFolderSelectionEvent(listener: EventbusListener, event: FolderSelectionEvent) = listener.uploadFoldersAndFiles(event)
        fun dispatchL2Event(listener: EventbusListener, event: EmptyEvent2?) { if (event != null) listener.clearPreferences(event) }
        fun dispatchM2Event(listener: EventbusListener, event: ProgressEvent2?) { if (event != null) listener.handleEmptyEvent(event) }
        fun dispatchNameHolderEvent(listener: EventbusListener, event: NamedFlagEvent.NameHolder) = listener.updateFolder(event)
        fun dispatchNamedFlagEvent(listener: EventbusListener, event: NamedFlagEvent) = listener.onFolderUpdate(event)
        fun dispatchPEvent(listener: EventbusListener, event: AccountReset?) { if (event != null) listener.startMyDocumentsUpdateTask(event) }
        fun dispatchProgressEvent(listener: EventbusListener, event: ProgressEvent) = listener.fileChanged(event)
        fun dispatchRecycleBinItemEvent(listener: EventbusListener, event: ObjectSelected.ObjectSnapshot) = listener.sendRecycleBinTask(event)
        fun dispatchRevisionEvent(listener: EventbusListener, event: RevisionEvent) = listener.onUnmountFolder(event)
        /**
         * With a null event nothing happens. The start-up step dispatchStartupEvent(null) goes
         * through this path, so no quota task is queued from it.
         */
        fun dispatchStartEvent(listener: EventbusListener, event: StartEvent?) { if (event != null) listener.onGetQuotaEvent(event) }
        fun dispatchCancelDownloadEvent(listener: EventbusListener, event: FileEvent.TagHolder) = listener.onCancelDownloadFile(event)
        fun dispatchRecycleBinEvent(listener: EventbusListener, event: ObjectSelected) = listener.recycleBin(event)
        fun dispatchOperationCancelledEvent(listener: EventbusListener, event: OperationCancelled?) { if (event != null) listener.handleRecycleBinClear(event) }
        fun dispatchRecycleBinRestoreEvent(listener: EventbusListener, event: ObjectSelected.Location2.Offset2) = listener.restoreMultipleRecycleBinTask(event)
        fun dispatchResetEvent(listener: EventbusListener, event: ResetEvent2) = listener.onCancelAllDownloads(event)
        fun dispatchUrlEvent(listener: EventbusListener, event: UrlEvent2) = listener.cacheFile(event)
        fun forwardNetworkStateChanged(listener: EventbusListener, event: NetworkStateChanged) = listener.onAuthCompleted(event)
        fun forwardToUnmountEvent(listener: EventbusListener, event: RenameFileEvent) = listener.onRenameFileEvent(event)
        fun forwardToX3(listener: EventbusListener, event: SnapshotFlagEvent) = listener.handleMultipleDownload(event)
        fun forwardToY3(listener: EventbusListener, event: MultipleDownloadFilesEvent) = listener.handleMultipleDownloadFiles(event)
        fun handleChmodFailureEvent(listener: EventbusListener, event: ChmodFailureEvent) = listener.handleRemoveFromFavourite(event)
        fun handleChmodSuccessEvent(listener: EventbusListener, event: ChmodSuccessEvent) = listener.chModeFile(event)
        fun handleItemIdentified(listener: EventbusListener, event: ItemIdentified) = listener.handleAddAutoUploadedBucket(event)
        fun handleRevisionNameEvent(listener: EventbusListener, event: RevisionNameEvent) = listener.onUnshareFolder(event)
        fun handleSelectionChanged(listener: EventbusListener, event: SelectionChanged) = listener.handleAddBuckets(event)
        fun handleSessionEnded(listener: EventbusListener, event: SessionEnded) = listener.getAutoUploadedBucketsTask(event)
    }

    /**
     * A Hilt entry point in the singleton component that is read through EarlyEntryPoints.get in
     * the field initializers below. Each dependency is pulled once when the listener is built and
     * kept in a private field. The interface declares both a function and a property for several
     * of the same types.
     */
    @EarlyEntryPoint
    @InstallIn(SingletonComponent::class)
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
        fun imageLoaderProvider(): Provider<ImageLoaderFacade>
        val ruStorePushTokenUpdater: RuStorePushTokenUpdater
        val googleBillingHelper: GoogleBillingHelper
        val huaweiBillingHelper: HuaweiBillingHelper
        val thumbProcessor: ThumbProcessor
        val quotaEventOnAccountLogout: QuotaEventOnAccountLogout
        val pushTokenStorage: PushTokenStorage
        val pushUnsubscriber: PushUnsubscriber
        val uploadNotificationCenter: UploadNotificationCenter
        val downloadNotificationCenter: DownloadNotificationCenter
        val renameMoveApi: RenameMoveApi
        val unlimitedUploadUserParamRepository: UnlimitedUploadUserParamRepository
        val ovidiusStateHolderProvider: Provider<OvidiusStateHolder>
        val firebaseMessagingWrapper: FirebaseMessagingWrapper
        val pushProcessorManagerProvider: Provider<PushProcessorManager>
        val garreRelFeatureApi: GarreRelFeatureApi
        val setUserIdUseCase: SetUserIdUseCase
        val oemLabelProvider: OemLabelProvider
        val rustoreBillingHelper: RustoreBillingHelper
        val uploadSdkProvider: UploadSdkProvider
    }


	/**
	 * A second early entry point for the albums and video database providers. Only clearCaches
	 * resolves it, each time it runs, rather than reusing a field.
	 */
	@EarlyEntryPoint
	@InstallIn(SingletonComponent::class)
	interface DatabaseProviders {
        fun albumsDbProvider(): Provider<AlbumsDb>
        fun getVideoDbProvider(): Provider<VideoDb>
        val albumsDbProvider: Provider<AlbumsDb>
    }

    // Starts camera upload sync whenever the observed media content changes
    private inner class MediaContentObserver(private val uri: Uri) : ContentObserver(handler) {
        /**
         * Runs on the main looper through the shared handler. Every change notification for the
         * watched uri starts a camera upload sync with false, whatever selfChange is, so changes
         * made by the app itself also trigger it.
         */
        override fun onChange(selfChange: Boolean) {
            CloudLogger.cLogD(clazz = MediaContentObserver::class.java, important = true) {
                "Media file has been added. startCameraUploadSync $uri"
            }
            CloudServiceHelper.startCameraUploadSync(false)
        }
    }

    /**
     * Assigned only inside the init coroutine, after the dispatcher's radar queue has been reset.
     * Any handler or public forwarder that runs before that assignment throws on this lateinit
     * read.
     */
    private lateinit var taskDispatcher: NetworkTaskDispatcher
    /**
     * Null means no upload notification center is running. setupNotifications and
     * onCameraUploadToggle start a center and store it here; the toggle also stops it and clears
     * the field.
     */
    private var uploadNotificationCenter: UploadNotificationCenter? = null
    /**
     * Follows the same null-means-stopped rule as uploadNotificationCenter, and is always created
     * or dropped together with it.
     */
    private var cameraUploadNotificationCenter: CameraUploadNotificationCenter? = null
    private var primaryReceiver: BroadcastReceiver? = null
    private var secondaryReceiver: BroadcastReceiver? = null
    /**
     * Bound to the main looper, so both observer classes receive onChange on the main thread no
     * matter which thread registered them.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val contentObservers: MutableList<MediaContentObserver> = ArrayList()
	/**
	 * unregisterMediaReceivers unregisters each entry from the content resolver and then empties
	 * the list. This keeps a second toggle from leaving an old observer registered.
	 */
	private val observers: MutableList<MediaObserver> = ArrayList()
    /**
     * Set only when switchCameraUpload enables camera upload, and reset to null after
     * unregistering. Null means there is nothing to unregister.
     */
    private var broadcastReceiver: BroadcastReceiver? = null
    /**
     * Follows the same lifecycle as broadcastReceiver, but for the media-scanner-finished
     * broadcast.
     */
    private var mediaScannerFinishedReceiver: BroadcastReceiver? = null

    /**
     * Kotlin runs property initializers in declaration order. This entry point must therefore come
     * before the fields below that read from it.
     */
    private val dependencies = EarlyEntryPoints.get(context, EventbusDependencies::class.java)

    /**
     * Provider of remote parameters. It is invoked freshly at each use, so flags such as GarreRel,
     * push unsubscriber and unlimited upload reflect the latest remote values.
     */
    private val remoteParamsProvider = dependencies.remoteParamsProvider()
    private val ovidiusStateProvider = dependencies.ovidiusStateHolderProvider()
    private val pushProcessorManagerProvider = dependencies.pushProcessorManagerProvider()
    private val rustoreBillingHelper = dependencies.rustoreBillingHelper()
    private val googleBillingHelper = dependencies.googleBillingHelper()
    private val huaweiBillingHelper = dependencies.huaweiBillingHelper()
    /**
     * Typed as a Provider of ImageLoaderFacade. It is passed into the thumbnail and
     * share-statistics tasks together with thumbProcessor.
     */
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

    /**
     * The constructor returns before this coroutine finishes. The caller cannot rely on the
     * dispatcher, the subscriptions or the start-up steps being done when construction ends.
     */
    init {
        ioScope.launch(Dispatchers.IO) {
            val uploadDispatcher =
                NetworkTaskDispatcher(context, userAgentProvider).apply {
                    // The reset runs on the new dispatcher before it is published to the field. No
                    // handler can see the dispatcher before this call.
                    resetRadarQueue()
                }
            // Every later step in this block, and every queued handler, reaches its queues through
            // this field.
            this@EventbusListener.taskDispatcher = uploadDispatcher

            // Subscriptions are registered before the start-up steps. The sticky ParamsEvent
            // subscription inside also receives a push event posted before this point.
            forwardAppEvents()
            // Cancels the static notifications and starts the notification centers that
            // preferences enable.
            runStartupTask()
            dispatchVoidEvent()
            // Passing null means the quota handler is not reached from here.
            dispatchStartupEvent(null)
            // Re-applies the stored auto-upload switch. This registers or drops the media
            // receivers and the new-media worker and requests a camera upload sync.
            initializeListener()
            runRestoreTask()
            // With true, restartCameraUploadWorkers starts the internal upload and then the
            // general upload; with false, only the general upload. This pair therefore calls
            // startGeneralUpload twice.
            dispatchBooleanEvent(true)
            dispatchBooleanEvent(false)
        }
    }

    /**
     * Queues the invite without a beforeExecute check.
     */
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
        // The tag concatenates folder name, recipient, comment and access rights. The same four
        // values always give the same tag, and a null comment appears as the text "null".
        val requestTag =
            "InviteRequestTask" + sfe.folderName + sfe.recipient + sfe.comment + sfe.accessRights
        taskDispatcher.folderOperationsQueue.enqueue(requestTag, event)
    }

    /**
     * Only cancels. The tag "deleteSelectedObjects" plus id matches what deleteSelection queues
     * for a SelectionDeleteState with that selection id. For example, id 7 gives
     * "deleteSelectedObjects7", and id 0 reaches a files delete, which deleteSelection queues
     * under "0".
     */
    private fun onDeleteSelectedObjects(de: DeleteEvent.DeleteIdHolder) {
        CloudLogger.cLog(clazz = EventbusListener::class.java, important = true) { "deleteSelectedObjects" }
        val deleteTag = "deleteSelectedObjects" + de.id
        taskDispatcher.folderOperationsQueue.cancel(deleteTag)
    }

    /**
     * The StartEvent carries nothing used here. Every quota request shares the fixed tag
     * "GetQuotaTask" on the folder operations queue.
     */
    private fun onGetQuotaEvent(sE: StartEvent) {
        val event = GetQuotaTask(
            context,
            userAgentProvider,
            remoteParamsProvider,
            userQuotaRepository
        )
        if (event.beforeExecute()) {
            val requestTag = "GetQuotaTask"
            taskDispatcher.folderOperationsQueue.enqueue(requestTag, event)
        }
    }

    /**
     * The tag is a local file path, the same string onDownload uses as event.name when it queues
     * the download.
     */
    private fun onCancelDownloadFile(fte: FileEvent.TagHolder) {
        CloudLogger.cLog(clazz = EventbusListener::class.java, important = true) { "cancelDownloadFile" }
        taskDispatcher.fileDownloadQueue.cancel(fte.tag)
        val cr = context.contentResolver
        val id = FileTreeHelper.findFileId(cr, fte.tag)
        // findFileId returns -1 when the path has no row in the file tree, and then the state is
        // left unchanged. Otherwise the file goes back to NORMAL_NEW under its parent directory.
        // For example, "/sdcard/a/b.jpg" is stored under "/sdcard/a".
        if (id != -1L) {
            val file = File(fte.tag)
            FileTreeHelper.setFileState(
                cr,
                id,
                FileState.NORMAL_NEW,
                file.parent
            )
        }
    }

    /**
     * The tag is "unshareFolder" plus revision and name. The same folder shared under two
     * revisions gets two separate tags.
     */
    private fun onUnshareFolder(e: RevisionNameEvent) {
        val event = UnshareFolderTask(context, e.revision, e.name, userAgentProvider)
        if (event.beforeExecute()) {
            val unshareTag = "unshareFolder" + e.revision + e.name
            taskDispatcher.folderOperationsQueue.enqueue(unshareTag, event)
        }
    }

    /**
     * Stops the bus subscriptions launched on defaultScope by forwardAppEvents.
     */
    private fun stopAppEvents() {
        AppEventsController.cancelScope(defaultScope)
    }

    /**
     * The key must equal downloadThumb's token, which is name plus thumbSize plus extra.
     */
    private fun onCancelDownloadThumb(ttc: ThumbLoadEvent.ThumbKey) {
        CloudLogger.cLog(clazz = EventbusListener::class.java, important = true) {
            "1376 cancel CloudService cancelDownloadThumb"
        }
        val key = ttc.key
        taskDispatcher.thumbDownloadQueue.cancel(key)
    }

    /**
     * The RuStore token deletion is requested first, whichever branch below runs.
     */
    private fun unsubscribePushToken() {
        ruStorePushTokenUpdater.deletePushTokenAsync("logout")
        // With the remote flag on, the unsubscriber handles everything; otherwise the stored token is removed directly
        if (remoteParamsProvider.invoke().isPushUnsubscriberEnabled()) {
            ioScope.launch {
                pushUnsubscriber.unsubscribeFromPushesIfNeed("logout")
            }
        } else {
            try {
                // The elvis return exits unsubscribePushToken itself. With no stored token,
                // neither the unsubscribe task nor the Firebase token deletion further down runs.
                val pushToken = pushTokenStorage.getPushToken() ?: return
                // This runs synchronously on the calling thread, which is the logout caller. Only
                // CancelException is caught here; any other exception propagates into logout.
                UnsubscribePushTokenTask(
                    context,
                    pushToken,
                    userAgentProvider,
                    pushTokenStorage
                ).execute()
            } catch (e: CancelException) {
                e.printStackTrace()
            }
            // Launched on ioScope, so logout does not wait for Firebase to delete its token.
            ioScope.launch {
                firebaseMessagingWrapper.deleteToken("logout")
            }
        }
    }

    /**
     * Pairs with updateFolder. Both use "Updating" plus the folder name on folderUpdateQueue, so a
     * later cancel for the same name reaches this task.
     */
    private fun onFolderUpdate(ne: NamedFlagEvent) {
        CloudLogger.cLog(clazz = EventbusListener::class.java, important = true) { "updateFolder" }

        val event = FolderUpdateTask(context, ne.name, ne.flag, userAgentProvider)
        if (event.beforeExecute()) {
            val updateTag = "Updating" + ne.name
            taskDispatcher.folderUpdateQueue.enqueue(updateTag, event)
        }
    }

    /**
     * Rebuilds the key from multipleDownloadMessage, the function the two multi-download handlers
     * use. For example, count 5 gives "multipleDownloadFiles5".
     */
    private fun onFolderStatEvent(cancel: MultipleDownloadEvent.CountHolder) {
        CloudLogger.cLog(clazz = EventbusListener::class.java, important = true) { "cancelMultipleDownloadFiles" }
        val key = multipleDownloadMessage(cancel.count)
        taskDispatcher.fileDownloadQueue.cancel(key)
    }

    /**
     * Queues a FacesFeatureSyncTask under a fixed tag without a beforeExecute check.
     */
    private fun disableFaceRecognition() {
        val task = FacesFeatureSyncTask(context, "faces", userAgentProvider)
        val tag = "DisableFaceRecognitionTask"
        taskDispatcher.folderOperationsQueue.enqueue(tag, task)
    }

    /**
     * Uses add instead of enqueue and has no beforeExecute check. It runs once at start-up through
     * dispatchVoidEvent.
     */
    private fun registerFaceRecognitionStatusTask() {
        val task = RecognitionStatusTask(
            context,
            userAgentProvider
        )

        taskDispatcher.folderOperationsQueue.add("FaceRecognitionFeatureStatusTask", task)
    }

    /**
     * Cancels whatever onFolderUpdate queued for the same folder name.
     */
    private fun updateFolder(event: NamedFlagEvent.NameHolder) {
        CloudLogger.logMessage(EventbusListener::class.java, true) { updateFolderCancelMessage() }

        val id = "Updating" + event.name
        taskDispatcher.folderUpdateQueue.cancel(id)
    }

    /**
     * Cancels every task on the mass upload queue. This includes each BatchUploadTask from
     * uploadFoldersAndFiles, since those carry per-task tags that only a cancel-all reaches.
     */
    private fun cancelTasks(event: IdleEvent) {
        taskDispatcher.massUploadQueue.cancelAll()
    }


    /**
     * Wipes every stored preference. Nothing else in this handler resets in-memory state that was
     * read from preferences earlier.
     */
    private fun clearPreferences(event: EmptyEvent2) {
        Preferences.getInstance().clearAll()
    }

    /**
     * The tag format "RecycleBin/id/name" matches recycleBin's token whenever the id prints the
     * same as id.toLong(). For example, id 42 and name "a.txt" give "RecycleBin/42/a.txt".
     */
    private fun sendRecycleBinTask(event: ObjectSelected.ObjectSnapshot) {
        val id = "RecycleBin/${event.id}/${event.name}"
        taskDispatcher.folderOperationsQueue.cancel(id)
    }

    /**
     * Deliberately empty, so the ProgressEvent2 subscription has no effect.
     */
    private fun handleEmptyEvent(event: ProgressEvent2) {}

    /**
     * Matches recycleBin2's token "RecycleBinRestoreMultiple" plus offset when value prints the
     * same as that offset.
     */
    private fun restoreMultipleRecycleBinTask(event: ObjectSelected.Location2.Offset2) {
        val id = "RecycleBinRestoreMultiple${event.value}"
        taskDispatcher.folderOperationsQueue.cancel(id)
    }

    /**
     * The fixed tag means every AccountReset maps to the same entry on folderUpdateQueue.
     */
    private fun startMyDocumentsUpdateTask(event: AccountReset) {
        val task = RootFolderCreateTask(context, userAgentProvider)
        if (task.beforeExecute()) {
            taskDispatcher.folderUpdateQueue.add("UpdatingMyDocumentsUpdatelistTask", task)
        }
    }

    /**
     * Cancels three fixed notification ids before the centers start. Runs on start-up through
     * setupNotifications.
     */
    private fun cancelStaticNotifications() {
        CloudLogger.logMessage(EventbusListener::class.java, true) { cancelStaticNotificationsMessage() }

        NotificationHelper.cancelNotification(context, 284)
        NotificationHelper.cancelNotification(context, 1)
        NotificationHelper.cancelNotification(context, 2)
    }

    /**
     * Decides whether the new push token needs to go to the server by comparing it with the last
     * valid stored one.
     */
    private fun handlePushTokenUpdate(event: PathEvent) {
        val oldToken = pushTokenStorage.getValidPushToken()

        CloudLogger.cLogD(EventbusListener::class.java, true) { pushTokenOldMessage(oldToken) }
        CloudLogger.cLogD(EventbusListener::class.java, true) { pushTokenNewMessage(event) }

        // Null and empty count the same, both for the old token and for the new one below.
        val oldTokenEmpty = oldToken == null || oldToken.isEmpty()
        val newToken = event.path
        if (!oldTokenEmpty) {
            val newTokenEmpty = newToken == null || newToken.isEmpty()
            // Nothing is sent only when both tokens are non-empty and equal. With an old token
            // present, any other new value is sent, including null or empty.
            if (!newTokenEmpty && oldToken == newToken) {
                CloudLogger.cLogD(EventbusListener::class.java, true) { pushTokenSameMessage() }
            } else {
                CloudLogger.cLogD(EventbusListener::class.java, true) { pushTokenNewSendMessage() }
                // Both send paths use the fixed tag "facesReadyTask" on miscQueue and pass
                // pushTokenStorage, so the task itself can record the token.
                taskDispatcher.miscQueue.add("facesReadyTask", SendPushTokenTask(context, newToken, userAgentProvider, pushTokenStorage))
            }
        } else {
            CloudLogger.cLogD(EventbusListener::class.java, true) { oldPushTokenEmptyMessage() }
            // Without an old token, only a non-empty new token is sent. If both are empty, only a
            // log line is written.
            if (newToken != null && !newToken.isEmpty()) {
                CloudLogger.cLogD(EventbusListener::class.java, true) { newPushTokenCorrectMessage() }

                taskDispatcher.miscQueue.add("facesReadyTask", SendPushTokenTask(context, newToken, userAgentProvider, pushTokenStorage))
            } else {
                CloudLogger.cLogD(EventbusListener::class.java, true) { newPushTokenEmptyMessage() }
            }
        }
    }

    /**
     * The tag joins the target folder path and the task's hashCode, such as "/Photos|12345". Each
     * batch gets its own tag, so one batch cannot be cancelled by a rebuilt string; cancelTasks
     * clears them all.
     */
    private fun uploadFoldersAndFiles(event: FolderSelectionEvent) {
        CloudLogger.cLogD(EventbusListener::class.java, true) { uploadFoldersAndFilesMessage() }

        val task = BatchUploadTask(context, event.selectedIds, event.excludedIds, event.folder, event.title, userAgentProvider)
        if (task.beforeExecute()) {
            val id = event.folder.path + "|" + task.hashCode()
            taskDispatcher.massUploadQueue.add(id, task)
        }

    }

    /**
     * Отмена выгрузки файла
     */
    fun dispatchCancelUploadEvent(event: FileUploadEvent.NamedPathEvent) {
        CloudLogger.cLogD(EventbusListener::class.java, true) { cancelUploadFileMessage() }

        // Takes the two full names from the event. The cloud name is split into name and parent
        // path inside updateUploadDatabase.
        updateUploadDatabase(event.fullLocalFileName, event.fullCloudFileName)
    }

    /**
     * The database handle is fetched before runCatching, so a failure there is not caught.
     * Everything inside runCatching, including the db!! assertion, turns into a silent failure
     * that skips the notifications.
     */
    private fun updateUploadDatabase(fullLocalFileName: String, fullCloudFileName: String) {
        val db = CloudFilesTreeDatabase.getInstance(context).writableDatabase
        runCatching {
            val instance = PerUserCloudDB.getInstance(context)
            val uploadingDao = instance.uploadingDao
            // The lookup and the removal below split the cloud name with the same two helpers, so
            // they address the same records.
            for (entity in uploadingDao.findForFile(
                localFileName = fullLocalFileName,
                name = CloudFileSystemObject.getNameFromFullName(fullCloudFileName),
                parenFolder = CloudFileSystemObject.getPathFormFullName(fullCloudFileName)
            )) {
                // Cancels each matching upload entity by media id and mime type. The GarreRel flag
                // is re-read from remote params on every loop pass.
                UploadFile.cancelUpload(
                    db = db!!,
                    mediaId = entity.mediaId,
                    mediaType = entity.mimeType,
                    isGarreRelEnabled = remoteParamsProvider().isGarreRelEnabled(),
                    garreRelFeatureApi = garreRelFeatureApi
                )
            }
            // The upload records are removed after every matching upload has been cancelled. An
            // exception in the loop leaves them in place.
            instance.uploadingDao.removeFile(
                name = CloudFileSystemObject.getNameFromFullName(fullCloudFileName),
                cloudPath = CloudFileSystemObject.getPathFormFullName(fullCloudFileName)
            )
        }.onSuccess {
            // Listeners are notified only when the upload records were removed without errors
            AppEventsController.post(NameListEvent(fullCloudFileName, fullLocalFileName, 1))
            AppEventsController.post(NameListEvent(fullCloudFileName, fullLocalFileName, 0))
            AppEventsController.post(NameListEvent(fullCloudFileName, fullLocalFileName, 1))
            AppEventsController.post(NameListEvent(fullCloudFileName, fullLocalFileName, 0))
        }
    }

    /**
     * Both this and logout are subscribed to ExtrasEvent, so each such event starts libverify and
     * also runs the full logout.
     */
    private fun initMailIdAndAnalytics(event: ExtrasEvent) {
        try {
            MailId.startLibverify(context.applicationContext as Application)
            Analytics.trackLibverifyLogout()
        } catch (t: Throwable) {
            // Throwable is caught, but only an Exception is logged. Errors are swallowed without a
            // trace.
            if (t is Exception) {
                CloudLogger.cLogD { throwableMessage(t) }
            }
        }
    }

    /**
     * Cancels two specific works. Other WorkManager jobs are handled by switchCameraUpload and
     * LostFilesWorker during logout.
     */
    private fun clearWorkers() {
        AgreeSendWork.cancelWork(context)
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
            // The tag concatenates email, rights, file id and tree id. Changing the same person's
            // rights on the same file to a different level gives a different tag.
            val id = "changeUserRights" + email + accessRights + fileId + treeId
            taskDispatcher.folderOperationsQueue.add(id, task)
        }
    }

    private fun moveCloudFile(event: MoveFileEvent) {
        CloudLogger.logMessage(EventbusListener::class.java, true) { moveCloudFileMessage() }

        // Passes true for the fifth flag, plus the dispatcher itself. This lets the task reach the
        // queues while it runs.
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
            // The tag joins the source and target paths, so repeating the same move produces the
            // same tag.
            val id = "MoveFile" + event.sourcePath + event.targetPath
            taskDispatcher.folderOperationsQueue.add(id, task)
        }
    }

    private fun cleanupDatabase(event: RefreshEvent2) {
        CloudLogger.logMessage(EventbusListener::class.java, true) { cleanupDatabaseMessage() }

        // getInstance may return null here, and then the ?. call skips the cleanup silently.
        CloudFilesTreeDatabase.getInstance(context)?.cleanupDatabase()
    }

    private fun moveGroup(event: MoveFileSystemObjectsGroupEvent) {
        CloudLogger.cLogD(EventbusListener::class.java, true) { moveGroupStartedMessage() }

        // Besides the file and folder name arrays, the task receives the caller class and the
        // dispatcher.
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
            // Arrays.toString makes the tag depend on the array contents, not on array identity.
            // For example, files ["a","b"], no folders and target "/X" give "MoveGroup[a, b][]/X",
            // and a null array appears as "null".
            val id = "MoveGroup" + Arrays.toString(event.fileNames) + Arrays.toString(event.folderNames) + event.targetFolder
            taskDispatcher.folderOperationsQueue.add(id, task)
        }
    }

    /**
     * Receives both live and sticky ParamsEvents, including one posted before the subscription
     * existed.
     */
    private fun processPushToken(event: ParamsEvent?) {
        val pushProcessorManager = pushProcessorManagerProvider.get()
        // The !! throws a NullPointerException for a null event. Both the bus and
        // dispatchParamsEvent pass a non-null one.
        pushProcessorManager.onPushEvent(event!!, context)
    }

	/**
	 * Same behaviour as MediaContentObserver. Instances held in observers are the ones
	 * unregisterMediaReceivers removes from the content resolver.
	 */
	private inner class MediaObserver(private val uri: Uri) :
		ContentObserver(handler) {
		override fun onChange(selfChange: Boolean) {
			CloudLogger.cLogD(null, MediaObserver::class.java, true) {
				"Media file has been added. startCameraUploadSync $uri"
			}

			CloudServiceHelper.startCameraUploadSync(false)
		}

        /**
         * Both helpers build the same text as the lambda in onChange above.
         */
        private fun mediaAddedMessage(observer: MediaObserver): String {
            return "Media file has been added. startCameraUploadSync ${observer.uri}"
        }
        private fun mediaAddedMessage(): String {
            return "Media file has been added. startCameraUploadSync $uri"
        }
    }

    /**
     * Static notifications are cleared first, so the centers start from a clean set.
     */
    private fun setupNotifications() {
        CloudLogger.cLog(clazz = EventbusListener::class.java, enabled = true) { "prepareNotifications" }
        cancelStaticNotifications()

        // The download center starts only when its preference is on. Later changes arrive through
        // onDownloadNotificationToggle.
        if (Preferences.getInstance().isDownloadNotificationsEnabled()) {
            downloadNotificationCenter.start()
        }

        // One preference controls both the upload center and the camera upload center. Both fields
        // stay null when it is off.
        if (Preferences.getInstance().isUploadNotificationsEnabled()) {
            uploadNotificationCenter = dependencies.uploadNotificationCenter().also {
                it.start()
            }

            cameraUploadNotificationCenter = CameraUploadNotificationCenter(context).also {
                it.start()
            }
        }
    }

    /**
     * Passes size, name and path into the move task with the dispatcher. The tag concatenates the
     * same three values.
     */
    private fun handleMoveSelection(event: FileDownloaded2) {
        CloudLogger.cLogD(clazz = EventbusListener::class.java, enabled = true) { "moveSelection started!" }
        val moveSelection = MoveFolderContentsTask(
            context,
            event.size,
            event.name,
            event.path,
            taskDispatcher,
            userAgentProvider,
            renameMoveApi,
            remoteParamsProvider,
            autoUploadSettingsRepository,
        )
        if (moveSelection.beforeExecute()) {
            // Goes to commonQueue() rather than the folder operations queue that the other move
            // handlers use.
            taskDispatcher.commonQueue().enqueue(
                "MoveSelection${event.size}${event.name}${event.path}",
                moveSelection
            )
        }
    }

    private fun handleAuthTask(event: FolderRenamed) {
        CloudLogger.cLog(clazz = EventbusListener::class.java, enabled = true) { "authProcessor" }
        // The FolderRenamed name is passed to TokenRefreshTask. The queue tag is the task's own
        // toString().
        val authTask = TokenRefreshTask(context, event.name, userAgentProvider)
        if (authTask.beforeExecute()) {
            taskDispatcher.authQueue().enqueue(authTask.toString(), authTask)
        }
    }

    // Empties the cached tables of the cloud, albums and video databases.
    private fun clearCaches(clearAll: Boolean) {
        val userDb = CloudDB.getInstance(context)
        userDb.getMaintenanceDao().clearAll()
        userDb.getStorageDao().deleteAll()
        userDb.getEventDao().deleteAll()

        // This entry point is resolved again on every call instead of reusing albumsProvider. Each
        // of the six calls below invokes the provider before reaching its DAO.
        val albumsDbProvider = EarlyEntryPoints.get(context, DatabaseProviders::class.java)
            .albumsDbProvider()

        albumsDbProvider().getUserAlbumsDao().deleteAll()

        albumsDbProvider().getAutomaticAlbumsDao().deleteAll()

        albumsDbProvider().getObjectsDao().deleteAll()

        albumsDbProvider().getDocumentsCountDao().deleteAll()

        albumsDbProvider().getFacesDao().deleteAll()

        albumsDbProvider().getTripsDao().deleteAll()

        // Clears the video position table synchronously, through a third lookup of the database
        // entry point.
        EarlyEntryPoints.get(context, DatabaseProviders::class.java)
            .getVideoDbProvider()()
            .positionDao()
            .clearSync()
    }

    /**
     * Queues on downloadQueue() under the key from multipleDownloadMessage.
     * handleMultipleDownloadFiles uses the same key space, so equal ids from the two handlers
     * produce equal tags.
     */
    private fun handleMultipleDownload(event: SnapshotFlagEvent) {
        CloudLogger.cLog(clazz = EventbusListener::class.java, enabled = true) { "multipleDownloadFiles" }
        val multipleDownloadTask = FilesAndFoldersDownloadTask(
            context,
            event.id,
            event.files,
            event.folders,
            event.rootName,
            event.flag,
            event.flag2,
            userAgentProvider,
            remoteParamsProvider,
        )
        if (multipleDownloadTask.beforeExecute()) {
            taskDispatcher.downloadQueue().enqueue(multipleDownloadMessage(event.id), multipleDownloadTask)
        }
    }

    /**
     * One fixed tag, "RecycleBinClearAllTask", is used for every clear request.
     */
    private fun handleRecycleBinClear(ev: OperationCancelled) {
        val clearRecycleBinTask = ClearRecycleBinTask(context, userAgentProvider)
        if (clearRecycleBinTask.beforeExecute()) {
            taskDispatcher.commonQueue().enqueue("RecycleBinClearAllTask", clearRecycleBinTask)
        }
    }

    /**
     * Handles downloads of selected items. The queue key is built the same way as in
     * handleMultipleDownload.
     */
    private fun handleMultipleDownloadFiles(event: MultipleDownloadFilesEvent) {
        CloudLogger.cLog(clazz = EventbusListener::class.java, enabled = true) { "multipleDownloadFiles" }
        val multipleDownloadTask = SelectedItemsDownloadTask(
            context,
            event.id,
            event.folder,
            event.items,
            event.destination,
            event.options,
            userAgentProvider,
            remoteParamsProvider,
        )
        if (multipleDownloadTask.beforeExecute()) {
            taskDispatcher.downloadQueue().enqueue(multipleDownloadMessage(event.id), multipleDownloadTask)
        }
    }

    /**
     * Uses the fixed tag "readSharedFoldersList" on commonQueue().
     */
    private fun handleReadSharedFolders(ev: ClearEvent2) {
        val taskSharedFolders = SharedFoldersSyncTask(context, userAgentProvider)

        if (taskSharedFolders.beforeExecute()) {
            taskDispatcher.commonQueue().enqueue("readSharedFoldersList", taskSharedFolders)
        }
    }

    /**
     * Called from logout only when all user information is to be cleared.
     */
    private fun clearUserData() {
        val prefs = Preferences.getInstance()

        UserDataCleaner().clear(context, prefs.getUserEmail())

        // Deletes every storage directory and the image cache, then posts a sticky
        // CacheClearedEvent.
        clearCache(null)

        CloudFilesTreeDatabase.getInstance(context)?.deleteUserDatabase(context, prefs.getUserEmail())
        prefs.clearUserInformation()

        RepositoryInjection.resetPushIdsRepository()
        // The per-user database goes last, after the tree database and the preferences that name
        // the user.
        PerUserCloudDB.deleteUserDatabase(context)
    }

    private fun registerNewMediaWorker() {
        CloudLogger.cLog(clazz = EventbusListener::class.java, enabled = true) {
            "[WORKER] registerContentResolverObserver start"
        }
        val workManager = WorkManager.getInstance(context)
        // Under ExistingWorkPolicy.KEEP, WorkManager ignores this request while unique work
        // "NEWMEDIALISTENER" is still pending or running. switchCameraUpload stops that worker
        // first so the new request takes effect.
        workManager.enqueueUniqueWork(
            "NEWMEDIALISTENER",
            ExistingWorkPolicy.KEEP,
            NewMediaWorker.createListenerRequest(NewMediaWorkerRegistrationSource.EVENTBUS)
        )
        CloudLogger.cLog(clazz = EventbusListener::class.java, enabled = true) {
            "[WORKER] registerContentResolverObserver state after register new"
        }
        // Logs the pending workers for that unique name under this instance's hashCode, to show
        // the state after registration.
        WorkerUtils.logPendingWorkers(hashCode(), "NEWMEDIALISTENER")
        CloudLogger.cLog(clazz = EventbusListener::class.java, enabled = true) {
            "[WORKER] registerContentResolverObserver stop"
        }
    }

    private fun handleCopyFoldersAndFiles(event: SnapshotEvent2) {
        CloudLogger.cLog(clazz = EventbusListener::class.java, enabled = true) { "copyFoldersAndFiles" }
        // Copy handlers queue on copyQueue(). onCopyFoldersAndFiles cancels by the same
        // "copyFoldersAndFiles|" plus id tag.
        val copyFolderTask =
            FolderCopyTask(
                context,
                event.id,
                event.files,
                event.folders,
                event.rootName,
                event.path,
                event.names,
                remoteParamsProvider,
                userAgentProvider
            )
        if (copyFolderTask.beforeExecute()) {
            // Keyed by the copy id, so a later cancel with that id can reach it.
            taskDispatcher.copyQueue().enqueue("copyFoldersAndFiles|${event.id}", copyFolderTask)
        }
    }

    private fun handleCameraUploadSync(ev: LastSeenUpdated) {
        CloudLogger.cLogD(clazz = EventbusListener::class.java, enabled = true) { "CloudService:cameraUploadSync" }
        // Hands the event's trigger to CameraUploadWorker.scheduleSync. No network task is queued
        // here.
        CameraUploadWorker.scheduleSync(context, ev.trigger)
    }

    private fun handleCopySelectedObjects(event: SyncEvent2) {
        CloudLogger.cLog(clazz = EventbusListener::class.java, enabled = true) { "copySelectedObjects" }
        val copySelectionTask = FileCopyTask(
            context,
            event.timestamp,
            event.name,
            event.path,
            event.size,
            event.flag,
            event.ids,
            userAgentProvider,
        )
        if (copySelectionTask.beforeExecute()) {
            // Keyed by the copy's rev, so a later cancel with that id can reach it.
            taskDispatcher.copyQueue().enqueue("copySelectedObjects${event.size}", copySelectionTask)
        }
    }

    private fun handleRemoveAutoUploadedBucket(event: ItemDeleted) {
        val task = BucketDeleteTask(context, event.id, userAgentProvider)
        if (task.beforeExecute()) {
            // Every bucket removal shares the fixed tag "RemoveAutoUploadedBucketTask" on
            // commonQueue().
            taskDispatcher.commonQueue().enqueue("RemoveAutoUploadedBucketTask", task)
        }
    }

    /**
     * Builds a SetFavouriteTask from the same fields chModeFile uses. The difference lies in
     * isFavourite, the queue accessor and the tag prefix.
     */
    private fun handleRemoveFromFavourite(ev: ChmodFailureEvent) {
        val selectFavouriteTask = SetFavouriteTask(
            context,
            ev.selection,
            ev.isFavourite,
            ev.path,
            ev.revision,
            ev.extras,
            userAgentProvider,
        )
        if (selectFavouriteTask.beforeExecute()) {
            // The prefix "removeFromFavourite/" keeps this apart from chModeFile's
            // "addToFavourite/" tag for the same path.
            taskDispatcher.favouritesQueue().enqueue("removeFromFavourite/${ev.path}", selectFavouriteTask)
        }
    }

    private fun handleDeleteFile(event: DeleteFileEvent) {
        // Passes true as the third argument, next to the file name, parent folder and silent flag.
        val t = DeleteFileTask(
            context, event.path, true, event.fileName, event.parentFolder, event.silent, userAgentProvider
        )
        if (t.beforeExecute()) {
            taskDispatcher.commonQueue().enqueue("DeleteFile${event.path}", t)
        }
    }

    private fun handleRequestIncomingInvites(ev: BaseEvent) {
        val taskRequestInvites = SyncInvitesTask(context, userAgentProvider)
        // There is no beforeExecute check, and the tag is fixed, so every BaseEvent queues another
        // SyncInvitesTask under "RequestIncomingInvitesTask".
        taskDispatcher.commonQueue().enqueue("RequestIncomingInvitesTask", taskRequestInvites)
    }

    private fun handleAddAutoUploadedBucket(event: ItemIdentified) {
        val task = AddBucketTask(context, event.id, event.name, userAgentProvider)
        // Every added bucket shares the fixed tag "AddAutoUploadedBucketTask", whatever id and
        // name it has.
        if (task.beforeExecute()) {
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
            // The tag comes from the task's own taskKey rather than being built here.
            taskDispatcher.commonQueue().enqueue(folderDeleteTask.taskKey, folderDeleteTask)
        }
    }

    private fun handleCloudFileWithAttributes(ev: ValueEvent) {
        val cloudFileWithAttributesTask = FetchFileTask(context, ev.value, userAgentProvider)
        if (cloudFileWithAttributesTask.beforeExecute()) {
            taskDispatcher.commonQueue().enqueue("CloudFileWithAttributes${ev.value}", cloudFileWithAttributesTask)
        }
    }

    private fun handleRecycleBin(event: SizeReport) {
        val task = RecyclerBinListPartTask(context, event.size, event.count, userAgentProvider)
        if (task.beforeExecute()) {
            // The size is converted with toLong() before it goes into the tag. A fractional size
            // therefore prints without its fraction, and this queue differs from the folder
            // operations queue that recycleBin uses.
            taskDispatcher.recycleBinQueue().enqueue("RecycleBin/${event.size.toLong()}/${event.count}", task)
        }
    }

    private fun handleAddBuckets(event: SelectionChanged) {
        val task =
            AddBucketsTask(context, event.ids, event.names, event.allSelected, userAgentProvider)
        if (task.beforeExecute()) {
            // Uses one fixed tag "AddBucketsTask" whatever ids, names or allSelected flag arrive.
            taskDispatcher.commonQueue().enqueue("AddBucketsTask", task)
        }
    }

	/**
	 * Queues the face toggle with no beforeExecute check. Enable and disable both use
	 * "EnableFaceRecognitionTask".
	 */
	private fun handleEnableFaceRecognition(event: FlagChanged) {
		val enable = event.enabled
		val task: NetworkTask = FacesFeatureToggleTask(context, enable,"faces", userAgentProvider)
		taskDispatcher.folderOperationsQueue.enqueue("EnableFaceRecognitionTask", task)
	}

	/**
	 * The internal upload is started only for an internal file. The general upload starts in every
	 * case.
	 */
	private fun restartCameraUploadWorkers(isInternalFile: Boolean) {
		if (isInternalFile) {
			WorkerUtils.startInternalUpload(context)
		}
		WorkerUtils.startGeneralUpload(context)

	}

	/**
	 * Queues UserInfoTask under a fixed tag with no beforeExecute check.
	 */
	private fun requestUserInfo(event: ResetEvent) {
		CloudLogger.logDebug(null, EventbusListener::class.java, true) { "requestUserInfo" }
		val userInfoTask: NetworkTask = UserInfoTask(context, userAgentProvider)
		taskDispatcher.folderOperationsQueue.enqueue("UserInfoTask", userInfoTask)
	}

	private fun deleteSelection(event: DeleteEvent) {
		CloudLogger.logDebug(null, EventbusListener::class.java, true) { "deleteSelection" }
		// FilesDeleteState chooses FilesDeleteTask with the event bundle. Any other state is cast
		// to SelectionDeleteState, and that cast throws ClassCastException for a third state type.
		val deleteTask: NetworkTask =
			if (event.state is FilesDeleteState)
				FilesDeleteTask(
					context,
					event.state,
					event.bundle,
					event.flag,
					userAgentProvider
				)
			else
				SelectionDeleteTask(
					context,
					event.state as SelectionDeleteState,
					taskDispatcher,
					event.flag,
					userAgentProvider
				)
		if (deleteTask.beforeExecute()) {
			// A selection delete is tagged with its selectionId and a files delete always with
			// "0", which is what onDeleteSelectedObjects rebuilds to cancel.
			taskDispatcher.folderOperationsQueue.enqueue(
				"deleteSelectedObjects" + if (event.state is SelectionDeleteState) event.state.selectionId else "0",
				deleteTask,
			)
		}
	}

	private fun chModeFile(event: ChmodSuccessEvent) {
		val task: NetworkTask = SetFavouriteTask(
			context,
			event.selection,
			event.isFavourite,
			event.path,
			event.revision,
			event.extras,
			userAgentProvider
		)
		if (task.beforeExecute()) {
			val token: String =
				"addToFavourite/" + event.path
			// Goes to favouriteQueue. handleRemoveFromFavourite uses favouritesQueue(), and the
			// add/remove group tasks further down use favouriteQueue too.
			taskDispatcher.favouriteQueue.enqueue(token, task)
		}
	}

	/**
	 * A failure is reported as a tracer packet and not rethrown, so logout, which calls this,
	 * carries on.
	 */
	private fun resetEmptyState() {
		runCatching {
			EarlyEntryPoints
				.get(context.applicationContext, EmptyStateEntryPoint::class.java)
				.emptyStateUseCase()
				.reset()
		}.onFailure { throwable ->
			packetOf(throwable).specify(TracerVisitor::class) {
				setComponent(CloudSdk::class.java.name)
				setThrowable(throwable)
				setText("resetEmptyState in EventbusListener")
			}.reportPacket()
		}
	}

	/**
	 * Reached from the bus with the result of an auth sync. The analytics call logs the outcome
	 * before either branch runs.
	 */
	private fun onAuthCompleted(event: NetworkStateChanged) {
		CloudLogger.logDebug(null, EventbusListener::class.java, true) { "${hashCode()} authCompletedProcessor: start" }

		RefreshTokenAnalytics.AuthSyncAnalytics.logSyncCompleted(event.connected)

		if (event.connected) {
			CloudLogger.logDebug(null, EventbusListener::class.java, true) {
				"${hashCode()} authCompletedProcessor: result is true. Reload preferences."
			}
			// Preferences are reloaded before listeners are told auth completed, so listeners read
			// the refreshed values.
			Preferences.getInstance().loadAll()
			callbacks.authListener().onAuthCompleted()
			SessionInfo.getInstance(context.applicationContext).syncSecuritySettings()
			// Releases callers waiting on AuthorizationWaiter. logout also calls
			// notifyAuthCompleted, so waiters are released on both outcomes.
			AuthorizationWaiter.getInstance().notifyAuthCompleted()
		} else {
			CloudLogger.logDebug(null, EventbusListener::class.java, true) {
				"${hashCode()} authCompletedProcessor: result is false. Logout."
			}
			Bundle().also { bundle -> bundle.putBoolean("REFRESH_TOKEN_CONTEXT", true) }

			// Runs the whole logout synchronously on this subscriber, with the refresh-token
			// bundle from analytics as extras.
			logout(ExtrasEvent(RefreshTokenAnalytics.createRefreshTokenBundle()))
		}
	}

	private fun recycleBin(event: ObjectSelected) {
		val task: NetworkTask = RestoreDeletedObjectTask(context,
			event.id,
			event.name,
			event.`object`,
			userAgentProvider,
			remoteParamsProvider,
			userQuotaRepository)
		if (task.beforeExecute()) {
			// The id is converted with toLong() in the tag. sendRecycleBinTask builds its cancel
			// tag without that conversion.
			val token: String = "RecycleBin/" + event.id.toLong() + "/" + event.name
			taskDispatcher.folderOperationsQueue.enqueue(token, task)
		}
	}

	private fun downloadThumb(event: ThumbLoadEvent) {
		CloudLogger.logDebug(null, EventbusListener::class.java, true) { "downloadThumb" }
		val task: NetworkTask = ThumbDownloadTask(context,
			ikProvider,
			thumbProcessor,
			event.name,
			event.fileId,
			event.size,
			event.thumbSize,
			event.extra,
			userAgentProvider)
		if (task.beforeExecute()) {
			// A null extra adds nothing. For example, name "a.jpg", thumbSize 2 and no extra give
			// "a.jpg2", the key onCancelDownloadThumb expects.
			val token: String = event.name + event.thumbSize + (event.extra?.toString() ?: "")
			taskDispatcher.thumbDownloadQueue.enqueue(token, task)
		}
	}

	private fun recycleBin2(event: ObjectSelected.Location2) {
		val restoreMultipleTask: NetworkTask = RestoreMultipleDeletedObjectsTask(context,
			event.offset,
			event.path,
			userAgentProvider,
			remoteParamsProvider,
			userQuotaRepository)
		if (restoreMultipleTask.beforeExecute()) {
			// The tag is "RecycleBinRestoreMultiple" plus the offset, the prefix
			// restoreMultipleRecycleBinTask cancels by.
			val token: String = "RecycleBinRestoreMultiple" + event.offset
			taskDispatcher.folderOperationsQueue.enqueue(token, restoreMultipleTask)
		}
	}

	/**
	 * Queues on miscQueue with null as the second task argument and without a beforeExecute check.
	 */
	private fun requestImageInfo(event: ImageInfoLoaded) {
		val task: NetworkTask =
			ImageInfoLoadTask(context, null, event.path, event.infos, userAgentProvider)
		val token: String =
			"RequestImageInfo" + event.path
		taskDispatcher.miscQueue.enqueue(token, task)
	}

	private fun setPhotoUploadDir(event: MutableNameEvent) {
		// The photo and video folder handlers differ only in FolderType, the source field and the
		// tag prefix.
		val task: NetworkTask = SetCameraUploadFolderTask(
			context,
			SetCameraUploadFolderTask.FolderType.PHOTO,
			event.name,
			userAgentProvider
		)
		if (task.beforeExecute()) {
			val token: String =
				"setCameraUploadPhotoFolder" + event.name
			taskDispatcher.folderOperationsQueue.enqueue(token, task)
		}
	}

	/**
	 * Queues a cache download without a beforeExecute check. Repeated url and title pairs produce
	 * the same tag.
	 */
	private fun cacheFile(event: UrlEvent2) {
		CloudLogger.logDebug(null, EventbusListener::class.java, true) { "cacheFile" }
		val task: NetworkTask =
			CacheDownloadTask(context, event.url, event.title, userAgentProvider)
		val token: String =
			"CacheDownloadTask" + event.url + event.title
		taskDispatcher.folderOperationsQueue.enqueue(token, task)
	}

	/**
	 * Together with recordSyncTimestamp, which also handles every ProgressEvent.
	 */
	private fun fileChanged(event: ProgressEvent) {
		try {
			// An uploadType of 1 is treated as auto upload here, in the stat parser argument below
			// and in recordSyncTimestamp.
			if (event.uploadType == 1) {
				// auto upload
				AnalyticsTracker.logEvent(
					"main_function",
					"upload_file",
					mutableMapOf(
						"place" to ThumbRequestSource.UNKNOWN.origin,
						"extension" to FileNameUtils.getExtension(event.cloudPath),
						"type_upload" to "auto",
						"id_public" to "none",
						"type_access" to "none"
					)
				)
			}
			// Reads the uploaded file's row from the tree database and feeds it with the
			// auto-upload settings into the upload monitoring report.
			Monitoring.reportUploadedFile(
				UploadedFileStatParser.fromCursor(
					FileTreeDatabase.getFileCursor(
						CloudFilesTreeDatabase.getInstance(context).readableDatabase,
						event.cloudPath
					),
					autoUploadSettingsRepository.isVideosWifiOnly(),
					autoUploadSettingsRepository.isPhotosWifiOnly(),
					event.uploadType == 1,
					autoUploadSettingsRepository.isVideosEnabled()
				)
			)
		} catch (e: Exception) {
			CloudLogger.cLogD(null, EventbusListener::class.java, true) {
				"can't report file updated. File cloudpath: ${event.cloudPath}"
			}
		}
	}

	private fun onEvent(event: SessionExpired) {
		// Cancels the single search task that searchObjectTask keeps under its fixed tag.
		taskDispatcher.clearSpaceQueue.cancel("SearchObjectsTask")
	}

	private fun onRenameFileEvent(event: RenameFileEvent) {
		// CloudServiceHelper.renameFile(token, owner, name, parent) gives the event (token, parent, name, owner).
		val task: NetworkTask = AcceptInviteTask(
			context,
			MPR_NONE(),
			event.inviteToken,
			event.folderName,
			event.owner,
			event.accessLevel,
			userAgentProvider
		)
		if (task.beforeExecute()) {
			val token: String =
				"acceptInvite" + event.inviteToken
			taskDispatcher.folderOperationsQueue.enqueue(token, task)
		}
	}

	/**
	 * Same flow as setPhotoUploadDir, but for the VIDEO folder type and the event's text.
	 */
	private fun setVideoUploadDir(event: MutableTextEvent) {
		val task: NetworkTask = SetCameraUploadFolderTask(
			context,
			SetCameraUploadFolderTask.FolderType.VIDEO,
			event.text,
			userAgentProvider
		)
		if (task.beforeExecute()) {
			val token: String =
				"setCameraUploadVideoFolder" + event.text
			taskDispatcher.folderOperationsQueue.enqueue(token, task)
		}
	}

	private fun searchObjectTask(event: PlanChanged) {
		val task: NetworkTask = SearchObjectsTask(
			context,
			event.plan, userAgentProvider
		)
		if (task.beforeExecute()) {
			// The earlier search is cancelled before the new one goes in under the same fixed tag.
			// Only the latest plan's search keeps that tag.
			taskDispatcher.clearSpaceQueue.cancel("SearchObjectsTask")
			taskDispatcher.clearSpaceQueue.enqueue("SearchObjectsTask", task)
		}
	}

	/**
	 * Used at the end of switchCameraUpload. It builds a FlagEvent2(false) only to satisfy
	 * cameraUploadSync's signature.
	 */
	private fun requestCameraUploadSync() {
		cameraUploadSync(FlagEvent2(false))
	}

	private fun fixCameraUploadFolders(event: ShareLinkRevoked) {
		val task: NetworkTask = FixBucketNamesTask(context, userAgentProvider)
		if (task.beforeExecute()) {
			taskDispatcher.folderOperationsQueue.enqueue("FixAutoUploadedBucketsTask", task)
		}
	}

	private fun shareBitmapCanceled(event: MessageShown) {
		// Rebuilds shareBitmap's token, so a message equal to that event's id cancels it.
		val token: String = "ShareBitmap" + event.message
		taskDispatcher.thumbDownloadQueue.cancel(token)
	}

	/**
	 * Each UploadStatusSyncTask is built only to ask beforeExecute and is never queued. Type 0
	 * gates the general upload, type 1 the camera upload mechanism.
	 */
	private fun restartCameraUpload() {
		if (UploadStatusSyncTask(context, 0, userAgentProvider).beforeExecute()) {
			WorkerUtils.startGeneralUpload(context)
		}
		if (UploadStatusSyncTask(context,
				1,
				userAgentProvider).beforeExecute()) {
			WorkerUtils.startCameraUploadMechanism(context)
		}
	}

	/**
	 * Ignores the event and starts the bucket camera upload worker. Both the bus and
	 * requestCameraUploadSync lead here.
	 */
	private fun cameraUploadSync(event: FlagEvent2) {
		CloudLogger.logDebug(null, EventbusListener::class.java, true) { "[WORKER] CloudService:cameraUploadSync" }
		CameraUploadWorker.startForBucket(context)
	}

	/**
	 * Shared key builder: id 5 gives "multipleDownloadFiles5". Both multi-download handlers and
	 * the cancel in onFolderStatEvent use it.
	 */
	private fun multipleDownloadMessage(id: Int) = "multipleDownloadFiles$id"

	private fun shareBitmap(event: ShareStatRecorded) {
		// Takes the image loader provider and thumbProcessor like downloadThumb, and queues on the
		// thumbnail queue under "ShareBitmap" plus id.
		val task: NetworkTask = StatShareImageTask(
			context,
			ikProvider,
			thumbProcessor,
			event.id, event.stat,userAgentProvider
		)
		if (task.beforeExecute()) {
			val token: String =
				"ShareBitmap" + event.id
			taskDispatcher.thumbDownloadQueue.enqueue(token, task)
		}
	}

	private fun streamer(event: ReportEvent) {
		// Hands title, items and errors to the streamer helper with the application context. No
		// task is queued.
		StreamerUrlHelper.getInstance().start5(context.applicationContext, event.title, event.items, event.errors)
	}

	private fun getAutoUploadedBucketsTask(event: SessionEnded) {
		// Uses the fixed tag "GetAutoUploadedBucketsTask". handleSessionEnded in the companion
		// also reaches this.
		val task: NetworkTask = SyncBucketsTask(context, userAgentProvider)
		if (task.beforeExecute()) {
			taskDispatcher.folderOperationsQueue.enqueue("GetAutoUploadedBucketsTask", task)
		}
	}

    private fun onCancelAllDownloads(@Suppress("UNUSED_PARAMETER") event: ResetEvent2) {
        CloudLogger.cLog(null, EventbusListener::class.java, true) {
            cancelAllDownloadFileMessage()
        }
        // Cancels every file download, including those queued by onDownload under their names.
        taskDispatcher.fileDownloadQueue.cancelAll()
    }

    /**
     * Queues MediaBucketsTask under the fixed tag "GetBucketsTask" when beforeExecute allows.
     */
    private fun onGetBuckets(event: DownloadResumed) {
        val task: NetworkTask = MediaBucketsTask(context, userAgentProvider)
        if (task.beforeExecute()) {
            taskDispatcher.folderOperationsQueue.enqueue("GetBucketsTask", task)
        }
    }

    // Start-up steps, run in order from init once taskDispatcher is set.
    private inline fun <reified T> on(noinline handler: (T) -> Unit): suspend CoroutineScope.() -> Unit =
        { AppEventsController.subscribe<T> { handler(it) } }

    /** Subscribes every handler of this listener to its event type on the app event bus. */
    private fun forwardAppEvents() =
        AppEventsController.launchAllDefault(
            defaultScope,
            on<ShareFolderEvent> { onInviteRequest(it) },
            on<DeleteEvent.DeleteIdHolder> { onDeleteSelectedObjects(it) },
            on<StartEvent> { onGetQuotaEvent(it) },
            on<FileEvent.TagHolder> { onCancelDownloadFile(it) },
            on<RevisionNameEvent> { onUnshareFolder(it) },
            on<ThumbLoadEvent.ThumbKey> { onCancelDownloadThumb(it) },
            on<NamedFlagEvent> { onFolderUpdate(it) },
            on<MultipleDownloadEvent.CountHolder> { onFolderStatEvent(it) },
            on<NamedFlagEvent.NameHolder> { updateFolder(it) },
            on<IdleEvent> { cancelTasks(it) },
            on<EmptyEvent2> { clearPreferences(it) },
            on<ObjectSelected.ObjectSnapshot> { sendRecycleBinTask(it) },
            on<ProgressEvent2> { handleEmptyEvent(it) },
            on<ObjectSelected.Location2.Offset2> { restoreMultipleRecycleBinTask(it) },
            on<AccountReset> { startMyDocumentsUpdateTask(it) },
            on<PathEvent> { handlePushTokenUpdate(it) },
            on<FolderSelectionEvent> { uploadFoldersAndFiles(it) },
            on<FileUploadEvent.NamedPathEvent> { dispatchCancelUploadEvent(it) },
            on<ExtrasEvent> { initMailIdAndAnalytics(it) },
            on<ExtrasEvent> { logout(it) },
            on<SubscribedEventK> { changeUserRights(it) },
            on<MoveFileEvent> { moveCloudFile(it) },
            on<RefreshEvent2> { cleanupDatabase(it) },
            on<MoveFileSystemObjectsGroupEvent> { moveGroup(it) },
            // A push that starts the process is posted before this subscribes: the stored one is handed over too.
            { AppEventsController.subscribeSticky<ParamsEvent> { processPushToken(it) } },
            on<FileDownloaded2> { handleMoveSelection(it) },
            on<FolderRenamed> { handleAuthTask(it) },
            on<SnapshotFlagEvent> { handleMultipleDownload(it) },
            on<OperationCancelled> { handleRecycleBinClear(it) },
            on<MultipleDownloadFilesEvent> { handleMultipleDownloadFiles(it) },
            on<ClearEvent2> { handleReadSharedFolders(it) },
            on<SnapshotEvent2> { handleCopyFoldersAndFiles(it) },
            on<LastSeenUpdated> { handleCameraUploadSync(it) },
            on<SyncEvent2> { handleCopySelectedObjects(it) },
            on<ItemDeleted> { handleRemoveAutoUploadedBucket(it) },
            on<ChmodFailureEvent> { handleRemoveFromFavourite(it) },
            on<DeleteFileEvent> { handleDeleteFile(it) },
            on<BaseEvent> { handleRequestIncomingInvites(it) },
            on<ItemIdentified> { handleAddAutoUploadedBucket(it) },
            on<DeleteFolderEvent> { handleFolderDelete(it) },
            on<ValueEvent> { handleCloudFileWithAttributes(it) },
            on<SizeReport> { handleRecycleBin(it) },
            on<SelectionChanged> { handleAddBuckets(it) },
            on<FlagChanged> { handleEnableFaceRecognition(it) },
            on<ResetEvent> { requestUserInfo(it) },
            on<DeleteEvent> { deleteSelection(it) },
            on<ChmodSuccessEvent> { chModeFile(it) },
            on<NetworkStateChanged> { onAuthCompleted(it) },
            on<ObjectSelected> { recycleBin(it) },
            on<ThumbLoadEvent> { downloadThumb(it) },
            on<ObjectSelected.Location2> { recycleBin2(it) },
            on<ImageInfoLoaded> { requestImageInfo(it) },
            on<MutableNameEvent> { setPhotoUploadDir(it) },
            on<UrlEvent2> { cacheFile(it) },
            on<ProgressEvent> { fileChanged(it) },
            on<ProgressEvent> { recordSyncTimestamp(it) },
            on<SessionExpired> { onEvent(it) },
            on<RenameFileEvent> { onRenameFileEvent(it) },
            on<MutableTextEvent> { setVideoUploadDir(it) },
            on<PlanChanged> { searchObjectTask(it) },
            on<ShareLinkRevoked> { fixCameraUploadFolders(it) },
            on<MessageShown> { shareBitmapCanceled(it) },
            on<FlagEvent2> { cameraUploadSync(it) },
            on<ShareStatRecorded> { shareBitmap(it) },
            on<ReportEvent> { streamer(it) },
            on<SessionEnded> { getAutoUploadedBucketsTask(it) },
            on<ResetEvent2> { onCancelAllDownloads(it) },
            on<DownloadResumed> { onGetBuckets(it) },
            on<SearchCleared> { onCameraUploadEvent(it) },
            on<MessageEvent2> { onStatsImageCancel(it) },
            on<UrlEvent> { onGetFileStat(it) },
            on<ShareEvent> { onStatsImageRequest(it) },
            on<ThumbEvents.ThumbPlaceholderEvent> { onCancelStatsImages(it) },
            on<CopyFoldersAndFilesEvent.IndexHolder> { onCopyFoldersAndFiles(it) },
            on<RevisionEvent> { onUnmountFolder(it) },
            on<MessageEvent> { onGetFolderStat(it) },
            on<CopySelectedObjectsEvent.TimestampHolder> { onCopySelectedObjects(it) },
            on<ErrorWithDetails> { onDateFixFailure(it) },
            on<DetailsEvent> { onDateFixSuccess(it) },
            on<FileUploadEvent> { onUploadRequested(it) },
            on<StartEvent2> { clearCache(it) },
            on<FileSaved> { takeRoguePhoto(it) },
            on<CreateFileEvent> { rejectInvite(it) },
            on<CreateFolderEvent> { createFolder(it) },
            on<ResultEvent> { fixCloudFileDate(it) },
            on<DeleteStateEvent.DeleteStateKey> { cancelAddToFavourites(it) },
            on<DeleteStateResultEvent.DeleteStateResultKey> { cancelRemoveFromFavourites(it) },
            on<DeleteStateResultEvent> { removeFromFavourites(it) },
            on<ScanFinished> { cancelSendPromo(it) },
            on<DeleteStateEvent> { addToFavourites(it) },
            on<KeyValueChanged> { onPushPromo(it) },
            on<TokenReceived> { onPushPromoOpenStatLink(it) },
            on<FileEvent> { onDownload(it) },
            on<FolderCreated> { onSendPromo(it) },
            on<TagAdded> { onDeepLinkPromo(it) },
            on<DoneEvent> { onSpaceDeviceAnalytics(it) },
            on<FileUploadEvent.LinkEvent> { onCancelAllInFolder(it) },
            on<FileUploadEvent.ShareEvent> { onResumeAllInFolder(it) },
            on<EnabledEvent> { onDownloadNotificationToggle(it) },
            on<VisibleEvent> { onCameraUploadToggle(it) }
        )

    /**
     * Start-up steps 2 to 7 are thin wrappers called in order from init, after the subscriptions
     * and once taskDispatcher is set.
     */
    private fun runStartupTask() = setupNotifications()

    private fun dispatchVoidEvent() = registerFaceRecognitionStatusTask()

    /**
     * Forwards to the companion's dispatchStartEvent, which calls onGetQuotaEvent only for a
     * non-null event.
     */
    private fun dispatchStartupEvent(event: StartEvent?) = dispatchStartEvent(this, event)

    /**
     * Re-applies the auto-upload state stored in preferences. switchCameraUpload itself reads the
     * repository for analytics.
     */
    private fun initializeListener() = switchCameraUpload(Preferences.getInstance().generalAutoUploadState)

    private fun runRestoreTask() = restartCameraUpload()

    private fun dispatchBooleanEvent(isInternalFile: Boolean) = restartCameraUploadWorkers(isInternalFile)

    /**
     * Public entry points that call the matching private handler directly and skip the bus. Each
     * one relies on taskDispatcher in the same way as the bus path.
     */
    fun dispatchCEvent(event: SearchCleared) = onCameraUploadEvent(event)
    fun dispatchClearEvent(event: ClearEvent2) = handleReadSharedFolders(event)
    fun dispatchDeleteEvent(event: DeleteEvent) = deleteSelection(event)
    fun dispatchDeleteEvent(event: DeleteEvent.DeleteIdHolder) = onDeleteSelectedObjects(event)
    fun dispatchDeleteFileEvent(event: DeleteFileEvent) = handleDeleteFile(event)
    fun dispatchDeleteFolderEvent(event: DeleteFolderEvent) = handleFolderDelete(event)
    fun dispatchFlagEvent(event: FlagEvent2) = cameraUploadSync(event)
    /**
     * The nullable forwarders here, like dispatchRefreshEvent and handleResetEvent, do nothing for
     * a null event.
     */
    fun dispatchImageInfoLoaded(event: ImageInfoLoaded?) { if (event != null) requestImageInfo(event) }
    fun dispatchMutableTextEvent(event: MutableTextEvent) = setVideoUploadDir(event)
    fun dispatchPathEvent(event: PathEvent) = handlePushTokenUpdate(event)
    fun dispatchRecycleBinRestoreItemsEvent(event: ObjectSelected.Location2) = recycleBin2(event)
    fun dispatchRefreshEvent(event: RefreshEvent2?) { if (event != null) cleanupDatabase(event) }
    fun dispatchReportEvent(event: ReportEvent) = streamer(event)
    fun dispatchSizeReportEvent(event: SizeReport) = handleRecycleBin(event)
    fun dispatchSnapshotEvent(event: SnapshotEvent2) = handleCopyFoldersAndFiles(event)
    fun dispatchIdleEvent(event: IdleEvent) = cancelTasks(event)
    fun dispatchParamsEvent(event: ParamsEvent) = processPushToken(event)
    fun dispatchSyncEvent(event: SyncEvent2) = handleCopySelectedObjects(event)
    fun dispatchThumbKeyEvent(event: ThumbLoadEvent.ThumbKey) = onCancelDownloadThumb(event)
    fun dispatchThumbLoadEvent(event: ThumbLoadEvent) = downloadThumb(event)
    fun forwardToP3(event: ExtrasEvent) = initMailIdAndAnalytics(event)
    /**
     * Runs logout only. The bus also runs initMailIdAndAnalytics for the same ExtrasEvent, but
     * this forwarder does not.
     */
    fun logout3(event: ExtrasEvent) = logout(event)
    fun handleDetailsEvent(event: DetailsEvent) = onDateFixSuccess(event)
    fun handleErrorWithDetails(event: ErrorWithDetails) = onDateFixFailure(event)
    fun handleFlagChanged(event: FlagChanged) = handleEnableFaceRecognition(event)
    fun handleMessageEvent(event: MessageEvent) = onGetFolderStat(event)
    fun handlePlanChanged(event: PlanChanged) = searchObjectTask(event)
    fun handleResetEvent(event: ResetEvent?) { if (event != null) requestUserInfo(event) }
    fun handleSessionExpired(event: SessionExpired) = onEvent(event)
    fun handleUrlEvent(event: UrlEvent) = onGetFileStat(event)
    fun handleValueEvent(event: ValueEvent) = handleCloudFileWithAttributes(event)
    fun onDownloadResumed(event: DownloadResumed) = onGetBuckets(event)
    fun onFileDownloaded2(event: FileDownloaded2) = handleMoveSelection(event)
    fun onItemDeleted(event: ItemDeleted) = handleRemoveAutoUploadedBucket(event)
    fun onLastSeenUpdated(event: LastSeenUpdated) = handleCameraUploadSync(event)
    fun onMessageShown(event: MessageShown) = shareBitmapCanceled(event)
    fun onMoveFileEvent(event: MoveFileEvent) = moveCloudFile(event)
    fun onMoveFileSystemObjectsGroupEvent(event: MoveFileSystemObjectsGroupEvent) = moveGroup(event)
    fun onMutableNameEvent(event: MutableNameEvent) = setPhotoUploadDir(event)
    fun onShareEvent(event: ShareEvent) = onStatsImageRequest(event)
    fun onShareLinkRevoked(event: ShareLinkRevoked?) { if (event != null) fixCameraUploadFolders(event) }
    fun onShareStatRecorded(event: ShareStatRecorded) = shareBitmap(event)

    /**
     * A null message is ignored. Otherwise the stats image with that tag is cancelled.
     */
    fun dispatchMessageEvent(event: MessageEvent2?) {
        if (event != null) onStatsImageCancel(event)
    }

    private fun onStatsImageCancel(event: MessageEvent2) {
        // "StatsImage" plus the message matches onStatsImageRequest's tag when the message equals
        // that link.
        val tag = "StatsImage${event.message}"
        taskDispatcher.thumbDownloadQueue.cancel(tag)
    }

    /**
     * Re-applies the stored auto-upload switch and then starts the camera upload statistics
     * harvest.
     */
    private fun onCameraUploadEvent(@Suppress("UNUSED_PARAMETER") event: SearchCleared) {
        CloudLogger.cLog(null, EventbusListener::class.java, true) {
            switchCameraUploadMessage()
        }
        switchCameraUpload(Preferences.getInstance().generalAutoUploadState)
        CameraUploadStats.startHarvest(context)
    }

    /**
     * Logs twice, once plainly and once with the instance hashCode, before queuing the stat
     * request under "GetFileStat" plus the url.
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
     * Uses the same image loader and thumb processor as downloadThumb. The tag lets
     * onStatsImageCancel remove it.
     */
    private fun onStatsImageRequest(event: ShareEvent) {
        val task: NetworkTask = BaseStatShareTask(
            context,
            ikProvider,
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

    /**
     * Applies the camera upload switch. It always tears down first and then rebuilds receivers and
     * workers only when enabled, so calling it twice never leaves two registrations.
     */
    private fun switchCameraUpload(isCameraUploadEnabled: Boolean) {
        val analytics = Analytics.getInstance()
        val generalAutoUploadState = autoUploadSettingsRepository.getGeneralAutoUploadState()
        // The photo and video flags only count as enabled when the general auto-upload switch is
        // also on; the Wi-Fi-only settings are reported as they are.
        analytics.updateCameraUploads(
            generalAutoUploadState && autoUploadSettingsRepository.isPhotosEnabled(),
            autoUploadSettingsRepository.isPhotosWifiOnly(),
            generalAutoUploadState && autoUploadSettingsRepository.isVideosEnabled(),
            autoUploadSettingsRepository.isVideosWifiOnly()
        )
        // The toggle itself is tracked with the argument, while the flags above come from the
        // repository.
        analytics.trackCameraUploadsToggle(isCameraUploadEnabled)
        val contentResolver = context.contentResolver
        // Unregistering first clears any observers and receivers left from an earlier call before
        // new ones are made.
        unregisterMediaReceivers(contentResolver)
        WorkerUtils.stopNewMediaWorker(context)
        if (isCameraUploadEnabled) {
            // Camera upload enabled
            WorkerUtils.stopCameraUploadWorkers(context)

            // The unlimited-upload user parameter is updated only under that remote flag,
            // asynchronously on ioScope.
            if (remoteParamsProvider().isUnlimitedUploadEnabled()) {
                ioScope.launch {
                    unlimitedUploadParamRepository.updateUnlimitedUploadUserParam(false, "EventbusListener")
                }
            }

            registerNewMediaWorker()
            val intentFilter = IntentFilter(Intent.ACTION_MEDIA_MOUNTED)
            // Media broadcasts carry a file data URI. An IntentFilter with no data scheme matches
            // only intents without data, so the scheme is needed for the receiver to fire.
            intentFilter.addDataScheme("file")
            broadcastReceiver = MediaMountedReceiver()
            ReceiverRegistry.register(context, broadcastReceiver!!, intentFilter)

            val mediaScannerFinishedFilter = IntentFilter(Intent.ACTION_MEDIA_SCANNER_FINISHED)
            mediaScannerFinishedFilter.addDataScheme("file")
            // Registered the same way as the mount receiver, and tracked in its own field so
            // unregisterMediaReceivers can remove it.
            mediaScannerFinishedReceiver = MediaScannerFinishedReceiver()
            ReceiverRegistry.register(context, mediaScannerFinishedReceiver!!, mediaScannerFinishedFilter)
        } else {
            // When disabled, all CameraUploadWorker jobs are cancelled as well, before the workers
            // are stopped.
            CameraUploadWorker.cancelAll(context)
            WorkerUtils.stopCameraUploadWorkers(context)
        }
        // A sync is requested in both branches, including right after disabling.
        requestCameraUploadSync()
    }

    private fun onCancelStatsImages(@Suppress("UNUSED_PARAMETER") event: ThumbEvents.ThumbPlaceholderEvent) {
        // Cancels the whole thumbnail queue. That includes thumbnails and share bitmaps, not just
        // stats images.
        taskDispatcher.thumbDownloadQueue.cancelAll()
    }

    private fun onCopyFoldersAndFiles(event: CopyFoldersAndFilesEvent.IndexHolder) {
        CloudLogger.cLog(null, EventbusListener::class.java, true) {
            cancelCopyFoldersAndFilesMessage()
        }
        val tag = "copyFoldersAndFiles|${event.id}"
        // Rebuilds the tag handleCopyFoldersAndFiles used for the same copy id.
        taskDispatcher.copyQueue().cancel(tag)
    }

    private fun onUnmountFolder(event: RevisionEvent) {
        val task: NetworkTask = UnmountSharedFolderTask(
            context,
            event.revision,
            event.name,
            event.flag,
            userAgentProvider
        )
        if (task.beforeExecute()) {
            // The tag joins revision and name, so unmounting the same folder twice gives the same
            // tag.
            val tag = "unmountFolder${event.revision}${event.name}"
            taskDispatcher.folderOperationsQueue.enqueue(tag, task)
        }
    }

    private fun onGetFolderStat(event: MessageEvent) {
        CloudLogger.cLog(null, EventbusListener::class.java, true) {
            getFolderStatusMessage()
        }
        CloudLogger.cLog(null, EventbusListener::class.java, true) {
            folderStatTag(this)
        }

        // Passes the message as the folder argument, and the tag "GetFolderStat" plus message
        // keeps one request per folder string.
        val task = FolderStateTask(context, event.message, userAgentProvider)
        if (task.beforeExecute()) {
            val tag = "GetFolderStat${event.message}"
            taskDispatcher.folderOperationsQueue.enqueue(tag, task)
        }
    }

    /**
     * Tears down everything switchCameraUpload may have set up. It is safe to call when nothing is
     * registered, because each field is checked for null first.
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
            try {
                // Android throws IllegalArgumentException for a receiver that is not registered.
                // That case is logged, and the field is cleared either way.
                context.unregisterReceiver(it)
            } catch (e: IllegalArgumentException) {
                CloudLogger.cLogE(e) { getEventBusTag() }
            }
            broadcastReceiver = null
        }
        mediaScannerFinishedReceiver?.also {
            try {
                // Same handling as the mount receiver. Clearing the field keeps a later call from
                // trying again.
                context.unregisterReceiver(it)
            } catch (e: IllegalArgumentException) {
                CloudLogger.cLogE(e) { getEventBusLogTag() }
            }
            mediaScannerFinishedReceiver = null
        }
    }

    private fun onCopySelectedObjects(event: CopySelectedObjectsEvent.TimestampHolder) {
        // The cancel uses the event's id. The copy itself is tagged with its size, so the two must
        // print the same to match.
        val tag = "copySelectedObjects${event.id}"
        taskDispatcher.copyQueue().cancel(tag)
    }

    /**
     * Forwards the failure with its details to the DateFixer singleton. fixCloudFileDate queues
     * the fix task that this reports on.
     */
    fun onDateFixFailure(event: ErrorWithDetails) {
        DateFixer.getInstance().notifyFailure(event.details, event.error)
    }

    fun onDateFixSuccess(event: DetailsEvent) {
        DateFixer.getInstance().notifySuccess(event.value)
    }

    fun recordSyncTimestamp(event: ProgressEvent) {
        // Only auto uploads, those with uploadType 1, move the last sync time.
        if (event.uploadType == 1) {
            Preferences.getInstance().setLastSyncTime(System.currentTimeMillis())
        }
    }

    /**
     * A third early entry point with the same two database providers. Only the videoProvider and
     * albumsProvider fields read it.
     */
    @EarlyEntryPoint
    @InstallIn(SingletonComponent::class)
    interface DatabaseDependencies {
        val albumsDbProvider: Provider<AlbumsDb>
        val videoDbProvider: Provider<VideoDb>
    }

    fun logout(event: ExtrasEvent) {
        CloudLogger.logDebug(clazz = EventbusListener::class.java, isImportant = true) { getLogoutBanner() }
        CloudLogger.logDebug(clazz = EventbusListener::class.java, isImportant = true) { getLogoutTag() }
        // Auto-upload is switched off in remote config first, before any queue or worker is
        // touched.
        RemoteConfig.getInstance().setAutouploadGeneral(false)
        val prefs = Preferences.getInstance()
        StoriesFeature.api.init(context.applicationContext)
        // The push puller is stopped and then suppressed, so it does not restart during or after
        // logout.
        PushPullerService.stop()
        PushPullerService.setSuppressed(true)
        resetEmptyState()
        // A failure to drop the SDK database is only logged, and logout carries on.
        try {
            CloudSdk.getInstance().dropDatabase()
        } catch (e: Exception) {
            CloudLogger.cLogD { describeException(e) }
        }
        val extras = event.extras
        // The SDK signs out of every external provider inside this check (the member the host calls clearSession).
        MailId.isJalsaVelAvailable()
        // The refresh-token logout context is logged only when the extras carry that flag.
        // onAuthCompleted's failure path sets it.
        if (extras != null && extras.getBoolean("REFRESH_TOKEN_CONTEXT", false)) {
            RefreshTokenAnalytics.LogoutAnalytics.logLogoutContext()
        }

        SessionInfo.getInstance(context.applicationContext)
            .saveUserName(Preferences.getInstance().userEmail, Preferences.getInstance().loginCloudId)
        // Missing extras make both flags false. Then no token revocation happens and the full user
        // data clearing is skipped.
        val clearAllInfo = extras != null && extras.getBoolean(
            "CLEAR_USER_ALL_INFORMATION_EXTRA",
            false
        )
        val needToRevokeToken = extras != null && extras.getBoolean("TOKEN_REVOKE", false)
        CloudLogger.logDebug(clazz = EventbusListener::class.java, isImportant = true) { logoutPushTokenMessage() }
        unsubscribePushToken()
        pushTokenUpdatePlanner.cancel()

        // Disables camera upload, which unregisters receivers, stops workers and still requests
        // one camera sync.
        switchCameraUpload(false)
        val uploadFeature = uploadSdkProvider.provide()
        // The email is captured here and not inside the coroutine. clearAuthInformation may wipe
        // it before the launched logout runs.
        val logoutEmail = prefs.userEmail
        ioScope.launch { uploadFeature.logout(logoutEmail) }
        // Queues stop before any token is revoked and the databases are cleared, so queued tasks
        // do not run against a half-cleared state.
        taskDispatcher.stopQueues()
        // Wakes anything blocked on AuthorizationWaiter, so waiters do not hang while the session
        // ends.
        AuthorizationWaiter.getInstance().notifyAuthCompleted()
        LostFilesWorker.schedule(context)
        CloudLogger.logDebug(clazz = EventbusListener::class.java, isImportant = true) { logoutMessage(this@EventbusListener) }

        CloudFilesTreeDatabase.getInstance(context)?.cleanupOnLogout()

        // Revocation runs synchronously. Only when it succeeds are the refresh and access tokens
        // and the PIN cleared here; a failure is logged, and clearAuthInformation below still
        // runs.
        if (clearAllInfo || needToRevokeToken) {
            val revokeToken: BaseRequest<OAuthRevokeToken.OAuthRevokeTokenResponse> =
                OAuthRevokeToken(userAgentProvider)
            try {
                val response = revokeToken.execute()
                CloudLogger.cLogD(clazz = EventbusListener::class.java, isImportant = true) {
                    revokeTokenResponseMessage(response)
                }
                prefs.saveRefreshToken(null)
                prefs.saveAccessToken(null)
                SessionInfo.getInstance(context)
                    .savePinCode(prefs.userEmail, null)
            } catch (e: Exception) {
                e.printStackTrace()
                CloudLogger.cLogD { describeException2(e) }
            }
        }

        CloudLogger.logDebug(clazz = EventbusListener::class.java, isImportant = true) { logoutCleanupMessage(this@EventbusListener) }
        // Auth data is cleared on every logout. The user data is deleted only for a full clear,
        // through clearUserData.
        prefs.clearAuthInformation(context)
        pushTokenStorage.savePushToken(null)
        if (clearAllInfo) {
            clearUserData()
        }
        // clearAllInfo is passed on, so the session holder knows whether this was a full clear.
        SessionInfo.getInstance(context.applicationContext).logout(clearAllInfo)
        CloudLogger.logDebug(clazz = EventbusListener::class.java, isImportant = true) { notifyLogoutCompletedMessage() }

        CloudLogger.cLogD(clazz = EventbusListener::class.java, isImportant = true) { cloudServiceLogoutMessage(this@EventbusListener) }
        // The extras are posted sticky, so a screen that subscribes after logout still receives
        // them.
        AppEventsController.postSticky(BundleEvent(event.extras))
        LoginObserver.getInstance().onActivate()
        AudioPlayerBridge.stopService(context)
        HostUrls.reset()

        LocalBroadcastManager.getInstance(context)
            .sendBroadcast(Intent("ru.pelraro.cloud.delete_camera_notification"))
        LocalBroadcastManager.getInstance(context)
            .sendBroadcast(Intent("ru.pelraro.cloud.delete_upload_notification"))
        // Clears the cloud, albums and video caches on every logout, full or not.
        clearCaches(clearAllInfo)

        InteractorProvider.getCachedContactsInteractor().clear()

        CloudFileProvider.clearCache()
        NotificationHelper.cancelAllNotifications(context.applicationContext)
        clearWorkers()
        AutoLoginManager.reset()
        RepositoryInjection.resetPushIdsRepository()

        Analytics.trackLogout()
        ovidiusStateProvider.get().reset()
        TaskManager.getInstance(context).resetSaver()
        quotaEventOnAccountLogout.trigger()

        // The user id is cleared asynchronously on ioScope as the last step.
        ioScope.launch { setUserIdUseCase.setUserId(null) }
        CloudLogger.logDebug(clazz = EventbusListener::class.java, isImportant = true) { getLogoutCompletedBanner() }
    }

    /**
     * Unlike most handlers, this calls the enqueuer directly. Any exception from enqueuing, the
     * upload marker or the worker restart is only logged.
     */
    fun onUploadRequested(upload: FileUploadEvent) {
        CloudLogger.cLogD(clazz = EventbusListener::class.java, isImportant = true) { uploadFileMessage() }
        try {
            UploadQueueEnqueuer.uploadFileToFolder(
                context,
                upload.uri,
                upload.folder,
                upload.name,
                upload.overwrite,
                upload.forced,
                upload.date,
                upload.enabled,
                upload.token,
            )

            // The marker key joins the folder path and the uri. Without a comment, the current
            // time in milliseconds is used.
            ManualUploadStarted.issueForFile(
                "${upload.folder.path}${upload.uri}",
                upload.comment ?: System.currentTimeMillis().toString()
            )
            // A true overwrite flag also starts the internal upload. The general upload always
            // starts.
            restartCameraUploadWorkers(upload.overwrite)
        } catch (e: Exception) {
            CloudLogger.cLogD { describeUploadException(e) }
        }
    }

    /**
     * Each storage directory is deleted on its own, so a failure in one does not stop the rest.
     */
    fun clearCache(message: StartEvent2?) {
        val dirs = getDirsProvider(context)
        CloudLogger.cLogD(clazz = EventbusListener::class.java, isImportant = true) { clearCacheLogMessage() }
        for (path in dirs.storagePaths) {
            try {
                FileUtils.deleteRecursively(File(path))
            } catch (exception: Exception) {
                CloudLogger.cLogD { exceptionToString(exception) }
            }
        }
        // getImagePipeline needs Fresco to be initialized, so the image caches are cleared only
        // when it is.
        if (Fresco.hasBeenInitialized()) {
            Fresco.getImagePipeline().clearCaches()
        }
        // Posted sticky even when some directory failed to delete.
        AppEventsController.postSticky(CacheClearedEvent())
    }

    fun takeRoguePhoto(event: FileSaved) {
        val task: NetworkTask = TakeRoguePhotoTask(context, event.id, userAgentProvider)
        if (task.beforeExecute()) {
            // Starts from suffix 0 and moves up until a tag is free on roguePhotoQueue. With
            // "TakeRoguePhotoTask0" and "TakeRoguePhotoTask1" queued, the task gets
            // "TakeRoguePhotoTask2".
            var roguePhotoTag = "TakeRoguePhotoTask" + 0
            CloudLogger.logDebug(clazz = EventbusListener::class.java, isImportant = true) { getTryTag(roguePhotoTag) }
            // Pick the first tag that is not queued yet
            var offset = 1
            while (taskDispatcher.roguePhotoQueue.contains(roguePhotoTag)) {
                roguePhotoTag = "TakeRoguePhotoTask" + offset++
                CloudLogger.logDebug(clazz = EventbusListener::class.java, isImportant = true) {
                    getRetryTag(roguePhotoTag)
                }
            }
            taskDispatcher.roguePhotoQueue.addTask(roguePhotoTag, task)
        }
    }

    fun rejectInvite(info: CreateFileEvent) {
        val task = RejectInviteTask(
            context,
            info.inviteId,
            info.name,
            info.owner,
            info.access,
            userAgentProvider
        )
        if (task.beforeExecute()) {
            // The tag is "rejectInvite" plus the invite id, added with addTask on the folder
            // operations queue.
            val tag = "rejectInvite" + info.inviteId
            taskDispatcher.folderOperationsQueue.addTask(tag, task)
        }
    }

    fun createFolder(cff: CreateFolderEvent) {
        CloudLogger.logDebug(clazz = EventbusListener::class.java, isImportant = true) { createFolderLogMessage() }
        val cffdo = cff.requestData
        val task = CreateFolderTask(context, cffdo, userAgentProvider)
        if (task.beforeExecute()) {
            // The tag joins parent path and folder name through joinPath, so the same new folder
            // path gives the same tag.
            val tag = "CreateFolder" + CloudFileSystemObject.joinPath(
                cffdo.parentFolderPath,
                cffdo.folderName
            )
            taskDispatcher.folderOperationsQueue.addTask(tag, task)
        }
    }

    fun fixCloudFileDate(dateFixMessage: ResultEvent) {
        val task: NetworkTask = CloudFileDateFixerTask(context, dateFixMessage.value, userAgentProvider)
        if (task.beforeExecute()) {
            // The tag is the class's simple name plus the value's key. A fix for the same key
            // always maps to the same tag on miscQueue.
            val tag = CloudFileDateFixerTask::class.java.simpleName + dateFixMessage.value.key
            taskDispatcher.miscQueue.addTask(tag, task)
        }
    }

    /**
     * Cancels the group add queued by addToFavourites under its fixed tag. The message is not
     * read.
     */
    fun cancelAddToFavourites(message: DeleteStateEvent.DeleteStateKey?) {
        taskDispatcher.favouriteQueue.cancelTask("GroupAddToFavouritesTask")
    }

    /**
     * Cancels the group removal queued by removeFromFavourites under its fixed tag.
     */
    fun cancelRemoveFromFavourites(message: DeleteStateResultEvent.DeleteStateResultKey?) {
        taskDispatcher.favouriteQueue.cancelTask("GroupRemoveFromFavouritesTask")
    }

    fun removeFromFavourites(message: DeleteStateResultEvent) {
        // The state must be a FilesDeleteState, or the cast throws ClassCastException. False tells
        // ChmodFilesTask to remove, where addToFavourites passes true.
        val state = message.state as FilesDeleteState
        val cached = message.enabled
        val task: NetworkTask = ChmodFilesTask(context, state, false, cached, userAgentProvider)
        if (task.beforeExecute()) {
            taskDispatcher.favouriteQueue.addTask("GroupRemoveFromFavouritesTask", task)
        }
    }

    /**
     * Cancels the one task onSendPromo queues under "SendPromoTask".
     */
    fun cancelSendPromo(message: ScanFinished?) {
        taskDispatcher.miscQueue.cancelTask("SendPromoTask")
    }

    fun addToFavourites(message: DeleteStateEvent) {
        // Same cast rule as removeFromFavourites. The cached flag comes from the event's cached
        // field.
        val state = message.state as FilesDeleteState
        val cached = message.cached
        val task: NetworkTask = ChmodFilesTask(context, state, true, cached, userAgentProvider)
        if (task.beforeExecute()) {
            taskDispatcher.favouriteQueue.addTask("GroupAddToFavouritesTask", task)
        }
    }

    /**
     * These initializers run after the init block, because they follow it in declaration order,
     * while the init coroutine may already be running.
     */
    private val videoProvider: Provider<VideoDb> = EarlyEntryPoints.get(context, DatabaseDependencies::class.java).videoDbProvider
    private val albumsProvider: Provider<AlbumsDb> = EarlyEntryPoints.get(context, DatabaseDependencies::class.java).albumsDbProvider

    fun onPushPromo(event: KeyValueChanged) {
        val action = event.value
        val tariff = event.key
        // Runs the promo task synchronously on the subscriber and skips both the queue and
        // beforeExecute.
        PushPromoTaskV2(context, action, tariff, userAgentProvider).execute()
    }

    fun onPushPromoOpenStatLink(event: TokenReceived) {
        val task: NetworkTask = PushPromoAckTask(context, event.token, userAgentProvider)
        // The task's hashCode in the tag gives each acknowledgement its own tag, so none replaces
        // another.
        taskDispatcher.miscQueue.addTask("PushPromoOpenStatLinkTask" + task.hashCode(), task)
    }

    fun onDownload(event: FileEvent) {
        CloudLogger.logDebug(null, EventbusListener::class.java, true) { downloadFileMessage() }
        val task: NetworkTask
        // TextUtils.isEmpty treats null and "" alike. With no path, the file goes through the
        // cache download with a fresh random transaction id; with a path, it goes to that
        // destination.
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
        if (task.beforeExecute()) {
            // The queue key is the event name, the same string onCancelDownloadFile cancels and
            // looks up in the file tree.
            taskDispatcher.fileDownloadQueue.addTask(
                event.name,
                task
            )
        }
    }

    fun onSendPromo(event: FolderCreated) {
        // Passes all three billing helpers as providers and queues without a beforeExecute check.
        val task: NetworkTask = SendPromoCodeTask(
            context,
            rustoreBillingHelper.asProvider(),
            googleBillingHelper.asProvider(),
            huaweiBillingHelper.asProvider(),
            event.id,
            userAgentProvider
        )
        taskDispatcher.miscQueue.addTask("SendPromoTask", task)
    }

    fun onDeepLinkPromo(event: TagAdded) {
        val action = event.album
        val tariff = event.tag
        // Like onPushPromo, this runs synchronously, with the album as action and the tag as
        // tariff.
        DeepLinkPromoTaskV2(context, action, tariff, userAgentProvider).execute()
    }

    fun onSpaceDeviceAnalytics(event: DoneEvent) {
        val task: NetworkTask = CacheSizeTask(context, userAgentProvider)
        if (task.beforeExecute()) {
            // Uses the fixed tag "SpaceDeviceAnalyticsTask" on clearSpaceQueue, the queue the
            // search handlers use.
            taskDispatcher.clearSpaceQueue.addTask(
                "SpaceDeviceAnalyticsTask",
                task
            )
        }
    }

    /**
     * The use case runs on ioScope, so this returns before the uploads in the folder are
     * cancelled.
     */
    fun onCancelAllInFolder(event: FileUploadEvent.LinkEvent) {
        val folderLink = event.link
        val cancelAllUploadsUseCase = CancelAllUploadsInFolderUseCase(
                context = context,
                garreRelFeatureApi = garreRelFeatureApi,
                remoteParamsProvider = remoteParamsProvider,
                folder = folderLink
        )

        CloudLogger.logDebug("CancelAllInFolder") { getFolderName(event) }
        ioScope.launch {
            cancelAllUploadsUseCase.execute()
        }
    }

    fun onResumeAllInFolder(event: FileUploadEvent.ShareEvent) {
        val task: NetworkTask = FailedUploadsRetryTask(context, event.title, userAgentProvider)
        if (task.beforeExecute()) {
            // The tag "ResumeAllInFolder" plus title is put on folderUpdateQueue, the queue folder
            // refreshes use.
            val dbKey = "ResumeAllInFolder" + event.title
            taskDispatcher.folderUpdateQueue.addTask(
                dbKey,
                task
            )
        }
    }

    /**
     * Starts or stops the download center already built at construction. Unlike the upload
     * centers, no field is set to null.
     */
    fun onDownloadNotificationToggle(event: EnabledEvent) {
        if (event.enabled) {
            downloadNotificationCenter.start()
        } else {
            downloadNotificationCenter.stop()
        }
    }

    /**
     * Repeated calls are harmless: a center is created only while its field is null, and hiding
     * stops it and clears the field so the next show builds a new one.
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
}
