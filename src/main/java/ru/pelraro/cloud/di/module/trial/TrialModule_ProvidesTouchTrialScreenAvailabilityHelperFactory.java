/*
 * Supplies a TouchTrialScreenAvailabilityHelper on each get() by fetching a Billing and a
 * RemoteParams wrapper from its two providers. It passes both, with the stored TrialModule, to
 * createTouchTrialScreenAvailabilityHelper, and keeps no result between calls.
 */
package ru.pelraro.cloud.di.module.trial;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.billing.Billing;
import ru.pelraro.cloud.promo.trial.TouchTrialScreenAvailabilityHelper;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

public final class TrialModule_ProvidesTouchTrialScreenAvailabilityHelperFactory implements Factory<TouchTrialScreenAvailabilityHelper> {
  private final TrialModule module;

  private final Provider<Billing> billingProvider;

  /**
   * Yields the core wrapper type around RemoteParams, not RemoteParams itself. The wrapper is
   * passed on unchanged, so when the parameters are read is up to the helper.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private TrialModule_ProvidesTouchTrialScreenAvailabilityHelperFactory(TrialModule module,
      Provider<Billing> billingProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider) {
    this.module = module;
    this.billingProvider = billingProvider;
    this.remoteParamsProvider = remoteParamsProvider;
  }

  @Override
  public TouchTrialScreenAvailabilityHelper get() {
    return providesTouchTrialScreenAvailabilityHelper(module, billingProvider.get(), remoteParamsProvider.get());
  }

  public static TouchTrialScreenAvailabilityHelper providesTouchTrialScreenAvailabilityHelper(
      TrialModule instance, Billing billing,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider) {
    // Arguments are not null-checked here, only the module's return value. A null from it throws
    // before any dependent receives it.
    return Preconditions.checkNotNullFromProvides(instance.createTouchTrialScreenAvailabilityHelper(billing, remoteParamsProvider));
  }
}
