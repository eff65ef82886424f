package app.aiimage.di

import android.content.Context
import team.vk.cloud.ai.image.generation.api.domain.AiImageGenerationEnabledUseCase
import team.vk.cloud.ai.image.generation.api.domain.repository.AiImagesFileSystemRepository
import team.vk.cloud.ai.image.generation.api.presentation.AiImageGenerationNavigator
import team.vk.cloud.ai.image.generation.impl.presentation.navigation.AiImageGenerationNavigatorImpl

/**
 * Builds the navigator from its three collaborators; holding only the application context avoids
 * keeping an activity alive.
 */
internal object NavigatorModule {

    fun createNavigator(
        applicationContext: Context,
        aiImageGenerationEnabledUseCase: AiImageGenerationEnabledUseCase,
        aiImagesFileSystemRepository: AiImagesFileSystemRepository,
    ): AiImageGenerationNavigator {
        // Arguments are passed by name, so the constructor's parameter order can change without
        // silently swapping same-typed values.
        return AiImageGenerationNavigatorImpl(
            context = applicationContext,
            aiImageGenerationEnabledUseCase = aiImageGenerationEnabledUseCase,
            aiImagesFileSystemRepository = aiImagesFileSystemRepository,
        )
    }
}
