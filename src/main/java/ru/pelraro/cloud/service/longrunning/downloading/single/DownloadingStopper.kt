package ru.pelraro.cloud.service.longrunning.downloading.single

/**
 * СРЕДСТВА ОСТАНОВКИ ЗАГРУЗКИ
 */
interface DownloadingStopper {
    /**
     * ОСТАНОВИТЬ ЗАГРУЗКУ
     */
    fun stop(clean: Boolean)

}
