/*
 * Supplies IsFamilyFunctionsAvailableByTariffUseCase, which
 * FamilyModule.Companion.createFunctionsAvailabilityUseCase builds from the FamilyRepositoryImpl
 * its provider yields on each get() call; a null result throws NullPointerException.
 */
package team.vk.cloud.family.impl.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.family.api.domain.IsFamilyFunctionsAvailableByTariffUseCase;
import team.vk.cloud.family.impl.common.data.FamilyRepositoryImpl;

public final class FamilyModule_Companion_ProvideIsFamilyFunctionsAvailableUseCaseFactory implements Factory<IsFamilyFunctionsAvailableByTariffUseCase> {
  private final Provider<FamilyRepositoryImpl> repositoryImplProvider;

  private FamilyModule_Companion_ProvideIsFamilyFunctionsAvailableUseCaseFactory(
      Provider<FamilyRepositoryImpl> repositoryImplProvider) {
    this.repositoryImplProvider = repositoryImplProvider;
  }

  @Override
  public IsFamilyFunctionsAvailableByTariffUseCase get() {
    return provideIsFamilyFunctionsAvailableUseCase(repositoryImplProvider.get());
  }

  /**
   * The factory and method names leave out ByTariff, but the returned type is
   * IsFamilyFunctionsAvailableByTariffUseCase, and a lookup by type must use that full name.
   */
  public static IsFamilyFunctionsAvailableByTariffUseCase provideIsFamilyFunctionsAvailableUseCase(
      FamilyRepositoryImpl repositoryImpl) {
    return Preconditions.checkNotNullFromProvides(FamilyModule.Companion.createFunctionsAvailabilityUseCase(repositoryImpl));
  }
}
