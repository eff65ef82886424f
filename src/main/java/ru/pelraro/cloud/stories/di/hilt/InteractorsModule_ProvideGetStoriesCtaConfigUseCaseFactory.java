package ru.pelraro.cloud.stories.di.hilt;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InteractorsModule_ProvideGetStoriesCtaConfigUseCaseFactory implements Factory<ru.pelraro.cloud.stories.domain.usecases.GetStoriesCtaConfigUseCase> {
  private final ru.pelraro.cloud.stories.di.hilt.InteractorsModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.stories.data.repositories.StoriesCtaConfigRepository> storiesCtaConfigRepositoryProvider;

  private InteractorsModule_ProvideGetStoriesCtaConfigUseCaseFactory(ru.pelraro.cloud.stories.di.hilt.InteractorsModule module, dagger.internal.Provider<ru.pelraro.cloud.stories.data.repositories.StoriesCtaConfigRepository> storiesCtaConfigRepositoryProvider) {
    this.module = module;
    this.storiesCtaConfigRepositoryProvider = storiesCtaConfigRepositoryProvider;
  }

  @Override
  public ru.pelraro.cloud.stories.domain.usecases.GetStoriesCtaConfigUseCase get() {
    return provideGetStoriesCtaConfigUseCase(module, storiesCtaConfigRepositoryProvider.get());
  }

  public static ru.pelraro.cloud.stories.domain.usecases.GetStoriesCtaConfigUseCase provideGetStoriesCtaConfigUseCase(ru.pelraro.cloud.stories.di.hilt.InteractorsModule instance, ru.pelraro.cloud.stories.data.repositories.StoriesCtaConfigRepository storiesCtaConfigRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideGetStoriesCtaConfigUseCase(storiesCtaConfigRepository));
  }
}
