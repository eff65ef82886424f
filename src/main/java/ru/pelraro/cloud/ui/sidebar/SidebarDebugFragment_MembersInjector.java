/*
 * Sets the injected fields of a SidebarDebugFragment from fourteen providers. The constructor only
 * stores the providers, and nothing is resolved until injectMembers. injectMembers calls get() on
 * each provider in turn and passes the result to the matching static setter. Each setter writes
 * one fragment field directly, so those fields must be visible from this package, and a setter can
 * be called on its own to set a single dependency. Whether get() returns a shared or a fresh
 * object is decided by each provider, not here.
 */
package ru.pelraro.cloud.ui.sidebar;

import dagger.MembersInjector;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

import ru.pelraro.cloud.billing.Billing;
import ru.pelraro.cloud.billing.helpers.google.GoogleBillingHelper;
import ru.pelraro.cloud.billing.helpers.huawei.HuaweiBillingHelper;
import ru.pelraro.cloud.documents.domain.DocumentsInteractor;
import ru.pelraro.cloud.promo.trial.TouchTrialScreenAvailabilityHelper;
import ru.pelraro.cloud.remoteparams.newpaymenturlconfig.RemoteNewPaymentUrlConfig;
import ru.pelraro.cloud.repositories.auth.SwaAuthRepository;
import ru.pelraro.cloud.resources.cache.initializer.JsonResourcesParser;
import ru.pelraro.cloud.ui.outerlink.deeplink.DeepLinkManager;
import ru.pelraro.cloud.ui.promo.PromoOpenScreen;
import ru.pelraro.cloud.ui.views.OnBoardingManager;

import team.vk.cloud.ip.billing.api.domain.UpdateBillingInfoUseCase;
import team.vk.cloud.ip.billing.api.domain.WebBillingEnabledByIpUseCase;

public final class SidebarDebugFragment_MembersInjector implements MembersInjector<SidebarDebugFragment> {
  /**
   * Each provider field feeds exactly one fragment field; the names mostly match, but this one
   * fills appCoroutineScope.
   */
  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<OnBoardingManager> onBoardingManagerProvider;

  private final Provider<DeepLinkManager> deepLinkManagerProvider;

  private final Provider<PromoOpenScreen> promoOpenScreenProvider;

  private final Provider<GoogleBillingHelper> googleBillingHelperProvider;

  private final Provider<HuaweiBillingHelper> huaweiBillingHelperProvider;

  private final Provider<SwaAuthRepository> swaAuthRepositoryProvider;

  private final Provider<JsonResourcesParser> jsonResourcesParserProvider;

  private final Provider<DocumentsInteractor> documentsInteractorProvider;

  /**
   * Fills the fragment's touchTrialHelper field, whose type is TouchTrialScreenAvailabilityHelper.
   */
  private final Provider<TouchTrialScreenAvailabilityHelper> touchTrialHelperProvider;

  private final Provider<RemoteNewPaymentUrlConfig> remoteNewPaymentUrlConfigProvider;

  private final Provider<Billing> billingProvider;

  private final Provider<WebBillingEnabledByIpUseCase> webBillingEnabledByIpUseCaseProvider;

  private final Provider<UpdateBillingInfoUseCase> updateBillingInfoUseCaseProvider;

  /**
   * The constructor is private; injectMembers resolves the providers in the same order as these
   * arguments.
   */
  private SidebarDebugFragment_MembersInjector(
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<OnBoardingManager> onBoardingManagerProvider,
      Provider<DeepLinkManager> deepLinkManagerProvider,
      Provider<PromoOpenScreen> promoOpenScreenProvider,
      Provider<GoogleBillingHelper> googleBillingHelperProvider,
      Provider<HuaweiBillingHelper> huaweiBillingHelperProvider,
      Provider<SwaAuthRepository> swaAuthRepositoryProvider,
      Provider<JsonResourcesParser> jsonResourcesParserProvider,
      Provider<DocumentsInteractor> documentsInteractorProvider,
      Provider<TouchTrialScreenAvailabilityHelper> touchTrialHelperProvider,
      Provider<RemoteNewPaymentUrlConfig> remoteNewPaymentUrlConfigProvider,
      Provider<Billing> billingProvider,
      Provider<WebBillingEnabledByIpUseCase> webBillingEnabledByIpUseCaseProvider,
      Provider<UpdateBillingInfoUseCase> updateBillingInfoUseCaseProvider) {
    // Stores only: no provider is called here, so building the injector resolves nothing from the
    // dependency graph.
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.onBoardingManagerProvider = onBoardingManagerProvider;
    this.deepLinkManagerProvider = deepLinkManagerProvider;
    this.promoOpenScreenProvider = promoOpenScreenProvider;
    this.googleBillingHelperProvider = googleBillingHelperProvider;
    this.huaweiBillingHelperProvider = huaweiBillingHelperProvider;
    this.swaAuthRepositoryProvider = swaAuthRepositoryProvider;
    this.jsonResourcesParserProvider = jsonResourcesParserProvider;
    this.documentsInteractorProvider = documentsInteractorProvider;
    this.touchTrialHelperProvider = touchTrialHelperProvider;
    this.remoteNewPaymentUrlConfigProvider = remoteNewPaymentUrlConfigProvider;
    this.billingProvider = billingProvider;
    this.webBillingEnabledByIpUseCaseProvider = webBillingEnabledByIpUseCaseProvider;
    this.updateBillingInfoUseCaseProvider = updateBillingInfoUseCaseProvider;
  }

  /**
   * Providers are resolved one at a time in declaration order; if a get() throws, fields set
   * earlier stay set and later ones keep their previous values. Calling this again resolves every
   * provider anew and overwrites all fourteen fields.
   */
  @Override
  public void injectMembers(SidebarDebugFragment instance) {
    injectAppCoroutineScope(instance, coroutineScopeProvider.get());
    injectOnBoardingManager(instance, onBoardingManagerProvider.get());
    injectDeepLinkManager(instance, deepLinkManagerProvider.get());
    injectPromoOpenScreen(instance, promoOpenScreenProvider.get());
    // Both the Google and the Huawei billing helpers are injected unconditionally, so the fragment
    // always receives both.
    injectGoogleBillingHelper(instance, googleBillingHelperProvider.get());
    injectHuaweiBillingHelper(instance, huaweiBillingHelperProvider.get());
    injectSwaAuthRepository(instance, swaAuthRepositoryProvider.get());
    injectJsonResourcesParser(instance, jsonResourcesParserProvider.get());
    injectDocumentsInteractor(instance, documentsInteractorProvider.get());
    injectTouchTrialHelper(instance, touchTrialHelperProvider.get());
    injectRemoteNewPaymentUrlConfig(instance, remoteNewPaymentUrlConfigProvider.get());
    injectBilling(instance, billingProvider.get());
    injectWebBillingEnabledByIpUseCase(instance, webBillingEnabledByIpUseCaseProvider.get());
    // This is the last write, so when injectMembers returns the fragment has every field this
    // injector covers.
    injectUpdateBillingInfoUseCase(instance, updateBillingInfoUseCaseProvider.get());
  }

  /**
   * Assigns the given value as is, with no check, so a null argument leaves the field null.
   */
  public static void injectAppCoroutineScope(SidebarDebugFragment instance,
      CoroutineScope appCoroutineScope) {
    instance.appCoroutineScope = appCoroutineScope;
  }

  public static void injectOnBoardingManager(SidebarDebugFragment instance,
      OnBoardingManager onBoardingManager) {
    instance.onBoardingManager = onBoardingManager;
  }

  public static void injectDeepLinkManager(SidebarDebugFragment instance,
      DeepLinkManager deepLinkManager) {
    instance.deepLinkManager = deepLinkManager;
  }

  public static void injectPromoOpenScreen(SidebarDebugFragment instance,
      PromoOpenScreen promoOpenScreen) {
    instance.promoOpenScreen = promoOpenScreen;
  }

  public static void injectGoogleBillingHelper(SidebarDebugFragment instance,
      GoogleBillingHelper googleBillingHelper) {
    instance.googleBillingHelper = googleBillingHelper;
  }

  public static void injectHuaweiBillingHelper(SidebarDebugFragment instance,
      HuaweiBillingHelper huaweiBillingHelper) {
    instance.huaweiBillingHelper = huaweiBillingHelper;
  }

  public static void injectSwaAuthRepository(SidebarDebugFragment instance,
      SwaAuthRepository swaAuthRepository) {
    instance.swaAuthRepository = swaAuthRepository;
  }

  public static void injectJsonResourcesParser(SidebarDebugFragment instance,
      JsonResourcesParser jsonResourcesParser) {
    instance.jsonResourcesParser = jsonResourcesParser;
  }

  public static void injectDocumentsInteractor(SidebarDebugFragment instance,
      DocumentsInteractor documentsInteractor) {
    instance.documentsInteractor = documentsInteractor;
  }

  public static void injectTouchTrialHelper(SidebarDebugFragment instance,
      TouchTrialScreenAvailabilityHelper touchTrialHelper) {
    instance.touchTrialHelper = touchTrialHelper;
  }

  public static void injectRemoteNewPaymentUrlConfig(SidebarDebugFragment instance,
      RemoteNewPaymentUrlConfig remoteNewPaymentUrlConfig) {
    instance.remoteNewPaymentUrlConfig = remoteNewPaymentUrlConfig;
  }

  /**
   * Each static setter follows the same pattern: one direct field write and nothing else.
   */
  public static void injectBilling(SidebarDebugFragment instance, Billing billing) {
    instance.billing = billing;
  }

  public static void injectWebBillingEnabledByIpUseCase(SidebarDebugFragment instance,
      WebBillingEnabledByIpUseCase webBillingEnabledByIpUseCase) {
    instance.webBillingEnabledByIpUseCase = webBillingEnabledByIpUseCase;
  }

  public static void injectUpdateBillingInfoUseCase(SidebarDebugFragment instance,
      UpdateBillingInfoUseCase updateBillingInfoUseCase) {
    instance.updateBillingInfoUseCase = updateBillingInfoUseCase;
  }
}
