/*
 * Builds a SynolioUserStatusProvider through SynolioModule from eight inputs covering preferences,
 * remote parameters, ads settings, upload settings, billing, trial access and over-quota state.
 * Two inputs reach the module as deferred providers and six as resolved instances. The product
 * type is one of DependenciesProviderFactory's inputs.
 */
package app.synolio.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import trial.TrialAccessChecker;

import ru.pelraro.cloud.billing.Billing;
import ru.pelraro.cloud.di.module.synolio.SynolioModule;
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository;
import ru.pelraro.cloud.overquota.pipeline.OverquotaPipelineController;
import ru.pelraro.cloud.service.network.workertasks.uploads.unlimited.UnlimitedUploadUserParamRepository;
import ru.pelraro.cloud.utils.Preferences;

import team.vk.cloud.ads.settings.api.domain.GetUserAdsEnabledSyncUseCase;
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;
import team.vk.cloud.synolio.user.SynolioUserStatusProvider;

public final class UserStatusProviderFactory implements Factory<SynolioUserStatusProvider> {
  private final SynolioModule module;

  /**
   * This and remoteParamsProvider are two-layer: get() resolves the outer provider and passes the
   * inner one on, so Preferences and RemoteParams are not read while building.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider;

  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  /**
   * This and the five fields after it are resolved to instances on every get(), before the module
   * is called.
   */
  private final Provider<GetUserAdsEnabledSyncUseCase> adsUseCaseProvider;

  private final Provider<AutoUploadSettingsRepository> autoUploadRepositoryProvider;

  private final Provider<UnlimitedUploadUserParamRepository> unlimitedUploadRepositoryProvider;

  private final Provider<Billing> billingProvider;

  /**
   * Despite its name, this supplies a TrialAccessChecker.
   */
  private final Provider<TrialAccessChecker> settingsProvider;

  /**
   * Also consumed by UserQuotaServiceFactory; sharing an instance between the two depends on how
   * the binding is scoped.
   */
  private final Provider<OverquotaPipelineController> controllerProvider;

  private UserStatusProviderFactory(SynolioModule module,
      Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider,
      Provider<GetUserAdsEnabledSyncUseCase> adsUseCaseProvider,
      Provider<AutoUploadSettingsRepository> autoUploadRepositoryProvider,
      Provider<UnlimitedUploadUserParamRepository> unlimitedUploadRepositoryProvider,
      Provider<Billing> billingProvider, Provider<TrialAccessChecker> settingsProvider,
      Provider<OverquotaPipelineController> controllerProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
    this.remoteParamsProvider = remoteParamsProvider;
    this.adsUseCaseProvider = adsUseCaseProvider;
    this.autoUploadRepositoryProvider = autoUploadRepositoryProvider;
    this.unlimitedUploadRepositoryProvider = unlimitedUploadRepositoryProvider;
    this.billingProvider = billingProvider;
    this.settingsProvider = settingsProvider;
    this.controllerProvider = controllerProvider;
  }

  @Override
  public SynolioUserStatusProvider get() {
    // Resolves all eight providers in field order, then calls the module; an exception from any of
    // them stops the call before the module runs, and no result is cached.
    return provideInstance(module, preferencesProvider.get(), remoteParamsProvider.get(), adsUseCaseProvider.get(), autoUploadRepositoryProvider.get(), unlimitedUploadRepositoryProvider.get(), billingProvider.get(), settingsProvider.get(), controllerProvider.get());
  }

  /**
   * Static form of the same construction; apart from preferencesProvider and remoteParamsProvider,
   * each parameter named with Provider is an already-resolved instance, for example
   * billingProvider is a Billing.
   */
  public static SynolioUserStatusProvider provideInstance(SynolioModule module,
      team.vk.cloud.core.arch.provider.Provider<Preferences> preferencesProvider,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider,
      GetUserAdsEnabledSyncUseCase adsUseCaseProvider,
      AutoUploadSettingsRepository autoUploadRepositoryProvider,
      UnlimitedUploadUserParamRepository unlimitedUploadRepositoryProvider,
      Billing billingProvider, TrialAccessChecker settingsProvider,
      OverquotaPipelineController controllerProvider) {
    // A null result from provideSynolioUserStatusProvider throws instead of being injected.
    return Preconditions.checkNotNullFromProvides(module.provideSynolioUserStatusProvider(preferencesProvider, remoteParamsProvider, adsUseCaseProvider, autoUploadRepositoryProvider, unlimitedUploadRepositoryProvider, billingProvider, settingsProvider, controllerProvider));
  }
}
