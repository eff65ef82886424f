package team.vk.cloud.billing.info.impl.di.singleton;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BillingInterfaceModule_FallbackBillingInterfaceFactory implements Factory<app.billing5.BillingService2> {
  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider;

  private BillingInterfaceModule_FallbackBillingInterfaceFactory(dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider) {
    this.providerProvider = providerProvider;
  }

  @Override
  public app.billing5.BillingService2 get() {
    return fallbackBillingInterface(providerProvider.get());
  }

  public static app.billing5.BillingService2 fallbackBillingInterface(team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences> provider) {
    return Preconditions.checkNotNullFromProvides(team.vk.cloud.billing.info.impl.di.singleton.BillingInterfaceModule.INSTANCE.fallbackBillingInterface(provider));
  }
}
