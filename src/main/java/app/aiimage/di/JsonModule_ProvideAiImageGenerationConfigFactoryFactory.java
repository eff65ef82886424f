package app.aiimage.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class JsonModule_ProvideAiImageGenerationConfigFactoryFactory implements Factory<team.vk.cloud.ai.image.generation.impl.data.config.AiImageGenerationConfigFactory> {
  private final dagger.internal.Provider<kotlinx.serialization.json.Json> jsonProvider;

  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private JsonModule_ProvideAiImageGenerationConfigFactoryFactory(dagger.internal.Provider<kotlinx.serialization.json.Json> jsonProvider, dagger.internal.Provider<android.content.Context> contextProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider) {
    this.jsonProvider = jsonProvider;
    this.contextProvider = contextProvider;
    this.providerProvider = providerProvider;
  }

  @Override
  public team.vk.cloud.ai.image.generation.impl.data.config.AiImageGenerationConfigFactory get() {
    return provideAiImageGenerationConfigFactory(jsonProvider.get(), contextProvider.get(), providerProvider.get());
  }

  public static team.vk.cloud.ai.image.generation.impl.data.config.AiImageGenerationConfigFactory provideAiImageGenerationConfigFactory(kotlinx.serialization.json.Json json, android.content.Context context, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider) {
    return Preconditions.checkNotNullFromProvides(app.aiimage.di.JsonModule.INSTANCE.provideAiImageGenerationConfigFactory(json, context, provider));
  }
}
