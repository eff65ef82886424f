package ru.pelraro.cloud.stories.di.hilt

import dagger.Module
import dagger.Provides
import stories.StoriesFeature
import kotlinx.coroutines.CoroutineScope
import ru.pelraro.cloud.stories.api.IStoriesFeatureApi
import ru.pelraro.cloud.stories.api.StoriesFeatureDependencies
import ru.pelraro.cloud.stories.di.ImageLoader
import ru.pelraro.cloud.stories.external.IStoriesAutoUploadDependencies
import ru.pelraro.cloud.stories.external.IStoryEventListener
import ru.pelraro.cloud.stories.external.SharingUtilProxy
import ru.pelraro.cloud.stories.external.StoryRemoteParams
import team.vk.cloud.core.perfomance.TimeTracker

@Module
class StoriesFeatureModule {

    /**
     * Feature work runs in the host-provided scope, so it lives as long as the host keeps that
     * scope.
     */
    @Provides
    fun provideCoroutineScope(storiesFeatureDependencies: StoriesFeatureDependencies) : CoroutineScope = storiesFeatureDependencies.getCoroutineScope()

    @Provides
    fun provideAutoUploadDependencies(storiesFeatureDependencies: StoriesFeatureDependencies) : IStoriesAutoUploadDependencies = storiesFeatureDependencies.getAutoUploadDependencies()

    @Provides
    fun provideTimeTrackerFactory(storiesFeatureDependencies: StoriesFeatureDependencies) : TimeTracker.Factory = storiesFeatureDependencies.getTimeTrackerFactory()

    @Provides
    fun provideSharingUtilProxy(storiesFeatureDependencies: StoriesFeatureDependencies) : SharingUtilProxy = storiesFeatureDependencies.getSharingUtil()

    /**
     * These two read global feature state, which must be initialised before the graph is first
     * used.
     */
    @Provides
    fun provideFeatureApi(): IStoriesFeatureApi = StoriesFeature.api

    @Provides
    fun provideFeatureDependencies(): StoriesFeatureDependencies = StoriesFeature.dependencies

    @Provides
    fun provideStoryEventListener(storiesFeatureDependencies: StoriesFeatureDependencies): IStoryEventListener = storiesFeatureDependencies.getEventListener()

    @Provides
    fun provideImageLoader(storiesFeatureDependencies: StoriesFeatureDependencies): ImageLoader = storiesFeatureDependencies.getImageLoader()

    @Provides
    fun provideStoryRemoteParams(storiesFeatureDependencies: StoriesFeatureDependencies): StoryRemoteParams = storiesFeatureDependencies.getRemoteParams()
}
