/*
 * Internal contract the repository forwards to: suspending retry and delete of failed large files,
 * and an info Flow.
 */
package team.vk.cloud.upload.largefileupload.impl.data

import kotlinx.coroutines.flow.Flow
import team.vk.cloud.upload.largefileupload.api.domain.LargeFilesUploadInfo

internal interface LargeFileUploadDataSource {
    suspend fun retryLargeFiles()
    suspend fun deleteLargeFiles()
    suspend fun observeUploadInfo(): Flow<LargeFilesUploadInfo>
}
