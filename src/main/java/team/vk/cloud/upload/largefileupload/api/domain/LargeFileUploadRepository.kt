package team.vk.cloud.upload.largefileupload.api.domain

import kotlinx.coroutines.flow.Flow

/**
 * Репозиторий для работы с большими файлами, которые не удалось загрузить в облачное хранилище
 */
public interface LargeFileUploadRepository {

    /**
     * Повторная загрузка упавшей загрузки больших файлов в облачное хранилище
     */
    public suspend fun retryLargeFiles()

    /**
     * Удаляет упавшие большие файлы
     */
    public suspend fun deleteLargeFiles()

    /**
     * Возвращает Flow с информацией об наличие большаих файлов и их количестве
     */
    public suspend fun observeUploadInfo(): Flow<LargeFilesUploadInfo>
}
