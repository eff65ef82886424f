/*
 * Builds the photo-improving repository from a remote source and a local source. Attempt status
 * comes straight from the remote source. Improving a photo sends it to the remote source, then
 * saves the returned image locally before handing it back. With the local source shown here,
 * getPhotoFile then points at that last saved result.
 */
package team.vk.cloud.ai.photo.improving.impl.data.repository

import java.io.File
import team.vk.cloud.ai.photo.improving.api.data.source.local.AiPhotoImprovingLocalSource
import team.vk.cloud.ai.photo.improving.api.data.source.remote.AiPhotoImprovingRemoteSource
import team.vk.cloud.ai.photo.improving.api.domain.model.AiImprovablePhoto
import team.vk.cloud.ai.photo.improving.api.domain.model.AiPhotoImprovingAttemptsStatus
import team.vk.cloud.ai.photo.improving.api.domain.model.ByteImage
import team.vk.cloud.ai.photo.improving.api.domain.repository.AiPhotoImprovingRepository

class AiPhotoImprovingRepositoryImpl(
    private val aiPhotoImprovingRemoteSource: AiPhotoImprovingRemoteSource,
    private val aiPhotoImprovingLocalSource: AiPhotoImprovingLocalSource,
) : AiPhotoImprovingRepository {

    override suspend fun getPhotoFile(): File {
        val localFile = aiPhotoImprovingLocalSource.getLocalFile()

        return localFile
    }

    override suspend fun getFeatureAttempts(): AiPhotoImprovingAttemptsStatus {
        return aiPhotoImprovingRemoteSource.getFeatureAttempts()
    }

    override suspend fun improvePhoto(aiImprovablePhoto: AiImprovablePhoto): ByteImage {
        val improved = aiPhotoImprovingRemoteSource.improvePhoto(aiImprovablePhoto)
        // The save runs before the return, so if saveImage throws, the caller gets no image even
        // though the remote call succeeded.
        aiPhotoImprovingLocalSource.saveImage(improved)
        return improved
    }
}
