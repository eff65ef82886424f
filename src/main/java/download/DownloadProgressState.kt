package download

/**
 * Progress of a multi-file download: files done so far, the current file's progress and size,
 * the totals, and the requests of the files handled so far.
 */
class DownloadProgressState<T>(
    val readyFiles: Int,
    val allSucceedFiles: Int,
    val localProgressForFile: Int,
    val size: Long,
    val name: String?,
    val totalSize: Long,
    val count: Int,
    val totalProgress: Int,
    val successCount: Int,
    val failedCount: Int,
    val allRequests: List<T>
)
