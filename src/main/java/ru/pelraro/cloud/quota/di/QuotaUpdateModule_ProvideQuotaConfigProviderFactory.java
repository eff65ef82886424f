package ru.pelraro.cloud.quota.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class QuotaUpdateModule_ProvideQuotaConfigProviderFactory implements Factory<ru.pelraro.cloud.quota.delegate.QuotaConfigProvider> {
  private final ru.pelraro.cloud.quota.di.QuotaUpdateModule module;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private QuotaUpdateModule_ProvideQuotaConfigProviderFactory(ru.pelraro.cloud.quota.di.QuotaUpdateModule module, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public ru.pelraro.cloud.quota.delegate.QuotaConfigProvider get() {
    return provideQuotaConfigProvider(module, providerProvider.get());
  }

  public static ru.pelraro.cloud.quota.delegate.QuotaConfigProvider provideQuotaConfigProvider(ru.pelraro.cloud.quota.di.QuotaUpdateModule instance, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider) {
    return Preconditions.checkNotNullFromProvides(instance.provideQuotaConfigProvider(provider));
  }
}
