/*
 * Contract for reporting whether AI image generation is currently enabled.
 */
package team.vk.cloud.ai.image.generation.api.domain

interface AiImageGenerationEnabledUseCase {
    operator fun invoke(): Boolean
}
