package ru.pelraro.cloud.stories.di.hilt;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StoriesFeatureModule_ProvideStoriesRepositoryFactory implements Factory<ru.pelraro.cloud.stories.domain.repositories.StoriesRepository> {
  private final ru.pelraro.cloud.stories.di.hilt.StoriesFeatureModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.stories.data.repositories.StoriesRepositoryImpl> storiesRepositoryImplProvider;

  private StoriesFeatureModule_ProvideStoriesRepositoryFactory(ru.pelraro.cloud.stories.di.hilt.StoriesFeatureModule module, dagger.internal.Provider<ru.pelraro.cloud.stories.data.repositories.StoriesRepositoryImpl> storiesRepositoryImplProvider) {
    this.module = module;
    this.storiesRepositoryImplProvider = storiesRepositoryImplProvider;
  }

  @Override
  public ru.pelraro.cloud.stories.domain.repositories.StoriesRepository get() {
    return provideStoriesRepository(module, storiesRepositoryImplProvider.get());
  }

  public static ru.pelraro.cloud.stories.domain.repositories.StoriesRepository provideStoriesRepository(ru.pelraro.cloud.stories.di.hilt.StoriesFeatureModule instance, ru.pelraro.cloud.stories.data.repositories.StoriesRepositoryImpl storiesRepositoryImpl) {
    return Preconditions.checkNotNullFromProvides(instance.provideStoriesRepository(storiesRepositoryImpl));
  }
}
