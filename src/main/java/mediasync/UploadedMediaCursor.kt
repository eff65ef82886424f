/*
 * Builds a sync cursor tracked through the per-user uploaded-files DAO instead of a raw table.
 * MediaCursorBase gets the uploads-repository image cursor and the DAO's image ids after the
 * stored uploaded-media last sync id. The init block binds the column-index lazies and calls
 * deleteInvalid, logging its result. saveLastSyncMediaId persists progress under a preference
 * separate from the loaded-media one. insertLoadedMedia records an id as a MediaStore content URI
 * entity that is not in the cloud.
 */
package mediasync

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import ru.pelraro.cloud.melralor.scanner.uploads.MediaRepository2
import ru.pelraro.cloud.data.dbs.cloud.db.CloudDB
import ru.pelraro.cloud.data.dbs.cloud.db.PerUserCloudDB
import ru.pelraro.cloud.uploadeddb.data.db.UploadedEntity
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import vk.team.cloud.logger.facade.CloudLogger

/**
 * uploadedMediaLastSyncId is read separately for the repository query, the DAO query and the
 * base's starting id.
 */
class UploadedMediaCursor(
    context: Context,
    private val preferencesProvider: Provider<Preferences>,
) : MediaCursorBase(
    context,
    loadUploadedCursor(context, preferencesProvider),
    PerUserCloudDB.getInstance(context).uploadedFilesDao.selectImageIdsAfter(preferencesProvider.invoke().uploadedMediaLastSyncId),
    preferencesProvider.invoke().uploadedMediaLastSyncId
) {

    /**
     * Auto-upload counts as enabled only when both the general and the camera-upload flags are
     * true.
     */
    override fun isAutoUploadEnabled(): Boolean =
        preferencesProvider.invoke().generalAutoUploadState && preferencesProvider.invoke()
            .cameraUploadState

    init {
        // Column indices are resolved lazily on first access
        idIndex = lazy { localContentCursor.getColumnIndex(MediaStore.Images.Media._ID) }
        dateModifiedIndex = lazy { localContentCursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED) }
        dateTakenIndex = lazy { localContentCursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN) }
        displayNameIndex = lazy { localContentCursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME) }
        dataIndex = lazy { localContentCursor.getColumnIndex(MediaStore.Images.Media.DATA) }
        bucketIdIndex = lazy { localContentCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID) }
        bucketNameIndex = lazy { localContentCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME) }
        sizeIndex = lazy { localContentCursor.getColumnIndex(MediaStore.Images.Media.SIZE) }
        // This cursor reads the media id from the uploaded cursor under the column name "mediaId".
        mediaIdIndex = lazy { uploadedCursor.getColumnIndex("mediaId") }

        // The value returned by deleteInvalid is written to the log as the deleted-row count.
        PerUserCloudDB.getInstance(context).uploadedFilesDao.deleteInvalid().also {
            CloudLogger.cLog(
                tag = UploadedMediaCursor::class.java,
                logToFile = true
            ) { "mediaId == -1 deleting: delete media rows = $it" }
        }
    }

    override fun saveLastSyncMediaId() {
        // Uses setUploadedMediaLastSyncId, so uploaded-media progress never overwrites the
        // loaded-media position.
        preferencesProvider.invoke().setUploadedMediaLastSyncId(lastSyncMediaId)
        CloudLogger.cLogD(
            tag = UploadedMediaCursor::class.java,
            logToFile = true
        ) { "savePersistenceLastSyncMediaId = $lastSyncMediaId" }
    }

    override fun insertLoadedMedia(mediaId: Long) {
        // Appends the id as a path segment to the external images URI; id 42 gives that URI
        // followed by "/42".
        val uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaId.toString())
        PerUserCloudDB.getInstance(context).uploadedFilesDao.insert(
            UploadedEntity(
                localUri = uri.toString(),
                mediaId = mediaId,
                mimeType = 1,
                uploadType = 1,
                isFileInCloud = false,
            )
        )
    }

    companion object {
        /**
         * Limits uploaded images to those after uploadedMediaLastSyncId.
         */
        private fun loadUploadedCursor(context: Context, preferencesProvider: Provider<Preferences>): Cursor {
            return MediaRepository2(CloudDB.getInstance(context).uploadsDao).queryImages(
                context,
                preferencesProvider.invoke().uploadedMediaLastSyncId
            )
        }
    }
}
