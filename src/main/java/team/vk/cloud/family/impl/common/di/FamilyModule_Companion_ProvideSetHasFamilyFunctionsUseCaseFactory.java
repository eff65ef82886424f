/*
 * Supplies SetHasFamilyFunctionsUseCase from a FamilyRepository through
 * FamilyModule.Companion.createSetHasFamilyFunctionsUseCase, resolving the repository afresh on
 * each get() call; a null return throws NullPointerException.
 */
package team.vk.cloud.family.impl.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.family.api.data.FamilyRepository;
import team.vk.cloud.family.api.domain.SetHasFamilyFunctionsUseCase;

public final class FamilyModule_Companion_ProvideSetHasFamilyFunctionsUseCaseFactory implements Factory<SetHasFamilyFunctionsUseCase> {
  private final Provider<FamilyRepository> repositoryProvider;

  private FamilyModule_Companion_ProvideSetHasFamilyFunctionsUseCaseFactory(
      Provider<FamilyRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SetHasFamilyFunctionsUseCase get() {
    return provideSetHasFamilyFunctionsUseCase(repositoryProvider.get());
  }

  /**
   * Like the prefetch factory, this depends on the FamilyRepository interface, so it needs a
   * binding for that interface rather than for FamilyRepositoryImpl.
   */
  public static SetHasFamilyFunctionsUseCase provideSetHasFamilyFunctionsUseCase(
      FamilyRepository repository) {
    return Preconditions.checkNotNullFromProvides(FamilyModule.Companion.createSetHasFamilyFunctionsUseCase(repository));
  }
}
