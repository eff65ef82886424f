package team.vk.cloud.ai.image.generation.impl.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.annotation.processing.Generated;
import team.vk.cloud.ai.image.generation.api.domain.repository.AiGeneratedImageRepository;
import team.vk.cloud.ai.image.generation.impl.di.dependencies.FilesRepository;
import team.vk.cloud.ai.image.generation.impl.di.dependencies.TimeRepository;
import team.vk.cloud.ai.image.generation.impl.domain.SaveAiGeneratedImageToCloudUseCase;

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
public final class AiImageGenerationViewerModule_ProvideSaveAiGeneratedImageToCloudUseCaseFactory implements Factory<SaveAiGeneratedImageToCloudUseCase> {
  private final Provider<FilesRepository> filesRepositoryProvider;

  private final Provider<TimeRepository> timeRepositoryProvider;

  private final Provider<AiGeneratedImageRepository> aiGeneratedImageRepositoryProvider;

  public AiImageGenerationViewerModule_ProvideSaveAiGeneratedImageToCloudUseCaseFactory(
      Provider<FilesRepository> filesRepositoryProvider,
      Provider<TimeRepository> timeRepositoryProvider,
      Provider<AiGeneratedImageRepository> aiGeneratedImageRepositoryProvider) {
    this.filesRepositoryProvider = filesRepositoryProvider;
    this.timeRepositoryProvider = timeRepositoryProvider;
    this.aiGeneratedImageRepositoryProvider = aiGeneratedImageRepositoryProvider;
  }

  @Override
  public SaveAiGeneratedImageToCloudUseCase get() {
    return provideSaveAiGeneratedImageToCloudUseCase(filesRepositoryProvider.get(), timeRepositoryProvider.get(), aiGeneratedImageRepositoryProvider.get());
  }

  public static AiImageGenerationViewerModule_ProvideSaveAiGeneratedImageToCloudUseCaseFactory create(
      Provider<FilesRepository> filesRepositoryProvider,
      Provider<TimeRepository> timeRepositoryProvider,
      Provider<AiGeneratedImageRepository> aiGeneratedImageRepositoryProvider) {
    return new AiImageGenerationViewerModule_ProvideSaveAiGeneratedImageToCloudUseCaseFactory(filesRepositoryProvider, timeRepositoryProvider, aiGeneratedImageRepositoryProvider);
  }

  public static SaveAiGeneratedImageToCloudUseCase provideSaveAiGeneratedImageToCloudUseCase(
      FilesRepository filesRepository, TimeRepository timeRepository,
      AiGeneratedImageRepository aiGeneratedImageRepository) {
    return Preconditions.checkNotNullFromProvides(AiImageGenerationViewerModule.INSTANCE.provideSaveAiGeneratedImageToCloudUseCase(filesRepository, timeRepository, aiGeneratedImageRepository));
  }
}
