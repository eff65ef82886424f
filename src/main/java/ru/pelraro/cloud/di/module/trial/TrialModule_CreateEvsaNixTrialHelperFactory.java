package ru.pelraro.cloud.di.module.trial;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TrialModule_CreateEvsaNixTrialHelperFactory implements Factory<ru.pelraro.cloud.onboarding.evsanix.EvsaNixTrialHelper> {
  private final ru.pelraro.cloud.di.module.trial.TrialModule module;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> provider1Provider;

  private final dagger.internal.Provider<ru.pelraro.cloud.billing.Billing> billingProvider;

  private final dagger.internal.Provider<trial.TrialAccessChecker> trialAccessCheckerProvider;

  private TrialModule_CreateEvsaNixTrialHelperFactory(ru.pelraro.cloud.di.module.trial.TrialModule module, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> provider1Provider, dagger.internal.Provider<ru.pelraro.cloud.billing.Billing> billingProvider, dagger.internal.Provider<trial.TrialAccessChecker> trialAccessCheckerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
    this.provider1Provider = provider1Provider;
    this.billingProvider = billingProvider;
    this.trialAccessCheckerProvider = trialAccessCheckerProvider;
  }

  @Override
  public ru.pelraro.cloud.onboarding.evsanix.EvsaNixTrialHelper get() {
    return createEvsaNixTrialHelper(module, providerProvider.get(), provider1Provider.get(), billingProvider.get(), trialAccessCheckerProvider.get());
  }

  public static ru.pelraro.cloud.onboarding.evsanix.EvsaNixTrialHelper createEvsaNixTrialHelper(ru.pelraro.cloud.di.module.trial.TrialModule instance, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences> provider1, ru.pelraro.cloud.billing.Billing billing, trial.TrialAccessChecker trialAccessChecker) {
    return Preconditions.checkNotNullFromProvides(instance.createEvsaNixTrialHelper(provider, provider1, billing, trialAccessChecker));
  }
}
