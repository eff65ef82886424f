/*
 * Generates an image from a prompt and style, then hands its base64 data to the save step, folding
 * any failure of either step into a Result.
 */
package team.vk.cloud.ai.image.generation.impl.domain

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

internal class AiImageInteractor(
    private val generateImageUseCase: GenerateImageUseCase,
    private val saveImageUseCase: SaveImageUseCase
) {
    suspend fun generateAndSaveImage(
        prompt: String,
        style: String
    ): Result<Unit> {
        // Saving runs only if generation returns without throwing.
        return runCatching {
            val image = generateImageUseCase.generateImage(prompt, style)
            saveImageUseCase(image.base64)
            Result.success(Unit)
        }.onFailure {
            // Propagate cancellation instead of reporting it as a failure
            coroutineContext.ensureActive()
        }.getOrElse { Result.failure(it) }
    }
}
