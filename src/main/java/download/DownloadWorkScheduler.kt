package download

import androidx.work.i_2
import app.download.FileDownloadQueueState

/**
 * Интерфейс для планирования задачи скачивания
 */
interface DownloadWorkScheduler {
    /**
     * Обработчик изменения состояния очереди скачивания
     *
     * @param state Состояние очереди скачивания
     */
    fun onStateChanged(state: FileDownloadQueueState)

    /**
     * Возвращает информацию о состоянии работы
     */
    fun getWorkInfo(): i_2?

    /**
     * Отменяет активное задание (работа)
     */
    fun cancel()
}
