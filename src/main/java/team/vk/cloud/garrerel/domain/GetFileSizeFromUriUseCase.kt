/*
 * Adds up the byte sizes that the content resolver reports for a list of URIs.
 */
package team.vk.cloud.garrerel.domain

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns

class GetFileSizeFromUriUseCase(
    private val appContext: Context
) {
    /**
     * A URI adds nothing if its query returns null, its cursor is empty or it has no size column,
     * and an empty list sums to 0.
     */
    fun calculateTotalSize(files: List<Uri>): Long {
        return files.mapNotNull { uri ->
            appContext.contentResolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
                    if (sizeIndex != -1) cursor.getLong(sizeIndex) else null
                } else null
            }
        }.sum()
    }
}
