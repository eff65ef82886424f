package team.vk.cloud.cleanup.impl.delete

/**
 * Holds only nested enums and no state, so it serves as a namespace for delete outcomes.
 */
class CleanupDeleteContract {

    enum class DeleteAttempt {
        ORIGINAL, // Оригинальная попытка удаления
        FILTERED,  // Повторная попытка удаления с отфильтрованными данными
    }

    enum class DeleteError {
        TECHNICAL, // ошибка при попытке удаления
        PARTIAL // Ошибка при попытке удаления, удалось удалить только часть файлов
    }
}
