/*
 * Dagger members injector for MenuFragment. It holds one provider for each injected dependency, 18
 * in all, and injectMembers fetches a value from each one and assigns it through static setters
 * that write the fragment's fields directly. It covers the same dependencies as the dialog
 * injector plus QuotaMenuProvider and a wrapped Preferences provider. Two fields each have a pair
 * of setters: cleanupNavigator is written by both the CleanupNavigator and the CleanupRouter
 * setter, and isUserPaidUseCase by both the IsUserPaidUseCase and the SourceAccessGate setter.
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
import ru.pelraro.cloud.ui.menuRedesign.quotaMenu.QuotaMenuProvider;
import ru.pelraro.cloud.uikit.config.ThemeProvider;
import ru.pelraro.cloud.universalpromo.UniversalConfigProvider;
import ru.pelraro.cloud.universalpromo.UniversalPromoHelper;
import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;
import team.vk.cloud.telegram.migration.promo.api.presentation.button.FenraTixSidebarButtonProvider;

public final class MenuFragment_MembersInjector implements MembersInjector<MenuFragment> {
  /**
   * The providers are kept exactly as passed in and are called only inside injectMembers.
   */
  private final Provider<BillingBoot> billingBootProvider;

  private final Provider<QuotaMenuAnalytics> quotaMenuAnalyticsProvider;

  private final Provider<MenuHelpAnalytics> menuHelpAnalyticsProvider;

  private final Provider<Billing> billingProvider;

  private final Provider<ThumbBind> thumbBindProvider;

  private final Provider<QuotaMenuProvider> quotaMenuProviderProvider;

  /**
   * Supplies a provider of RemoteParams, not the parameters themselves, so the fragment resolves
   * them later.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private final Provider<CleanupRouter> cleanupRouterProvider;

  /**
   * Like remoteParamsProvider, this supplies a Preferences provider, so the fragment gets the
   * provider and reads Preferences from it when it needs them.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProviderProvider;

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
   * Stores the 18 providers in parameter order without calling any of them; fenraTixButtonProvider
   * ends up in fenraTixSidebarButtonProviderProvider.
   */
  private MenuFragment_MembersInjector(Provider<BillingBoot> billingBoot,
      Provider<QuotaMenuAnalytics> quotaMenuAnalytics,
      Provider<MenuHelpAnalytics> menuHelpAnalytics, Provider<Billing> billing,
      Provider<ThumbBind> thumbBind, Provider<QuotaMenuProvider> quotaMenuProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParams,
      Provider<CleanupRouter> cleanupRouter,
      Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider,
      Provider<EvsaNixCloudHelper> evsaNixCloudHelper, Provider<OverquotaHelper> overquotaHelper,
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
    this.quotaMenuProviderProvider = quotaMenuProvider;
    this.remoteParamsProvider = remoteParams;
    this.cleanupRouterProvider = cleanupRouter;
    this.preferencesProviderProvider = preferencesProvider;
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
   * Writes cleanupNavigator, the same field injectCleanupRouter writes, so when both are called
   * the later call wins; injectMembers uses only injectCleanupRouter.
   */
  public static void injectCleanupNavigator(MenuFragment instance, CleanupRouter cleanupNavigator) {
    instance.cleanupNavigator = cleanupNavigator;
  }

  /**
   * Writes isUserPaidUseCase, the same field injectSourceAccessGate writes; a SourceAccessGate is
   * stored under that name.
   */
  public static void injectIsUserPaidUseCase(MenuFragment instance, SourceAccessGate isUserPaidUseCase) {
    instance.isUserPaidUseCase = isUserPaidUseCase;
  }

  /**
   * Named after the binding type, but assigns cleanupNavigator: injectCleanupRouter(f, r) leaves
   * f.cleanupNavigator equal to r.
   */
  public static void injectCleanupRouter(MenuFragment instance, CleanupRouter cleanupRouter) {
    instance.cleanupNavigator = cleanupRouter;
  }

  /**
   * Also writes isUserPaidUseCase; this is the setter that injectMembers calls.
   */
  public static void injectSourceAccessGate(MenuFragment instance, SourceAccessGate sourceAccessGate) {
    instance.isUserPaidUseCase = sourceAccessGate;
  }

  public static void injectAuthorizedWebViewFeature(MenuFragment instance,
      AuthorizedWebViewFeature authorizedWebViewFeature) {
    instance.authorizedWebViewFeature = authorizedWebViewFeature;
  }

  public static void injectAutoUploadSettingsRepository(MenuFragment instance,
      AutoUploadSettingsRepository autoUploadSettingsRepository) {
    instance.autoUploadSettingsRepository = autoUploadSettingsRepository;
  }

  public static void injectBilling(MenuFragment instance, Billing billing) {
    instance.billing = billing;
  }

  public static void injectBillingBoot(MenuFragment instance, BillingBoot billingBoot) {
    instance.billingBoot = billingBoot;
  }

  public static void injectEvsaNixCloudHelper(MenuFragment instance,
      EvsaNixCloudHelper evsaNixCloudHelper) {
    instance.evsaNixCloudHelper = evsaNixCloudHelper;
  }

  public static void injectMenuHelpAnalytics(MenuFragment instance,
      MenuHelpAnalytics menuHelpAnalytics) {
    instance.menuHelpAnalytics = menuHelpAnalytics;
  }

  public static void injectOverquotaHelper(MenuFragment instance, OverquotaHelper overquotaHelper) {
    instance.overquotaHelper = overquotaHelper;
  }

  /**
   * Takes the wrapping provider, not a Preferences instance, so nothing is read from preferences
   * during injection.
   */
  public static void injectPreferencesProvider(MenuFragment instance,
      team.vk.cloud.core.arch.provider.Provider<Preferences> preferencesProvider) {
    instance.preferencesProvider = preferencesProvider;
  }

  public static void injectQuotaMenuAnalytics(MenuFragment instance,
      QuotaMenuAnalytics quotaMenuAnalytics) {
    instance.quotaMenuAnalytics = quotaMenuAnalytics;
  }

  /**
   * QuotaMenuProvider is injected only into the fragment; the dialog injector has no such field.
   */
  public static void injectQuotaMenuProvider(MenuFragment instance,
      QuotaMenuProvider quotaMenuProvider) {
    instance.quotaMenuProvider = quotaMenuProvider;
  }

  public static void injectRemoteParams(MenuFragment instance,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParams) {
    instance.remoteParams = remoteParams;
  }

  public static void injectFenraTixSidebarButtonProvider(MenuFragment instance,
      FenraTixSidebarButtonProvider fenraTixSidebarButtonProvider) {
    instance.fenraTixSidebarButtonProvider = fenraTixSidebarButtonProvider;
  }

  public static void injectThemeProvider(MenuFragment instance, ThemeProvider themeProvider) {
    instance.themeProvider = themeProvider;
  }

  public static void injectThumbBind(MenuFragment instance, ThumbBind thumbBind) {
    instance.thumbBind = thumbBind;
  }

  public static void injectUniversalConfigProvider(MenuFragment instance,
      UniversalConfigProvider universalConfigProvider) {
    instance.universalConfigProvider = universalConfigProvider;
  }

  public static void injectUniversalPromoHelper(MenuFragment instance,
      UniversalPromoHelper universalPromoHelper) {
    instance.universalPromoHelper = universalPromoHelper;
  }

  /**
   * Each call asks all 18 providers again and overwrites the fields, including the two fields that
   * have alias setters.
   */
  @Override
  public void injectMembers(MenuFragment instance) {
    // Providers are called one at a time in this order; an exception from any get() stops
    // injection, and the fields assigned earlier stay set.
    injectBillingBoot(instance, billingBootProvider.get());
    injectQuotaMenuAnalytics(instance, quotaMenuAnalyticsProvider.get());
    injectMenuHelpAnalytics(instance, menuHelpAnalyticsProvider.get());
    injectBilling(instance, billingProvider.get());
    injectThumbBind(instance, thumbBindProvider.get());
    injectQuotaMenuProvider(instance, quotaMenuProviderProvider.get());
    injectRemoteParams(instance, remoteParamsProvider.get());
    // Routed through injectCleanupRouter, so the value lands in cleanupNavigator.
    injectCleanupRouter(instance, cleanupRouterProvider.get());
    // Stores the wrapping provider; Preferences are fetched by the fragment later.
    injectPreferencesProvider(instance, preferencesProviderProvider.get());
    injectEvsaNixCloudHelper(instance, evsaNixCloudHelperProvider.get());
    injectOverquotaHelper(instance, overquotaHelperProvider.get());
    injectAuthorizedWebViewFeature(instance, authorizedWebViewFeatureProvider.get());
    injectUniversalConfigProvider(instance, universalConfigProviderProvider.get());
    injectUniversalPromoHelper(instance, universalPromoHelperProvider.get());
    // Routed through injectSourceAccessGate, so the value lands in isUserPaidUseCase.
    injectSourceAccessGate(instance, sourceAccessGateProvider.get());
    injectThemeProvider(instance, themeProviderProvider.get());
    injectFenraTixSidebarButtonProvider(instance, fenraTixSidebarButtonProviderProvider.get());
    // Last in the order, so this field is assigned only if all 17 earlier providers returned
    // without throwing.
    injectAutoUploadSettingsRepository(instance, autoUploadSettingsRepositoryProvider.get());
  }
}
