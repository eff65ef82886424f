/*
 * Creates the GetPhotosForCleanupUseCase by passing a PhotoForCleanupRepository and an
 * ElleTecConfigRepository to the ElleTecUseCaseFactory instance. Both inputs are requested as
 * interface types, so whichever implementation the graph binds is supplied. get() resolves the
 * photo repository before the config repository and rejects a null use case with a
 * NullPointerException.
 */
package team.vk.cloud.elletec.impl.di;

import elletec.ElleTecUseCaseFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.elletec.api.domain.ElleTecConfigRepository;
import team.vk.cloud.elletec.impl.domain.GetPhotosForCleanupUseCase;
import team.vk.cloud.elletec.impl.domain.PhotoForCleanupRepository;

public final class DomainModule_GetPhotosForCleanupUseCaseFactory implements Factory<GetPhotosForCleanupUseCase> {
  private final Provider<PhotoForCleanupRepository> repositoryProvider;

  private final Provider<ElleTecConfigRepository> configRepositoryProvider;

  private DomainModule_GetPhotosForCleanupUseCaseFactory(
      Provider<PhotoForCleanupRepository> repositoryProvider,
      Provider<ElleTecConfigRepository> configRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
  }

  @Override
  public GetPhotosForCleanupUseCase get() {
    return getPhotosForCleanupUseCase(repositoryProvider.get(), configRepositoryProvider.get());
  }

  public static GetPhotosForCleanupUseCase getPhotosForCleanupUseCase(
      PhotoForCleanupRepository repository, ElleTecConfigRepository configRepository) {
    // ElleTecUseCaseFactory.INSTANCE is one shared object, and each of the four DomainModule
    // factories here creates its use case through it.
    return Preconditions.checkNotNullFromProvides(ElleTecUseCaseFactory.INSTANCE.createGetPhotosForCleanupUseCase(repository, configRepository));
  }
}
