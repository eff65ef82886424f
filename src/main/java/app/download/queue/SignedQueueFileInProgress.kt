package app.download.queue

import app.download2.QueueFileInProgressEntity

/**
 * Состояние файла в очереди загрузки, который находится в процессе.
 *
 * Подпись и связанная метаданные о прогрессе загрузки.
 */
data class SignedQueueFileInProgress(
    val sign: QueueFileSignEntity,
    val inProgress: QueueFileInProgressEntity
): SignedQueueFileState
