package vk.team.cloud.download.repository.queue.downloading

/**
 * "Очередь"
 */
internal interface DownloadQueue {

    /**
     * очистка всех таблиц в БД, удаление всего
     */
    suspend fun clear()

    /**
     * Запуск скачивания очереди; возвращается, когда очередь опустеет
     * (как override start() в StartDownloadOrchestratorImpl).
     */
    suspend fun start()
}
