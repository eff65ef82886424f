package app.aiimage.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NavigatorModule_CreateNavigatorFactory implements Factory<team.vk.cloud.ai.image.generation.api.presentation.AiImageGenerationNavigator> {
  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private final dagger.internal.Provider<team.vk.cloud.ai.image.generation.api.domain.AiImageGenerationEnabledUseCase> aiImageGenerationEnabledUseCaseProvider;

  private final dagger.internal.Provider<team.vk.cloud.ai.image.generation.api.domain.repository.AiImagesFileSystemRepository> aiImagesFileSystemRepositoryProvider;

  private NavigatorModule_CreateNavigatorFactory(dagger.internal.Provider<android.content.Context> contextProvider, dagger.internal.Provider<team.vk.cloud.ai.image.generation.api.domain.AiImageGenerationEnabledUseCase> aiImageGenerationEnabledUseCaseProvider, dagger.internal.Provider<team.vk.cloud.ai.image.generation.api.domain.repository.AiImagesFileSystemRepository> aiImagesFileSystemRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.aiImageGenerationEnabledUseCaseProvider = aiImageGenerationEnabledUseCaseProvider;
    this.aiImagesFileSystemRepositoryProvider = aiImagesFileSystemRepositoryProvider;
  }

  @Override
  public team.vk.cloud.ai.image.generation.api.presentation.AiImageGenerationNavigator get() {
    return createNavigator(contextProvider.get(), aiImageGenerationEnabledUseCaseProvider.get(), aiImagesFileSystemRepositoryProvider.get());
  }

  public static team.vk.cloud.ai.image.generation.api.presentation.AiImageGenerationNavigator createNavigator(android.content.Context context, team.vk.cloud.ai.image.generation.api.domain.AiImageGenerationEnabledUseCase aiImageGenerationEnabledUseCase, team.vk.cloud.ai.image.generation.api.domain.repository.AiImagesFileSystemRepository aiImagesFileSystemRepository) {
    return Preconditions.checkNotNullFromProvides(app.aiimage.di.NavigatorModule.INSTANCE.createNavigator(context, aiImageGenerationEnabledUseCase, aiImagesFileSystemRepository));
  }
}
