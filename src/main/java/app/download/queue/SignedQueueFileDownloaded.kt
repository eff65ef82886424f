package app.download.queue

import download.queue2.DownloadedFileEntity

/**
 * Состояние файла в очереди загрузки после успешного скачивания.
 *
 * Подпись и связанная метаданные о загрузке файла.
 */
data class SignedQueueFileDownloaded(
    val sign: QueueFileSignEntity,
    val downloaded: DownloadedFileEntity
): SignedQueueFileState
