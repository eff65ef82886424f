package app.aiimage.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class JsonModule_CreateConfigFactory implements Factory<team.vk.cloud.ai.image.generation.api.data.model.AiImageGenerationConfig> {
  private final dagger.internal.Provider<team.vk.cloud.ai.image.generation.impl.data.config.AiImageGenerationConfigFactory> aiImageGenerationConfigFactoryProvider;

  private JsonModule_CreateConfigFactory(dagger.internal.Provider<team.vk.cloud.ai.image.generation.impl.data.config.AiImageGenerationConfigFactory> aiImageGenerationConfigFactoryProvider) {
    this.aiImageGenerationConfigFactoryProvider = aiImageGenerationConfigFactoryProvider;
  }

  @Override
  public team.vk.cloud.ai.image.generation.api.data.model.AiImageGenerationConfig get() {
    return createConfig(aiImageGenerationConfigFactoryProvider.get());
  }

  public static team.vk.cloud.ai.image.generation.api.data.model.AiImageGenerationConfig createConfig(team.vk.cloud.ai.image.generation.impl.data.config.AiImageGenerationConfigFactory aiImageGenerationConfigFactory) {
    return Preconditions.checkNotNullFromProvides(app.aiimage.di.JsonModule.INSTANCE.createConfig(aiImageGenerationConfigFactory));
  }
}
