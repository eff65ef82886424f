package ru.pelraro.cloud.stories.di.hilt;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StoriesFeatureModule_ProvideTimeTrackerFactoryFactory implements Factory<team.vk.cloud.core.perfomance.TimeTracker.Factory> {
  private final ru.pelraro.cloud.stories.di.hilt.StoriesFeatureModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.stories.api.StoriesFeatureDependencies> storiesFeatureDependenciesProvider;

  private StoriesFeatureModule_ProvideTimeTrackerFactoryFactory(ru.pelraro.cloud.stories.di.hilt.StoriesFeatureModule module, dagger.internal.Provider<ru.pelraro.cloud.stories.api.StoriesFeatureDependencies> storiesFeatureDependenciesProvider) {
    this.module = module;
    this.storiesFeatureDependenciesProvider = storiesFeatureDependenciesProvider;
  }

  @Override
  public team.vk.cloud.core.perfomance.TimeTracker.Factory get() {
    return provideTimeTrackerFactory(module, storiesFeatureDependenciesProvider.get());
  }

  public static team.vk.cloud.core.perfomance.TimeTracker.Factory provideTimeTrackerFactory(ru.pelraro.cloud.stories.di.hilt.StoriesFeatureModule instance, ru.pelraro.cloud.stories.api.StoriesFeatureDependencies storiesFeatureDependencies) {
    return Preconditions.checkNotNullFromProvides(instance.provideTimeTrackerFactory(storiesFeatureDependencies));
  }
}
