package app.download.queue

/**
 * Информация о файле, добавленном в очередь загрузки.
 *
 * @param id Идентификатор записи.
 * @param userID Идентификатор пользователя.
 * @param downloadUrl URL для загрузки файла.
 * @param destinationPath Путь на локальном устройстве, куда будет сохранён файл.
 * @param fileLength Размер файла.
 */
data class QueueFileSignEntity(
    val id: Long,
    val userID: String,
    val downloadUrl: String,
    val destinationPath: String,
    val fileLength: Long
) {
    /**
     * Companion object has no members here; it exists so extension functions or factories can be
     * attached as QueueFileSignEntity.something.
     */
    companion object
}

/** The queue row under the name the DAO and scheduler use. */
typealias QueueFileSign = QueueFileSignEntity
