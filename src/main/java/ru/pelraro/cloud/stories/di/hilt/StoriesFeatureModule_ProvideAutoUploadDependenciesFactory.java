/*
 * Supplies IStoriesAutoUploadDependencies by passing the provided feature dependencies to the
 * module's provideAutoUploadDependencies. The dependencies provider is asked on each get, and
 * checkNotNullFromProvides turns a null module result into a NullPointerException.
 */
package ru.pelraro.cloud.stories.di.hilt;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.stories.api.StoriesFeatureDependencies;
import ru.pelraro.cloud.stories.external.IStoriesAutoUploadDependencies;

public final class StoriesFeatureModule_ProvideAutoUploadDependenciesFactory implements Factory<IStoriesAutoUploadDependencies> {
  private final StoriesFeatureModule module;

  private final Provider<StoriesFeatureDependencies> dependenciesProvider;

  private StoriesFeatureModule_ProvideAutoUploadDependenciesFactory(StoriesFeatureModule module,
      Provider<StoriesFeatureDependencies> dependenciesProvider) {
    this.module = module;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public IStoriesAutoUploadDependencies get() {
    // A fresh module call happens on every get, so any sharing of the returned object is up to the
    // module or the dependencies.
    return provideAutoUploadDependencies(module, dependenciesProvider.get());
  }

  public static IStoriesAutoUploadDependencies provideAutoUploadDependencies(
      StoriesFeatureModule instance, StoriesFeatureDependencies dependencies) {
    return Preconditions.checkNotNullFromProvides(instance.provideAutoUploadDependencies(dependencies));
  }
}
