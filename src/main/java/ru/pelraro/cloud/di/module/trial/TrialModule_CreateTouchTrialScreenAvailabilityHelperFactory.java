package ru.pelraro.cloud.di.module.trial;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TrialModule_CreateTouchTrialScreenAvailabilityHelperFactory implements Factory<ru.pelraro.cloud.promo.trial.TouchTrialScreenAvailabilityHelper> {
  private final ru.pelraro.cloud.di.module.trial.TrialModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.billing.Billing> billingProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private TrialModule_CreateTouchTrialScreenAvailabilityHelperFactory(ru.pelraro.cloud.di.module.trial.TrialModule module, dagger.internal.Provider<ru.pelraro.cloud.billing.Billing> billingProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider) {
    this.module = module;
    this.billingProvider = billingProvider;
    this.providerProvider = providerProvider;
  }

  @Override
  public ru.pelraro.cloud.promo.trial.TouchTrialScreenAvailabilityHelper get() {
    return createTouchTrialScreenAvailabilityHelper(module, billingProvider.get(), providerProvider.get());
  }

  public static ru.pelraro.cloud.promo.trial.TouchTrialScreenAvailabilityHelper createTouchTrialScreenAvailabilityHelper(ru.pelraro.cloud.di.module.trial.TrialModule instance, ru.pelraro.cloud.billing.Billing billing, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider) {
    return Preconditions.checkNotNullFromProvides(instance.createTouchTrialScreenAvailabilityHelper(billing, provider));
  }
}
