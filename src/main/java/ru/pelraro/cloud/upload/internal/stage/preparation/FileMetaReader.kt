/*
 * Looks up a prepared item's content URI through the ContentResolver and turns the first row into
 * a UriInfo. That UriInfo carries the id, display name, size, modification date and the item's
 * bucket id. Any exception, an empty result or a null cursor yields null instead of an error.
 */
package ru.pelraro.cloud.upload.internal.stage.preparation

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import androidx.annotation.WorkerThread
import team.vk.cloud.core.db.PreparedItem

class FileMetaReader(private val applicationContext: Context) {

    @WorkerThread
    @Suppress("TooGenericExceptionCaught", "NestedBlockDepth")
    fun readMeta(file: PreparedItem): UriInfo? {
        val proj = arrayOf(
            MediaStore.MediaColumns._ID,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.DATE_MODIFIED
        )

        return try {
            val cl: ContentResolver = applicationContext.contentResolver
            // The cursor is closed by use even when the return below leaves readMeta directly from
            // inside the lambda.
            cl.query(Uri.parse(file.uri), proj, null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val idColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)
                    val displayNameColumn =
                        cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME)
                    val sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)
                    val dataAddedColumn = cursor.getColumnIndexOrThrow(
                        MediaStore.MediaColumns.DATE_MODIFIED
                    )
                    val id = cursor.getLong(idColumn)
                    // A null display name throws here, and the catch below turns that into null.
                    val displayName = cursor.getString(displayNameColumn)!!
                    val size = cursor.getLong(sizeColumn)
                    val modificationDate = cursor.getLong(dataAddedColumn)
                    return UriInfo(id, displayName, size, modificationDate, file.bucketId)
                }
                // Reached only when the cursor has no rows.
                null
            }
        } catch (e: Exception) {
            null
        }
    }
}
