/*
 * Pairs a bucket's id, optional name and upload switch with a thumbnail Uri.
 */
package autoupload4

import android.net.Uri

data class AutoUploadBucketPreviewable(
    val bucketId: Long,
    val name: String?,
    val uploadEnabled: Boolean,
    val thumb: Uri,
)
