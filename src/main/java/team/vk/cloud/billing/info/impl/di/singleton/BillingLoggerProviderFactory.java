package team.vk.cloud.billing.info.impl.di.singleton;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.synolio.logger.SynolioLogger;
import ru.pelraro.synolio.services.billing.utils.BillingLogger;

/**
 * Dagger factory producing the BillingLogger from a provider of SynolioLogger.
 */
public final class BillingLoggerProviderFactory implements Factory<BillingLogger> {
  private final Provider<team.vk.cloud.core.arch.provider.Provider<SynolioLogger>> synolioLoggerProvider;

  private BillingLoggerProviderFactory(
      Provider<team.vk.cloud.core.arch.provider.Provider<SynolioLogger>> synolioLoggerProvider) {
    this.synolioLoggerProvider = synolioLoggerProvider;
  }

  @Override
  public BillingLogger get() {
    // Passes the provider itself, not a logger, so the SynolioLogger is obtained when the module's
    // code asks for it.
    return provideBillingLogger(synolioLoggerProvider.get());
  }

  public static BillingLogger provideBillingLogger(
      team.vk.cloud.core.arch.provider.Provider<SynolioLogger> synolioLogger) {
    // Fails fast with an exception if the module returns null.
    return Preconditions.checkNotNullFromProvides(BillingInterfaceModule.INSTANCE.billingLogger(synolioLogger));
  }
}
