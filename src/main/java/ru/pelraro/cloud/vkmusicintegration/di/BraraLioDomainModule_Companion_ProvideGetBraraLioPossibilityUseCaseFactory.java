/*
 * Provides GetBraraLioPossibilityUseCase. It takes the repository from its provider, hands it to
 * the helper's provideBraraLioPossibilityUseCase, and throws if that call returns null.
 */
package ru.pelraro.cloud.vkmusicintegration.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.vkmusicintegration.domain.GetBraraLioPossibilityUseCase;
import ru.pelraro.cloud.vkmusicintegration.domain.BraraLioRepository;

public final class BraraLioDomainModule_Companion_ProvideGetBraraLioPossibilityUseCaseFactory implements Factory<GetBraraLioPossibilityUseCase> {
  private final Provider<BraraLioRepository> repositoryProvider;

  private BraraLioDomainModule_Companion_ProvideGetBraraLioPossibilityUseCaseFactory(
      Provider<BraraLioRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetBraraLioPossibilityUseCase get() {
    // The repository is fetched on each call, so the use case shares it only if its provider
    // returns the same instance.
    return provideGetBraraLioPossibilityUseCase(repositoryProvider.get());
  }

  public static GetBraraLioPossibilityUseCase provideGetBraraLioPossibilityUseCase(
      BraraLioRepository repository) {
    // The static form lets callers build the use case from a repository they already hold, with
    // the same null check.
    return Preconditions.checkNotNullFromProvides(BraraLioRepositoryHelper.BraraLioModuleProviders.provideBraraLioPossibilityUseCase(repository));
  }
}
