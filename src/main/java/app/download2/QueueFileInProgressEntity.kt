/*
 * Immutable pair of sign id and downloaded length, read through explicit getters.
 */
package app.download2

data class QueueFileInProgressEntity(
    private val signId: Long,
    private val downloadedLength: Long,
) {
    fun getSignId(): Long = signId
    fun getDownloadedLength(): Long = downloadedLength

    companion object
}
