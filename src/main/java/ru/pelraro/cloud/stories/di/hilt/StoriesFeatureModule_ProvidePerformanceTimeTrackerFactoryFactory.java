/*
 * Supplies a TimeTracker.Factory by passing the provided feature dependencies to the module's
 * provideTimeTrackerFactory. Each get asks the provider and calls the module again, and a null
 * factory is rejected with a NullPointerException.
 */
package ru.pelraro.cloud.stories.di.hilt;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.stories.api.StoriesFeatureDependencies;

import team.vk.cloud.core.perfomance.TimeTracker;

public final class StoriesFeatureModule_ProvidePerformanceTimeTrackerFactoryFactory implements Factory<TimeTracker.Factory> {
  private final StoriesFeatureModule module;

  private final Provider<StoriesFeatureDependencies> dependenciesProvider;

  private StoriesFeatureModule_ProvidePerformanceTimeTrackerFactoryFactory(
      StoriesFeatureModule module,
      Provider<StoriesFeatureDependencies> dependenciesProvider) {
    this.module = module;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public TimeTracker.Factory get() {
    // The value returned is itself a factory, so callers still have to ask it for a TimeTracker.
    return providePerformanceTimeTrackerFactory(module, dependenciesProvider.get());
  }

  public static TimeTracker.Factory providePerformanceTimeTrackerFactory(
      StoriesFeatureModule instance, StoriesFeatureDependencies dependencies) {
    return Preconditions.checkNotNullFromProvides(instance.provideTimeTrackerFactory(dependencies));
  }
}
