/*
 * Supplies a GetFamilyAlbumsUseCaseImpl to a Dagger graph. get() takes a UserAlbumsRepository from
 * the injected provider and passes it to
 * FamilyAlbumsUseCasesModule.Companion.createGetFamilyAlbumsUseCase, then null-checks the result.
 */
package ru.pelraro.cloud.albums.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.albums.domain.GetFamilyAlbumsUseCaseImpl;

import team.vk.cloud.albums.api.domain.UserAlbumsRepository;

public final class AlbumsDomainModule_Companion_ProvideGetFamilyAlbumsUseCaseImplFactory implements Factory<GetFamilyAlbumsUseCaseImpl> {
  private final Provider<UserAlbumsRepository> repositoryProvider;

  private AlbumsDomainModule_Companion_ProvideGetFamilyAlbumsUseCaseImplFactory(
      Provider<UserAlbumsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetFamilyAlbumsUseCaseImpl get() {
    // Nothing is cached here, so each get() asks for the repository again and builds the use case
    // again.
    return provideGetFamilyAlbumsUseCaseImpl(repositoryProvider.get());
  }

  public static GetFamilyAlbumsUseCaseImpl provideGetFamilyAlbumsUseCaseImpl(
      UserAlbumsRepository repository) {
    // A null from createGetFamilyAlbumsUseCase becomes a NullPointerException here instead of
    // reaching injection sites.
    return Preconditions.checkNotNullFromProvides(FamilyAlbumsUseCasesModule.Companion.createGetFamilyAlbumsUseCase(repository));
  }
}
