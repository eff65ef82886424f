/*
 * Extracts a lowercase extension from a name or path. It drops a trailing fragment and query, then
 * returns the text after the last dot of the final path segment. ExtensionFilter compares that
 * result with its configured extension.
 */
package team.vk.cloud.files.impl.thumbnail

import android.text.TextUtils
import java.io.File
import java.util.Locale

/**
 * Extract file extension from this [String].
 * Path should be not null.
 */
internal fun String.extractExtension(): String {
    if (!TextUtils.isEmpty(this)) {
        var path = this
        val fragment = path.lastIndexOf('#')

        // A marker at index 0 is not cut, so a name starting with '#' or '?' is kept whole.
        if (fragment > 0) {
            path = path.substring(0, fragment)
        }

        val query = path.lastIndexOf('?')

        if (query > 0) {
            path = path.substring(0, query)
        }

        val filenamePos = path.lastIndexOf(File.separator)
        val filename = if (filenamePos >= 0) path.substring(filenamePos + 1) else path

        // an empty file name has no extension
        if (filename.isNotEmpty()) {
            val dotPos = filename.lastIndexOf('.')
            if (dotPos >= 0) {
                // For "a/Photo.JPG?x=1" the query is cut and the filename is "Photo.JPG", which
                // gives "jpg". A trailing dot gives an empty string.
                return filename.substring(dotPos + 1).lowercase(Locale.getDefault())
            }
        }
    }
    return ""
}
