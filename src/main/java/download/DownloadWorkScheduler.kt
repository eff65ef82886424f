package download

import androidx.work.ForegroundInfo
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
    fun getWorkInfo(): ForegroundInfo?

    /**
     * Отменяет активное задание (работа)
     */
    fun cancel()
}
