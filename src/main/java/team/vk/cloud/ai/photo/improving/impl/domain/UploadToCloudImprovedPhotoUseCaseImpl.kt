/*
 * Uploads a local photo to a cloud folder and file name as a flow of integers from the upload
 * repository. Deletion of the optional original cloud file is attached with onCompletion, so it
 * runs only when the returned flow is collected to completion.
 */
package team.vk.cloud.ai.photo.improving.impl.domain

import java.io.File

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onCompletion

import team.vk.cloud.ai.photo.improving.api.domain.UploadToCloudImprovedPhotoUseCase
import team.vk.cloud.ai.photo.improving.api.domain.repository.UploadRepository

internal class UploadToCloudImprovedPhotoUseCaseImpl(
    private val uploadRepository: UploadRepository,
    private val ioDispatcher: CoroutineDispatcher,
) : UploadToCloudImprovedPhotoUseCase {

    override suspend fun upload(
        localPhotoToUpload: File,
        cloudFolder: String,
        cloudFile: String,
        originalFileToDelete: String?,
    ): Flow<Int> = withContext(ioDispatcher) {
        // The original is deleted only after the upload has completed successfully.
        uploadRepository.uploadFile(localPhotoToUpload, cloudFolder, cloudFile)
            .onCompletion { cause ->
                if (cause == null) {
                    originalFileToDelete?.let {
                        withContext(ioDispatcher) { uploadRepository.deleteFile(it) }
                    }
                }
            }
    }
}
