package domain.model

/** Фото для очистки */
data class PhotoForCleanup(
    val mTime: Long,
    /** Путь к файлу */
    val path: String,
    val thumbUrl: String
)
