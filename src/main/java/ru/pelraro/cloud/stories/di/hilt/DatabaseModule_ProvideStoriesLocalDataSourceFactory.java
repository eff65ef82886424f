/*
 * Builds a StoriesLocalDataSource by taking the feature dependencies from their provider and
 * passing them to the module's provideLocalDataSource. Each get repeats the provider query and the
 * module call, and a null result is rejected with a NullPointerException by
 * checkNotNullFromProvides.
 */
package ru.pelraro.cloud.stories.di.hilt;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.stories.api.StoriesFeatureDependencies;
import ru.pelraro.cloud.stories.data.sources.StoriesLocalDataSource;

public final class DatabaseModule_ProvideStoriesLocalDataSourceFactory implements Factory<StoriesLocalDataSource> {
  private final DatabaseModule module;

  private final Provider<StoriesFeatureDependencies> dependenciesProvider;

  private DatabaseModule_ProvideStoriesLocalDataSourceFactory(DatabaseModule module,
      Provider<StoriesFeatureDependencies> dependenciesProvider) {
    this.module = module;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public StoriesLocalDataSource get() {
    // The dependencies are fetched before the module method runs, so a failure in that provider
    // shows up here before any data source is created.
    return provideStoriesLocalDataSource(module, dependenciesProvider.get());
  }

  public static StoriesLocalDataSource provideStoriesLocalDataSource(DatabaseModule instance,
      StoriesFeatureDependencies dependencies) {
    return Preconditions.checkNotNullFromProvides(instance.provideLocalDataSource(dependencies));
  }
}
