/*
 * Wraps the prompt and style into a Prompt and asks the generation repository for an image.
 */
package team.vk.cloud.ai.image.generation.impl.domain

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import prompt.Prompt
import team.vk.cloud.ai.image.generation.api.domain.repository.AiImageGenerationRepository

internal class GenerateImageUseCase(
    private val ioDispatcher: CoroutineDispatcher,
    private val aiImageGenerationRepository: AiImageGenerationRepository,
) {
    /**
     * Runs the repository call on the injected dispatcher, suspending the caller until it returns.
     */
    suspend fun generateImage(prompt: String, style: String) = withContext(ioDispatcher) {
        aiImageGenerationRepository.generateImage(Prompt(prompt, style))
    }
}
