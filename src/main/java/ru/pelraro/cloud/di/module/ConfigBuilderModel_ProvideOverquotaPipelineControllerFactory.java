package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigBuilderModel_ProvideOverquotaPipelineControllerFactory implements Factory<ru.pelraro.cloud.overquota.pipeline.OverquotaPipelineController> {
  private final ru.pelraro.cloud.di.module.ConfigBuilderModel module;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.remoteconfig.RemoteConfig> remoteConfigProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> provider2Provider;

  private final dagger.internal.Provider<ru.pelraro.cloud.overquota.OverquotaHelper> overquotaHelperProvider;

  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> coroutineDispatcherProvider;

  private ConfigBuilderModel_ProvideOverquotaPipelineControllerFactory(ru.pelraro.cloud.di.module.ConfigBuilderModel module, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider, dagger.internal.Provider<ru.pelraro.cloud.remoteconfig.RemoteConfig> remoteConfigProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> provider2Provider, dagger.internal.Provider<ru.pelraro.cloud.overquota.OverquotaHelper> overquotaHelperProvider, dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> coroutineDispatcherProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.provider2Provider = provider2Provider;
    this.overquotaHelperProvider = overquotaHelperProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public ru.pelraro.cloud.overquota.pipeline.OverquotaPipelineController get() {
    return provideOverquotaPipelineController(module, providerProvider.get(), remoteConfigProvider.get(), provider2Provider.get(), overquotaHelperProvider.get(), coroutineDispatcherProvider.get());
  }

  public static ru.pelraro.cloud.overquota.pipeline.OverquotaPipelineController provideOverquotaPipelineController(ru.pelraro.cloud.di.module.ConfigBuilderModel instance, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider, ru.pelraro.cloud.remoteconfig.RemoteConfig remoteConfig, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences> provider2, ru.pelraro.cloud.overquota.OverquotaHelper overquotaHelper, kotlinx.coroutines.CoroutineDispatcher coroutineDispatcher) {
    return Preconditions.checkNotNullFromProvides(instance.provideOverquotaPipelineController(provider, remoteConfig, provider2, overquotaHelper, coroutineDispatcher));
  }
}
