package team.vk.cloud.ai.image.generation.impl.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.annotation.processing.Generated;
import team.vk.cloud.ai.image.generation.api.domain.repository.AiGeneratedImageRepository;
import team.vk.cloud.ai.image.generation.impl.domain.LoadAiGeneratedImageUseCase;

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
public final class AiImageGenerationViewerModule_ProvideLoadAiGeneratedImageUseCaseFactory implements Factory<LoadAiGeneratedImageUseCase> {
  private final Provider<AiGeneratedImageRepository> aiGeneratedImageRepositoryProvider;

  public AiImageGenerationViewerModule_ProvideLoadAiGeneratedImageUseCaseFactory(
      Provider<AiGeneratedImageRepository> aiGeneratedImageRepositoryProvider) {
    this.aiGeneratedImageRepositoryProvider = aiGeneratedImageRepositoryProvider;
  }

  @Override
  public LoadAiGeneratedImageUseCase get() {
    return provideLoadAiGeneratedImageUseCase(aiGeneratedImageRepositoryProvider.get());
  }

  public static AiImageGenerationViewerModule_ProvideLoadAiGeneratedImageUseCaseFactory create(
      Provider<AiGeneratedImageRepository> aiGeneratedImageRepositoryProvider) {
    return new AiImageGenerationViewerModule_ProvideLoadAiGeneratedImageUseCaseFactory(aiGeneratedImageRepositoryProvider);
  }

  public static LoadAiGeneratedImageUseCase provideLoadAiGeneratedImageUseCase(
      AiGeneratedImageRepository aiGeneratedImageRepository) {
    return Preconditions.checkNotNullFromProvides(AiImageGenerationViewerModule.INSTANCE.provideLoadAiGeneratedImageUseCase(aiGeneratedImageRepository));
  }
}
