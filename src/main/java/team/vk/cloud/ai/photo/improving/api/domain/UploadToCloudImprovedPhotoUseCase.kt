/*
 * Uploads a local file to a cloud folder under a given name and reports Int values through a Flow,
 * with a nullable original file to delete.
 */
package team.vk.cloud.ai.photo.improving.api.domain

import java.io.File

import kotlinx.coroutines.flow.Flow

interface UploadToCloudImprovedPhotoUseCase {
  suspend fun upload(
    localPhotoToUpload: File,
    cloudFolder: String,
    cloudFile: String,
    originalFileToDelete: String?
  ): Flow<Int>
}
