package ru.pelraro.cloud.feature.pdd;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserInfoProviderModule_ProvideUserInfoProviderFactory implements Factory<team.vk.cloud.core.utils.UserInfoProvider> {
  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider;

  private final dagger.internal.Provider<access.SourceAccessGate> sourceAccessGateProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.billing.Billing> billingProvider;

  private UserInfoProviderModule_ProvideUserInfoProviderFactory(dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider, dagger.internal.Provider<access.SourceAccessGate> sourceAccessGateProvider, dagger.internal.Provider<ru.pelraro.cloud.billing.Billing> billingProvider) {
    this.providerProvider = providerProvider;
    this.sourceAccessGateProvider = sourceAccessGateProvider;
    this.billingProvider = billingProvider;
  }

  @Override
  public team.vk.cloud.core.utils.UserInfoProvider get() {
    return provideUserInfoProvider(providerProvider.get(), sourceAccessGateProvider.get(), billingProvider.get());
  }

  public static team.vk.cloud.core.utils.UserInfoProvider provideUserInfoProvider(team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences> provider, access.SourceAccessGate sourceAccessGate, ru.pelraro.cloud.billing.Billing billing) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.feature.pdd.UserInfoProviderModule.INSTANCE.provideUserInfoProvider(provider, sourceAccessGate, billing));
  }
}
