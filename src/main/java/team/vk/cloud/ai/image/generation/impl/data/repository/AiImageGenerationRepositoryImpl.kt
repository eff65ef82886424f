package team.vk.cloud.ai.image.generation.impl.data.repository

import prompt.GenerationResult
import prompt.Prompt
import team.vk.cloud.ai.image.generation.api.data.source.remote.AiImageGeneratorRemoteSource
import team.vk.cloud.ai.image.generation.api.data.source.remote.exception.AiImageGenerationException
import team.vk.cloud.ai.image.generation.api.data.source.remote.exception.AiImageGenerationExceptionReason
import team.vk.cloud.ai.image.generation.api.data.source.remote.model.GenerateImageRequest
import team.vk.cloud.ai.image.generation.api.domain.repository.AiImageGenerationRepository

/**
 * The image the remote source generates for the prompt and style; no answer or an answer without
 * success throws AiImageGenerationException with SOMETHING_WRONG.
 */
internal class AiImageGenerationRepositoryImpl(
    private val aiImageGeneratorRemoteSource: AiImageGeneratorRemoteSource,
) : AiImageGenerationRepository {

    override suspend fun generateImage(prompt: Prompt): GenerationResult {
        val response = aiImageGeneratorRemoteSource.generateImage(
            GenerateImageRequest(prompt = prompt.prompt, style = prompt.style)
        )
        if (response == null || !response.success) {
            throw AiImageGenerationException(AiImageGenerationExceptionReason.SOMETHING_WRONG)
        }
        return GenerationResult(base64 = response.image)
    }
}
