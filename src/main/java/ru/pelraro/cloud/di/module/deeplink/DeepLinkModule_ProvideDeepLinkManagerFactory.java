package ru.pelraro.cloud.di.module.deeplink;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeepLinkModule_ProvideDeepLinkManagerFactory implements Factory<ru.pelraro.cloud.ui.outerlink.deeplink.DeepLinkManager> {
  private final ru.pelraro.cloud.di.module.deeplink.DeepLinkModule module;

  private final dagger.internal.Provider<android.app.Application> applicationProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.billing.Billing> billingProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.ui.billing.BillingBoot> billingBootProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.ui.views.billing.basepromoscreen.PromoTariffsManager>> providerProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.promo.trial.TouchTrialScreenAvailabilityHelper> touchTrialScreenAvailabilityHelperProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.search.api.SearchFeatureInjector>> provider5Provider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> provider6Provider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> provider7Provider;

  private final dagger.internal.Provider<ru.pelraro.cloud.documents.domain.DocumentsProcessor> documentsProcessorProvider;

  private final dagger.internal.Provider<app.cleanup3.CleanupRouter> cleanupRouterProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.overquota.OverquotaHelper> overquotaHelperProvider;

  private final dagger.internal.Provider<team.vk.cloud.duplicates.api.DuplicatesFeatureApi> duplicatesFeatureApiProvider;

  private final dagger.internal.Provider<team.vk.cloud.ai.image.generation.api.presentation.AiImageGenerationNavigator> aiImageGenerationNavigatorProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.authorizedwebview.AuthorizedWebViewFeature> authorizedWebViewFeatureProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<app.config4.MountPointResolver>> provider14Provider;

  private final dagger.internal.Provider<ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository> autoUploadSettingsRepositoryProvider;

  private final dagger.internal.Provider<team.vk.cloud.elletec.api.domain.ElleTecConfigRepository> elleTecConfigRepositoryProvider;

  private final dagger.internal.Provider<team.vk.sharing.api.analytics.SharingAnalytics> sharingAnalyticsProvider;

  private final dagger.internal.Provider<access.SourceAccessGate> sourceAccessGateProvider;

  private DeepLinkModule_ProvideDeepLinkManagerFactory(ru.pelraro.cloud.di.module.deeplink.DeepLinkModule module, dagger.internal.Provider<android.app.Application> applicationProvider, dagger.internal.Provider<ru.pelraro.cloud.billing.Billing> billingProvider, dagger.internal.Provider<ru.pelraro.cloud.ui.billing.BillingBoot> billingBootProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.ui.views.billing.basepromoscreen.PromoTariffsManager>> providerProvider, dagger.internal.Provider<ru.pelraro.cloud.promo.trial.TouchTrialScreenAvailabilityHelper> touchTrialScreenAvailabilityHelperProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.search.api.SearchFeatureInjector>> provider5Provider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> provider6Provider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> provider7Provider, dagger.internal.Provider<ru.pelraro.cloud.documents.domain.DocumentsProcessor> documentsProcessorProvider, dagger.internal.Provider<app.cleanup3.CleanupRouter> cleanupRouterProvider, dagger.internal.Provider<ru.pelraro.cloud.overquota.OverquotaHelper> overquotaHelperProvider, dagger.internal.Provider<team.vk.cloud.duplicates.api.DuplicatesFeatureApi> duplicatesFeatureApiProvider, dagger.internal.Provider<team.vk.cloud.ai.image.generation.api.presentation.AiImageGenerationNavigator> aiImageGenerationNavigatorProvider, dagger.internal.Provider<ru.pelraro.cloud.authorizedwebview.AuthorizedWebViewFeature> authorizedWebViewFeatureProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<app.config4.MountPointResolver>> provider14Provider, dagger.internal.Provider<ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository> autoUploadSettingsRepositoryProvider, dagger.internal.Provider<team.vk.cloud.elletec.api.domain.ElleTecConfigRepository> elleTecConfigRepositoryProvider, dagger.internal.Provider<team.vk.sharing.api.analytics.SharingAnalytics> sharingAnalyticsProvider, dagger.internal.Provider<access.SourceAccessGate> sourceAccessGateProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.billingProvider = billingProvider;
    this.billingBootProvider = billingBootProvider;
    this.providerProvider = providerProvider;
    this.touchTrialScreenAvailabilityHelperProvider = touchTrialScreenAvailabilityHelperProvider;
    this.provider5Provider = provider5Provider;
    this.provider6Provider = provider6Provider;
    this.provider7Provider = provider7Provider;
    this.documentsProcessorProvider = documentsProcessorProvider;
    this.cleanupRouterProvider = cleanupRouterProvider;
    this.overquotaHelperProvider = overquotaHelperProvider;
    this.duplicatesFeatureApiProvider = duplicatesFeatureApiProvider;
    this.aiImageGenerationNavigatorProvider = aiImageGenerationNavigatorProvider;
    this.authorizedWebViewFeatureProvider = authorizedWebViewFeatureProvider;
    this.provider14Provider = provider14Provider;
    this.autoUploadSettingsRepositoryProvider = autoUploadSettingsRepositoryProvider;
    this.elleTecConfigRepositoryProvider = elleTecConfigRepositoryProvider;
    this.sharingAnalyticsProvider = sharingAnalyticsProvider;
    this.sourceAccessGateProvider = sourceAccessGateProvider;
  }

  @Override
  public ru.pelraro.cloud.ui.outerlink.deeplink.DeepLinkManager get() {
    return provideDeepLinkManager(module, applicationProvider.get(), billingProvider.get(), billingBootProvider.get(), providerProvider.get(), touchTrialScreenAvailabilityHelperProvider.get(), provider5Provider.get(), provider6Provider.get(), provider7Provider.get(), documentsProcessorProvider.get(), cleanupRouterProvider.get(), overquotaHelperProvider.get(), duplicatesFeatureApiProvider.get(), aiImageGenerationNavigatorProvider.get(), authorizedWebViewFeatureProvider.get(), provider14Provider.get(), autoUploadSettingsRepositoryProvider.get(), elleTecConfigRepositoryProvider.get(), sharingAnalyticsProvider.get(), sourceAccessGateProvider.get());
  }

  public static ru.pelraro.cloud.ui.outerlink.deeplink.DeepLinkManager provideDeepLinkManager(ru.pelraro.cloud.di.module.deeplink.DeepLinkModule instance, android.app.Application application, ru.pelraro.cloud.billing.Billing billing, ru.pelraro.cloud.ui.billing.BillingBoot billingBoot, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.ui.views.billing.basepromoscreen.PromoTariffsManager> provider, ru.pelraro.cloud.promo.trial.TouchTrialScreenAvailabilityHelper touchTrialScreenAvailabilityHelper, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.search.api.SearchFeatureInjector> provider5, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider6, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences> provider7, ru.pelraro.cloud.documents.domain.DocumentsProcessor documentsProcessor, app.cleanup3.CleanupRouter cleanupRouter, ru.pelraro.cloud.overquota.OverquotaHelper overquotaHelper, team.vk.cloud.duplicates.api.DuplicatesFeatureApi duplicatesFeatureApi, team.vk.cloud.ai.image.generation.api.presentation.AiImageGenerationNavigator aiImageGenerationNavigator, ru.pelraro.cloud.authorizedwebview.AuthorizedWebViewFeature authorizedWebViewFeature, team.vk.cloud.core.arch.provider.Provider<app.config4.MountPointResolver> provider14, ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository autoUploadSettingsRepository, team.vk.cloud.elletec.api.domain.ElleTecConfigRepository elleTecConfigRepository, team.vk.sharing.api.analytics.SharingAnalytics sharingAnalytics, access.SourceAccessGate sourceAccessGate) {
    return Preconditions.checkNotNullFromProvides(instance.provideDeepLinkManager(application, billing, billingBoot, provider, touchTrialScreenAvailabilityHelper, provider5, provider6, provider7, documentsProcessor, cleanupRouter, overquotaHelper, duplicatesFeatureApi, aiImageGenerationNavigator, authorizedWebViewFeature, provider14, autoUploadSettingsRepository, elleTecConfigRepository, sharingAnalytics, sourceAccessGate));
  }
}
