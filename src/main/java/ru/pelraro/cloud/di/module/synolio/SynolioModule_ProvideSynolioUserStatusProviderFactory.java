package ru.pelraro.cloud.di.module.synolio;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SynolioModule_ProvideSynolioUserStatusProviderFactory implements Factory<team.vk.cloud.synolio.user.SynolioUserStatusProvider> {
  private final ru.pelraro.cloud.di.module.synolio.SynolioModule module;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> provider1Provider;

  private final dagger.internal.Provider<team.vk.cloud.ads.settings.api.domain.GetUserAdsEnabledSyncUseCase> getUserAdsEnabledSyncUseCaseProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository> autoUploadSettingsRepositoryProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.service.network.workertasks.uploads.unlimited.UnlimitedUploadUserParamRepository> unlimitedUploadUserParamRepositoryProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.billing.Billing> billingProvider;

  private final dagger.internal.Provider<trial.TrialAccessChecker> trialAccessCheckerProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.overquota.pipeline.OverquotaPipelineController> overquotaPipelineControllerProvider;

  private SynolioModule_ProvideSynolioUserStatusProviderFactory(ru.pelraro.cloud.di.module.synolio.SynolioModule module, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> provider1Provider, dagger.internal.Provider<team.vk.cloud.ads.settings.api.domain.GetUserAdsEnabledSyncUseCase> getUserAdsEnabledSyncUseCaseProvider, dagger.internal.Provider<ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository> autoUploadSettingsRepositoryProvider, dagger.internal.Provider<ru.pelraro.cloud.service.network.workertasks.uploads.unlimited.UnlimitedUploadUserParamRepository> unlimitedUploadUserParamRepositoryProvider, dagger.internal.Provider<ru.pelraro.cloud.billing.Billing> billingProvider, dagger.internal.Provider<trial.TrialAccessChecker> trialAccessCheckerProvider, dagger.internal.Provider<ru.pelraro.cloud.overquota.pipeline.OverquotaPipelineController> overquotaPipelineControllerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
    this.provider1Provider = provider1Provider;
    this.getUserAdsEnabledSyncUseCaseProvider = getUserAdsEnabledSyncUseCaseProvider;
    this.autoUploadSettingsRepositoryProvider = autoUploadSettingsRepositoryProvider;
    this.unlimitedUploadUserParamRepositoryProvider = unlimitedUploadUserParamRepositoryProvider;
    this.billingProvider = billingProvider;
    this.trialAccessCheckerProvider = trialAccessCheckerProvider;
    this.overquotaPipelineControllerProvider = overquotaPipelineControllerProvider;
  }

  @Override
  public team.vk.cloud.synolio.user.SynolioUserStatusProvider get() {
    return provideSynolioUserStatusProvider(module, providerProvider.get(), provider1Provider.get(), getUserAdsEnabledSyncUseCaseProvider.get(), autoUploadSettingsRepositoryProvider.get(), unlimitedUploadUserParamRepositoryProvider.get(), billingProvider.get(), trialAccessCheckerProvider.get(), overquotaPipelineControllerProvider.get());
  }

  public static team.vk.cloud.synolio.user.SynolioUserStatusProvider provideSynolioUserStatusProvider(ru.pelraro.cloud.di.module.synolio.SynolioModule instance, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences> provider, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider1, team.vk.cloud.ads.settings.api.domain.GetUserAdsEnabledSyncUseCase getUserAdsEnabledSyncUseCase, ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository autoUploadSettingsRepository, ru.pelraro.cloud.service.network.workertasks.uploads.unlimited.UnlimitedUploadUserParamRepository unlimitedUploadUserParamRepository, ru.pelraro.cloud.billing.Billing billing, trial.TrialAccessChecker trialAccessChecker, ru.pelraro.cloud.overquota.pipeline.OverquotaPipelineController overquotaPipelineController) {
    return Preconditions.checkNotNullFromProvides(instance.provideSynolioUserStatusProvider(provider, provider1, getUserAdsEnabledSyncUseCase, autoUploadSettingsRepository, unlimitedUploadUserParamRepository, billing, trialAccessChecker, overquotaPipelineController));
  }
}
