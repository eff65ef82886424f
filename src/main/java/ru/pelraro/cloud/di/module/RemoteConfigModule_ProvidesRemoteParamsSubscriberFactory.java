package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RemoteConfigModule_ProvidesRemoteParamsSubscriberFactory implements Factory<ru.pelraro.cloud.remoteparams.RemoteParamsSubscriber> {
  private final ru.pelraro.cloud.di.module.RemoteConfigModule module;

  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private RemoteConfigModule_ProvidesRemoteParamsSubscriberFactory(ru.pelraro.cloud.di.module.RemoteConfigModule module, dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider) {
    this.module = module;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.providerProvider = providerProvider;
  }

  @Override
  public ru.pelraro.cloud.remoteparams.RemoteParamsSubscriber get() {
    return providesRemoteParamsSubscriber(module, coroutineScopeProvider.get(), providerProvider.get());
  }

  public static ru.pelraro.cloud.remoteparams.RemoteParamsSubscriber providesRemoteParamsSubscriber(ru.pelraro.cloud.di.module.RemoteConfigModule instance, kotlinx.coroutines.CoroutineScope coroutineScope, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider) {
    return Preconditions.checkNotNullFromProvides(instance.providesRemoteParamsSubscriber(coroutineScope, provider));
  }
}
