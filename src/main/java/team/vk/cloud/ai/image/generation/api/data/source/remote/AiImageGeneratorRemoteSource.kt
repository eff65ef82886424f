/*
 * Declares the internal backend contract: a suspending call that sends a prompt and style and
 * returns a nullable response.
 */
package team.vk.cloud.ai.image.generation.api.data.source.remote

import team.vk.cloud.ai.image.generation.api.data.source.remote.model.GenerateImageRequest
import team.vk.cloud.ai.image.generation.api.data.source.remote.model.GenerateImageResponse

internal interface AiImageGeneratorRemoteSource {
    /**
     * Генерирует изображение через запрос к backend.
     */
    suspend fun generateImage(request: GenerateImageRequest): GenerateImageResponse?
}
