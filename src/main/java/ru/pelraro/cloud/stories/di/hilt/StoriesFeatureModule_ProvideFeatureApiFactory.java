package ru.pelraro.cloud.stories.di.hilt;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StoriesFeatureModule_ProvideFeatureApiFactory implements Factory<ru.pelraro.cloud.stories.api.IStoriesFeatureApi> {
  private final ru.pelraro.cloud.stories.di.hilt.StoriesFeatureModule module;

  private StoriesFeatureModule_ProvideFeatureApiFactory(ru.pelraro.cloud.stories.di.hilt.StoriesFeatureModule module) {
    this.module = module;
  }

  @Override
  public ru.pelraro.cloud.stories.api.IStoriesFeatureApi get() {
    return provideFeatureApi(module);
  }

  public static ru.pelraro.cloud.stories.api.IStoriesFeatureApi provideFeatureApi(ru.pelraro.cloud.stories.di.hilt.StoriesFeatureModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideFeatureApi());
  }
}
