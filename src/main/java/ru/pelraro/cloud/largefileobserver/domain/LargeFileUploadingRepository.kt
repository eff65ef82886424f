/*
 * Contract for a source of upload tasks as a Flow, with suspending retry and delete of large
 * files.
 */
package ru.pelraro.cloud.largefileobserver.domain

import kotlinx.coroutines.flow.Flow
import ru.pelraro.cloud.service.network.workertasks.storage.upload.UploadTask

interface LargeFileUploadingRepository {
    fun observeUploadingFiles(): Flow<List<UploadTask>>
    suspend fun retryLargeFiles()
    suspend fun deleteLargeFiles()
}
