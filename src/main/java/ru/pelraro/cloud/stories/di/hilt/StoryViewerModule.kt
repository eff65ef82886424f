/*
 * Hilt module that binds AnimationTypeManager to a StoryAnimationController built from
 * StoryRemoteParams; it is unscoped, so each injection gets a new controller.
 */
package ru.pelraro.cloud.stories.di.hilt

import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import app.stories2.StoryAnimationController
import dagger.Module
import dagger.Provides
import ru.pelraro.cloud.stories.external.StoryRemoteParams
import ru.pelraro.cloud.stories.ui.pages.bus.AnimationTypeManager

@Module
@InstallIn(SingletonComponent::class)
class StoryViewerModule {

    @Provides
    fun provideAnimationTypeManager(storyRemoteParams: StoryRemoteParams): AnimationTypeManager = StoryAnimationController(storyRemoteParams)
}
