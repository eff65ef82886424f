/*
 * Gives sync code one object over two cursors. One holds local media rows, whose columns are read
 * through lazily resolved indexes; the other holds rows of media already recorded. Subclasses
 * supply both cursors and swap in real column lookups. Callers move through each cursor and report
 * progress through removeLoadedMedia. They must then call close, which releases both cursors and
 * afterwards persists the last ID passed to removeLoadedMedia.
 */
package mediasync

import android.content.Context
import android.database.Cursor
import ru.pelraro.cloud.utils.FileUtils
import ru.pelraro.cloud.utils.TimeValidator

abstract class MediaCursorBase(
    protected val context: Context,
    protected val localContentCursor: Cursor,
    protected val uploadedCursor: Cursor,
    protected var lastSyncMediaId: Long = 0L,
) : SyncMediaCursor {

    // Placeholder indexes; subclasses replace them with real column lookups
    protected var idIndex = lazy { 0 }
    protected var dateModifiedIndex = lazy { 0 }
    protected var dateTakenIndex = lazy { 0 }
    protected var displayNameIndex = lazy { 0 }
    protected var dataIndex = lazy { 0 }
    protected var bucketIdIndex = lazy { 0 }
    protected var bucketNameIndex = lazy { 0 }
    protected var sizeIndex = lazy { 0 }
    protected var mediaIdIndex = lazy { 0 }

    // Cursor.moveToFirst/moveToNext
    override fun moveToFirst(): Boolean {
        return localContentCursor.moveToFirst()
    }

    override fun moveToNext(): Boolean {
        return localContentCursor.moveToNext()
    }

    // Cursor.get*
    override val bucketId: Long
        get() = localContentCursor.getLong(bucketIdIndex.value)

    override val displayName: String
        get() = localContentCursor.getString(displayNameIndex.value)

    override val body: String
        get() = localContentCursor.getString(dataIndex.value)

    /**
     * Both timestamps are read from the current row and handed to TimeValidator, date taken first,
     * and TimeValidator decides the returned value.
     */
    override val mediaDate: Long
        get() = TimeValidator.pickValidTime(
            localContentCursor.getLong(dateTakenIndex.value),
            localContentCursor.getLong(dateModifiedIndex.value)
        )

    override val bucketName: String
        get() = localContentCursor.getString(bucketNameIndex.value)

    override val mediaId: Long
        get() = localContentCursor.getLong(idIndex.value)

    override fun getUploadedMediaId(): Long {
        return uploadedCursor.getLong(mediaIdIndex.value)
    }

    override fun moveUploadedToFirst(): Boolean {
        return uploadedCursor.moveToFirst()
    }

    override fun moveUploadedToNext(): Boolean {
        return uploadedCursor.moveToNext()
    }

    /**
     * Nothing is removed here. The ID only becomes the value saveLastSyncMediaId will store, so
     * each call overwrites the previous one.
     */
    override fun removeLoadedMedia(mediaId: Long) {
        lastSyncMediaId = mediaId
    }

    override fun close() {
        FileUtils.closeQuietly(localContentCursor)
        FileUtils.closeQuietly(uploadedCursor)
        saveLastSyncMediaId()
    }
}
