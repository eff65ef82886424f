// Stand-in for FileKit 0.8 (io.github.vinceglb.filekit.core): the Android variant of 0.8 is not served (only the desktop
// filekit-core-jvm 0.8.8 is, whose PlatformFile wraps a java.io.File, and 0.16, whose packages differ).
// A picked file, known by its content URI; its name and size are read from the content resolver.
package io.github.vinceglb.filekit.core

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns

class PlatformFile(val uri: Uri, private val context: Context) {

    /** The file's display name. */
    fun e(): String = query(OpenableColumns.DISPLAY_NAME) { getString(it) } ?: uri.lastPathSegment.orEmpty()

    /** The size in bytes, or null when the provider does not tell it. */
    fun getSize(): Long? = query(OpenableColumns.SIZE) { if (isNull(it)) null else getLong(it) }

    /** The whole content, read through the content resolver. */
    suspend fun readBytes(): ByteArray =
        context.contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: error("Cannot open $uri")

    private fun <T> query(column: String, read: android.database.Cursor.(Int) -> T?): T? =
        context.contentResolver.query(uri, arrayOf(column), null, null, null)?.use { cursor ->
            val index = cursor.getColumnIndex(column)
            if (index >= 0 && cursor.moveToFirst()) cursor.read(index) else null
        }
}
