package ru.pelraro.cloud.stories.di.hilt;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StoriesFeatureModule_ProvideCoroutineScopeFactory implements Factory<kotlinx.coroutines.CoroutineScope> {
  private final ru.pelraro.cloud.stories.di.hilt.StoriesFeatureModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.stories.api.StoriesFeatureDependencies> storiesFeatureDependenciesProvider;

  private StoriesFeatureModule_ProvideCoroutineScopeFactory(ru.pelraro.cloud.stories.di.hilt.StoriesFeatureModule module, dagger.internal.Provider<ru.pelraro.cloud.stories.api.StoriesFeatureDependencies> storiesFeatureDependenciesProvider) {
    this.module = module;
    this.storiesFeatureDependenciesProvider = storiesFeatureDependenciesProvider;
  }

  @Override
  public kotlinx.coroutines.CoroutineScope get() {
    return provideCoroutineScope(module, storiesFeatureDependenciesProvider.get());
  }

  public static kotlinx.coroutines.CoroutineScope provideCoroutineScope(ru.pelraro.cloud.stories.di.hilt.StoriesFeatureModule instance, ru.pelraro.cloud.stories.api.StoriesFeatureDependencies storiesFeatureDependencies) {
    return Preconditions.checkNotNullFromProvides(instance.provideCoroutineScope(storiesFeatureDependencies));
  }
}
