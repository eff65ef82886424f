package download

import kotlin.Pair
import vk.team.cloud.download.api.DownloadObjectParams

/**
 * Интерфейс очереди для скачивания файлов
 */
interface DownloadQueue {

    /**
     * Добавляем список объектов в очередь на скачивание
     *
     * @param payloads Список пар ID → параметры скачивания
     */
    suspend fun enqueueAll(payloads: List<Pair<Long, DownloadObjectParams.Payload>>)

    /**
     * Удаление объекта из очереди
     *
     * @param id Идентификатор объекта
     */
    suspend fun cancelById(id: Long)


    /**
     * Получение параметров для скачивания из очереди
     *
     * @param id Идентификатор объекта
     * @return Параметры скачивания или null, если объект не найден
     */
    suspend fun getPayload(id: Long): DownloadObjectParams.Payload?


    /**
     * Очистка всей очереди
     */
    suspend fun clearQueue()

}
