package team.vk.cloud.billing.info.impl.di.singleton;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BillingInterfaceModule_BillingLoggerFactory implements Factory<ru.pelraro.synolio.services.billing.utils.BillingLogger> {
  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.synolio.logger.SynolioLogger>> providerProvider;

  private BillingInterfaceModule_BillingLoggerFactory(dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.synolio.logger.SynolioLogger>> providerProvider) {
    this.providerProvider = providerProvider;
  }

  @Override
  public ru.pelraro.synolio.services.billing.utils.BillingLogger get() {
    return billingLogger(providerProvider.get());
  }

  public static ru.pelraro.synolio.services.billing.utils.BillingLogger billingLogger(team.vk.cloud.core.arch.provider.Provider<ru.pelraro.synolio.logger.SynolioLogger> provider) {
    return Preconditions.checkNotNullFromProvides(team.vk.cloud.billing.info.impl.di.singleton.BillingInterfaceModule.INSTANCE.billingLogger(provider));
  }
}
