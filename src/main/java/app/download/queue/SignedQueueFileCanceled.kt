package app.download.queue

import download.queue.QueueFileCanceledEntity

/**
 * Состояние файла в очереди загрузки, загрузка которого была отменена.
 *
 * Подпись и связанная метаданные об отмене.
 */
data class SignedQueueFileCanceled(
    val sign: QueueFileSignEntity,
    val canceled: QueueFileCanceledEntity
): SignedQueueFileState
