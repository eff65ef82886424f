/*
 * Wires the stories feature into Hilt's singleton component. Most bindings are read off
 * StoriesFeatureDependencies, which itself comes from StoriesFeature.dependencies, and the rest
 * construct data, domain and helper objects from those bindings. No provider here is scoped, so
 * each injection calls the getter or constructor again. Data flows StoriesApi to
 * StoriesRemoteDataSource, which together with StoriesLocalDataSource feeds StoriesRepositoryImpl.
 * That repository is exposed as StoriesRepository and read by GetStoryListUseCase through a
 * StoriesSubjectIdFilter. StoryRemoteParams configures the remote source, the subject filter and
 * the opening-metrics tracker.
 */
package ru.pelraro.cloud.stories.di.hilt

import coroutinesdi.IoDispatcher
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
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
import kotlinx.coroutines.CoroutineDispatcher
import ru.pelraro.cloud.feature.stories.StoriesAutoUploadDependencies
import ru.pelraro.cloud.feature.stories.StoriesImageLoader
import ru.pelraro.cloud.feature.stories.StoryEventListener
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import ru.pelraro.cloud.stories.analytics.StoryOpeningMetricsTracker
import ru.pelraro.cloud.stories.data.repositories.StoriesRepositoryImpl
import ru.pelraro.cloud.stories.data.sources.StoriesRemoteDataSource
import ru.pelraro.cloud.stories.domain.repositories.StoriesRepository
import ru.pelraro.cloud.stories.list.domain.GetStoryListUseCase
import ru.pelraro.cloud.stories.list.domain.StoriesSubjectIdFilter
import ru.pelraro.cloud.utils.thumbs.adapter.PreCacher
import ru.pelraro.cloud.stories.data.network.StoriesApi
import ru.pelraro.cloud.stories.data.sources.StoriesLocalDataSource

@Module
@InstallIn(SingletonComponent::class)
class StoriesFeatureModule {

    /**
     * The scope is owned by the host app; the qualifier keeps it apart from any other
     * CoroutineScope binding.
     */
    @Provides
    @ApplicationCoroutineScope
    fun provideCoroutineScope(storiesFeatureDependencies: StoriesFeatureDependencies) : CoroutineScope = storiesFeatureDependencies.getCoroutineScope()

    @Provides
    fun provideAutoUploadDependencies(storiesFeatureDependencies: StoriesFeatureDependencies) : IStoriesAutoUploadDependencies = storiesFeatureDependencies.getAutoUploadDependencies()

    @Provides
    fun provideTimeTrackerFactory(storiesFeatureDependencies: StoriesFeatureDependencies) : TimeTracker.Factory = storiesFeatureDependencies.getTimeTrackerFactory()

    @Provides
    fun provideSharingUtilProxy(storiesFeatureDependencies: StoriesFeatureDependencies) : SharingUtilProxy = storiesFeatureDependencies.getSharingUtil()

    /**
     * Read from the StoriesFeature object on each injection rather than built here.
     */
    @Provides
    fun provideFeatureApi(): IStoriesFeatureApi = StoriesFeature.api

    /**
     * Every dependency-backed provider in this module, and NetworkModule's StoriesApi, resolves
     * through this binding.
     */
    @Provides
    fun provideFeatureDependencies(): StoriesFeatureDependencies = StoriesFeature.dependencies

    @Provides
    fun provideStoryEventListener(storiesFeatureDependencies: StoriesFeatureDependencies): IStoryEventListener = storiesFeatureDependencies.getEventListener()

    /**
     * This is the host's ImageLoader interface; StoriesImageLoader further down is a separate
     * binding built with a PreCacher.
     */
    @Provides
    fun provideImageLoader(storiesFeatureDependencies: StoriesFeatureDependencies): ImageLoader = storiesFeatureDependencies.getImageLoader()

    @Provides
    fun provideStoryRemoteParams(storiesFeatureDependencies: StoriesFeatureDependencies): StoryRemoteParams = storiesFeatureDependencies.getRemoteParams()

    /**
     * The IO dispatcher is handed to the repository together with both data sources.
     */
    @Provides
    fun provideStoriesRepositoryImpl(
        storiesRemoteDataSource: StoriesRemoteDataSource,
        storiesLocalDataSource: StoriesLocalDataSource,
        @IoDispatcher coroutineDispatcher: CoroutineDispatcher
    ): StoriesRepositoryImpl = StoriesRepositoryImpl(storiesRemoteDataSource, storiesLocalDataSource, coroutineDispatcher)

    /**
     * Combines remote params with the host's TimeTracker factory to time story opening.
     */
    @Provides
    fun provideStoryOpeningMetricsTracker(
        storyRemoteParams: StoryRemoteParams,
        factory: TimeTracker.Factory
    ): StoryOpeningMetricsTracker = StoryOpeningMetricsTracker(storyRemoteParams, factory)

    @Provides
    fun provideGetStoryListUseCase(
        storiesRepository: StoriesRepository,
        storiesSubjectIdFilter: StoriesSubjectIdFilter
    ): GetStoryListUseCase = GetStoryListUseCase(storiesRepository, storiesSubjectIdFilter)

    /**
     * Built per injection on the IO dispatcher; it is distinct from the ImageLoader taken from the
     * dependencies.
     */
    @Provides
    fun provideStoriesImageLoader(
        preCacher: PreCacher,
        @IoDispatcher coroutineDispatcher: CoroutineDispatcher
    ): StoriesImageLoader = StoriesImageLoader(preCacher, coroutineDispatcher)

    /**
     * Wraps the upload module's AutoUploadSettingsRepository; unrelated to
     * IStoriesAutoUploadDependencies, which comes from the host.
     */
    @Provides
    fun provideStoriesAutoUploadDependencies(autoUploadSettingsRepository: AutoUploadSettingsRepository): StoriesAutoUploadDependencies = StoriesAutoUploadDependencies(autoUploadSettingsRepository)

    @Provides
    fun provideStoriesRemoteDataSource(
        storiesApi: StoriesApi,
        storyRemoteParams: StoryRemoteParams
    ): StoriesRemoteDataSource = StoriesRemoteDataSource(storiesApi, storyRemoteParams)


    /**
     * The filter reads StoryRemoteParams and is fed into GetStoryListUseCase above.
     */
    @Provides
    fun provideStoriesSubjectIdFilter(storyRemoteParams: StoryRemoteParams): StoriesSubjectIdFilter = StoriesSubjectIdFilter(storyRemoteParams)

    /**
     * A fresh listener on each injection, separate from the IStoryEventListener the host supplies.
     */
    @Provides
    fun provideFeatureStoryEventListener(): StoryEventListener = StoryEventListener()

    /**
     * Binds the interface to the implementation; since that provider is unscoped, each
     * StoriesRepository injection receives a new StoriesRepositoryImpl.
     */
    @Provides
    fun provideStoriesRepository(storiesRepositoryImpl: StoriesRepositoryImpl): StoriesRepository = storiesRepositoryImpl
}
