package team.vk.cloud.ai.image.generation.impl.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.annotation.processing.Generated;
import team.vk.cloud.ai.image.generation.impl.di.dependencies.FilesRepository;
import team.vk.cloud.ai.image.generation.impl.domain.ShareAiGeneratedImageUseCase;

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
public final class AiImageGenerationViewerModule_ProvideShareAiGeneratedImageUseCaseFactory implements Factory<ShareAiGeneratedImageUseCase> {
  private final Provider<FilesRepository> filesRepositoryProvider;

  public AiImageGenerationViewerModule_ProvideShareAiGeneratedImageUseCaseFactory(
      Provider<FilesRepository> filesRepositoryProvider) {
    this.filesRepositoryProvider = filesRepositoryProvider;
  }

  @Override
  public ShareAiGeneratedImageUseCase get() {
    return provideShareAiGeneratedImageUseCase(filesRepositoryProvider.get());
  }

  public static AiImageGenerationViewerModule_ProvideShareAiGeneratedImageUseCaseFactory create(
      Provider<FilesRepository> filesRepositoryProvider) {
    return new AiImageGenerationViewerModule_ProvideShareAiGeneratedImageUseCaseFactory(filesRepositoryProvider);
  }

  public static ShareAiGeneratedImageUseCase provideShareAiGeneratedImageUseCase(
      FilesRepository filesRepository) {
    return Preconditions.checkNotNullFromProvides(AiImageGenerationViewerModule.INSTANCE.provideShareAiGeneratedImageUseCase(filesRepository));
  }
}
