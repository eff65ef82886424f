/*
 * Declares the suspending data operations for photo improving: getting a photo file, reading the
 * attempts status, and sending an improvable photo to get the result back as a ByteImage.
 */
package team.vk.cloud.ai.photo.improving.api.domain.repository

import java.io.File

import team.vk.cloud.ai.photo.improving.api.domain.model.AiImprovablePhoto
import team.vk.cloud.ai.photo.improving.api.domain.model.AiPhotoImprovingAttemptsStatus
import team.vk.cloud.ai.photo.improving.api.domain.model.ByteImage

interface AiPhotoImprovingRepository {

    suspend fun getPhotoFile(): File

    suspend fun getFeatureAttempts(): AiPhotoImprovingAttemptsStatus

    suspend fun improvePhoto(aiImprovablePhoto: AiImprovablePhoto): ByteImage
}
