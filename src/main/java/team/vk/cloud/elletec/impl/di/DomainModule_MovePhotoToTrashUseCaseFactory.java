/*
 * Creates a MovePhotoToTrashUseCase from a CartRepository through ElleTecUseCaseFactory.INSTANCE.
 * Unlike the other use case factories here, it depends only on that cart repository.
 */
package team.vk.cloud.elletec.impl.di;

import elletec.ElleTecUseCaseFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.elletec.impl.dependencies.CartRepository;
import team.vk.cloud.elletec.impl.domain.MovePhotoToTrashUseCase;

public final class DomainModule_MovePhotoToTrashUseCaseFactory implements Factory<MovePhotoToTrashUseCase> {
  private final Provider<CartRepository> repositoryProvider;

  private DomainModule_MovePhotoToTrashUseCaseFactory(Provider<CartRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MovePhotoToTrashUseCase get() {
    // The factory keeps no built use case; each get() resolves the repository and calls the
    // creator again.
    return movePhotoToTrashUseCase(repositoryProvider.get());
  }

  public static MovePhotoToTrashUseCase movePhotoToTrashUseCase(CartRepository repository) {
    return Preconditions.checkNotNullFromProvides(ElleTecUseCaseFactory.INSTANCE.createMovePhotoToTrashUseCase(repository));
  }
}
