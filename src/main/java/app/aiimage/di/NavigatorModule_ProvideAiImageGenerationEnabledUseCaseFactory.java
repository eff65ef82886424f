package app.aiimage.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NavigatorModule_ProvideAiImageGenerationEnabledUseCaseFactory implements Factory<team.vk.cloud.ai.image.generation.api.domain.AiImageGenerationEnabledUseCase> {
  private final dagger.internal.Provider<team.vk.cloud.ai.image.generation.api.data.model.AiImageGenerationConfig> aiImageGenerationConfigProvider;

  private final dagger.internal.Provider<team.vk.cloud.ai.image.generation.impl.di.dependencies.UserInfoRepository> userInfoRepositoryProvider;

  private NavigatorModule_ProvideAiImageGenerationEnabledUseCaseFactory(dagger.internal.Provider<team.vk.cloud.ai.image.generation.api.data.model.AiImageGenerationConfig> aiImageGenerationConfigProvider, dagger.internal.Provider<team.vk.cloud.ai.image.generation.impl.di.dependencies.UserInfoRepository> userInfoRepositoryProvider) {
    this.aiImageGenerationConfigProvider = aiImageGenerationConfigProvider;
    this.userInfoRepositoryProvider = userInfoRepositoryProvider;
  }

  @Override
  public team.vk.cloud.ai.image.generation.api.domain.AiImageGenerationEnabledUseCase get() {
    return provideAiImageGenerationEnabledUseCase(aiImageGenerationConfigProvider.get(), userInfoRepositoryProvider.get());
  }

  public static team.vk.cloud.ai.image.generation.api.domain.AiImageGenerationEnabledUseCase provideAiImageGenerationEnabledUseCase(team.vk.cloud.ai.image.generation.api.data.model.AiImageGenerationConfig aiImageGenerationConfig, team.vk.cloud.ai.image.generation.impl.di.dependencies.UserInfoRepository userInfoRepository) {
    return Preconditions.checkNotNullFromProvides(app.aiimage.di.NavigatorModule.INSTANCE.provideAiImageGenerationEnabledUseCase(aiImageGenerationConfig, userInfoRepository));
  }
}
