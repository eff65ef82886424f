package vk.team.cloud.download.repository.queue.downloading.clean

/**
 * Usecase для очистки очереди скачивания.
 * Лучше, это инвалидация очереди.
 */
internal interface CleanupQueueUseCase {

    /**
     * @param hard - если включено, то мы жестко чистим все payload файлы и метаданные очереди.
     * Если отключено, то сначала проверяется, надо ли чистить очередь, и только тогда чистятся payload файлы.
     * Возвращает, была ли очищена очередь.
     */
    suspend fun cleanup(hard: Boolean): Boolean
}
