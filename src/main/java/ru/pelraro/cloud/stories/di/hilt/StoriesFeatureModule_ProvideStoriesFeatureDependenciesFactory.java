/*
 * Several factories in this package take StoriesFeatureDependencies from a provider; this one
 * needs no input and calls the module's provideFeatureDependencies directly on each get. A null
 * return throws a NullPointerException through checkNotNullFromProvides.
 */
package ru.pelraro.cloud.stories.di.hilt;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.pelraro.cloud.stories.api.StoriesFeatureDependencies;

public final class StoriesFeatureModule_ProvideStoriesFeatureDependenciesFactory implements Factory<StoriesFeatureDependencies> {
  private final StoriesFeatureModule module;

  private StoriesFeatureModule_ProvideStoriesFeatureDependenciesFactory(
      StoriesFeatureModule module) {
    this.module = module;
  }

  @Override
  public StoriesFeatureDependencies get() {
    return provideStoriesFeatureDependencies(module);
  }

  public static StoriesFeatureDependencies provideStoriesFeatureDependencies(
      StoriesFeatureModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideFeatureDependencies());
  }
}
