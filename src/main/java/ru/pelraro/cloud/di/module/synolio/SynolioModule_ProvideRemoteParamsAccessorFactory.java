package ru.pelraro.cloud.di.module.synolio;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SynolioModule_ProvideRemoteParamsAccessorFactory implements Factory<team.vk.cloud.core.arch.provider.Provider<app.config4.RemoteParamsAccessor>> {
  private final ru.pelraro.cloud.di.module.synolio.SynolioModule module;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.remoteparams.RemoteParamsSubscriber> remoteParamsSubscriberProvider;

  private SynolioModule_ProvideRemoteParamsAccessorFactory(ru.pelraro.cloud.di.module.synolio.SynolioModule module, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider, dagger.internal.Provider<ru.pelraro.cloud.remoteparams.RemoteParamsSubscriber> remoteParamsSubscriberProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
    this.remoteParamsSubscriberProvider = remoteParamsSubscriberProvider;
  }

  @Override
  public team.vk.cloud.core.arch.provider.Provider<app.config4.RemoteParamsAccessor> get() {
    return provideRemoteParamsAccessor(module, providerProvider.get(), remoteParamsSubscriberProvider.get());
  }

  public static team.vk.cloud.core.arch.provider.Provider<app.config4.RemoteParamsAccessor> provideRemoteParamsAccessor(ru.pelraro.cloud.di.module.synolio.SynolioModule instance, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider, ru.pelraro.cloud.remoteparams.RemoteParamsSubscriber remoteParamsSubscriber) {
    return Preconditions.checkNotNullFromProvides(instance.provideRemoteParamsAccessor(provider, remoteParamsSubscriber));
  }
}
