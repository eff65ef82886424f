/*
 * Summarizes a download queue by item counts and byte lengths, and derives a whole percent from
 * the lengths.
 */
package app.download

data class DownloadQueueInfo(
    val queueId: Int = 0,
    val downloadedCount: Int = 0,
    val queueSize: Int = 0,
    val downloadedLength: Long = 0L,
    val totalLength: Long = 0L,
    val errorsCount: Int = 0,
) {

    /**
     * The percent is truncated, so 512 of 2048 bytes gives 25, and a zero totalLength gives 0
     * without dividing.
     */
    val percent: Int =
        if (totalLength == 0L) {
            0
        } else {
            ((downloadedLength.toDouble() / totalLength.toDouble()) * 100).toInt()
        }
}
