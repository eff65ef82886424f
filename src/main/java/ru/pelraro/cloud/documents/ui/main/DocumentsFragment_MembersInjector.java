/*
 * Fills the injectable fields of a DocumentsFragment from seventeen providers. The constructor
 * stores one dagger Provider per dependency. injectMembers then calls get() on each one in a fixed
 * order and hands each result to a matching public static setter, which writes it straight into
 * the fragment field. Because each setter is public and static, a caller can set one field without
 * touching the others. Three of the values are themselves the project's own Provider type, so the
 * fragment receives a provider object for search, remote parameters and preferences rather than
 * those objects.
 */
package ru.pelraro.cloud.documents.ui.main;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.billing.Billing;
import ru.pelraro.cloud.documents.domain.DocumentsInteractor;
import ru.pelraro.cloud.feature.upload.uploadsdk.IsNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase;
import ru.pelraro.cloud.synolio.result.GlobalSynolioResultHandler;
import ru.pelraro.cloud.overquota.OverquotaHelper;
import ru.pelraro.cloud.search.api.SearchFeatureInjector;
import ru.pelraro.cloud.uikit.config.ThemeProvider;
import ru.pelraro.cloud.universalpromo.UniversalConfigProvider;
import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.cloud.utils.ToolbarHelper;
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind;

import team.vk.cloud.belveria.api.ui.FeatureAiSearchTordelix;
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;
import team.vk.cloud.installer.InstallerRepository;
import team.vk.cloud.vpn.detect.api.data.VpnRepository;

/**
 * No provider is read at construction, only inside injectMembers. Each injection therefore fetches
 * its values then, and gets fresh objects unless a provider caches them itself.
 */
public final class DocumentsFragment_MembersInjector implements MembersInjector<DocumentsFragment> {
  private final Provider<DocumentsViewModel.Factory> viewModelFactoryProvider;

  /**
   * This provider is two levels deep: get() yields a project Provider of SearchFeatureInjector,
   * and that outer object is what the fragment stores. No SearchFeatureInjector is obtained in
   * this class.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<SearchFeatureInjector>> searchFeatureInjectorProvider;

  private final Provider<DocumentsInteractor> documentsInteractorProvider;

  private final Provider<RecognitionBannerStateManager> recognitionBannerStateManagerProvider;

  /**
   * Same two-level shape as searchFeatureInjectorProvider: only the outer provider object reaches
   * the fragment.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  /**
   * Also two levels deep; the fragment gets a provider of Preferences, not a Preferences instance.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider;

  private final Provider<Billing> billingProvider;

  private final Provider<GlobalSynolioResultHandler> globalSynolioResultHandlerProvider;

  private final Provider<ToolbarHelper> toolbarHelperProvider;

  private final Provider<ThumbBind> thumbBindProvider;

  private final Provider<OverquotaHelper> overquotaHelperProvider;

  private final Provider<UniversalConfigProvider> universalConfigProvider;

  private final Provider<ThemeProvider> themeProviderProvider;

  private final Provider<InstallerRepository> installerRepositoryProvider;

  private final Provider<VpnRepository> vpnRepositoryProvider;

  private final Provider<FeatureAiSearchTordelix> featureAiSearchTordelixProvider;

  private final Provider<IsNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase> autoUploadIndicatorUseCaseProvider;

  /**
   * Only stores its arguments and checks none of them. A null provider therefore surfaces as a
   * NullPointerException when injectMembers calls get() on it.
   */
  private DocumentsFragment_MembersInjector(
      Provider<DocumentsViewModel.Factory> viewModelFactoryProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<SearchFeatureInjector>> searchFeatureInjectorProvider,
      Provider<DocumentsInteractor> documentsInteractorProvider,
      Provider<RecognitionBannerStateManager> recognitionBannerStateManagerProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider,
      Provider<Billing> billingProvider,
      Provider<GlobalSynolioResultHandler> globalSynolioResultHandlerProvider,
      Provider<ToolbarHelper> toolbarHelperProvider, Provider<ThumbBind> thumbBindProvider,
      Provider<OverquotaHelper> overquotaHelperProvider,
      Provider<UniversalConfigProvider> universalConfigProvider,
      Provider<ThemeProvider> themeProviderProvider,
      Provider<InstallerRepository> installerRepositoryProvider,
      Provider<VpnRepository> vpnRepositoryProvider,
      Provider<FeatureAiSearchTordelix> featureAiSearchTordelixProvider,
      Provider<IsNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase> autoUploadIndicatorUseCaseProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.searchFeatureInjectorProvider = searchFeatureInjectorProvider;
    this.documentsInteractorProvider = documentsInteractorProvider;
    this.recognitionBannerStateManagerProvider = recognitionBannerStateManagerProvider;
    this.remoteParamsProvider = remoteParamsProvider;
    this.preferencesProvider = preferencesProvider;
    this.billingProvider = billingProvider;
    this.globalSynolioResultHandlerProvider = globalSynolioResultHandlerProvider;
    this.toolbarHelperProvider = toolbarHelperProvider;
    this.thumbBindProvider = thumbBindProvider;
    this.overquotaHelperProvider = overquotaHelperProvider;
    this.universalConfigProvider = universalConfigProvider;
    this.themeProviderProvider = themeProviderProvider;
    this.installerRepositoryProvider = installerRepositoryProvider;
    this.vpnRepositoryProvider = vpnRepositoryProvider;
    this.featureAiSearchTordelixProvider = featureAiSearchTordelixProvider;
    this.autoUploadIndicatorUseCaseProvider = autoUploadIndicatorUseCaseProvider;
  }

  /**
   * Calls get() on every provider exactly once per call. None of the setters reads another field,
   * so the order does not change the outcome. If a provider throws, the fields before it are
   * already set and the ones after it stay unassigned.
   */
  @Override
  public void injectMembers(DocumentsFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectSearchFeatureInjectorProvider(instance, searchFeatureInjectorProvider.get());
    injectDocumentsInteractor(instance, documentsInteractorProvider.get());
    injectRecognitionBannerStateManager(instance, recognitionBannerStateManagerProvider.get());
    injectRemoteParamsProvider(instance, remoteParamsProvider.get());
    injectPreferencesProvider(instance, preferencesProvider.get());
    injectBilling(instance, billingProvider.get());
    injectGlobalSynolioResultHandler(instance, globalSynolioResultHandlerProvider.get());
    injectToolbarHelper(instance, toolbarHelperProvider.get());
    injectThumbBind(instance, thumbBindProvider.get());
    injectOverquotaHelper(instance, overquotaHelperProvider.get());
    injectUniversalConfigProvider(instance, universalConfigProvider.get());
    injectThemeProvider(instance, themeProviderProvider.get());
    injectInstallerRepository(instance, installerRepositoryProvider.get());
    injectVpnRepository(instance, vpnRepositoryProvider.get());
    injectFeatureAiSearchTordelix(instance, featureAiSearchTordelixProvider.get());
    // The setter name is longer than the provider field name, but both refer to the same use-case
    // field on the fragment.
    injectIsNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase(instance, autoUploadIndicatorUseCaseProvider.get());
  }

  /**
   * Each static setter writes its argument straight into the fragment field with no null check,
   * overwriting any earlier value. These direct assignments compile only because the fields are
   * visible within this package.
   */
  public static void injectBilling(DocumentsFragment instance, Billing billing) {
    instance.billing = billing;
  }

  public static void injectDocumentsInteractor(DocumentsFragment instance,
      DocumentsInteractor documentsInteractor) {
    instance.documentsInteractor = documentsInteractor;
  }

  public static void injectFeatureAiSearchTordelix(DocumentsFragment instance,
      FeatureAiSearchTordelix featureAiSearchTordelix) {
    instance.featureAiSearchTordelix = featureAiSearchTordelix;
  }

  public static void injectGlobalSynolioResultHandler(DocumentsFragment instance,
      GlobalSynolioResultHandler globalSynolioResultHandler) {
    instance.globalSynolioResultHandler = globalSynolioResultHandler;
  }

  public static void injectInstallerRepository(DocumentsFragment instance,
      InstallerRepository installerRepository) {
    instance.installerRepository = installerRepository;
  }

  public static void injectIsNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase(
      DocumentsFragment instance,
      IsNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase isNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase) {
    instance.isNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase = isNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase;
  }

  public static void injectOverquotaHelper(DocumentsFragment instance,
      OverquotaHelper overquotaHelper) {
    instance.overquotaHelper = overquotaHelper;
  }

  /**
   * Stores the outer provider object; no Preferences is resolved here.
   */
  public static void injectPreferencesProvider(DocumentsFragment instance,
      team.vk.cloud.core.arch.provider.Provider<Preferences> preferencesProvider) {
    instance.preferencesProvider = preferencesProvider;
  }

  public static void injectRecognitionBannerStateManager(DocumentsFragment instance,
      RecognitionBannerStateManager recognitionBannerStateManager) {
    instance.recognitionBannerStateManager = recognitionBannerStateManager;
  }

  /**
   * Stores the outer provider object; no RemoteParams is resolved here.
   */
  public static void injectRemoteParamsProvider(DocumentsFragment instance,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider) {
    instance.remoteParamsProvider = remoteParamsProvider;
  }

  /**
   * Stores the outer provider object; no SearchFeatureInjector is resolved here.
   */
  public static void injectSearchFeatureInjectorProvider(DocumentsFragment instance,
      team.vk.cloud.core.arch.provider.Provider<SearchFeatureInjector> searchFeatureInjectorProvider) {
    instance.searchFeatureInjectorProvider = searchFeatureInjectorProvider;
  }

  public static void injectThemeProvider(DocumentsFragment instance,
      ThemeProvider themeProvider) {
    instance.themeProvider = themeProvider;
  }

  public static void injectThumbBind(DocumentsFragment instance,
      ThumbBind thumbBind) {
    instance.thumbBind = thumbBind;
  }

  public static void injectToolbarHelper(DocumentsFragment instance,
      ToolbarHelper toolbarHelper) {
    instance.toolbarHelper = toolbarHelper;
  }

  public static void injectUniversalConfigProvider(DocumentsFragment instance,
      UniversalConfigProvider universalConfigProvider) {
    instance.universalConfigProvider = universalConfigProvider;
  }

  /**
   * Injects the factory itself; no DocumentsViewModel is created by this class.
   */
  public static void injectViewModelFactory(DocumentsFragment instance,
      DocumentsViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectVpnRepository(DocumentsFragment instance, VpnRepository vpnRepository) {
    instance.vpnRepository = vpnRepository;
  }
}
