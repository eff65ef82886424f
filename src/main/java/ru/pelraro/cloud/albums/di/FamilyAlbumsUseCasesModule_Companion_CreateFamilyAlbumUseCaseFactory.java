package ru.pelraro.cloud.albums.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.annotation.processing.Generated;
import ru.pelraro.cloud.albums.domain.CreateFamilyAlbumUseCaseImpl;
import team.vk.cloud.albums.api.domain.UserAlbumsRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class FamilyAlbumsUseCasesModule_Companion_CreateFamilyAlbumUseCaseFactory implements Factory<CreateFamilyAlbumUseCaseImpl> {
  private final Provider<UserAlbumsRepository> repositoryProvider;

  public FamilyAlbumsUseCasesModule_Companion_CreateFamilyAlbumUseCaseFactory(
      Provider<UserAlbumsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CreateFamilyAlbumUseCaseImpl get() {
    return createFamilyAlbumUseCase(repositoryProvider.get());
  }

  public static FamilyAlbumsUseCasesModule_Companion_CreateFamilyAlbumUseCaseFactory create(
      Provider<UserAlbumsRepository> repositoryProvider) {
    return new FamilyAlbumsUseCasesModule_Companion_CreateFamilyAlbumUseCaseFactory(repositoryProvider);
  }

  public static CreateFamilyAlbumUseCaseImpl createFamilyAlbumUseCase(
      UserAlbumsRepository repository) {
    return Preconditions.checkNotNullFromProvides(FamilyAlbumsUseCasesModule.Companion.createFamilyAlbumUseCase(repository));
  }
}
