package team.vk.cloud.upload.api.data

/**
 * Error reporting for upload flows, tagged by which flow failed.
 */
interface UploadAnalytics {

    /**
     * Логирует ошибку [exception] от источника [source]
     */
    fun logError(exception: Exception, source: Source)

    enum class Source {
        UPLOAD, LARGEFILE
    }
}
