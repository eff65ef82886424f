package domain.model

/** Просмотренный интервал фото */
data class PhotosViewedInterval(
    val startMTime: Long,
    val endMTime: Long
)
