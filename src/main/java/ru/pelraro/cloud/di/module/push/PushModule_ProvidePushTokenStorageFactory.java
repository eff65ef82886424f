package ru.pelraro.cloud.di.module.push;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PushModule_ProvidePushTokenStorageFactory implements Factory<ru.pelraro.cloud.pushes.token.domain.PushTokenStorage> {
  private final ru.pelraro.cloud.di.module.push.PushModule module;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> provider1Provider;

  private PushModule_ProvidePushTokenStorageFactory(ru.pelraro.cloud.di.module.push.PushModule module, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> provider1Provider) {
    this.module = module;
    this.providerProvider = providerProvider;
    this.provider1Provider = provider1Provider;
  }

  @Override
  public ru.pelraro.cloud.pushes.token.domain.PushTokenStorage get() {
    return providePushTokenStorage(module, providerProvider.get(), provider1Provider.get());
  }

  public static ru.pelraro.cloud.pushes.token.domain.PushTokenStorage providePushTokenStorage(ru.pelraro.cloud.di.module.push.PushModule instance, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences> provider, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider1) {
    return Preconditions.checkNotNullFromProvides(instance.providePushTokenStorage(provider, provider1));
  }
}
