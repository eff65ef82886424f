package ru.pelraro.cloud.stories.di.hilt;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StoriesFeatureModule_ProvideFeatureDependenciesFactory implements Factory<ru.pelraro.cloud.stories.api.StoriesFeatureDependencies> {
  private final ru.pelraro.cloud.stories.di.hilt.StoriesFeatureModule module;

  private StoriesFeatureModule_ProvideFeatureDependenciesFactory(ru.pelraro.cloud.stories.di.hilt.StoriesFeatureModule module) {
    this.module = module;
  }

  @Override
  public ru.pelraro.cloud.stories.api.StoriesFeatureDependencies get() {
    return provideFeatureDependencies(module);
  }

  public static ru.pelraro.cloud.stories.api.StoriesFeatureDependencies provideFeatureDependencies(ru.pelraro.cloud.stories.di.hilt.StoriesFeatureModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideFeatureDependencies());
  }
}
