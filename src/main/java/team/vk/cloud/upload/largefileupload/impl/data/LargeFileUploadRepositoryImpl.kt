/*
 * Implements the public repository by forwarding every call to a data source picked lazily, which
 * selectDataSource fixes to the SDK-backed source. Retry and delete are launched in the external
 * scope, so they return at once and keep running after the caller's coroutine ends; their failures
 * surface in that scope, not to the caller.
 */
package team.vk.cloud.upload.largefileupload.impl.data

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import team.vk.cloud.upload.largefileupload.api.domain.LargeFileUploadRepository
import team.vk.cloud.upload.largefileupload.api.domain.LargeFilesUploadInfo

internal class LargeFileUploadRepositoryImpl(
    largeFileSdkUploadDataSource: LargeFileSdkUploadDataSource,
    externalScope: CoroutineScope
) : LargeFileUploadRepository {

    private val scope = externalScope
    /**
     * Resolved on first use, so the source is not touched until a repository method runs.
     */
    private val dataSource: LargeFileUploadDataSource by lazy {
        selectDataSource(largeFileSdkUploadDataSource)
    }

    private fun selectDataSource(largeFileSdkUploadDataSource: LargeFileSdkUploadDataSource): LargeFileUploadDataSource {
        return largeFileSdkUploadDataSource
    }

    override suspend fun retryLargeFiles() {
        // The launched Job is neither returned nor joined, so callers cannot tell when the retry
        // finishes.
        scope.launch {
            dataSource.retryLargeFiles()
        }
    }

    override suspend fun deleteLargeFiles() {
        scope.launch {
            dataSource.deleteLargeFiles()
        }
    }

    /**
     * Hands back the source's Flow as is; no collection starts here.
     */
    override suspend fun observeUploadInfo(): Flow<LargeFilesUploadInfo> {
        return dataSource.observeUploadInfo()
    }
}
