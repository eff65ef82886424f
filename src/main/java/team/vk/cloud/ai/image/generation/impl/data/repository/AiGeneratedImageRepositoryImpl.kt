package team.vk.cloud.ai.image.generation.impl.data.repository

import android.graphics.Bitmap
import java.io.File
import java.io.FileNotFoundException
import team.vk.cloud.ai.image.generation.api.data.source.local.AiGeneratedImageLocalSource
import team.vk.cloud.ai.image.generation.api.domain.repository.AiGeneratedImageRepository

/**
 * The generated image as kept by the local source; with no image saved, getImageFile throws
 * FileNotFoundException.
 */
internal class AiGeneratedImageRepositoryImpl(
    private val aiGeneratedImageLocalSource: AiGeneratedImageLocalSource,
) : AiGeneratedImageRepository {

    @Throws(FileNotFoundException::class)
    override suspend fun saveImage(image: Bitmap) {
        aiGeneratedImageLocalSource.saveImage(image)
    }

    override suspend fun getImageFile(): File {
        return aiGeneratedImageLocalSource.getImageFile() ?: throw FileNotFoundException()
    }
}
