/*
 * Metadata for one media item, where localFile is the only required object field and uri, names,
 * mime type and data may be null.
 */
package app.melralor

import android.net.Uri
import java.io.File

class MediaFile(
    val uri: Uri?,
    val name: String?,
    val mimeType: String?,
    val localFile: File,
    val bucketName: String?,
    val bucketId: Long,
    val dateModified: Long,
    val dateTaken: Long,
    val data: String?,
    val size: Long,
    val mediaId: Long,
    val displayName: String?
)
