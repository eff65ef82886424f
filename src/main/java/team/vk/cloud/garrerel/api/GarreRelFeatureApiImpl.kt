/*
 * Implements the feature API by turning calls from other modules into work for the native cleanup.
 * Saved files pass through MIME mapping and MediaStore URI resolution and become UploadedEntity
 * rows written through the DAO. Sync requests run on the application coroutine scope. Space
 * figures are read from the device cleaner's local storage, keyed by the user's email. saveFile
 * and saveFiles share resolveContentUri and insertEntities, and both drop files of type Other or
 * without a resolvable content URI, reporting the latter to analytics.
 */
package team.vk.cloud.garrerel.api

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import cloud.zallario.BackfillScheduler
import cloud.zallario.CloudUserProfile
import media.type.MediaType2 as MediaType
import ru.pelraro.cloud.uploadeddb.data.db.UploadedEntity
import ru.pelraro.cloud.uploadeddb.data.db.UploadedFileDao
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.garrerel.api.GarreRelFeatureApi.GarreRelFileInfo
import team.vk.cloud.garrerel.api.integration.domain.GetUriWithMediaStoreIdUseCase
import team.vk.cloud.garrerel.extdependencies.cloud.ExternalNavigationProvider
import team.vk.cloud.garrerel.extdependencies.required.CleanupAnalyticsProxy
import team.vk.cloud.garrerel.extdependencies.required.MimeTypeResolver
import team.vk.cloud.garrerel.extdependencies.required.GarreRelFeatureController
import team.vk.cloud.garrerel.ui.host.ui.GarreRelActivity
import team.vk.cloud.garrerel.ui.main.sync.CleanupSyncTrigger
import team.vk.cloud.garrerel.ui.main.sync.RunCleanupSyncUseCase
import team.vk.cloud.garrerel.ui.storage.DeviceCleanerDataLocalStorage
import team.vk.cloud.garrerel.ui.storage.DeviceCleanerDataRefresher

internal class GarreRelFeatureApiImpl(
    private val featureController: GarreRelFeatureController,
    private val mimeTypeResolver: MimeTypeResolver,
    private val analyticsProxy: CleanupAnalyticsProxy,
    private val getUriWithMediaStoreIdUseCase: GetUriWithMediaStoreIdUseCase,
    private val uploadedDaoProvider: Provider<UploadedFileDao>,
    private val applicationScope: CoroutineScope,
    private val runCleanupSyncUseCase: RunCleanupSyncUseCase,
    private val syncConfigProvider: CloudUserProfile,
    private val deviceCleanerDataLocalStorage: DeviceCleanerDataLocalStorage,
    private val refreshDeviceCleanerDataLocalCacheUseCase: DeviceCleanerDataRefresher,
    private val manualUploadBackfillScheduler: BackfillScheduler,
) : GarreRelFeatureApi {

    override fun isEnabled(): Boolean = featureController.isFeatureEnabled()

    override fun requestCleanupSync(mode: CleanupSyncTrigger) {
        // Launched on the application scope, so the call returns at once and the work is not tied
        // to any screen's lifetime.
        applicationScope.launch {
            try {
                // A failure while scheduling or cancelling the backfill is only reported, so the
                // cleanup sync below still runs.
                runCatching {
                    if (syncConfigProvider.isBackupEnabled()) {
                        manualUploadBackfillScheduler.schedule(syncConfigProvider.getSharedCount())
                    } else {
                        manualUploadBackfillScheduler.cancel()
                    }
                }.onFailure { error ->
                    analyticsProxy.onError(
                        "Manual upload backfill scheduling failed: ${error.message}",
                    )
                }

                when (mode) {
                    CleanupSyncTrigger.ON_DEMAND -> runCleanupSyncUseCase.runOnDemand()
                    CleanupSyncTrigger.SCHEDULED -> runCleanupSyncUseCase.runScheduled()
                }
            } catch (e: CancellationException) {
                // Rethrown so coroutine cancellation propagates instead of being logged as a sync
                // error by the generic catch below.
                throw e
            } catch (e: Exception) {
                analyticsProxy.onError("Cleanup sync request failed: mode=$mode, error=${e.message}")
            }
        }
    }

    override fun saveFile(file: GarreRelFileInfo) {
        val mappedMimeType = mimeTypeResolver.resolveMimeType(file.mimeType)
        // Types mapped to Other are dropped silently, with no analytics event.
        if (mappedMimeType == MediaType.Other) return

        val contentUri = resolveContentUri(
            mediaId = file.mediaId,
            mappedMimeType = mappedMimeType,
            localPathUri = file.localPathUri,
        ) ?: run {
            analyticsProxy.onError("Save to cleanup db error: can't create content uri")
            return
        }

        // mediaId comes from the last segment of the resolved content URI rather than from
        // file.mediaId, which may be -1; for example, .../images/media/42 yields 42. sha1 is
        // stored uppercased, and lastSha1UpdateAt is stamped with the current time only when a
        // sha1 is present, otherwise it stays null.
        val entity = UploadedEntity(
            localUri = contentUri.toString(),
            mediaId = contentUri.pathSegments.last().toLong(),
            mimeType = file.mimeType,
            uploadType = file.uploadType,
            isFileInCloud = file.fileInCloud,
            sha1 = file.sha1?.uppercase(),
            lastSha1UpdateAt = file.sha1?.let { System.currentTimeMillis() },
        )
        insertEntities(listOf(entity))
    }

    override fun launchCleanup(activity: Activity, source: String) {
        // When the feature is disabled, nothing is launched and no result will come back.
        if (featureController.isFeatureDisabled()) return
        val intent = Intent(activity, GarreRelActivity::class.java).apply {
            putExtra(
                "native_cleanup_entry_point_source",
                source,
            )
        }
        activity.startActivityForResult(
            intent,
            ExternalNavigationProvider.getFirstCode(),
        )
    }

    /**
     * Returns the free-space bytes stored for the current user's email, falling back to 0 when the
     * chain yields null, as it does for a null or blank email.
     */
    override fun getPendingCleanupTimestamp(): Long {
        return syncConfigProvider.getUserEmail()
            ?.takeIf { it.isNotBlank() }
            ?.let { deviceCleanerDataLocalStorage.getFreeSpaceBytes(it) }
            ?: 0L
    }

    /**
     * Returns the all-space bytes stored for the current user's email, with the same fallback to 0
     * as above.
     */
    override fun getLastCleanupTimestamp(): Long {
        return syncConfigProvider.getUserEmail()
            ?.takeIf { it.isNotBlank() }
            ?.let { deviceCleanerDataLocalStorage.getAllSpaceBytes(it) }
            ?: 0L
    }

    /**
     * For a usable email with no cached value, this triggers a cache refresh and still returns
     * null, so only a later call can see the refreshed value. A null or blank email returns null
     * without a refresh.
     */
    override fun getLastCleanupTimestampOrNull(): Long? {
        return syncConfigProvider.getUserEmail()
            ?.takeIf { it.isNotBlank() }
            ?.let { userEmail ->
                deviceCleanerDataLocalStorage.getAvailableBytesToClean(userEmail)
                    ?: run {
                        refreshDeviceCleanerDataLocalCacheUseCase.refresh()
                        null
                    }
            }
    }

    override fun saveFiles(files: List<GarreRelFileInfo>) {
        // Each file's type is resolved once by grouping, and the group's type is reused for URI
        // resolution. Grouping keeps first-appearance order of types, so the input [image A, video
        // B, image C] is inserted as A, C, B. Files whose URI can't be resolved are reported one
        // by one and dropped; the others get their localPathUri replaced by the content URI.
        val filesByMimeType = files
            .groupBy { mimeTypeResolver.resolveMimeType(it.mimeType) }
            .filterKeys { it != MediaType.Other }
            .mapValues { (mappedMimeType, filesForType) ->
                filesForType.mapNotNull { file ->
                    val contentUri = resolveContentUri(
                        mediaId = file.mediaId,
                        mappedMimeType = mappedMimeType,
                        localPathUri = file.localPathUri,
                    )
                    if (contentUri == null) {
                        analyticsProxy.onError("Save to cleanup db error: can't create content uri")
                        null
                    } else {
                        file.copy(localPathUri = contentUri)
                    }
                }
            }
        val filesToInsert = filesByMimeType.values.flatten()
        val entities = filesToInsert.map { file ->
            UploadedEntity(
                localUri = file.localPathUri.toString(),
                mediaId = file.localPathUri.pathSegments.last().toLong(),
                mimeType = file.mimeType,
                uploadType = file.uploadType,
                isFileInCloud = file.fileInCloud,
                sha1 = file.sha1?.uppercase(),
                lastSha1UpdateAt = file.sha1?.let { System.currentTimeMillis() },
            )
        }
        // All entities go in one insertAll call, which receives an empty list when every file was
        // filtered out.
        insertEntities(entities)
    }

    private fun resolveContentUri(
        mediaId: Long,
        mappedMimeType: MediaType,
        localPathUri: Uri,
    ): Uri? {
        // A known id builds the URI directly, for example an image with id 42 gives the images
        // EXTERNAL_CONTENT_URI followed by /42. Without an id, the use case searches that
        // collection for the file and may return null.
        return if (mediaId.hasMediaId()) {
            Uri.withAppendedPath(mappedMimeType.getMediaStoreContentUri(), mediaId.toString())
        } else {
            getUriWithMediaStoreIdUseCase.resolveMediaUri(
                fileUri = localPathUri,
                mimeType = mappedMimeType,
                externalContentUriForSearch = mappedMimeType.getMediaStoreContentUri(),
            )
        }
    }

    private fun MediaType.getMediaStoreContentUri(): Uri {
        // Only Image and Video map to a collection; any other type throws IllegalStateException.
        return when (this) {
            MediaType.Image -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            MediaType.Video -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            else -> error("unsupported mime type")
        }
    }

    // -1 marks a file without a MediaStore id
    private fun Long.hasMediaId(): Boolean = this != -1L

    private fun insertEntities(entities: List<UploadedEntity>) {
        // The DAO is fetched from the provider on each insert rather than held by this class.
        uploadedDaoProvider().insertAll(entities)
    }
}
