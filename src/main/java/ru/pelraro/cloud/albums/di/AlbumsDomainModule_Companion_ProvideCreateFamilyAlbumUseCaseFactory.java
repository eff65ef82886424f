/*
 * Supplies a CreateFamilyAlbumUseCaseImpl to a Dagger graph. get() takes a UserAlbumsRepository
 * from the injected provider and passes it to
 * FamilyAlbumsUseCasesModule.Companion.createFamilyAlbumUseCase, then null-checks the result.
 */
package ru.pelraro.cloud.albums.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.albums.domain.CreateFamilyAlbumUseCaseImpl;

import team.vk.cloud.albums.api.domain.UserAlbumsRepository;

public final class AlbumsDomainModule_Companion_ProvideCreateFamilyAlbumUseCaseFactory implements Factory<CreateFamilyAlbumUseCaseImpl> {
  private final Provider<UserAlbumsRepository> repositoryProvider;

  private AlbumsDomainModule_Companion_ProvideCreateFamilyAlbumUseCaseFactory(
      Provider<UserAlbumsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CreateFamilyAlbumUseCaseImpl get() {
    // The repository is looked up again and the companion method is called again on every get(),
    // since this class keeps no cached instance.
    return provideCreateFamilyAlbumUseCase(repositoryProvider.get());
  }

  public static CreateFamilyAlbumUseCaseImpl provideCreateFamilyAlbumUseCase(
      UserAlbumsRepository repository) {
    // checkNotNullFromProvides throws NullPointerException if the companion method returns null,
    // so callers never get null.
    return Preconditions.checkNotNullFromProvides(FamilyAlbumsUseCasesModule.Companion.createFamilyAlbumUseCase(repository));
  }
}
