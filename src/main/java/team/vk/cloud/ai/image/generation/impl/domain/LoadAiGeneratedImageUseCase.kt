/*
 * Reads the stored generated image file, decodes it into a Bitmap and reports its size in
 * kilobytes.
 */
package team.vk.cloud.ai.image.generation.impl.domain

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import team.vk.cloud.ai.image.generation.api.domain.repository.AiGeneratedImageRepository

internal class LoadAiGeneratedImageUseCase(
    private val aiGeneratedImageRepository: AiGeneratedImageRepository,
) {
    suspend fun loadImage(): LoadAiGeneratedImageUseCaseResult {
        val file: File? = aiGeneratedImageRepository.getImageFile()
        val bitmap: Bitmap? = BitmapFactory.decodeFile(file?.absolutePath)
        // A missing file counts as zero bytes.
        val lengthInBytes: Long = file?.length() ?: 0

        return LoadAiGeneratedImageUseCaseResult(
            bitmap = bitmap,
            lengthInKb = lengthInBytes.div(1024)
        )
    }

    data class LoadAiGeneratedImageUseCaseResult(
        val bitmap: Bitmap?,
        val lengthInKb: Long
    )
}
