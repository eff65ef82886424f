package ru.pelraro.cloud.stories.di.hilt;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StoriesFeatureModule_ProvideGetStoryListUseCaseFactory implements Factory<ru.pelraro.cloud.stories.list.domain.GetStoryListUseCase> {
  private final ru.pelraro.cloud.stories.di.hilt.StoriesFeatureModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.stories.domain.repositories.StoriesRepository> storiesRepositoryProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.stories.list.domain.StoriesSubjectIdFilter> storiesSubjectIdFilterProvider;

  private StoriesFeatureModule_ProvideGetStoryListUseCaseFactory(ru.pelraro.cloud.stories.di.hilt.StoriesFeatureModule module, dagger.internal.Provider<ru.pelraro.cloud.stories.domain.repositories.StoriesRepository> storiesRepositoryProvider, dagger.internal.Provider<ru.pelraro.cloud.stories.list.domain.StoriesSubjectIdFilter> storiesSubjectIdFilterProvider) {
    this.module = module;
    this.storiesRepositoryProvider = storiesRepositoryProvider;
    this.storiesSubjectIdFilterProvider = storiesSubjectIdFilterProvider;
  }

  @Override
  public ru.pelraro.cloud.stories.list.domain.GetStoryListUseCase get() {
    return provideGetStoryListUseCase(module, storiesRepositoryProvider.get(), storiesSubjectIdFilterProvider.get());
  }

  public static ru.pelraro.cloud.stories.list.domain.GetStoryListUseCase provideGetStoryListUseCase(ru.pelraro.cloud.stories.di.hilt.StoriesFeatureModule instance, ru.pelraro.cloud.stories.domain.repositories.StoriesRepository storiesRepository, ru.pelraro.cloud.stories.list.domain.StoriesSubjectIdFilter storiesSubjectIdFilter) {
    return Preconditions.checkNotNullFromProvides(instance.provideGetStoryListUseCase(storiesRepository, storiesSubjectIdFilter));
  }
}
