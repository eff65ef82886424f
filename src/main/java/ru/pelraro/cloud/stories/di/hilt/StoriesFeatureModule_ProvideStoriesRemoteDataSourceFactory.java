package ru.pelraro.cloud.stories.di.hilt;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StoriesFeatureModule_ProvideStoriesRemoteDataSourceFactory implements Factory<ru.pelraro.cloud.stories.data.sources.StoriesRemoteDataSource> {
  private final ru.pelraro.cloud.stories.di.hilt.StoriesFeatureModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.stories.data.network.StoriesApi> storiesApiProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.stories.external.StoryRemoteParams> storyRemoteParamsProvider;

  private StoriesFeatureModule_ProvideStoriesRemoteDataSourceFactory(ru.pelraro.cloud.stories.di.hilt.StoriesFeatureModule module, dagger.internal.Provider<ru.pelraro.cloud.stories.data.network.StoriesApi> storiesApiProvider, dagger.internal.Provider<ru.pelraro.cloud.stories.external.StoryRemoteParams> storyRemoteParamsProvider) {
    this.module = module;
    this.storiesApiProvider = storiesApiProvider;
    this.storyRemoteParamsProvider = storyRemoteParamsProvider;
  }

  @Override
  public ru.pelraro.cloud.stories.data.sources.StoriesRemoteDataSource get() {
    return provideStoriesRemoteDataSource(module, storiesApiProvider.get(), storyRemoteParamsProvider.get());
  }

  public static ru.pelraro.cloud.stories.data.sources.StoriesRemoteDataSource provideStoriesRemoteDataSource(ru.pelraro.cloud.stories.di.hilt.StoriesFeatureModule instance, ru.pelraro.cloud.stories.data.network.StoriesApi storiesApi, ru.pelraro.cloud.stories.external.StoryRemoteParams storyRemoteParams) {
    return Preconditions.checkNotNullFromProvides(instance.provideStoriesRemoteDataSource(storiesApi, storyRemoteParams));
  }
}
