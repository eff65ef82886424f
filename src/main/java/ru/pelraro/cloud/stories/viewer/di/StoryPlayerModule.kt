package ru.pelraro.cloud.stories.viewer.di

import android.content.Context
import ru.pelraro.cloud.stories.external.StoryRemoteParams
import ru.pelraro.cloud.stories.ui.viewer.renders.progress.IProgressStoryAnimatorFactory
import ru.pelraro.cloud.stories.ui.viewer.renders.progress.ProgressStoryAnimatorFactory
import team.vk.cloud.core.utils.android.properties.AnimationStateProvider

class StoryPlayerModule {
    /**
     * Returns the interface type so callers depend on IProgressStoryAnimatorFactory, not on the
     * concrete ProgressStoryAnimatorFactory.
     */
    fun createProgressAnimatorFactory(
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
