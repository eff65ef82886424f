package team.vk.cloud.family.impl.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FamilyModule_Companion_CreatePrefetchUserFamiliesUseCaseFactory implements Factory<team.vk.cloud.family.api.domain.PrefetchUserFamiliesUseCase> {
  private final dagger.internal.Provider<team.vk.cloud.family.api.data.FamilyRepository> familyRepositoryProvider;

  private FamilyModule_Companion_CreatePrefetchUserFamiliesUseCaseFactory(dagger.internal.Provider<team.vk.cloud.family.api.data.FamilyRepository> familyRepositoryProvider) {
    this.familyRepositoryProvider = familyRepositoryProvider;
  }

  @Override
  public team.vk.cloud.family.api.domain.PrefetchUserFamiliesUseCase get() {
    return createPrefetchUserFamiliesUseCase(familyRepositoryProvider.get());
  }

  public static team.vk.cloud.family.api.domain.PrefetchUserFamiliesUseCase createPrefetchUserFamiliesUseCase(team.vk.cloud.family.api.data.FamilyRepository familyRepository) {
    return Preconditions.checkNotNullFromProvides(team.vk.cloud.family.impl.common.di.FamilyModule.Companion.createPrefetchUserFamiliesUseCase(familyRepository));
  }
}
