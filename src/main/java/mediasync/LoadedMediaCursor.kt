/*
 * Builds a sync cursor over images that are already tracked in the loadedmeditable table. It hands
 * MediaCursorBase two cursors: uploaded images from MediaRepository2, and loadedmeditable rows
 * with mediaid above the stored loaded-media last sync id, both bounded by that same id. The init
 * block then binds the column-index lazies to those cursors and purges rows whose mediaid is -1.
 * saveLastSyncMediaId persists the base's sync position under the loaded-media preference, which
 * is the lower bound for the next instance's queries. insertLoadedMedia adds an id to the table
 * marked as not in the cloud.
 */
package mediasync

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.provider.MediaStore
import kotlin.e_2
import ru.pelraro.cloud.melralor.scanner.uploads.MediaRepository2
import ru.pelraro.cloud.data.dbs.cloud.db.CloudDB
import ru.pelraro.cloud.models.treedb.CloudFilesTreeDatabase
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import vk.team.cloud.logger.facade.CloudLogger

/**
 * The constructor arguments are evaluated before the class body runs, so both cursors are opened
 * before the init block's cleanup; each argument reads loadedMediaLastSyncId through a fresh
 * preferencesProvider call.
 */
@e_2
class LoadedMediaCursor(
    context: Context, private val preferencesProvider: Provider<Preferences>
) : MediaCursorBase(
    context, loadUploadedCursor(context, preferencesProvider), loadLocalCursor(
        context, preferencesProvider
    ),
    preferencesProvider.invoke().loadedMediaLastSyncId
) {

    /**
     * Both the general auto-upload flag and the camera-upload flag must be on; either one off
     * returns false.
     */
    override fun isAutoUploadEnabled(): Boolean =
        preferencesProvider.invoke().generalAutoUploadState && preferencesProvider.invoke()
            .cameraUploadState

    /**
     * The lazies only capture the cursors here; getColumnIndex runs on first read and yields -1
     * for a column the cursor does not contain.
     */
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
        mediaIdIndex = lazy { uploadedCursor.getColumnIndex("mediaid") }


        // delete binds "-1" as a selection argument and returns the number of removed rows; let
        // passes that count on to also, which logs it.
        CloudFilesTreeDatabase.getInstance(context).writableDatabase.let { db ->
            db.delete(
                "loadedmeditable", "mediaid=?",
                arrayOf("-1")
            )
        }.also {
            CloudLogger.cLog(
                tag = LoadedMediaCursor::class.java,
                logToFile = true
            ) { "Media ID == -1 workaround: delete media rows = $it" }
        }
    }

    /**
     * Stores whatever lastSyncMediaId the base currently holds, for example 120, so the next
     * instance queries only ids above 120.
     */
    override fun saveLastSyncMediaId() {
        preferencesProvider.invoke().setLoadedMediaLastSyncId(lastSyncMediaId)
        CloudLogger.cLogD(
            tag = LoadedMediaCursor::class.java,
            logToFile = true
        ) { "savePersistenceLastSyncMediaId = $lastSyncMediaId" }
    }

    override fun insertLoadedMedia(mediaId: Long) {
        // If insert throws, setTransactionSuccessful is skipped and endTransaction in the finally
        // block rolls the insert back.
        CloudFilesTreeDatabase.getInstance(context).writableDatabase.also { db ->
            db.beginTransaction()
            try {
                ContentValues().apply {
                    // fileInCloud 0 marks the new row as not yet present in the cloud.
                    put("mediaid", mediaId)
                    put("fileInCloud", 0)
                }.also { values -> db.insert("loadedmeditable", null, values) }
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        }
    }

    companion object {
        /**
         * Uploaded images are limited by the same loadedMediaLastSyncId that bounds the local
         * query.
         */
        private fun loadUploadedCursor(context: Context, preferencesProvider: Provider<Preferences>): Cursor {
            return MediaRepository2(CloudDB.getInstance(context).uploadsDao).queryImages(
                context,
                preferencesProvider.invoke().loadedMediaLastSyncId
            )
        }

        private fun loadLocalCursor(context: Context, preferencesProvider: Provider<Preferences>): Cursor {
            // The bound is interpolated from a Long with no selection arguments. The comparison is
            // strict: with a stored id of 120, rows with mediaid 121 and above come back, ordered
            // by ascending mediaid.
            return CloudFilesTreeDatabase.getInstance(context).readableDatabase.query(
                "loadedmeditable", arrayOf(
                    "_id",
                    "mediaid"
                ),
                "mediaid > ${preferencesProvider.invoke().loadedMediaLastSyncId}",
                null,
                null,
                null,
                "mediaid"
            )
        }
    }
}
