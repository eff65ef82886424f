/*
 * Passes a bitmap to the files repository for sharing and returns its Result unchanged, with
 * nothing caught or transformed.
 */
package team.vk.cloud.ai.image.generation.impl.domain

import android.graphics.Bitmap
import team.vk.cloud.ai.image.generation.impl.di.dependencies.FilesRepository

internal class ShareAiGeneratedImageUseCase(
    private val filesRepository: FilesRepository
) {

    suspend operator fun invoke(bitmap: Bitmap): Result<Unit> {
        return filesRepository.saveBitmap(bitmap)
    }

}
