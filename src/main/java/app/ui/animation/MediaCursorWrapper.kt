/*
 * Reads media rows from a MediaStore cursor and turns the current row into a MediaObjectInfo.
 * Column indexes are looked up lazily, once per wrapper, so every getter reads whichever row the
 * cursor currently points at. Callers step through rows with moveToFirstRow and moveToNextRow,
 * query the getters or toMediaObjectInfo for each row, and then call close.
 */
package app.ui.animation

import android.content.ContentUris
import android.database.Cursor
import android.provider.MediaStore
import android.text.TextUtils
import app.imageloader2.StoragePaths
import ru.pelraro.components.phonegallerybrowser.base.MediaObjectInfo
import java.io.File

class MediaCursorWrapper(private val cursor: Cursor) {

    private val defaultBucketName: String = ""
    /**
     * Each index is resolved on first use and then reused; getColumnIndex gives -1 for a column
     * the cursor lacks.
     */
    private val dataIndex by lazy { cursor.getColumnIndex(MediaStore.MediaColumns.DATA) }
    private val sizeIndex by lazy { cursor.getColumnIndex(MediaStore.MediaColumns.SIZE) }
    private val dateModifiedIndex by lazy { cursor.getColumnIndex(MediaStore.MediaColumns.DATE_MODIFIED) }
    private val bucketNameIndex by lazy { cursor.getColumnIndex(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME) }
    private val bucketIdIndex by lazy { cursor.getColumnIndex(MediaStore.MediaColumns.BUCKET_ID) }
    private val idIndex by lazy { cursor.getColumnIndex(MediaStore.MediaColumns._ID) }
    private val orientationIndex by lazy { cursor.getColumnIndex(MediaStore.MediaColumns.ORIENTATION) }
    private val mediaTypeIndex by lazy { cursor.getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE) }
    /**
     * Path prefixes checked by hasExcludedPrefix, fetched only on first use.
     */
    private val projection by lazy { StoragePaths.getStoragePaths() }

    fun getBucketId(): Long {
        return cursor.getLong(bucketIdIndex)
    }

    fun getBucketName(): String {
        // A null or empty bucket name falls back to defaultBucketName.
        return cursor.getString(bucketNameIndex).takeIf { !TextUtils.isEmpty(it) } ?: defaultBucketName
    }

    fun getCount(): Int = cursor.count

    fun getDateModified(): Long {
        return cursor.getLong(dateModifiedIndex)
    }

    fun getId(): Long = cursor.getLong(idIndex)

    fun getData(): String? {
        return cursor.getString(dataIndex)
    }

    fun getSize(): Long {
        // A missing size column reports 0, which toMediaObjectInfo then treats as unknown.
        if (sizeIndex >= 0) {
            return cursor.getLong(sizeIndex)
        }
        return 0
    }

    fun isClosed(): Boolean = cursor.isClosed

    fun getOrientation(): Int {
        return cursor.getInt(orientationIndex)
    }

    fun hasExcludedPrefix(): Boolean {
        val data = getData()
        // True when the row's path starts with any of the prefixes; a null path never matches.
        return projection.any { it -> data?.startsWith(it) ?: false }
    }

    fun hasValidData(): Boolean {
        // A row counts as valid only with a non-null path and a non-negative modification date.
        return getData() != null && getDateModified() >= 0L
    }

    fun isVideo(): Boolean {
        return cursor.getInt(mediaTypeIndex) == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
    }

    /**
     * A closed cursor reports false here instead of being moved.
     */
    fun moveToFirstRow(): Boolean {
        if (isClosed()) {
            return false
        } else {
            return cursor.moveToFirst()
        }
    }

    fun moveToNextRow(): Boolean {
        if (isClosed()) {
            return false
        } else {
            return cursor.moveToNext()
        }
    }

    fun close() = cursor.close()

    fun toMediaObjectInfo(isVideo: Boolean): MediaObjectInfo? {
        // Closed cursors and rows without a path or with a negative date yield null.
        if (isClosed() || !hasValidData()) return null

        val origUri = if (isVideo)
            MediaStore.Video.Media.getContentUri("external")
        else
            MediaStore.Images.Media.getContentUri("external")

        // The row id is appended to the external images or video URI, so each object gets its own
        // content URI.
        val uri = ContentUris.withAppendedId(origUri, getId())

        val mediaObjectInfo = MediaObjectInfo(
            isVideo,
            getId(),
            getDateModified(),
            getData(),
            0,
            if (isVideo) 0 else getOrientation(),
            uri
        )
        mediaObjectInfo.apply {
            size = getSize()
            // A zero size from the cursor is replaced by the length of the file on disk.
            if (size == 0L) {
                size = getFileSizeFromPath(fullLocalFileName)
            }
        }
        return mediaObjectInfo
    }

    private fun getFileSizeFromPath(path: String?): Long {
        if (path != null) {
            // A null or empty path gives 0; File.length also gives 0 for a file that does not
            // exist.
            if (TextUtils.isEmpty(path)) return 0

            val file = File(path)

            return file.length()
        }
        return 0
    }
}
