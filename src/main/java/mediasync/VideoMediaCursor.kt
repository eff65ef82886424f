/*
 * Supplies a media-sync cursor pair for videos backed by the loadedvideotable table. Local videos
 * come from the uploads repository after the stored last-loaded video ID, and loaded rows are
 * queried directly from that table after the same ID, sorted by mediaid. On construction it points
 * the lazy column indexes at real columns, then deletes rows whose mediaid is -1 and logs how many
 * went. insertLoadedMedia records new media in the table, and the progress ID is saved under the
 * last-loaded key when the base class closes.
 */
package mediasync

import android.content.ContentValues
import android.content.Context
import kotlin.e_2
import ru.pelraro.cloud.melralor.scanner.uploads.MediaRepository2
import ru.pelraro.cloud.data.dbs.cloud.db.CloudDB
import ru.pelraro.cloud.models.treedb.CloudFilesTreeDatabase
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import vk.team.cloud.logger.facade.CloudLogger

@e_2
class VideoMediaCursor(
    context: Context,
    private val preferencesProvider: Provider<Preferences>,
) : MediaCursorBase(
    context = context,
    localContentCursor = MediaRepository2(CloudDB.getInstance(context).getUploadsDao()).queryVideos(
        context = context,
        lastId = preferencesProvider().getLastLoadedVideoMediaId()
    ),
    uploadedCursor = preferencesProvider().run {
        /**
         * The selection inlines the stored ID into the SQL text. For a stored ID of 120 it reads
         * mediaid > 120, so only rows with higher IDs come back, in ascending mediaid order.
         */
        CloudFilesTreeDatabase.getInstance(context).readableDatabase.query(
            "loadedvideotable",
            arrayOf("_id", "mediaid"),
            "mediaid > ${getLastLoadedVideoMediaId()}",
            null, null, null, "mediaid",
        )
    },
    lastSyncMediaId = preferencesProvider().getLastLoadedVideoMediaId(),
) {
    init {
        initLazyColumns()
        removeSentinelRows()
    }

    override fun isAutoUploadEnabled(): Boolean {
        return preferencesProvider().getGeneralAutoUploadState() &&
                preferencesProvider().isVideoAutoUploadEnabled()
    }

    override fun saveLastSyncMediaId() {
        preferencesProvider().setLastLoadedVideoMediaId(lastSyncMediaId)
    }

    private fun initLazyColumns() {
        idIndex = lazy { videoIdIndex() }
        dateModifiedIndex = lazy { videoDateModifiedIndex() }
        dateTakenIndex = lazy { videoDateTakenIndex() }
        displayNameIndex = lazy { videoDisplayNameIndex() }
        dataIndex = lazy { videoDataIndex() }
        bucketIdIndex = lazy { videoBucketIdIndex() }
        bucketNameIndex = lazy { videoBucketNameIndex() }
        sizeIndex = lazy { videoSizeIndex() }
        mediaIdIndex = lazy { videoMediaIdIndex() }
    }

    private fun videoIdIndex() =
        localContentCursor.getColumnIndex("_id")

    private fun videoDateModifiedIndex() =
        localContentCursor.getColumnIndex("date_modified")

    private fun videoDateTakenIndex() =
        localContentCursor.getColumnIndex("datetaken")

    private fun videoDisplayNameIndex() =
        localContentCursor.getColumnIndex("_display_name")

    private fun videoDataIndex() =
        localContentCursor.getColumnIndex("_data")

    private fun videoBucketIdIndex(): Int =
        localContentCursor.getColumnIndex("bucket_id")

    private fun videoBucketNameIndex(): Int =
        localContentCursor.getColumnIndex("bucket_display_name")

    private fun videoSizeIndex(): Int =
        localContentCursor.getColumnIndex("_size")

    // The loaded table's column is lowercase mediaid, matching the name used in the query and in
    // inserts.
    private fun videoMediaIdIndex(): Int =
        uploadedCursor.getColumnIndex("mediaid")

    override fun insertLoadedMedia(mediaId: Long) {
        val database = CloudFilesTreeDatabase.getInstance(context).writableDatabase
        // The insert runs inside a transaction. If building the values or inserting throws,
        // endTransaction in finally rolls the work back, because setTransactionSuccessful was
        // never reached.
        database.beginTransaction()
        try {
            val contentValues = ContentValues().apply {
                put("mediaid", mediaId)
                put("fileInCloud", 0)
            }
            database.insert("loadedvideotable", null, contentValues)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    private fun removeSentinelRows() {
        val database = CloudFilesTreeDatabase.getInstance(context).writableDatabase
        // delete returns the number of rows removed, which is 0 when no row has mediaid -1, and
        // that count goes to the log.
        val delete = database.delete("loadedvideotable", "mediaid=?", arrayOf("-1"))
        
        // The message is passed as a lambda that calls workaroundMessage with the deleted count.
        CloudLogger.log(
            tag = VideoMediaCursor::class.java,
            isFab = true,
        ) {
            workaroundMessage(delete)
        }
    }

    private fun workaroundMessage(
        deletedVideoUploadItemsCount: Int
    ): String {
        return "Media ID == -1 workaround: delete video rows = $deletedVideoUploadItemsCount"
    }
}
