/*
 * Creates a SaveViewedPhotosUseCase from a PhotoForCleanupRepository, a
 * PhotosViewedIntervalRepository and a CoroutineScope through ElleTecUseCaseFactory.INSTANCE. The
 * scope is the only input that sets it apart from the blocking variant. The use case receives the
 * scope when it is created, so callers of get() do not pass one later. Providers are resolved in
 * the order repository, interval repository, scope.
 */
package team.vk.cloud.elletec.impl.di;

import elletec.ElleTecUseCaseFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

import team.vk.cloud.elletec.impl.domain.PhotoForCleanupRepository;
import team.vk.cloud.elletec.impl.domain.PhotosViewedIntervalRepository;
import team.vk.cloud.elletec.impl.domain.SaveViewedPhotosUseCase;

public final class DomainModule_SaveViewedPhotosUseCaseFactory implements Factory<SaveViewedPhotosUseCase> {
  private final Provider<PhotoForCleanupRepository> repositoryProvider;

  private final Provider<PhotosViewedIntervalRepository> viewedIntervalRepositoryProvider;

  /**
   * The scope comes from the graph, so any work the use case launches in it lives as long as that
   * binding's scope, not as long as this factory.
   */
  private final Provider<CoroutineScope> scopeProvider;

  private DomainModule_SaveViewedPhotosUseCaseFactory(
      Provider<PhotoForCleanupRepository> repositoryProvider,
      Provider<PhotosViewedIntervalRepository> viewedIntervalRepositoryProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.repositoryProvider = repositoryProvider;
    this.viewedIntervalRepositoryProvider = viewedIntervalRepositoryProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public SaveViewedPhotosUseCase get() {
    return saveViewedPhotosUseCase(repositoryProvider.get(), viewedIntervalRepositoryProvider.get(), scopeProvider.get());
  }

  public static SaveViewedPhotosUseCase saveViewedPhotosUseCase(
      PhotoForCleanupRepository repository,
      PhotosViewedIntervalRepository viewedIntervalRepository, CoroutineScope scope) {
    return Preconditions.checkNotNullFromProvides(ElleTecUseCaseFactory.INSTANCE.createSaveViewedPhotosUseCase(repository, viewedIntervalRepository, scope));
  }
}
