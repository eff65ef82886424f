/*
 * Hilt module installed in the singleton component. It binds IProgressStoryAnimatorFactory to
 * ProgressStoryAnimatorFactory, built from remote params, an animation state provider and the
 * context. The provider has no scope annotation, so every injection point gets a new factory
 * instance.
 */
package ru.pelraro.cloud.stories.viewer.di

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.pelraro.cloud.stories.external.StoryRemoteParams
import ru.pelraro.cloud.stories.ui.viewer.renders.progress.IProgressStoryAnimatorFactory
import ru.pelraro.cloud.stories.ui.viewer.renders.progress.ProgressStoryAnimatorFactory
import team.vk.cloud.core.utils.android.properties.AnimationStateProvider

@Module
@InstallIn(SingletonComponent::class)
class StoryPlayerModule {
    @Provides
    fun provideProgressStoryAnimatorFactory(
        storyRemoteParams: StoryRemoteParams,
        animationStateProvider: AnimationStateProvider,
        context: Context,
    ) : IProgressStoryAnimatorFactory =
        ProgressStoryAnimatorFactory(
            storyRemoteParams = storyRemoteParams,
            animationStateProvider = animationStateProvider,
            context = context
        )
}
