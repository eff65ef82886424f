/*
 * Extension functions on Uri that read file details through the content resolver. resolveUriPath
 * queries the data column with queryDataColumn only for one photos provider authority, and
 * otherwise URL-decodes the Uri text. getFileInfo queries several media columns and retries with a
 * narrower projection if the first query throws. It then fills the gaps: the mime type comes from
 * the resolver, the name from the Uri path plus an extension, and the modification time from the
 * clock. Missing text reaches FileInfo2 as empty strings.
 */
package ru.pelraro.cloud.utils

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import android.webkit.MimeTypeMap
import java.util.Calendar
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject
import vk.team.cloud.logger.facade.CloudLogger

fun Uri.resolveUriPath(context: Context): String {
    return if (isGooglePhotosUri()) {
        // Falls back to the raw Uri text when the query gives a null cursor, no row or a null
        // value.
        queryDataColumn(context, null, null) ?: this.toString()
    } else {
        // Decoding turns percent escapes such as %20 back into their characters.
        Uri.decode(this.toString())
    }
}

fun Uri.queryDataColumn(
    context: Context,
    selection: String?,
    selectionArgs: Array<String>?
): String? {
    // The cursor is declared outside the try so that finally can close it on the early returns and
    // when the query throws.
    var cursor: Cursor? = null
    val column = MediaStore.Images.Media.DATA
    val projection = arrayOf(column)
    try {
        cursor = context.contentResolver.query(
            this, projection, selection, selectionArgs, null
        )
        if (cursor == null) {
            return null
        }
        // Only the first row is read, and an empty cursor falls through to the null return.
        if (cursor.moveToFirst()) {
            // If the provider's cursor lacks the data column, this throws; the exception reaches
            // the caller after finally closes the cursor.
            val index = cursor.getColumnIndexOrThrow(column)
            val value = cursor.getString(index)
            return value
        }
    } finally {
        if (cursor != null) {
            cursor.close()
        }
    }
    return null
}

private fun Uri.isGooglePhotosUri(): Boolean {
    return "com.google.android.apps.photos.contentprovider" == authority
}

fun Uri.getFileInfo(context: Context): FileInfo2 {
    var name: String? = null
    var size: Long = 0
    var mimeType: String? = null
    var data: String? = null
    var modifiedDate: Long = 0

    val projections = arrayOf(
        MediaStore.Images.Media.DATA,
        MediaStore.MediaColumns.DISPLAY_NAME,
        MediaStore.MediaColumns.DATE_MODIFIED,
        MediaStore.MediaColumns.SIZE,
        MediaStore.Images.Media.DATE_TAKEN,
        MediaStore.MediaColumns.MIME_TYPE
    )

    // If the full projection query throws, the query is retried with only data, name and size. An
    // exception in the retry is not caught.
    val cursor: Cursor? = try {
        context
            .contentResolver
            .query(this, projections, null, null, null)
    } catch (exception: Exception) {
        context
            .contentResolver
            .query(
                this,
                arrayOf(
                    MediaStore.Images.Media.DATA,
                    MediaStore.MediaColumns.DISPLAY_NAME,
                    MediaStore.MediaColumns.SIZE
                ),
                null, null, null
            )
    }

    cursor?.use {
        if (it.moveToFirst()) {
            // The display name column is looked up with the throwing variant, so a cursor without
            // it ends the call with an exception.
            name = it.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME)
                .takeIf { index ->
                    index >= 0
                }
                ?.run { it.getString(this) }

            // Falls back to the date taken only when the modification date is zero
            modifiedDate = it
                .getColumnIndex(MediaStore.MediaColumns.DATE_MODIFIED)
                .takeIf { index -> index != -1 }
                ?.run {
                    (it.getLong(this) * 1000)
                        .takeIf { date -> date != 0L } ?: it
                        .getColumnIndex(MediaStore.Images.Media.DATE_TAKEN)
                        .takeIf { index -> index != -1 }
                        ?.run { it.getLong(this) } ?: 0
                } ?: 0

            // DATE_MODIFIED is scaled from seconds by 1000, so 1700000000 becomes 1700000000000,
            // while DATE_TAKEN is used unscaled. When neither gives a positive value, the current
            // time is used instead.
            if (modifiedDate <= 0) {
                modifiedDate = Calendar.getInstance().timeInMillis
            }

            // SIZE is in both projections and is read with the throwing lookup. Without a row,
            // size stays 0.
            size = it.getLong(it.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE))

            // MIME_TYPE is missing from the fallback projection, so a negative index just skips
            // it.
            val mimeTypeColumnIndex = it.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)
            if (mimeTypeColumnIndex >= 0) {
                mimeType = it.getString(mimeTypeColumnIndex)

                CloudLogger.logDebug(tag = "ContentResolverUtils".javaClass, isDebug = true) { "mimeType = $mimeType" }
            }

            val dataIndex = it.getColumnIndex(MediaStore.Images.Media.DATA)
            if (dataIndex >= 0) {
                data = it.getString(dataIndex)

                CloudLogger.logDebug(tag = "ContentResolverUtils".javaClass, isDebug = true) { "data = $data" }
            }

            CloudLogger.logDebug(tag = "ContentResolverUtils".javaClass, isDebug = true) {
                "[getFileInfo] " +
                        "uri:${this@getFileInfo}, name:$name, " +	"displayName:$name" +
                        ", fileSize: $size" +
                        ", mimeType: $mimeType" +
                        ", data: $data"
            }
        }
    }


    // The resolver's own type is used when the column was absent, null or empty.
    if (mimeType.isNullOrEmpty()) {
        mimeType = context.contentResolver.getType(this)
    }

    if (name.isNullOrEmpty()) {
        // The extension comes from the mime type first (for example image/jpeg gives jpg), then
        // from the Uri string, then becomes empty.
        val extension =
            (MimeTypeMap
                .getSingleton()
                .getExtensionFromMimeType(mimeType)
                ?.takeIf { it.isNotEmpty() }
                ?: MimeTypeMap.getFileExtensionFromUrl(this.toString())
                ?: "")

        val path = this.path ?: ""

        // The extension is appended only when the Uri path has none of its own.
        name = CloudFileSystemObject.getNameFromPath(path) +
                if (TextUtils.isEmpty(CloudFileSystemObject.getExtensionOrEmpty(path)))  ".$extension" else ""
    }

    // Trace: "primary:DCIM/a.jpg" becomes "primaryDCIM/a.jpg" and then "a.jpg". Name is non-null
    // here because the branch above always assigns it.
    name = name!!.replace(":", "")
    name = name!!.substringAfterLast('/')

    return FileInfo2(name ?: "", modifiedDate, size, mimeType ?: "", data ?: "")
}
