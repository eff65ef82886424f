/*
 * Supplies GetFamilyOwnerEmailUseCase by passing the concrete FamilyRepositoryImpl, resolved on
 * each get() call, to FamilyModule.Companion.createOwnerEmailUseCase, and throws
 * NullPointerException if that returns null.
 */
package team.vk.cloud.family.impl.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.family.api.domain.GetFamilyOwnerEmailUseCase;
import team.vk.cloud.family.impl.common.data.FamilyRepositoryImpl;

public final class FamilyModule_Companion_ProvideGetFamilyOwnerEmailUseCaseFactory implements Factory<GetFamilyOwnerEmailUseCase> {
  private final Provider<FamilyRepositoryImpl> repositoryImplProvider;

  private FamilyModule_Companion_ProvideGetFamilyOwnerEmailUseCaseFactory(
      Provider<FamilyRepositoryImpl> repositoryImplProvider) {
    this.repositoryImplProvider = repositoryImplProvider;
  }

  @Override
  public GetFamilyOwnerEmailUseCase get() {
    return provideGetFamilyOwnerEmailUseCase(repositoryImplProvider.get());
  }

  /**
   * Takes the implementation type rather than the FamilyRepository interface, so the binding it
   * depends on must supply FamilyRepositoryImpl itself.
   */
  public static GetFamilyOwnerEmailUseCase provideGetFamilyOwnerEmailUseCase(
      FamilyRepositoryImpl repositoryImpl) {
    return Preconditions.checkNotNullFromProvides(FamilyModule.Companion.createOwnerEmailUseCase(repositoryImpl));
  }
}
