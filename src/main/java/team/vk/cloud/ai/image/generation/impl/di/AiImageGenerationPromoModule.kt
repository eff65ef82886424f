package team.vk.cloud.ai.image.generation.impl.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.pelraro.cloud.feature.aiimagegeneration.dependencies.TimeRepositoryImpl
import team.vk.cloud.ai.image.generation.api.domain.AiImageGenerationPromoShowedUseCase
import team.vk.cloud.ai.image.generation.api.domain.ShouldShowAiImageGenerationPromoUseCase
import team.vk.cloud.ai.image.generation.impl.di.dependencies.TimeRepository
import team.vk.cloud.ai.image.generation.impl.domain.promo.AiImageGenerationPromoShowedUseCaseImpl
import team.vk.cloud.ai.image.generation.impl.domain.promo.ShouldShowAiImageGenerationPromoUseCaseImpl

/** Binds the generation promo's use cases and the time source they read to their implementations. */
@Module
@InstallIn(SingletonComponent::class)
internal interface AiImageGenerationPromoModule {

    @Binds
    fun bindShouldShowPromoUseCase(impl: ShouldShowAiImageGenerationPromoUseCaseImpl): ShouldShowAiImageGenerationPromoUseCase

    @Binds
    fun bindPromoShowedUseCase(impl: AiImageGenerationPromoShowedUseCaseImpl): AiImageGenerationPromoShowedUseCase

    @Binds
    fun bindTimeRepository(impl: TimeRepositoryImpl): TimeRepository
}
