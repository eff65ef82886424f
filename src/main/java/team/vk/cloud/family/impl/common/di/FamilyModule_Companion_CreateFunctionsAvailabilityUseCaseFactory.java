package team.vk.cloud.family.impl.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FamilyModule_Companion_CreateFunctionsAvailabilityUseCaseFactory implements Factory<team.vk.cloud.family.api.domain.IsFamilyFunctionsAvailableByTariffUseCase> {
  private final dagger.internal.Provider<team.vk.cloud.family.impl.common.data.FamilyRepositoryImpl> familyRepositoryImplProvider;

  private FamilyModule_Companion_CreateFunctionsAvailabilityUseCaseFactory(dagger.internal.Provider<team.vk.cloud.family.impl.common.data.FamilyRepositoryImpl> familyRepositoryImplProvider) {
    this.familyRepositoryImplProvider = familyRepositoryImplProvider;
  }

  @Override
  public team.vk.cloud.family.api.domain.IsFamilyFunctionsAvailableByTariffUseCase get() {
    return createFunctionsAvailabilityUseCase(familyRepositoryImplProvider.get());
  }

  public static team.vk.cloud.family.api.domain.IsFamilyFunctionsAvailableByTariffUseCase createFunctionsAvailabilityUseCase(team.vk.cloud.family.impl.common.data.FamilyRepositoryImpl familyRepositoryImpl) {
    return Preconditions.checkNotNullFromProvides(team.vk.cloud.family.impl.common.di.FamilyModule.Companion.createFunctionsAvailabilityUseCase(familyRepositoryImpl));
  }
}
