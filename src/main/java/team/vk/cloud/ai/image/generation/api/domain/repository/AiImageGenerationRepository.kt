/*
 * Contract that turns a prompt into a generation result, suspending meanwhile.
 */
package team.vk.cloud.ai.image.generation.api.domain.repository

import prompt.GenerationResult
import prompt.Prompt

interface AiImageGenerationRepository {
    suspend fun generateImage(prompt: Prompt): GenerationResult
}
