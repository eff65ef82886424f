/*
 * Pairs a canceled queue file's signId with its downloadedLength.
 */
package download.queue

data class QueueFileCanceledEntity(
    val signId: Long,
    val downloadedLength: Long
) {
    companion object
}
