package ru.pelraro.cloud.stories.di.hilt;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StoriesFeatureModule_ProvideStoriesRepositoryImplFactory implements Factory<ru.pelraro.cloud.stories.data.repositories.StoriesRepositoryImpl> {
  private final ru.pelraro.cloud.stories.di.hilt.StoriesFeatureModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.stories.data.sources.StoriesRemoteDataSource> storiesRemoteDataSourceProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.stories.data.sources.StoriesLocalDataSource> storiesLocalDataSourceProvider;

  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> coroutineDispatcherProvider;

  private StoriesFeatureModule_ProvideStoriesRepositoryImplFactory(ru.pelraro.cloud.stories.di.hilt.StoriesFeatureModule module, dagger.internal.Provider<ru.pelraro.cloud.stories.data.sources.StoriesRemoteDataSource> storiesRemoteDataSourceProvider, dagger.internal.Provider<ru.pelraro.cloud.stories.data.sources.StoriesLocalDataSource> storiesLocalDataSourceProvider, dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> coroutineDispatcherProvider) {
    this.module = module;
    this.storiesRemoteDataSourceProvider = storiesRemoteDataSourceProvider;
    this.storiesLocalDataSourceProvider = storiesLocalDataSourceProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public ru.pelraro.cloud.stories.data.repositories.StoriesRepositoryImpl get() {
    return provideStoriesRepositoryImpl(module, storiesRemoteDataSourceProvider.get(), storiesLocalDataSourceProvider.get(), coroutineDispatcherProvider.get());
  }

  public static ru.pelraro.cloud.stories.data.repositories.StoriesRepositoryImpl provideStoriesRepositoryImpl(ru.pelraro.cloud.stories.di.hilt.StoriesFeatureModule instance, ru.pelraro.cloud.stories.data.sources.StoriesRemoteDataSource storiesRemoteDataSource, ru.pelraro.cloud.stories.data.sources.StoriesLocalDataSource storiesLocalDataSource, kotlinx.coroutines.CoroutineDispatcher coroutineDispatcher) {
    return Preconditions.checkNotNullFromProvides(instance.provideStoriesRepositoryImpl(storiesRemoteDataSource, storiesLocalDataSource, coroutineDispatcher));
  }
}
