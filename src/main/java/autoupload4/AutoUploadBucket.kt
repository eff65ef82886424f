/*
 * Records a bucket id, optional name and its auto-upload switch.
 */
package autoupload4

data class AutoUploadBucket(
    val bucketId: Long,
    val name: String?,
    val uploadEnabled: Boolean,
)
