/*
 * Supplies a media-sync cursor pair for video items tracked in the per-user uploaded-files table.
 * One cursor walks local videos newer than the stored last-uploaded video ID, and the other walks
 * uploaded-file IDs after that same ID. MediaCursorBase does the row walking; this class points
 * the lazy column indexes at real columns, writes new rows through insertLoadedMedia and persists
 * the progress ID when the base class closes. Auto-upload counts as enabled only when both the
 * general flag and the video preference flag are on.
 */
package mediasync

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import ru.pelraro.cloud.melralor.scanner.uploads.MediaRepository2
import ru.pelraro.cloud.data.dbs.cloud.db.CloudDB
import ru.pelraro.cloud.data.dbs.cloud.db.PerUserCloudDB
import ru.pelraro.cloud.uploadeddb.data.db.UploadedEntity
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider

/**
 * Both cursors are opened while the superclass arguments are evaluated, before this class's init
 * block runs.
 */
class ImageMediaCursor(
    context: Context,
    private val preferencesProvider: Provider<Preferences>,
) : MediaCursorBase(
    context = context,
    localContentCursor = MediaRepository2(CloudDB.getInstance(context).getUploadsDao()).queryVideos(
        context = context,
        lastId = preferencesProvider().getLastUploadedVideoMediaId()
    ),
    uploadedCursor = PerUserCloudDB.getInstance(context)
        .uploadedFilesDao
        .selectVideoIdsAfter(preferencesProvider().getLastUploadedVideoMediaId()),
    lastSyncMediaId = preferencesProvider().getLastUploadedVideoMediaId(),
) {

    /**
     * Must run in init so the base class's placeholder indexes are replaced before any getter
     * reads them.
     */
    init {
        initLazyColumns()
    }

    override fun isAutoUploadEnabled(): Boolean {
        return preferencesProvider().getGeneralAutoUploadState() &&
                preferencesProvider().isVideoAutoUploadEnabled()
    }

    override fun saveLastSyncMediaId() {
        preferencesProvider().setLastUploadedVideoMediaId(lastSyncMediaId)
    }

    private fun initLazyColumns() {
        idIndex = lazy { imageIdIndex() }
        dateModifiedIndex = lazy { imageDateModifiedIndex() }
        dateTakenIndex = lazy { imageDateTakenIndex() }
        displayNameIndex = lazy { imageDisplayNameIndex() }
        dataIndex = lazy { imageDataIndex() }
        bucketIdIndex = lazy { imageBucketIdIndex() }
        bucketNameIndex = lazy { imageBucketNameIndex() }
        sizeIndex = lazy { imageSizeIndex() }
        mediaIdIndex = lazy { imageMediaIdIndex() }
    }

    private fun imageIdIndex() =
        localContentCursor.getColumnIndex("_id")

    private fun imageDateModifiedIndex() =
        localContentCursor.getColumnIndex("date_modified")

    private fun imageDateTakenIndex() =
        localContentCursor.getColumnIndex("datetaken")

    private fun imageDisplayNameIndex() =
        localContentCursor.getColumnIndex("_display_name")

    private fun imageDataIndex() =
        localContentCursor.getColumnIndex("_data")

    private fun imageBucketIdIndex(): Int =
        localContentCursor.getColumnIndex("bucket_id")

    private fun imageBucketNameIndex(): Int =
        localContentCursor.getColumnIndex("bucket_display_name")

    private fun imageSizeIndex(): Int =
        localContentCursor.getColumnIndex("_size")

    /**
     * Read from the uploaded-files cursor rather than the local one, unlike every other index
     * here.
     */
    private fun imageMediaIdIndex(): Int =
        uploadedCursor.getColumnIndex("mediaId")

    override fun insertLoadedMedia(mediaId: Long) {
        val externalContentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        // For mediaId 42 this yields the video external content URI with /42 appended, which is
        // stored as the row's localUri.
        val mediaStoreUri = Uri.withAppendedPath(externalContentUri, mediaId.toString())
        val string = mediaStoreUri.toString()

        val uploadedFileEntity = UploadedEntity(
            localUri = string,
            mediaId = mediaId,
            mimeType = 3,
            uploadType = 1,
            isFileInCloud = false,
        )

        PerUserCloudDB.getInstance(context).uploadedFilesDao.insert(
            uploadedFileEntity
        )
    }
}
