/*
 * Groups the two steps of putting an improved photo into the cloud, resolving its cloud path and
 * uploading it, each by delegating to an injected use case with no logic of its own.
 */
package team.vk.cloud.ai.photo.improving.impl.domain

import java.io.File

import kotlinx.coroutines.flow.Flow

import zalredor.ZalreDorCloudPathResult
import team.vk.cloud.ai.photo.improving.api.domain.GetZalreDorCloudPathUseCase
import team.vk.cloud.ai.photo.improving.api.domain.UploadToCloudImprovedPhotoUseCase
import team.vk.cloud.ai.photo.improving.api.domain.model.AiImprovablePhoto

internal class UploadToCloudInteractor(
    private val uploadToCloudImprovedPhotoUseCase: UploadToCloudImprovedPhotoUseCase,
    private val getZalreDorCloudPathUseCase: GetZalreDorCloudPathUseCase,
) {

    suspend fun getCloudPath(photo: AiImprovablePhoto): ZalreDorCloudPathResult {
        return getZalreDorCloudPathUseCase.getCloudPath(photo)
    }

    /**
     * Passing a non-null originalFileToDelete removes that cloud file after the new photo is
     * uploaded.
     */
    suspend fun uploadPhoto(
        localPhotoToUpload: File,
        cloudFolder: String,
        cloudFile: String,
        originalFileToDelete: String?,
    ): Flow<Int> {
        // Arguments go through unchanged; with UploadToCloudImprovedPhotoUseCaseImpl the returned
        // flow drives the upload, and the original is deleted only if collection finishes
        // normally.
        return uploadToCloudImprovedPhotoUseCase.upload(localPhotoToUpload, cloudFolder, cloudFile, originalFileToDelete)
    }
}
