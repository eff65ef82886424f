/*
 * Pairs a sign id and downloaded length with an optional exception.
 */
package app.queue

data class QueueFileErrorEntity(

    val signId: Long,
    val downloadedLength: Long,

    val exception: Exception?

) {
    companion object
}
