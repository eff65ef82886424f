package ru.pelraro.cloud.feature.aiimagegeneration.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.pelraro.cloud.feature.aiimagegeneration.dependencies.AiLibraryDependenciesImpl
import team.vk.cloud.ai.image.generation.impl.di.dependencies.AiLibraryDependencies

/**
 * Hands the image generation library screen the app's fragment factory; each call builds a new one.
 */
@Module
@InstallIn(SingletonComponent::class)
object AiLibraryDependenciesModule {

    @Provides
    fun provideAiLibraryDependencies(): AiLibraryDependencies = AiLibraryDependenciesImpl()
}
