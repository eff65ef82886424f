package team.vk.cloud.ai.image.generation.impl.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineDispatcher
import team.vk.cloud.ai.image.generation.api.data.model.AiImageGenerationConfig
import team.vk.cloud.ai.image.generation.impl.di.dependencies.TimeRepository
import team.vk.cloud.ai.image.generation.impl.di.dependencies.UserInfoRepository
import team.vk.cloud.ai.image.generation.impl.domain.AiGenerationLockerInteractor
import team.vk.cloud.ai.image.generation.impl.presentation.screen.prompt.analytics.PromptScreenAnalytics
import team.vk.cloud.mail.helper.api.domain.MailHelperRepository

/** Provides the prompt screen's generation limit interactor and its analytics. */
@Module
@InstallIn(SingletonComponent::class)
object AiImageGenerationPromptModule {

    @Provides
    fun provideAiGenerationLockerInteractor(
        config: AiImageGenerationConfig,
        userInfoRepository: UserInfoRepository,
        timeRepository: TimeRepository,
        dispatcher: CoroutineDispatcher,
        mailHelperRepository: MailHelperRepository,
    ): AiGenerationLockerInteractor = AiGenerationLockerInteractor(
        config = config,
        userInfoRepository = userInfoRepository,
        timeRepository = timeRepository,
        dispatcher = dispatcher,
        mailHelperRepository = mailHelperRepository,
    )

    @Provides
    fun providePromptScreenAnalytics(): PromptScreenAnalytics = PromptScreenAnalytics()
}
