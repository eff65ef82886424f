/*
 * Base of the per-file download states: each holds the file's parameters and bytes received, and
 * derives a progress percent from them.
 */
package app.download

import vk.team.cloud.download.api.DownloadObjectParams

sealed class FileDownloadItemState {
    abstract val downloadObjectParams: DownloadObjectParams
    abstract val downloadedLength: Long
    /**
     * Computed on first read and then cached; zero bytes gives 0, otherwise a truncated share of
     * fileLength, so 300 of 1200 gives 25.
     */
    val progress: Int by lazy {
        calculatePercent(this)
    }

    private fun calculatePercent(state: FileDownloadItemState): Int {
        if (state.downloadedLength == 0L) return 0
        return (state.downloadedLength.toDouble() / state.downloadObjectParams.fileLength
            .toDouble() * 100).toInt()
    }
}
