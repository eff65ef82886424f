package dalvora;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BillingModule_ProvideBillingFactory implements Factory<ru.pelraro.cloud.billing.Billing> {
  private final dalvora.BillingModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.billing.regionchecker.RegionChecker> regionCheckerProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.billing.overquota.OverQuotaBillingHandler> overQuotaBillingHandlerProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.billing.personalization.PersonalizationBillingHandler> personalizationBillingHandlerProvider;

  private BillingModule_ProvideBillingFactory(dalvora.BillingModule module, dagger.internal.Provider<ru.pelraro.cloud.billing.regionchecker.RegionChecker> regionCheckerProvider, dagger.internal.Provider<ru.pelraro.cloud.billing.overquota.OverQuotaBillingHandler> overQuotaBillingHandlerProvider, dagger.internal.Provider<ru.pelraro.cloud.billing.personalization.PersonalizationBillingHandler> personalizationBillingHandlerProvider) {
    this.module = module;
    this.regionCheckerProvider = regionCheckerProvider;
    this.overQuotaBillingHandlerProvider = overQuotaBillingHandlerProvider;
    this.personalizationBillingHandlerProvider = personalizationBillingHandlerProvider;
  }

  @Override
  public ru.pelraro.cloud.billing.Billing get() {
    return provideBilling(module, regionCheckerProvider.get(), overQuotaBillingHandlerProvider.get(), personalizationBillingHandlerProvider.get());
  }

  public static ru.pelraro.cloud.billing.Billing provideBilling(dalvora.BillingModule instance, ru.pelraro.cloud.billing.regionchecker.RegionChecker regionChecker, ru.pelraro.cloud.billing.overquota.OverQuotaBillingHandler overQuotaBillingHandler, ru.pelraro.cloud.billing.personalization.PersonalizationBillingHandler personalizationBillingHandler) {
    return Preconditions.checkNotNullFromProvides(instance.provideBilling(regionChecker, overQuotaBillingHandler, personalizationBillingHandler));
  }
}
