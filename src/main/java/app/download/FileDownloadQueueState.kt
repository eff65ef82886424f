/*
 * Base of the queue states, each exposing grouped files and summary info.
 */
package app.download

sealed class FileDownloadQueueState {
    abstract val queueFiles: DownloadQueueFiles
    abstract val queueInfo: DownloadQueueInfo

    /**
     * Equality here requires the same runtime class and an equal queueInfo, and ignores
     * queueFiles; hashCode uses only queueInfo to match.
     */
    override fun equals(other: Any?): Boolean {
        if (javaClass != other?.javaClass) return false

        other as FileDownloadQueueState

        return queueInfo == other.queueInfo
    }

    override fun hashCode(): Int {
        return queueInfo.hashCode()
    }
}
