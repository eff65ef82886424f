/*
 * Claims files whose extension is exactly "png" for the group; the match is case-sensitive, so
 * "PNG" is not claimed.
 */
package app.melralor

import android.content.Context

internal class PngChecker(private val group: String) : FileChecker {

    override fun categorize(context: Context, file: MediaFile): String? {
        return if (file.localFile.extension == "png") {
            group
        } else {
            null
        }
    }
}
