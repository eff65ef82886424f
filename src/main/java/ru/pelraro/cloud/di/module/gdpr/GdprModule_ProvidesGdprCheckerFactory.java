/*
 * Supplies a GdprChecker built from three inputs: a Context, a TelephonyManager and a
 * StoreBillingHelper. Each comes from an injected provider and all three are passed to
 * GdprModule.provideGdprChecker. The factory caches nothing, so every get() call resolves the
 * three providers and calls the module again.
 */
package ru.pelraro.cloud.di.module.gdpr;

import android.content.Context;
import android.telephony.TelephonyManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.billing.helpers.StoreBillingHelper;
import ru.pelraro.cloud.service.gdpr.GdprChecker;

public final class GdprModule_ProvidesGdprCheckerFactory implements Factory<GdprChecker> {
  private final GdprModule module;

  private final Provider<Context> contextProvider;

  private final Provider<TelephonyManager> telephonyManagerProvider;

  private final Provider<StoreBillingHelper> storeBillingHelperProvider;

  private GdprModule_ProvidesGdprCheckerFactory(GdprModule module, Provider<Context> contextProvider,
      Provider<TelephonyManager> telephonyManagerProvider,
      Provider<StoreBillingHelper> storeBillingHelperProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.telephonyManagerProvider = telephonyManagerProvider;
    this.storeBillingHelperProvider = storeBillingHelperProvider;
  }

  @Override
  public GdprChecker get() {
    // All three dependencies are pulled at call time in the order context, telephony manager,
    // billing helper. A provider that fails stops the call before the module method runs.
    return providesGdprChecker(module, contextProvider.get(), telephonyManagerProvider.get(), storeBillingHelperProvider.get());
  }

  public static GdprChecker providesGdprChecker(GdprModule instance, Context context,
      TelephonyManager telephonyManager, StoreBillingHelper storeBillingHelper) {
    // The module method's result is checked here: null causes a NullPointerException rather than a
    // null checker.
    return Preconditions.checkNotNullFromProvides(instance.provideGdprChecker(context, telephonyManager, storeBillingHelper));
  }
}
