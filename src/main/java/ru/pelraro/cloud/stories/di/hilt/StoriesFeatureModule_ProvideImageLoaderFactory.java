package ru.pelraro.cloud.stories.di.hilt;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StoriesFeatureModule_ProvideImageLoaderFactory implements Factory<ru.pelraro.cloud.stories.di.ImageLoader> {
  private final ru.pelraro.cloud.stories.di.hilt.StoriesFeatureModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.stories.api.StoriesFeatureDependencies> storiesFeatureDependenciesProvider;

  private StoriesFeatureModule_ProvideImageLoaderFactory(ru.pelraro.cloud.stories.di.hilt.StoriesFeatureModule module, dagger.internal.Provider<ru.pelraro.cloud.stories.api.StoriesFeatureDependencies> storiesFeatureDependenciesProvider) {
    this.module = module;
    this.storiesFeatureDependenciesProvider = storiesFeatureDependenciesProvider;
  }

  @Override
  public ru.pelraro.cloud.stories.di.ImageLoader get() {
    return provideImageLoader(module, storiesFeatureDependenciesProvider.get());
  }

  public static ru.pelraro.cloud.stories.di.ImageLoader provideImageLoader(ru.pelraro.cloud.stories.di.hilt.StoriesFeatureModule instance, ru.pelraro.cloud.stories.api.StoriesFeatureDependencies storiesFeatureDependencies) {
    return Preconditions.checkNotNullFromProvides(instance.provideImageLoader(storiesFeatureDependencies));
  }
}
