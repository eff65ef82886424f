package team.vk.cloud.billing.info.impl.di.singleton;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BillingInterfaceModule_BillingProductIdsFactory implements Factory<app.billing5.BillingProductIds> {
  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.utils.UserAgentProvider> userAgentProviderProvider;

  private BillingInterfaceModule_BillingProductIdsFactory(dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider, dagger.internal.Provider<ru.pelraro.cloud.utils.UserAgentProvider> userAgentProviderProvider) {
    this.providerProvider = providerProvider;
    this.userAgentProviderProvider = userAgentProviderProvider;
  }

  @Override
  public app.billing5.BillingProductIds get() {
    return billingProductIds(providerProvider.get(), userAgentProviderProvider.get());
  }

  public static app.billing5.BillingProductIds billingProductIds(team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences> provider, ru.pelraro.cloud.utils.UserAgentProvider userAgentProvider) {
    return Preconditions.checkNotNullFromProvides(team.vk.cloud.billing.info.impl.di.singleton.BillingInterfaceModule.INSTANCE.billingProductIds(provider, userAgentProvider));
  }
}
