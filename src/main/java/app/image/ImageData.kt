/*
 * Bitmap plus avatar flag and cache fields: optional ETag, max age, expiry date.
 */
package app.image

import android.graphics.Bitmap
import java.util.Date

data class ImageData(
    val image: Bitmap,
    val isAvatar: Boolean,
    /** Corresponding ETag if present */
    val etag: String? = null,
    val maxAge: Long,
    val expires: Date
)
