/*
 * Assembles a DeepLinkManager from nineteen dependencies held as Dagger providers alongside a
 * DeepLinkModule. The constructor only stores the providers; nothing is resolved until get(),
 * which pulls a value from each provider and hands the whole set to the static
 * provideDeepLinkManager, which in turn calls DeepLinkModule.provideDeepLinkManager and rejects a
 * null result. Five dependencies are wrapped twice: the Dagger provider yields a team.vk Provider,
 * and that inner provider, not the object behind it, is what reaches the module, so this factory
 * never asks for those objects itself. No result is cached, so each get() repeats the whole
 * assembly.
 */
package ru.pelraro.cloud.di.module.deeplink;

import app.config4.MountPointResolver;

import app.cleanup3.CleanupRouter;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.authorizedwebview.AuthorizedWebViewFeature;
import ru.pelraro.cloud.billing.Billing;
import ru.pelraro.cloud.documents.domain.DocumentsProcessor;
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository;
import ru.pelraro.cloud.overquota.OverquotaHelper;
import ru.pelraro.cloud.promo.trial.TouchTrialScreenAvailabilityHelper;
import ru.pelraro.cloud.search.api.SearchFeatureInjector;
import ru.pelraro.cloud.ui.billing.BillingBoot;
import ru.pelraro.cloud.ui.outerlink.deeplink.DeepLinkManager;
import ru.pelraro.cloud.ui.views.billing.basepromoscreen.PromoTariffsManager;
import ru.pelraro.cloud.utils.Preferences;

import access.SourceAccessGate;

import team.vk.cloud.ai.image.generation.api.presentation.AiImageGenerationNavigator;
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;
import team.vk.cloud.duplicates.api.DuplicatesFeatureApi;
import team.vk.cloud.elletec.api.domain.ElleTecConfigRepository;
import team.vk.sharing.api.analytics.SharingAnalytics;

public final class DeepLinkModule_ProvidesDeepLinkManagerFactory implements Factory<DeepLinkManager> {
  private final DeepLinkModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<Billing> billingProvider;

  private final Provider<BillingBoot> billingBootProvider;

  /**
   * First of the five twice-wrapped dependencies. get() unwraps only the outer Dagger provider, so
   * the module receives a team.vk Provider of PromoTariffsManager and can put off asking for the
   * manager.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<PromoTariffsManager>> promoTariffsManagerProvider;

  private final Provider<TouchTrialScreenAvailabilityHelper> touchTrialHelperProvider;

  /**
   * Wrapped the same way as promoTariffsManagerProvider. This factory never requests the
   * SearchFeatureInjector itself.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<SearchFeatureInjector>> searchFeatureInjectorProvider;

  /**
   * RemoteParams here and Preferences on the next field also reach the module as team.vk providers
   * rather than instances.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private final Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider;

  /**
   * Plain Dagger providers such as this one, and the first three fields, are resolved to instances
   * on every get(), so each DeepLinkManager build fetches them anew.
   */
  private final Provider<DocumentsProcessor> documentsProcessorProvider;

  private final Provider<CleanupRouter> cleanupRouterProvider;

  private final Provider<OverquotaHelper> overquotaHelperProvider;

  private final Provider<DuplicatesFeatureApi> duplicatesFeatureApiProvider;

  private final Provider<AiImageGenerationNavigator> aiImageGenerationNavigatorProvider;

  private final Provider<AuthorizedWebViewFeature> authorizedWebViewFeatureProvider;

  /**
   * The last twice-wrapped dependency; like the other four, it reaches the module unresolved.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<MountPointResolver>> mountPointResolverProvider;

  private final Provider<AutoUploadSettingsRepository> autoUploadSettingsRepositoryProvider;

  private final Provider<ElleTecConfigRepository> elleTecConfigRepositoryProvider;

  private final Provider<SharingAnalytics> sharingAnalyticsProvider;

  private final Provider<SourceAccessGate> sourceAccessGateProvider;

  /**
   * Only stores the providers and calls none of them, so building this factory touches no
   * dependency. Every provider field has a distinct type, so passing two arguments in the wrong
   * order fails type checking rather than silently swapping dependencies.
   */
  private DeepLinkModule_ProvidesDeepLinkManagerFactory(DeepLinkModule module,
      Provider<Application> applicationProvider, Provider<Billing> billingProvider,
      Provider<BillingBoot> billingBootProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<PromoTariffsManager>> promoTariffsManagerProvider,
      Provider<TouchTrialScreenAvailabilityHelper> touchTrialHelperProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<SearchFeatureInjector>> searchFeatureInjectorProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider,
      Provider<DocumentsProcessor> documentsProcessorProvider,
      Provider<CleanupRouter> cleanupRouterProvider,
      Provider<OverquotaHelper> overquotaHelperProvider,
      Provider<DuplicatesFeatureApi> duplicatesFeatureApiProvider,
      Provider<AiImageGenerationNavigator> aiImageGenerationNavigatorProvider,
      Provider<AuthorizedWebViewFeature> authorizedWebViewFeatureProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<MountPointResolver>> mountPointResolverProvider,
      Provider<AutoUploadSettingsRepository> autoUploadSettingsRepositoryProvider,
      Provider<ElleTecConfigRepository> elleTecConfigRepositoryProvider,
      Provider<SharingAnalytics> sharingAnalyticsProvider,
      Provider<SourceAccessGate> sourceAccessGateProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.billingProvider = billingProvider;
    this.billingBootProvider = billingBootProvider;
    this.promoTariffsManagerProvider = promoTariffsManagerProvider;
    this.touchTrialHelperProvider = touchTrialHelperProvider;
    this.searchFeatureInjectorProvider = searchFeatureInjectorProvider;
    this.remoteParamsProvider = remoteParamsProvider;
    this.preferencesProvider = preferencesProvider;
    this.documentsProcessorProvider = documentsProcessorProvider;
    this.cleanupRouterProvider = cleanupRouterProvider;
    this.overquotaHelperProvider = overquotaHelperProvider;
    this.duplicatesFeatureApiProvider = duplicatesFeatureApiProvider;
    this.aiImageGenerationNavigatorProvider = aiImageGenerationNavigatorProvider;
    this.authorizedWebViewFeatureProvider = authorizedWebViewFeatureProvider;
    this.mountPointResolverProvider = mountPointResolverProvider;
    this.autoUploadSettingsRepositoryProvider = autoUploadSettingsRepositoryProvider;
    this.elleTecConfigRepositoryProvider = elleTecConfigRepositoryProvider;
    this.sharingAnalyticsProvider = sharingAnalyticsProvider;
    this.sourceAccessGateProvider = sourceAccessGateProvider;
  }

  @Override
  public DeepLinkManager get() {
    // Each of the nineteen providers is asked for a value on every call, in argument order, since
    // Java evaluates arguments left to right. If one throws, the later ones are not reached and
    // the module is never called. The results go straight to the static method with no caching.
    return provideDeepLinkManager(module, applicationProvider.get(), billingProvider.get(), billingBootProvider.get(), promoTariffsManagerProvider.get(), touchTrialHelperProvider.get(), searchFeatureInjectorProvider.get(), remoteParamsProvider.get(), preferencesProvider.get(), documentsProcessorProvider.get(), cleanupRouterProvider.get(), overquotaHelperProvider.get(), duplicatesFeatureApiProvider.get(), aiImageGenerationNavigatorProvider.get(), authorizedWebViewFeatureProvider.get(), mountPointResolverProvider.get(), autoUploadSettingsRepositoryProvider.get(), elleTecConfigRepositoryProvider.get(), sharingAnalyticsProvider.get(), sourceAccessGateProvider.get());
  }

  /**
   * Forwards its nineteen arguments, in the same order, to DeepLinkModule.provideDeepLinkManager.
   * It also serves callers that already hold every dependency and need no providers.
   */
  public static DeepLinkManager provideDeepLinkManager(DeepLinkModule instance,
      Application application, Billing billing, BillingBoot billingBoot,
      team.vk.cloud.core.arch.provider.Provider<PromoTariffsManager> promoTariffsManagerProvider,
      TouchTrialScreenAvailabilityHelper touchTrialHelper,
      team.vk.cloud.core.arch.provider.Provider<SearchFeatureInjector> searchFeatureInjectorProvider,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider,
      team.vk.cloud.core.arch.provider.Provider<Preferences> preferencesProvider,
      DocumentsProcessor documentsProcessor, CleanupRouter cleanupRouter,
      OverquotaHelper overquotaHelper, DuplicatesFeatureApi duplicatesFeatureApi,
      AiImageGenerationNavigator aiImageGenerationNavigator,
      AuthorizedWebViewFeature authorizedWebViewFeature,
      team.vk.cloud.core.arch.provider.Provider<MountPointResolver> mountPointResolverProvider,
      AutoUploadSettingsRepository autoUploadSettingsRepository,
      ElleTecConfigRepository elleTecConfigRepository,
      SharingAnalytics sharingAnalytics, SourceAccessGate sourceAccessGate) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so
    // get() either yields a DeepLinkManager or fails at this point.
    return Preconditions.checkNotNullFromProvides(instance.provideDeepLinkManager(application, billing, billingBoot, promoTariffsManagerProvider, touchTrialHelper, searchFeatureInjectorProvider, remoteParamsProvider, preferencesProvider, documentsProcessor, cleanupRouter, overquotaHelper, duplicatesFeatureApi, aiImageGenerationNavigator, authorizedWebViewFeature, mountPointResolverProvider, autoUploadSettingsRepository, elleTecConfigRepository, sharingAnalytics, sourceAccessGate));
  }
}
