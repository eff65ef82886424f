/*
 * Reports whether AI image generation can be offered: the config flag must be on and user info
 * available.
 */
package team.vk.cloud.ai.image.generation.impl.domain

import team.vk.cloud.ai.image.generation.api.data.model.AiImageGenerationConfig
import team.vk.cloud.ai.image.generation.api.domain.AiImageGenerationEnabledUseCase
import team.vk.cloud.ai.image.generation.impl.di.dependencies.UserInfoRepository

public class AiImageGenerationEnabledUseCaseImpl(
    private val aiImageGenerationConfig: AiImageGenerationConfig,
    private val userInfoRepository: UserInfoRepository,
) : AiImageGenerationEnabledUseCase {

    override operator fun invoke(): Boolean {
        // Any exception from the config or the repository reads as false, so the check never
        // throws.
        return runCatching {
            aiImageGenerationConfig.enabled && userInfoRepository.isUserInfoAvailable()
        }
            .getOrDefault(false)
    }
}
