/*
 * Passes every call straight to UploadFilesDataSource and keeps no state of its own. The only
 * change is in cancelUpload, which unwraps FileId2 to its raw Long before delegating.
 */
package team.vk.cloud.upload.impl.data

import kotlinx.coroutines.flow.Flow
import team.vk.cloud.upload.impl.domain.FileId2
import team.vk.cloud.upload.impl.domain.UploadingFile

internal class UploadFilesRepository(
    private val uploadFilesDataSource: UploadFilesDataSource,
) {

    fun retryUpload(fileId: Long) = uploadFilesDataSource.retryUpload(fileId)

    fun cancelUpload(fileId: FileId2) = uploadFilesDataSource.cancelUpload(fileId.value)

    suspend fun getUploadStatus(): Flow<List<UploadingFile>> = uploadFilesDataSource.getUploadStatus()

    suspend fun getNotUploadedFilesSize(): Flow<Long> = uploadFilesDataSource.getNotUploadedFilesSize()
}
