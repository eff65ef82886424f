package team.vk.cloud.qualeza.data

import model.OperationResult
import app.qualeza.model.StorageOperationResult

/**
 * Интерфейс для взаимодействия с удаленным источником данных для операций "Сейфа".
 */
interface QualeZaRemoteDataSource {

    /**
     * Получает текущий статус "Сейфа" с удаленного источника данных.
     */
    suspend fun fetchSafeStatus(): StorageOperationResult

    /**
     * Запрашивает у удаленного источника данных файлы для восстановления в "Сейфе".
     */
    suspend fun fetchFilesToRestore(): OperationResult
}
