/*
 * Produces a GetStoriesCtaConfigUseCase from a StoriesCtaConfigRepository obtained through its
 * provider, leaving construction to the module's provideGetStoriesCtaConfigUseCase. A null result
 * fails with a NullPointerException.
 */
package ru.pelraro.cloud.stories.di.hilt;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.stories.data.repositories.StoriesCtaConfigRepository;
import ru.pelraro.cloud.stories.domain.usecases.GetStoriesCtaConfigUseCase;

public final class InteractorsModule_ProvideGetStoriesCtaConfigUseCase$stories_releaseFactory implements Factory<GetStoriesCtaConfigUseCase> {
  private final InteractorsModule module;

  private final Provider<StoriesCtaConfigRepository> repositoryProvider;

  private InteractorsModule_ProvideGetStoriesCtaConfigUseCase$stories_releaseFactory(
      InteractorsModule module, Provider<StoriesCtaConfigRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetStoriesCtaConfigUseCase get() {
    // The repository is fetched from its provider on every get, before the module method runs.
    return provideGetStoriesCtaConfigUseCase$stories_release(module, repositoryProvider.get());
  }

  /**
   * Can be called without a factory instance and applies the same null check as get.
   */
  public static GetStoriesCtaConfigUseCase provideGetStoriesCtaConfigUseCase$stories_release(
      InteractorsModule instance, StoriesCtaConfigRepository repository) {
    return Preconditions.checkNotNullFromProvides(instance.provideGetStoriesCtaConfigUseCase(repository));
  }
}
