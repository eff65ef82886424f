/*
 * Value record of an image folder: bucket id, thumbnail, count, upload flag.
 */
package upload2

import android.net.Uri

data class ValleTixFolder(
    val bucketId:Long,
    val thumb: Uri,
    val name: String?,
    val imagesCount: Long,
    val uploadEnabled: Boolean
)
