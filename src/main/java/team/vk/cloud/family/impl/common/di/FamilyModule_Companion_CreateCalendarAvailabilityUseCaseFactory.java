package team.vk.cloud.family.impl.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FamilyModule_Companion_CreateCalendarAvailabilityUseCaseFactory implements Factory<team.vk.cloud.family.api.domain.IsFamilyCalendarAvailableByTariffUseCase> {
  private final dagger.internal.Provider<team.vk.cloud.family.impl.common.data.FamilyRepositoryImpl> familyRepositoryImplProvider;

  private FamilyModule_Companion_CreateCalendarAvailabilityUseCaseFactory(dagger.internal.Provider<team.vk.cloud.family.impl.common.data.FamilyRepositoryImpl> familyRepositoryImplProvider) {
    this.familyRepositoryImplProvider = familyRepositoryImplProvider;
  }

  @Override
  public team.vk.cloud.family.api.domain.IsFamilyCalendarAvailableByTariffUseCase get() {
    return createCalendarAvailabilityUseCase(familyRepositoryImplProvider.get());
  }

  public static team.vk.cloud.family.api.domain.IsFamilyCalendarAvailableByTariffUseCase createCalendarAvailabilityUseCase(team.vk.cloud.family.impl.common.data.FamilyRepositoryImpl familyRepositoryImpl) {
    return Preconditions.checkNotNullFromProvides(team.vk.cloud.family.impl.common.di.FamilyModule.Companion.createCalendarAvailabilityUseCase(familyRepositoryImpl));
  }
}
