/*
 * Supplies an AiImageGenerationConfig by resolving an AiImageGenerationConfigFactory and passing
 * it to JsonModule.INSTANCE.createConfig; no ConfigModule instance is used.
 */
package team.vk.cloud.ai.image.generation.impl.di.singleton;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import app.aiimage.di.JsonModule;

import team.vk.cloud.ai.image.generation.api.data.model.AiImageGenerationConfig;
import team.vk.cloud.ai.image.generation.impl.data.config.AiImageGenerationConfigFactory;

public final class ConfigModule_ProvideAiImageGenerationConfigFactory implements Factory<AiImageGenerationConfig> {
  private final Provider<AiImageGenerationConfigFactory> factoryProvider;

  private ConfigModule_ProvideAiImageGenerationConfigFactory(
      Provider<AiImageGenerationConfigFactory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  @Override
  public AiImageGenerationConfig get() {
    // The factory is resolved and createConfig is called again on each get(), so any caching must
    // come from scoping.
    return provideAiImageGenerationConfig(factoryProvider.get());
  }

  public static AiImageGenerationConfig provideAiImageGenerationConfig(
      AiImageGenerationConfigFactory factory) {
    // Construction is delegated to the JsonModule singleton, not to a module instance; a null
    // return raises an exception.
    return Preconditions.checkNotNullFromProvides(JsonModule.INSTANCE.createConfig(factory));
  }
}
