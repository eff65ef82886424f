package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigBuilderModel_ProvideUniversalPromoHelperFactory implements Factory<ru.pelraro.cloud.universalpromo.UniversalPromoHelper> {
  private final ru.pelraro.cloud.di.module.ConfigBuilderModel module;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.overquota.OverquotaHelper> overquotaHelperProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.billing.Billing> billingProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.universalpromo.UniversalPromoAutoUploadHelper> universalPromoAutoUploadHelperProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.service.network.workertasks.uploads.unlimited.UnlimitedUploadUserParamRepository> unlimitedUploadUserParamRepositoryProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> provider5Provider;

  private final dagger.internal.Provider<ru.pelraro.cloud.authorizedwebview.AuthorizedWebViewFeature> authorizedWebViewFeatureProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository> autoUploadSettingsRepositoryProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.billing.UserPaymentStatusProvider> userPaymentStatusProviderProvider;

  private final dagger.internal.Provider<trial.TrialAccessChecker> trialAccessCheckerProvider;

  private final dagger.internal.Provider<ru.pelraro.android_utils.time.TimeProvider> timeProviderProvider;

  private ConfigBuilderModel_ProvideUniversalPromoHelperFactory(ru.pelraro.cloud.di.module.ConfigBuilderModel module, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider, dagger.internal.Provider<ru.pelraro.cloud.overquota.OverquotaHelper> overquotaHelperProvider, dagger.internal.Provider<ru.pelraro.cloud.billing.Billing> billingProvider, dagger.internal.Provider<ru.pelraro.cloud.universalpromo.UniversalPromoAutoUploadHelper> universalPromoAutoUploadHelperProvider, dagger.internal.Provider<ru.pelraro.cloud.service.network.workertasks.uploads.unlimited.UnlimitedUploadUserParamRepository> unlimitedUploadUserParamRepositoryProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> provider5Provider, dagger.internal.Provider<ru.pelraro.cloud.authorizedwebview.AuthorizedWebViewFeature> authorizedWebViewFeatureProvider, dagger.internal.Provider<ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository> autoUploadSettingsRepositoryProvider, dagger.internal.Provider<ru.pelraro.cloud.billing.UserPaymentStatusProvider> userPaymentStatusProviderProvider, dagger.internal.Provider<trial.TrialAccessChecker> trialAccessCheckerProvider, dagger.internal.Provider<ru.pelraro.android_utils.time.TimeProvider> timeProviderProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
    this.overquotaHelperProvider = overquotaHelperProvider;
    this.billingProvider = billingProvider;
    this.universalPromoAutoUploadHelperProvider = universalPromoAutoUploadHelperProvider;
    this.unlimitedUploadUserParamRepositoryProvider = unlimitedUploadUserParamRepositoryProvider;
    this.provider5Provider = provider5Provider;
    this.authorizedWebViewFeatureProvider = authorizedWebViewFeatureProvider;
    this.autoUploadSettingsRepositoryProvider = autoUploadSettingsRepositoryProvider;
    this.userPaymentStatusProviderProvider = userPaymentStatusProviderProvider;
    this.trialAccessCheckerProvider = trialAccessCheckerProvider;
    this.timeProviderProvider = timeProviderProvider;
  }

  @Override
  public ru.pelraro.cloud.universalpromo.UniversalPromoHelper get() {
    return provideUniversalPromoHelper(module, providerProvider.get(), overquotaHelperProvider.get(), billingProvider.get(), universalPromoAutoUploadHelperProvider.get(), unlimitedUploadUserParamRepositoryProvider.get(), provider5Provider.get(), authorizedWebViewFeatureProvider.get(), autoUploadSettingsRepositoryProvider.get(), userPaymentStatusProviderProvider.get(), trialAccessCheckerProvider.get(), timeProviderProvider.get());
  }

  public static ru.pelraro.cloud.universalpromo.UniversalPromoHelper provideUniversalPromoHelper(ru.pelraro.cloud.di.module.ConfigBuilderModel instance, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences> provider, ru.pelraro.cloud.overquota.OverquotaHelper overquotaHelper, ru.pelraro.cloud.billing.Billing billing, ru.pelraro.cloud.universalpromo.UniversalPromoAutoUploadHelper universalPromoAutoUploadHelper, ru.pelraro.cloud.service.network.workertasks.uploads.unlimited.UnlimitedUploadUserParamRepository unlimitedUploadUserParamRepository, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider5, ru.pelraro.cloud.authorizedwebview.AuthorizedWebViewFeature authorizedWebViewFeature, ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository autoUploadSettingsRepository, ru.pelraro.cloud.billing.UserPaymentStatusProvider userPaymentStatusProvider, trial.TrialAccessChecker trialAccessChecker, ru.pelraro.android_utils.time.TimeProvider timeProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideUniversalPromoHelper(provider, overquotaHelper, billing, universalPromoAutoUploadHelper, unlimitedUploadUserParamRepository, provider5, authorizedWebViewFeature, autoUploadSettingsRepository, userPaymentStatusProvider, trialAccessChecker, timeProvider));
  }
}
