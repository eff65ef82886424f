package app.download.queue

import app.queue.QueueFileErrorEntity

/**
 * Состояние файла в очереди загрузки, при котором произошла ошибка
 *
 * Подпись и связанная метаданные об ошибке загрузки.
 */
data class SignedQueueFileError(
    val sign: QueueFileSignEntity,
    val error: QueueFileErrorEntity
): SignedQueueFileState
