/*
 * Uploads the stored generated image file, if one exists, to the named folder through the files
 * repository, naming it after the current time.
 */
package team.vk.cloud.ai.image.generation.impl.domain

import java.time.ZoneId
import team.vk.cloud.ai.image.generation.api.domain.repository.AiGeneratedImageRepository
import team.vk.cloud.ai.image.generation.impl.di.dependencies.FilesRepository
import team.vk.cloud.ai.image.generation.impl.di.dependencies.TimeRepository
import team.vk.cloud.core.utils.TimeFormatUtils

internal class SaveAiGeneratedImageToCloudUseCase(
    private val filesRepository: FilesRepository,
    private val timeRepository: TimeRepository,
    private val aiGeneratedImageRepository: AiGeneratedImageRepository,
) {
    suspend fun saveToCloud(folderName: String) {
        // With no stored file the call does nothing.
        aiGeneratedImageRepository.getImageFile()?.let { file ->
            val timestamp = TimeFormatUtils.formatFileTimestamp(
                timestamp = timeRepository.currentTimeInSeconds,
                zoneId = ZoneId.systemDefault()
            )
            // The file name embeds the time repository's current seconds, formatted in the system
            // default zone.
            filesRepository.saveFile(
                file = file,
                folder = folderName,
                fileName = "ai_image_$timestamp.jpeg"
            )
        }
    }
}
