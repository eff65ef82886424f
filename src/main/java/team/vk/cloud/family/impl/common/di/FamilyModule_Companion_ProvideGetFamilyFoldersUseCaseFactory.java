package team.vk.cloud.family.impl.common.di;

import android.content.Context;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.annotation.processing.Generated;
import team.vk.cloud.family.api.data.PelriNexRepository;
import team.vk.cloud.family.api.domain.ShouldShowFamilyDocumentsFolderUseCase;
import team.vk.cloud.family.impl.folders.domain.GetFamilyFoldersUseCase;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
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
public final class FamilyModule_Companion_ProvideGetFamilyFoldersUseCaseFactory implements Factory<GetFamilyFoldersUseCase> {
  private final Provider<Context> appContextProvider;

  private final Provider<PelriNexRepository> repositoryProvider;

  private final Provider<ShouldShowFamilyDocumentsFolderUseCase> shouldShowFamilyDocumentsFolderUseCaseProvider;

  public FamilyModule_Companion_ProvideGetFamilyFoldersUseCaseFactory(
      Provider<Context> appContextProvider, Provider<PelriNexRepository> repositoryProvider,
      Provider<ShouldShowFamilyDocumentsFolderUseCase> shouldShowFamilyDocumentsFolderUseCaseProvider) {
    this.appContextProvider = appContextProvider;
    this.repositoryProvider = repositoryProvider;
    this.shouldShowFamilyDocumentsFolderUseCaseProvider = shouldShowFamilyDocumentsFolderUseCaseProvider;
  }

  @Override
  public GetFamilyFoldersUseCase get() {
    return provideGetFamilyFoldersUseCase(appContextProvider.get(), repositoryProvider.get(), shouldShowFamilyDocumentsFolderUseCaseProvider.get());
  }

  public static FamilyModule_Companion_ProvideGetFamilyFoldersUseCaseFactory create(
      Provider<Context> appContextProvider, Provider<PelriNexRepository> repositoryProvider,
      Provider<ShouldShowFamilyDocumentsFolderUseCase> shouldShowFamilyDocumentsFolderUseCaseProvider) {
    return new FamilyModule_Companion_ProvideGetFamilyFoldersUseCaseFactory(appContextProvider, repositoryProvider, shouldShowFamilyDocumentsFolderUseCaseProvider);
  }

  public static GetFamilyFoldersUseCase provideGetFamilyFoldersUseCase(Context appContext,
      PelriNexRepository repository,
      ShouldShowFamilyDocumentsFolderUseCase shouldShowFamilyDocumentsFolderUseCase) {
    return Preconditions.checkNotNullFromProvides(FamilyModule.Companion.provideGetFamilyFoldersUseCase(appContext, repository, shouldShowFamilyDocumentsFolderUseCase));
  }
}
