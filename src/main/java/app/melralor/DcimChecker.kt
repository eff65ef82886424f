/*
 * Labels a media file video_from_phone when its absolute path contains "DCIM" (case-sensitive),
 * and leaves it unclaimed otherwise.
 */
package app.melralor

import android.content.Context

internal object DcimChecker : FileChecker {
    override fun categorize(context: Context, file: MediaFile): String? =
        when {
            file.localFile.absolutePath.contains("DCIM") -> "video_from_phone"
            else -> null
        }
}
