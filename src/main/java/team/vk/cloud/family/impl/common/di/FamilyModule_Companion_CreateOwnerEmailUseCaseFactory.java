package team.vk.cloud.family.impl.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FamilyModule_Companion_CreateOwnerEmailUseCaseFactory implements Factory<team.vk.cloud.family.api.domain.GetFamilyOwnerEmailUseCase> {
  private final dagger.internal.Provider<team.vk.cloud.family.impl.common.data.FamilyRepositoryImpl> familyRepositoryImplProvider;

  private FamilyModule_Companion_CreateOwnerEmailUseCaseFactory(dagger.internal.Provider<team.vk.cloud.family.impl.common.data.FamilyRepositoryImpl> familyRepositoryImplProvider) {
    this.familyRepositoryImplProvider = familyRepositoryImplProvider;
  }

  @Override
  public team.vk.cloud.family.api.domain.GetFamilyOwnerEmailUseCase get() {
    return createOwnerEmailUseCase(familyRepositoryImplProvider.get());
  }

  public static team.vk.cloud.family.api.domain.GetFamilyOwnerEmailUseCase createOwnerEmailUseCase(team.vk.cloud.family.impl.common.data.FamilyRepositoryImpl familyRepositoryImpl) {
    return Preconditions.checkNotNullFromProvides(team.vk.cloud.family.impl.common.di.FamilyModule.Companion.createOwnerEmailUseCase(familyRepositoryImpl));
  }
}
