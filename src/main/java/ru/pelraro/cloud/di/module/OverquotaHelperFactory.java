/*
 * Builds an OverquotaHelper through ConfigBuilderModel.provideOverquotaHelper from seven injected
 * dependencies. Each field is a Provider that get() resolves at call time; the results go to the
 * static create, which calls the model and refuses null. Preferences and RemoteParams arrive
 * wrapped in the core Provider type, so the helper receives the wrappers and this factory reads
 * neither value.
 */
package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import app.overquota.OverquotaWarningPolicy;
import app.overquota.ShowOverquotaWarningUseCase;
import app.overquota.WarningTimestampSaver;

import ru.pelraro.cloud.billing.Billing;
import ru.pelraro.cloud.overquota.OverquotaHelper;
import ru.pelraro.cloud.utils.Preferences;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

import trial.TrialAccessChecker;

public final class OverquotaHelperFactory implements Factory<OverquotaHelper> {
  private final ConfigBuilderModel model;

  /**
   * Resolving this field yields the core Provider of Preferences, not Preferences itself; the
   * factory never calls that inner provider.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider;

  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private final Provider<Billing> billingProvider;

  /**
   * Arguments are matched by position: settingsProvider is the TrialAccessChecker, statusProvider
   * the ShowOverquotaWarningUseCase, configProvider the OverquotaWarningPolicy and pushProvider
   * the WarningTimestampSaver.
   */
  private final Provider<TrialAccessChecker> settingsProvider;

  private final Provider<ShowOverquotaWarningUseCase> statusProvider;

  private final Provider<OverquotaWarningPolicy> configProvider;

  private final Provider<WarningTimestampSaver> pushProvider;

  private OverquotaHelperFactory(ConfigBuilderModel model,
      Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider,
      Provider<Billing> billingProvider, Provider<TrialAccessChecker> settingsProvider,
      Provider<ShowOverquotaWarningUseCase> statusProvider,
      Provider<OverquotaWarningPolicy> configProvider,
      Provider<WarningTimestampSaver> pushProvider) {
    this.model = model;
    this.preferencesProvider = preferencesProvider;
    this.remoteParamsProvider = remoteParamsProvider;
    this.billingProvider = billingProvider;
    this.settingsProvider = settingsProvider;
    this.statusProvider = statusProvider;
    this.configProvider = configProvider;
    this.pushProvider = pushProvider;
  }

  public static OverquotaHelper create(ConfigBuilderModel model,
      team.vk.cloud.core.arch.provider.Provider<Preferences> preferencesProvider,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider,
      Billing billingProvider, TrialAccessChecker settingsProvider,
      ShowOverquotaWarningUseCase statusProvider, OverquotaWarningPolicy configProvider,
      WarningTimestampSaver pushProvider) {
    // The seven arguments reach the model in the same order as the parameters; a null return
    // becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(model.provideOverquotaHelper(preferencesProvider, remoteParamsProvider, billingProvider, settingsProvider, statusProvider, configProvider, pushProvider));
  }

  @Override
  public OverquotaHelper get() {
    // Java evaluates these get() calls left to right, so if any provider throws, the later ones
    // are never asked and the model is never called.
    return create(model, preferencesProvider.get(), remoteParamsProvider.get(), billingProvider.get(), settingsProvider.get(), statusProvider.get(), configProvider.get(), pushProvider.get());
  }
}
