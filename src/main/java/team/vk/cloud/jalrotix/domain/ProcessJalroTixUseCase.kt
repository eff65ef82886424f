/*
 * Builds and sends a report comparing the photos and videos in the device's MediaStore with the
 * files recorded as finished uploads for the current upload user. The use case first reads the
 * image and video ids, and sends a zeroed CLIENT_FAILED report if either read fails. Otherwise it
 * waits for a non-null upload user name, resolves the upload user id and builds a report from the
 * first finished-files emission. The report holds device counts, counts of finished items by media
 * kind and the SHA-1 values of uploaded media no longer on the device.
 */
package team.vk.cloud.jalrotix.domain

import android.content.Context
import android.provider.MediaStore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.withContext
import domain.UserRepository
import team.vk.cloud.core.db.DoneItem
import team.vk.cloud.core.db.FileEntity
import team.vk.cloud.core.db.dao.FileDao
import team.vk.cloud.core.domain.GetUploadUserIdUseCase
import team.vk.cloud.core.services.logger.Logger2
import team.vk.cloud.jalrotix.entity.JalroTixErrorStatus
import team.vk.cloud.jalrotix.entity.JalroTixReason
import jalrotix.ContentSet
import jalrotix.JalroTix

class ProcessJalroTixUseCase(
    private val context: Context,
    private val fileDao: FileDao,
    private val userRepository: UserRepository,
    private val getUploadUserIdUseCase: GetUploadUserIdUseCase,
    private val sendJalroTixUseCase: SendJalroTixUseCase,
    private val sdkLogger: Logger2,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * Kind of media, chosen from a file's uri prefix by resolveMediaType.
     */
    enum class MediaType {
        PHOTO, VIDEO;
    }

    /**
     * Runs entirely on ioDispatcher and sends at most one report per call, suspending until the
     * upload user and finished files are available.
     */
    suspend operator fun invoke(
        autoUploadId: Long,
        reason: JalroTixReason
    ): Unit = withContext(ioDispatcher) {
        // Collect the ids of photos and videos currently present on the device.
        val deviceImageIds = queryImageIds()
        val deviceVideoIds = queryVideoIds()
        // A null set means the query threw, or the resolver returned no cursor; both reads must
        // succeed before any comparison is made.
        if (deviceImageIds == null || deviceVideoIds == null) {
            sdkLogger.d(
                TAG,
                "Failed to collect media from the device, did you check permissions?"
            )
            sendJalroTixUseCase.send(
                autoUploadId,
                System.currentTimeMillis(),
                jalroTix = JalroTix(
                    devicePhotos = ContentSet(photo = 0, video = 0),
                    deletedPhotos = ContentSet(photo = 0, video = 0),
                    notFoundContent = emptyList()
                ),
                reason = reason,
                errorStatus = JalroTixErrorStatus.CLIENT_FAILED,
                errorReason = "Failed to obtain media IDs from the device"
            )
        } else {
            // Repeated or null user names are ignored, and a null user id drops that emission;
            // flatMapLatest switches to the newest user's finished files.
            userRepository.observeUploadUserName()
                .filterNotNull()
                .distinctUntilChanged()
                .mapNotNull { getUploadUserIdUseCase.loadUploadUserId() }
                .flatMapLatest { uploadUserId ->
                    fileDao.observeFinishedFiles(uploadUserId)
                        .mapLatest { uploadedItems ->
                            buildJalroTix(
                                devicePhotoIds = deviceImageIds,
                                deviceVideoIds = deviceVideoIds,
                                uploadedItems = uploadedItems
                            )
                        }
                }
                .take(1)
                .collect { jalroTix: JalroTix ->
                    sendJalroTixUseCase.send(
                        autoUploadId = autoUploadId,
                        sentAt = System.currentTimeMillis(),
                        jalroTix = jalroTix,
                        reason = reason
                    )
                }
        }
    }

    private suspend fun buildJalroTix(
        devicePhotoIds: Set<Long>,
        deviceVideoIds: Set<Long>,
        uploadedItems: List<DoneItem>
    ): JalroTix {
        // Items with a mediaId of zero or below are left out of the lookup, so they can never add
        // a hash.
        val uploadedMediaIds = uploadedItems.filter { it.mediaId > 0 }.map { it.mediaId }
        // Each DAO query gets at most 500 ids; 1200 ids become three calls with 500, 500 and 200
        // ids.
        val uploadedFileEntities = uploadedMediaIds.chunked(500).flatMap {
            fileDao.getFilesByMediaIds(it)
        }
        // A set, so two entities with the same SHA-1 are reported once.
        val hashesForUnknownContent = mutableSetOf<String>()

        val devicePhotosIds = devicePhotoIds
        val deviceVideoIds = deviceVideoIds

        // An entity is reported only if its mediaId is in neither device set and its uri resolves
        // to a photo or video; entities with other uris are ignored even when missing.
        uploadedFileEntities.forEach {
            if (it.mediaId !in devicePhotosIds
                && it.mediaId !in deviceVideoIds
                && resolveMediaType(it) != null
            ) {
                hashesForUnknownContent.add(it.sha1.value)
            }
        }
        var deletedPhotos = ContentSet(photo = 0, video = 0)

        // Counts every finished item, not only the looked-up entities, by uri prefix; an item
        // under the images URI adds one photo, one under the video URI adds one video, and any
        // other uri adds nothing.
        uploadedItems.forEach { contentItem ->
            if (contentItem.uri.startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString())) {
                deletedPhotos = ContentSet(photo = deletedPhotos.photo + 1, video = deletedPhotos.video)
            } else if (contentItem.uri.startsWith(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString())) {
                deletedPhotos = ContentSet(photo = deletedPhotos.photo, video = deletedPhotos.video + 1)
            }
        }

        // Counts are sizes of the id sets, so duplicate ids from the cursor are counted once.
        val devicePhotos = ContentSet(photo = devicePhotoIds.size, video = deviceVideoIds.size)

        return JalroTix(
            devicePhotos = devicePhotos,
            deletedPhotos = deletedPhotos,
            notFoundContent = hashesForUnknownContent.toList()
        )
    }

    /**
     * Returns the ids of the images on the device, or null if they could not be read
     */
    private fun queryImageIds(): Set<Long>? = try {
        // No selection or sort order, so every row of the external images table is read and only
        // the _ID column is projected.
        context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            arrayOf(MediaStore.Images.Media._ID),
            null,
            null,
            null
        )?.use {
            val result = mutableSetOf<Long>()
            // Throws IllegalArgumentException if _ID is missing, which the catch below turns into
            // a logged null.
            val columnVkId = it.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
            while (it.moveToNext()) {
                result.add(it.getLong(columnVkId))
            }
            result
        }
    } catch (e: SecurityException) {
        // Returns null without logging, typically when media read permission is not granted.
        null
    } catch (e: IllegalArgumentException) {
        sdkLogger.e(
            TAG,
            "Column index not found in cursor despite being mentioned in projection",
            e
        )
        null
    }

    private fun queryVideoIds(): Set<Long>? = try {
        // Same read as queryImageIds but over the external video table, with the same null results
        // on failure.
        context.contentResolver.query(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            arrayOf(MediaStore.Video.Media._ID),
            null,
            null,
            null
        )?.use {
            val result = mutableSetOf<Long>()
            val columnVkId = it.getColumnIndexOrThrow(MediaStore.Video.Media._ID)
            while (it.moveToNext()) {
                result.add(it.getLong(columnVkId))
            }
            result
        }
    } catch (e: SecurityException) {
        null
    } catch (e: IllegalArgumentException) {
        sdkLogger.e(
            TAG,
            "Column index not found in cursor despite being mentioned in projection",
            e
        )
        null
    }

    private fun resolveMediaType(fileEntity: FileEntity): MediaType? {
        if (fileEntity.uri.startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString())) {
            return MediaType.PHOTO
        }
        if (fileEntity.uri.startsWith(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString())) {
            return MediaType.VIDEO
        }
        return null
    }

    private companion object {
        const val TAG = "LOGS UNIQUE CONTENT"
    }
}
