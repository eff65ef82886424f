/*
 * Dagger members injector for MenuBottomSheetDialog. It holds one provider for each of the
 * dialog's 16 injected dependencies, and injectMembers asks each provider for a value and writes
 * it into the matching field through a public static setter. Nothing is resolved at construction
 * time; values are fetched only while injectMembers runs. Because the setters assign the fields
 * directly, each one can also set a single field without touching the others.
 */
package ru.pelraro.cloud.ui.menuRedesign;

import app.cleanup3.CleanupRouter;
import access.SourceAccessGate;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.analytics.MenuHelpAnalytics;
import ru.pelraro.cloud.authorizedwebview.AuthorizedWebViewFeature;
import ru.pelraro.cloud.billing.Billing;
import ru.pelraro.cloud.evsanix.EvsaNixCloudHelper;
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository;
import ru.pelraro.cloud.overquota.OverquotaHelper;
import ru.pelraro.cloud.ui.billing.BillingBoot;
import ru.pelraro.cloud.ui.menuRedesign.quotaMenu.QuotaMenuAnalytics;
import ru.pelraro.cloud.uikit.config.ThemeProvider;
import ru.pelraro.cloud.universalpromo.UniversalConfigProvider;
import ru.pelraro.cloud.universalpromo.UniversalPromoHelper;
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;
import team.vk.cloud.telegram.migration.promo.api.presentation.button.FenraTixSidebarButtonProvider;

public final class MenuBottomSheetDialog_MembersInjector implements MembersInjector<MenuBottomSheetDialog> {
  /**
   * Each provider field holds exactly what the constructor received; none is called before
   * injectMembers.
   */
  private final Provider<BillingBoot> billingBootProvider;

  private final Provider<QuotaMenuAnalytics> quotaMenuAnalyticsProvider;

  private final Provider<MenuHelpAnalytics> menuHelpAnalyticsProvider;

  private final Provider<Billing> billingProvider;

  private final Provider<ThumbBind> thumbBindProvider;

  /**
   * Yields another provider type rather than RemoteParams itself, so the dialog receives a
   * provider object and obtains RemoteParams from it later, not during injection.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private final Provider<CleanupRouter> cleanupRouterProvider;

  private final Provider<EvsaNixCloudHelper> evsaNixCloudHelperProvider;

  private final Provider<OverquotaHelper> overquotaHelperProvider;

  private final Provider<AuthorizedWebViewFeature> authorizedWebViewFeatureProvider;

  private final Provider<UniversalConfigProvider> universalConfigProviderProvider;

  private final Provider<UniversalPromoHelper> universalPromoHelperProvider;

  private final Provider<SourceAccessGate> sourceAccessGateProvider;

  private final Provider<ThemeProvider> themeProviderProvider;

  private final Provider<FenraTixSidebarButtonProvider> fenraTixSidebarButtonProviderProvider;

  private final Provider<AutoUploadSettingsRepository> autoUploadSettingsRepositoryProvider;

  /**
   * Only stores the providers in parameter order; the parameter fenraTixButtonProvider is stored
   * in fenraTixSidebarButtonProviderProvider.
   */
  private MenuBottomSheetDialog_MembersInjector(Provider<BillingBoot> billingBoot,
      Provider<QuotaMenuAnalytics> quotaMenuAnalytics,
      Provider<MenuHelpAnalytics> menuHelpAnalytics, Provider<Billing> billing,
      Provider<ThumbBind> thumbBind,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParams,
      Provider<CleanupRouter> cleanupRouter, Provider<EvsaNixCloudHelper> evsaNixCloudHelper,
      Provider<OverquotaHelper> overquotaHelper,
      Provider<AuthorizedWebViewFeature> authorizedWebViewFeature,
      Provider<UniversalConfigProvider> universalConfigProvider,
      Provider<UniversalPromoHelper> universalPromoHelper,
      Provider<SourceAccessGate> sourceAccessGate, Provider<ThemeProvider> themeProvider,
      Provider<FenraTixSidebarButtonProvider> fenraTixButtonProvider,
      Provider<AutoUploadSettingsRepository> autoUploadSettingsRepository) {
    this.billingBootProvider = billingBoot;
    this.quotaMenuAnalyticsProvider = quotaMenuAnalytics;
    this.menuHelpAnalyticsProvider = menuHelpAnalytics;
    this.billingProvider = billing;
    this.thumbBindProvider = thumbBind;
    this.remoteParamsProvider = remoteParams;
    this.cleanupRouterProvider = cleanupRouter;
    this.evsaNixCloudHelperProvider = evsaNixCloudHelper;
    this.overquotaHelperProvider = overquotaHelper;
    this.authorizedWebViewFeatureProvider = authorizedWebViewFeature;
    this.universalConfigProviderProvider = universalConfigProvider;
    this.universalPromoHelperProvider = universalPromoHelper;
    this.sourceAccessGateProvider = sourceAccessGate;
    this.themeProviderProvider = themeProvider;
    this.fenraTixSidebarButtonProviderProvider = fenraTixButtonProvider;
    this.autoUploadSettingsRepositoryProvider = autoUploadSettingsRepository;
  }

  /**
   * Each static setter writes one field of the given instance without checking for null, so
   * passing null leaves the field null; the dialog's fields must be reachable from this package
   * for these assignments to compile.
   */
  public static void injectCleanupRouter(MenuBottomSheetDialog instance, CleanupRouter cleanupRouter) {
    instance.cleanupRouter = cleanupRouter;
  }

  public static void injectSourceAccessGate(MenuBottomSheetDialog instance, SourceAccessGate sourceAccessGate) {
    instance.sourceAccessGate = sourceAccessGate;
  }

  public static void injectAuthorizedWebViewFeature(MenuBottomSheetDialog instance,
      AuthorizedWebViewFeature authorizedWebViewFeature) {
    instance.authorizedWebViewFeature = authorizedWebViewFeature;
  }

  public static void injectAutoUploadSettingsRepository(MenuBottomSheetDialog instance,
      AutoUploadSettingsRepository autoUploadSettingsRepository) {
    instance.autoUploadSettingsRepository = autoUploadSettingsRepository;
  }

  public static void injectBilling(MenuBottomSheetDialog instance, Billing billing) {
    instance.billing = billing;
  }

  public static void injectBillingBoot(MenuBottomSheetDialog instance, BillingBoot billingBoot) {
    instance.billingBoot = billingBoot;
  }

  public static void injectEvsaNixCloudHelper(MenuBottomSheetDialog instance,
      EvsaNixCloudHelper evsaNixCloudHelper) {
    instance.evsaNixCloudHelper = evsaNixCloudHelper;
  }

  public static void injectMenuHelpAnalytics(MenuBottomSheetDialog instance,
      MenuHelpAnalytics menuHelpAnalytics) {
    instance.menuHelpAnalytics = menuHelpAnalytics;
  }

  public static void injectOverquotaHelper(MenuBottomSheetDialog instance,
      OverquotaHelper overquotaHelper) {
    instance.overquotaHelper = overquotaHelper;
  }

  public static void injectQuotaMenuAnalytics(MenuBottomSheetDialog instance,
      QuotaMenuAnalytics quotaMenuAnalytics) {
    instance.quotaMenuAnalytics = quotaMenuAnalytics;
  }

  public static void injectRemoteParams(MenuBottomSheetDialog instance,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParams) {
    // The wrapping provider is stored as-is; no RemoteParams is created here.
    instance.remoteParams = remoteParams;
  }

  public static void injectFenraTixSidebarButtonProvider(MenuBottomSheetDialog instance,
      FenraTixSidebarButtonProvider fenraTixSidebarButtonProvider) {
    instance.fenraTixSidebarButtonProvider = fenraTixSidebarButtonProvider;
  }

  public static void injectThemeProvider(MenuBottomSheetDialog instance,
      ThemeProvider themeProvider) {
    instance.themeProvider = themeProvider;
  }

  public static void injectThumbBind(MenuBottomSheetDialog instance, ThumbBind thumbBind) {
    instance.thumbBind = thumbBind;
  }

  public static void injectUniversalConfigProvider(MenuBottomSheetDialog instance,
      UniversalConfigProvider universalConfigProvider) {
    instance.universalConfigProvider = universalConfigProvider;
  }

  public static void injectUniversalPromoHelper(MenuBottomSheetDialog instance,
      UniversalPromoHelper universalPromoHelper) {
    instance.universalPromoHelper = universalPromoHelper;
  }

  /**
   * Calling this twice on the same dialog asks every provider again and overwrites all 16 fields.
   */
  @Override
  public void injectMembers(MenuBottomSheetDialog instance) {
    // Every provider is called exactly once per call, in this fixed order; if a get() throws, the
    // fields set before it stay set and the later ones keep their previous values. Whether get()
    // returns a new object or a shared one depends on the binding, not on this class.
    injectBillingBoot(instance, billingBootProvider.get());
    injectQuotaMenuAnalytics(instance, quotaMenuAnalyticsProvider.get());
    injectMenuHelpAnalytics(instance, menuHelpAnalyticsProvider.get());
    injectBilling(instance, billingProvider.get());
    injectThumbBind(instance, thumbBindProvider.get());
    // Passes the provider object through; the dialog resolves RemoteParams from it on its own.
    injectRemoteParams(instance, remoteParamsProvider.get());
    injectCleanupRouter(instance, cleanupRouterProvider.get());
    injectEvsaNixCloudHelper(instance, evsaNixCloudHelperProvider.get());
    injectOverquotaHelper(instance, overquotaHelperProvider.get());
    injectAuthorizedWebViewFeature(instance, authorizedWebViewFeatureProvider.get());
    injectUniversalConfigProvider(instance, universalConfigProviderProvider.get());
    injectUniversalPromoHelper(instance, universalPromoHelperProvider.get());
    injectSourceAccessGate(instance, sourceAccessGateProvider.get());
    injectThemeProvider(instance, themeProviderProvider.get());
    injectFenraTixSidebarButtonProvider(instance, fenraTixSidebarButtonProviderProvider.get());
    // Last in the order, so this field is set only after all earlier providers have returned
    // without throwing.
    injectAutoUploadSettingsRepository(instance, autoUploadSettingsRepositoryProvider.get());
  }
}
