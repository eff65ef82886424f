package team.vk.cloud.ai.photo.improving.impl.di.activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresentationModule_ProvideAiPhotoImprovingConfigFactory implements Factory<team.vk.cloud.ai.photo.improving.api.domain.model.config.AiPhotoImprovingConfig> {
  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private PresentationModule_ProvideAiPhotoImprovingConfigFactory(dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider, dagger.internal.Provider<android.content.Context> contextProvider) {
    this.providerProvider = providerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public team.vk.cloud.ai.photo.improving.api.domain.model.config.AiPhotoImprovingConfig get() {
    return provideAiPhotoImprovingConfig(providerProvider.get(), contextProvider.get());
  }

  public static team.vk.cloud.ai.photo.improving.api.domain.model.config.AiPhotoImprovingConfig provideAiPhotoImprovingConfig(team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider, android.content.Context context) {
    return Preconditions.checkNotNullFromProvides(team.vk.cloud.ai.photo.improving.impl.di.activity.PresentationModule.INSTANCE.provideAiPhotoImprovingConfig(provider, context));
  }
}
