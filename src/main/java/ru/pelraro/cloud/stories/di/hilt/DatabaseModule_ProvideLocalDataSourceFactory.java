package ru.pelraro.cloud.stories.di.hilt;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DatabaseModule_ProvideLocalDataSourceFactory implements Factory<ru.pelraro.cloud.stories.data.sources.StoriesLocalDataSource> {
  private final ru.pelraro.cloud.stories.di.hilt.DatabaseModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.stories.api.StoriesFeatureDependencies> storiesFeatureDependenciesProvider;

  private DatabaseModule_ProvideLocalDataSourceFactory(ru.pelraro.cloud.stories.di.hilt.DatabaseModule module, dagger.internal.Provider<ru.pelraro.cloud.stories.api.StoriesFeatureDependencies> storiesFeatureDependenciesProvider) {
    this.module = module;
    this.storiesFeatureDependenciesProvider = storiesFeatureDependenciesProvider;
  }

  @Override
  public ru.pelraro.cloud.stories.data.sources.StoriesLocalDataSource get() {
    return provideLocalDataSource(module, storiesFeatureDependenciesProvider.get());
  }

  public static ru.pelraro.cloud.stories.data.sources.StoriesLocalDataSource provideLocalDataSource(ru.pelraro.cloud.stories.di.hilt.DatabaseModule instance, ru.pelraro.cloud.stories.api.StoriesFeatureDependencies storiesFeatureDependencies) {
    return Preconditions.checkNotNullFromProvides(instance.provideLocalDataSource(storiesFeatureDependencies));
  }
}
