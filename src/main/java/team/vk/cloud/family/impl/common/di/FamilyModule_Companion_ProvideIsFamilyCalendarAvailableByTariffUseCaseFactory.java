/*
 * Supplies IsFamilyCalendarAvailableByTariffUseCase from the concrete FamilyRepositoryImpl through
 * FamilyModule.Companion.createCalendarAvailabilityUseCase. get() resolves the repository afresh
 * each time and keeps nothing itself.
 */
package team.vk.cloud.family.impl.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.family.api.domain.IsFamilyCalendarAvailableByTariffUseCase;
import team.vk.cloud.family.impl.common.data.FamilyRepositoryImpl;

public final class FamilyModule_Companion_ProvideIsFamilyCalendarAvailableByTariffUseCaseFactory implements Factory<IsFamilyCalendarAvailableByTariffUseCase> {
  private final Provider<FamilyRepositoryImpl> repositoryImplProvider;

  private FamilyModule_Companion_ProvideIsFamilyCalendarAvailableByTariffUseCaseFactory(
      Provider<FamilyRepositoryImpl> repositoryImplProvider) {
    this.repositoryImplProvider = repositoryImplProvider;
  }

  @Override
  public IsFamilyCalendarAvailableByTariffUseCase get() {
    return provideIsFamilyCalendarAvailableByTariffUseCase(repositoryImplProvider.get());
  }

  public static IsFamilyCalendarAvailableByTariffUseCase provideIsFamilyCalendarAvailableByTariffUseCase(
      FamilyRepositoryImpl repositoryImpl) {
    // checkNotNullFromProvides turns a null from the companion method into a NullPointerException
    // at injection time, so a consumer never receives a null use case from this factory.
    return Preconditions.checkNotNullFromProvides(FamilyModule.Companion.createCalendarAvailabilityUseCase(repositoryImpl));
  }
}
