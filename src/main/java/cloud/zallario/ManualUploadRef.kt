/*
 * Pairs a local URI string with its SHA-1 hash, which may be null.
 */
package cloud.zallario

data class ManualUploadRef(
    val localUri: String,
    val sha1: String?,
)
