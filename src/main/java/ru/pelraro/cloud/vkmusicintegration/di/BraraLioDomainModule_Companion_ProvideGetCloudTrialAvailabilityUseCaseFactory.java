/*
 * Provides GetCloudTrialAvailabilityUseCase. It takes the repository from its provider, passes it
 * to the helper's provideCloudTrialAvailabilityUseCase, and throws NullPointerException if that
 * call yields null.
 */
package ru.pelraro.cloud.vkmusicintegration.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.vkmusicintegration.domain.GetCloudTrialAvailabilityUseCase;
import ru.pelraro.cloud.vkmusicintegration.domain.BraraLioRepository;

public final class BraraLioDomainModule_Companion_ProvideGetCloudTrialAvailabilityUseCaseFactory implements Factory<GetCloudTrialAvailabilityUseCase> {
  private final Provider<BraraLioRepository> repositoryProvider;

  private BraraLioDomainModule_Companion_ProvideGetCloudTrialAvailabilityUseCaseFactory(
      Provider<BraraLioRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetCloudTrialAvailabilityUseCase get() {
    // Each get call fetches the repository again, so sharing depends on how the repository
    // provider is scoped.
    return provideGetCloudTrialAvailabilityUseCase(repositoryProvider.get());
  }

  public static GetCloudTrialAvailabilityUseCase provideGetCloudTrialAvailabilityUseCase(
      BraraLioRepository repository) {
    // Callers with a repository in hand can use this static method directly and get the same null
    // check.
    return Preconditions.checkNotNullFromProvides(BraraLioRepositoryHelper.BraraLioModuleProviders.provideCloudTrialAvailabilityUseCase(repository));
  }
}
