package domain.model

/** Информация по группе фото */
data class PhotoGroupInfo(
    val number: Int,
    val deletedFilesCount: Int,
    val filesCount: Int
)
