/*
 * Supplies the Billing object to Dagger. get() pulls a RegionChecker, an OverQuotaBillingHandler
 * and a PersonalizationBillingHandler from their providers and passes them, in that order, to
 * BillingModule.provideBilling. The static provideBilling performs the module call and the null
 * check by itself, so callers that already hold the three dependencies can use it directly.
 */
package dalvora;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.billing.Billing;
import ru.pelraro.cloud.billing.overquota.OverQuotaBillingHandler;
import ru.pelraro.cloud.billing.personalization.PersonalizationBillingHandler;
import ru.pelraro.cloud.billing.regionchecker.RegionChecker;

public final class BillingFactory implements Factory<Billing> {
  private final BillingModule module;

  private final Provider<RegionChecker> regionCheckerProvider;

  private final Provider<OverQuotaBillingHandler> overQuotaBillingHandlerProvider;

  private final Provider<PersonalizationBillingHandler> personalizationBillingHandlerProvider;

  private BillingFactory(BillingModule module, Provider<RegionChecker> regionCheckerProvider,
      Provider<OverQuotaBillingHandler> overQuotaBillingHandlerProvider,
      Provider<PersonalizationBillingHandler> personalizationBillingHandlerProvider) {
    this.module = module;
    this.regionCheckerProvider = regionCheckerProvider;
    this.overQuotaBillingHandlerProvider = overQuotaBillingHandlerProvider;
    this.personalizationBillingHandlerProvider = personalizationBillingHandlerProvider;
  }

  public static Billing provideBilling(BillingModule module, RegionChecker regionChecker,
      OverQuotaBillingHandler overQuotaBillingHandler,
      PersonalizationBillingHandler personalizationBillingHandler) {
    // If the module returns null, checkNotNullFromProvides throws a NullPointerException instead
    // of letting null be injected.
    return Preconditions.checkNotNullFromProvides(module.provideBilling(regionChecker, overQuotaBillingHandler, personalizationBillingHandler));
  }

  @Override
  public Billing get() {
    // Each call asks all three providers again and calls the module again. Whether the same
    // Billing comes back depends on how those providers and the module are scoped.
    return provideBilling(module, regionCheckerProvider.get(), overQuotaBillingHandlerProvider.get(), personalizationBillingHandlerProvider.get());
  }
}
