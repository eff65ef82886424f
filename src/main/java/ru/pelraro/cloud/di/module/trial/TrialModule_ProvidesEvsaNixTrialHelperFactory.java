package ru.pelraro.cloud.di.module.trial;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import trial.TrialAccessChecker;

import ru.pelraro.cloud.billing.Billing;
import ru.pelraro.cloud.onboarding.evsanix.EvsaNixTrialHelper;
import ru.pelraro.cloud.utils.Preferences;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

/**
 * Builds a EvsaNixTrialHelper by asking each of its four providers for a value on every get() call.
 * It keeps no instance of its own, so any reuse depends on how the component wraps this factory.
 */
public final class TrialModule_ProvidesEvsaNixTrialHelperFactory implements Factory<EvsaNixTrialHelper> {
  private final TrialModule module;

  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private final Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider;

  private final Provider<Billing> billingProvider;

  private final Provider<TrialAccessChecker> dependencyProvider;

  private TrialModule_ProvidesEvsaNixTrialHelperFactory(TrialModule module,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider,
      Provider<Billing> billingProvider, Provider<TrialAccessChecker> dependencyProvider) {
    this.module = module;
    this.remoteParamsProvider = remoteParamsProvider;
    this.preferencesProvider = preferencesProvider;
    this.billingProvider = billingProvider;
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public EvsaNixTrialHelper get() {
    // The two provider-of-provider arguments are passed on as providers rather than resolved
    // values, so RemoteParams and Preferences are read later by the helper and not here.
    return provideEvsaNixTrialHelper(module, remoteParamsProvider.get(), preferencesProvider.get(), billingProvider.get(), dependencyProvider.get());
  }

  public static EvsaNixTrialHelper provideEvsaNixTrialHelper(TrialModule instance,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider,
      team.vk.cloud.core.arch.provider.Provider<Preferences> preferencesProvider,
      Billing billing, TrialAccessChecker dependency) {
    // A null from createEvsaNixTrialHelper is rejected here with an exception instead of being
    // handed to dependents.
    return Preconditions.checkNotNullFromProvides(instance.createEvsaNixTrialHelper(remoteParamsProvider, preferencesProvider, billing, dependency));
  }
}
