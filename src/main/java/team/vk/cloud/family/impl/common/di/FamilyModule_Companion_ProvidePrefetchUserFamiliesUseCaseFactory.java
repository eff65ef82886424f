/*
 * Supplies PrefetchUserFamiliesUseCase by passing a FamilyRepository (the interface, not
 * FamilyRepositoryImpl) to FamilyModule.Companion.createPrefetchUserFamiliesUseCase. The provider
 * is resolved on every get() call, and a null use case throws NullPointerException.
 */
package team.vk.cloud.family.impl.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.family.api.data.FamilyRepository;
import team.vk.cloud.family.api.domain.PrefetchUserFamiliesUseCase;

public final class FamilyModule_Companion_ProvidePrefetchUserFamiliesUseCaseFactory implements Factory<PrefetchUserFamiliesUseCase> {
  private final Provider<FamilyRepository> repositoryProvider;

  private FamilyModule_Companion_ProvidePrefetchUserFamiliesUseCaseFactory(
      Provider<FamilyRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PrefetchUserFamiliesUseCase get() {
    // No value is stored here, so any reuse of the repository or the use case depends on the
    // provider and the companion method, not on this factory.
    return providePrefetchUserFamiliesUseCase(repositoryProvider.get());
  }

  public static PrefetchUserFamiliesUseCase providePrefetchUserFamiliesUseCase(
      FamilyRepository repository) {
    return Preconditions.checkNotNullFromProvides(FamilyModule.Companion.createPrefetchUserFamiliesUseCase(repository));
  }
}
