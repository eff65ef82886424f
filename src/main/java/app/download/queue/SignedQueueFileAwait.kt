package app.download.queue

import queuefile.QueueFileAwaitEntity

/**
 * Состояние файла в очереди загрузки, ожидающего начала загрузки.
 *
 * Подпись и связанная метаданные в ожидании.
 */
data class SignedQueueFileAwait(
    val sign: QueueFileSignEntity,
    val await: QueueFileAwaitEntity
): SignedQueueFileState
