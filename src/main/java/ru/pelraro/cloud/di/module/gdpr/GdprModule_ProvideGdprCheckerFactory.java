package ru.pelraro.cloud.di.module.gdpr;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GdprModule_ProvideGdprCheckerFactory implements Factory<ru.pelraro.cloud.service.gdpr.GdprChecker> {
  private final ru.pelraro.cloud.di.module.gdpr.GdprModule module;

  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private final dagger.internal.Provider<android.telephony.TelephonyManager> telephonyManagerProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.billing.helpers.StoreBillingHelper> storeBillingHelperProvider;

  private GdprModule_ProvideGdprCheckerFactory(ru.pelraro.cloud.di.module.gdpr.GdprModule module, dagger.internal.Provider<android.content.Context> contextProvider, dagger.internal.Provider<android.telephony.TelephonyManager> telephonyManagerProvider, dagger.internal.Provider<ru.pelraro.cloud.billing.helpers.StoreBillingHelper> storeBillingHelperProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.telephonyManagerProvider = telephonyManagerProvider;
    this.storeBillingHelperProvider = storeBillingHelperProvider;
  }

  @Override
  public ru.pelraro.cloud.service.gdpr.GdprChecker get() {
    return provideGdprChecker(module, contextProvider.get(), telephonyManagerProvider.get(), storeBillingHelperProvider.get());
  }

  public static ru.pelraro.cloud.service.gdpr.GdprChecker provideGdprChecker(ru.pelraro.cloud.di.module.gdpr.GdprModule instance, android.content.Context context, android.telephony.TelephonyManager telephonyManager, ru.pelraro.cloud.billing.helpers.StoreBillingHelper storeBillingHelper) {
    return Preconditions.checkNotNullFromProvides(instance.provideGdprChecker(context, telephonyManager, storeBillingHelper));
  }
}
