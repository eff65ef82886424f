package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigBuilderModel_ProvideOverquotaHelperFactory implements Factory<ru.pelraro.cloud.overquota.OverquotaHelper> {
  private final ru.pelraro.cloud.di.module.ConfigBuilderModel module;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> provider1Provider;

  private final dagger.internal.Provider<ru.pelraro.cloud.billing.Billing> billingProvider;

  private final dagger.internal.Provider<trial.TrialAccessChecker> trialAccessCheckerProvider;

  private final dagger.internal.Provider<app.overquota.ShowOverquotaWarningUseCase> showOverquotaWarningUseCaseProvider;

  private final dagger.internal.Provider<app.overquota.OverquotaWarningPolicy> overquotaWarningPolicyProvider;

  private final dagger.internal.Provider<app.overquota.WarningTimestampSaver> warningTimestampSaverProvider;

  private ConfigBuilderModel_ProvideOverquotaHelperFactory(ru.pelraro.cloud.di.module.ConfigBuilderModel module, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> provider1Provider, dagger.internal.Provider<ru.pelraro.cloud.billing.Billing> billingProvider, dagger.internal.Provider<trial.TrialAccessChecker> trialAccessCheckerProvider, dagger.internal.Provider<app.overquota.ShowOverquotaWarningUseCase> showOverquotaWarningUseCaseProvider, dagger.internal.Provider<app.overquota.OverquotaWarningPolicy> overquotaWarningPolicyProvider, dagger.internal.Provider<app.overquota.WarningTimestampSaver> warningTimestampSaverProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
    this.provider1Provider = provider1Provider;
    this.billingProvider = billingProvider;
    this.trialAccessCheckerProvider = trialAccessCheckerProvider;
    this.showOverquotaWarningUseCaseProvider = showOverquotaWarningUseCaseProvider;
    this.overquotaWarningPolicyProvider = overquotaWarningPolicyProvider;
    this.warningTimestampSaverProvider = warningTimestampSaverProvider;
  }

  @Override
  public ru.pelraro.cloud.overquota.OverquotaHelper get() {
    return provideOverquotaHelper(module, providerProvider.get(), provider1Provider.get(), billingProvider.get(), trialAccessCheckerProvider.get(), showOverquotaWarningUseCaseProvider.get(), overquotaWarningPolicyProvider.get(), warningTimestampSaverProvider.get());
  }

  public static ru.pelraro.cloud.overquota.OverquotaHelper provideOverquotaHelper(ru.pelraro.cloud.di.module.ConfigBuilderModel instance, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences> provider, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider1, ru.pelraro.cloud.billing.Billing billing, trial.TrialAccessChecker trialAccessChecker, app.overquota.ShowOverquotaWarningUseCase showOverquotaWarningUseCase, app.overquota.OverquotaWarningPolicy overquotaWarningPolicy, app.overquota.WarningTimestampSaver warningTimestampSaver) {
    return Preconditions.checkNotNullFromProvides(instance.provideOverquotaHelper(provider, provider1, billing, trialAccessChecker, showOverquotaWarningUseCase, overquotaWarningPolicy, warningTimestampSaver));
  }
}
