package team.vk.cloud.family.impl.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FamilyModule_Companion_CreateSetHasFamilyFunctionsUseCaseFactory implements Factory<team.vk.cloud.family.api.domain.SetHasFamilyFunctionsUseCase> {
  private final dagger.internal.Provider<team.vk.cloud.family.api.data.FamilyRepository> familyRepositoryProvider;

  private FamilyModule_Companion_CreateSetHasFamilyFunctionsUseCaseFactory(dagger.internal.Provider<team.vk.cloud.family.api.data.FamilyRepository> familyRepositoryProvider) {
    this.familyRepositoryProvider = familyRepositoryProvider;
  }

  @Override
  public team.vk.cloud.family.api.domain.SetHasFamilyFunctionsUseCase get() {
    return createSetHasFamilyFunctionsUseCase(familyRepositoryProvider.get());
  }

  public static team.vk.cloud.family.api.domain.SetHasFamilyFunctionsUseCase createSetHasFamilyFunctionsUseCase(team.vk.cloud.family.api.data.FamilyRepository familyRepository) {
    return Preconditions.checkNotNullFromProvides(team.vk.cloud.family.impl.common.di.FamilyModule.Companion.createSetHasFamilyFunctionsUseCase(familyRepository));
  }
}
