/*
 * Handles bridge events from the mail attachments screen. A share event opens the sharing dialog
 * for the named cloud file, and a close event finishes the activity. openShareDialog runs its
 * steps in order: it first lets the over-quota check take over, then joins folder and name into a
 * cloud path, loads the file metadata through loadCloudFile, and launches the sharing dialog with
 * the attaches source and place. A path or lookup failure is logged and ends the flow with no
 * dialog.
 */
package ru.pelraro.cloud.feature.cloudfiles.integration

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import web.bridge.BridgeEvent
import web.bridge.BridgeEventHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject
import ru.pelraro.cloud.overquota.OverQuotaWatcher
import ru.pelraro.cloud.repositories.files.FilesRepository
import app.analytics.sharing.SharingDialogLauncher
import team.vk.sharing.api.analytics.SharingAnalytics
import team.vk.sharing.api.analytics.enums.SharingPlace
import team.vk.sharing.api.analytics.enums.SharingSource
import vk.team.cloud.logger.facade.CloudLogger
import kotlin.coroutines.coroutineContext

/**
 * Dispatches parsed [MailAttachesEvent] events. Analytics via
 * [SharingDialogLauncher] with [SharingSource.ATTACHES].
 */
class MailAttachesEventHandler(
    private val filesRepository: FilesRepository,
    private val sharingAnalytics: SharingAnalytics,
) : BridgeEventHandler {

    override suspend fun handleEvent(event: BridgeEvent, activity: FragmentActivity) {
        // Bridge events that are not of these two MailAttachesEvent types fall through without any
        // action.
        when (event) {
            is MailAttachesEvent.Share -> openShareDialog(event, activity)
            is MailAttachesEvent.Close -> activity.finish()
            // Other events are ignored.
        }
    }

    private suspend fun openShareDialog(event: MailAttachesEvent.Share, activity: FragmentActivity) {
        val openedOverQuota = OverQuotaWatcher
            .instance
            .openOverQuotaIfNeeded(activity, "public_link")
        // When the over-quota screen was opened for the public_link case, sharing stops here and
        // that screen is shown instead of the dialog.
        if (openedOverQuota) return

        val cloudPath = CloudFileSystemObject.joinPath(event.folderPath, event.name)
        // joinPath can return null, and in that case the share is dropped after a log entry.
        if (cloudPath == null) {
            CloudLogger.log(tag = TAG) { "cannot build path from ${event.folderPath} and ${event.name}" }
            return
        }
        // loadCloudFile has already logged why it returned null, so null just ends the flow here.
        val cloudFile = loadCloudFile(cloudPath) ?: return

        SharingDialogLauncher.shareFile(
            activity = activity,
            fileSystemObject = cloudFile,
            source = SharingSource.ATTACHES.toString(),
            place = SharingPlace.ATTACHES,
            data = Bundle(),
            sharingAnalytics = sharingAnalytics,
        )
    }

    /**
     * `null` on any failure so the caller can silently bail.
     */
    private suspend fun loadCloudFile(fullPath: String): CloudFile? {
        val result = runCatching {
            withContext(Dispatchers.IO) {
                // The Rx stat call is awaited on the IO dispatcher, and its object field is the
                // looked-up file system entry.
                filesRepository.getFileStat(fullPath).await().`object`
            }
        }
        // ensureActive runs first on failure, so a cancellation caught by runCatching is rethrown
        // and not logged as a stat error. Any other error is logged and gives null.
        val obj = result.onFailure { coroutineContext.ensureActive() }.getOrElse { error ->
            CloudLogger.log(error, TAG) { "getFileStat failed for $fullPath" }
            return null
        }
        // The stat can return a folder or another non-file object, and only a CloudFile is passed
        // on to sharing.
        val file = obj as? CloudFile
        if (file == null) CloudLogger.log(tag = TAG) { "$fullPath is not a file" }
        return file
    }

    private companion object {
        private const val TAG = "MailAttachesEventHandler"
    }
}
