/*
 * Creates a SaveViewedPhotosBlockingUseCase from a PhotoForCleanupRepository and a
 * PhotosViewedIntervalRepository through ElleTecUseCaseFactory.INSTANCE. It takes the same two
 * inputs as the non-blocking save factory in this package, but no CoroutineScope. get() resolves
 * the photo repository first and the interval repository second, matching the creator's parameter
 * order. A null result throws a NullPointerException.
 */
package team.vk.cloud.elletec.impl.di;

import elletec.ElleTecUseCaseFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.elletec.impl.domain.PhotoForCleanupRepository;
import team.vk.cloud.elletec.impl.domain.PhotosViewedIntervalRepository;
import team.vk.cloud.elletec.impl.domain.SaveViewedPhotosBlockingUseCase;

public final class DomainModule_SaveViewedPhotosBlockingUseCaseFactory implements Factory<SaveViewedPhotosBlockingUseCase> {
  /**
   * This is requested as the domain interface, so the concrete repository is whatever the graph
   * binds for that type.
   */
  private final Provider<PhotoForCleanupRepository> repositoryProvider;

  private final Provider<PhotosViewedIntervalRepository> viewedIntervalRepositoryProvider;

  private DomainModule_SaveViewedPhotosBlockingUseCaseFactory(
      Provider<PhotoForCleanupRepository> repositoryProvider,
      Provider<PhotosViewedIntervalRepository> viewedIntervalRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.viewedIntervalRepositoryProvider = viewedIntervalRepositoryProvider;
  }

  @Override
  public SaveViewedPhotosBlockingUseCase get() {
    return saveViewedPhotosBlockingUseCase(repositoryProvider.get(), viewedIntervalRepositoryProvider.get());
  }

  public static SaveViewedPhotosBlockingUseCase saveViewedPhotosBlockingUseCase(
      PhotoForCleanupRepository repository,
      PhotosViewedIntervalRepository viewedIntervalRepository) {
    return Preconditions.checkNotNullFromProvides(ElleTecUseCaseFactory.INSTANCE.createSaveViewedPhotosBlockingUseCase(repository, viewedIntervalRepository));
  }
}
