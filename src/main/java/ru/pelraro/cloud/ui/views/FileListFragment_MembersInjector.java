/*
 * Fills the dependency fields of a FileListFragment from a set of Dagger providers, implementing
 * dagger.MembersInjector. The private constructor only stores one provider per dependency, and
 * nothing is resolved until injectMembers runs. That method calls get() on each provider once and
 * writes the result into the fragment. Two results, the theme provider and the base remote-params
 * provider, go through FileListFragmentBase_MembersInjector. The rest go through this class's
 * public static inject methods, each a single field assignment that other code can also call on
 * its own. Several providers yield a team.vk.cloud.core.arch.provider.Provider wrapper instead of
 * the object, so the fragment receives the wrapper.
 */
package ru.pelraro.cloud.ui.views;

import dagger.MembersInjector;
import dagger.internal.Provider;

import java.util.Set;

import access.SourceAccessGate;
import ru.pelraro.cloud.albums.api.AlbumsLauncher;
import ru.pelraro.cloud.analytics.performance.trackers.ImageViewerOpeningMetricsTracker;
import ru.pelraro.cloud.authorizedwebview.AuthorizedWebViewFeature;
import ru.pelraro.cloud.base.FileListFragmentBase_MembersInjector;
import ru.pelraro.cloud.beta.BetaInfoHelper;
import ru.pelraro.cloud.billing.Billing;
import ru.pelraro.cloud.billing.UserPaymentStatusProvider;
import ru.pelraro.cloud.billing.presentation.BillingViewModel;
import ru.pelraro.cloud.evsanix.EvsaNixCloudHelper;
import ru.pelraro.cloud.feature.cloudfiles.integration.LegacyFilesAnalytics;
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository;
import ru.pelraro.cloud.feature.upload.uploadsdk.IsNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase;
import ru.pelraro.cloud.synolio.result.GlobalSynolioResultHandler;
import ru.pelraro.cloud.overquota.OverquotaHelper;
import ru.pelraro.cloud.promo.items.condition.contract.InfoBlockCondition;
import ru.pelraro.cloud.promo.items.fakefolders.FakeFoldersManager;
import ru.pelraro.cloud.promo.items.folderspecific.FolderSpecificInfoBlocksManager;
import ru.pelraro.cloud.promo.trial.TrialManager;
import ru.pelraro.cloud.quota.delegate.QuotaUpdateOnTabFilesRefresh;
import ru.pelraro.cloud.search.api.SearchFeatureInjector;
import ru.pelraro.cloud.ui.billing.BillingBoot;
import ru.pelraro.cloud.ui.fileopener.OpenFileHelperWrapper;
import ru.pelraro.cloud.ui.views.billing.basepromoscreen.PromoTariffsManager;
import ru.pelraro.cloud.uikit.config.ThemeProvider;
import ru.pelraro.cloud.universalpromo.UniversalConfigProvider;
import ru.pelraro.cloud.universalpromo.UniversalPromoHelper;
import ru.pelraro.cloud.utils.DeleteInfoBottomSheetHelper;
import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.cloud.utils.ToolbarHelper;
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind;
import ru.pelraro.cloud.utils.ovidius.OvidiusStateHolder;
import ru.pelraro.cloud.utils.thumbs.adapter.FilesThumbLoader;
import ru.pelraro.cloud.utils.thumbs.adapter.PreCacher;
import ru.pelraro.cloud.vkmusicintegration.ui.evsanix.BraraLioNavigateAndCheckout;

import team.vk.cloud.belveria.api.ui.AiSearchTooltip;
import team.vk.cloud.belveria.api.ui.FeatureAiSearchTordelix;
import team.vk.cloud.core.permissions.delegates.WriteStoragePermissionsDelegate;
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;
import team.vk.cloud.duplicates.api.DuplicatesFeatureApi;
import team.vk.cloud.duplicates.api.GetDuplicatesEntryPointInfoBlockDataUseCase;
import team.vk.cloud.upload.largefileupload.api.optionscontroller.LargeFileUploadOptionController;
import team.vk.cloud.vpn.detect.api.data.VpnRepository;
import team.vk.sharing.api.analytics.SharingAnalytics;

public final class FileListFragment_MembersInjector implements MembersInjector<FileListFragment> {
  /**
   * Resolved first in injectMembers and handed to
   * FileListFragmentBase_MembersInjector.injectThemeProvider, not to a method of this class.
   */
  private final Provider<ThemeProvider> themeProvider;

  /**
   * Yields a team.vk.cloud.core.arch.provider.Provider wrapper, not RemoteParams itself, and its
   * result goes to FileListFragmentBase_MembersInjector.injectRemoteParamsProvider. It has the
   * same type as remoteParamsProvider but is a separate provider, so the two values reaching the
   * fragment need not be the same object.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> baseRemoteParamsProvider;

  private final Provider<OpenFileHelperWrapper> openFileHelper;

  /**
   * Named for an API but typed AlbumsLauncher; its value lands in the fragment's albumsLauncher
   * field via injectAlbumsLauncher.
   */
  private final Provider<AlbumsLauncher> albumsApi;

  private final Provider<AuthorizedWebViewFeature> authorizedWebViewFeature;

  /**
   * get() on this field returns the core arch Provider wrapper for OvidiusStateHolder, and the
   * fragment stores that wrapper as is, not a state holder.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<OvidiusStateHolder>> ovidiusStateHolderProvider;

  private final Provider<WriteStoragePermissionsDelegate> writeStoragePermissionsDelegate;

  private final Provider<BillingBoot> billingBoot;

  private final Provider<Billing> billing;

  private final Provider<VpnRepository> vpnRepository;

  /**
   * Same wrapper pattern as ovidiusStateHolderProvider: the fragment receives a provider of
   * PromoTariffsManager, not a manager instance.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<PromoTariffsManager>> promoTariffsManagerProvider;

  private final Provider<TrialManager> trialManager;

  private final Provider<ToolbarHelper> toolbarHelper;

  private final Provider<FilesThumbLoader> filesThumbLoader;

  private final Provider<PreCacher> preCacher;

  private final Provider<ThumbBind> thumbBind;

  private final Provider<BetaInfoHelper> betaInfoHelper;

  /**
   * Another wrapper-typed dependency; what reaches the fragment is a provider of
   * SearchFeatureInjector.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<SearchFeatureInjector>> searchFeatureInjectorProvider;

  private final Provider<LargeFileUploadOptionController> largeFileUploadOptionController;

  private final Provider<EvsaNixCloudHelper> evsaNixCloudHelper;

  private final Provider<QuotaUpdateOnTabFilesRefresh> quotaUpdateOnTabFilesRefresh;

  /**
   * Separate from baseRemoteParamsProvider: this one reaches the fragment through this class's own
   * injectRemoteParamsProvider, which assigns instance.remoteParamsProvider.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private final Provider<AutoUploadSettingsRepository> autoUploadSettingsRepository;

  /**
   * Wrapper-typed like the remote-params fields; the fragment gets a provider of Preferences.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider;

  private final Provider<OverquotaHelper> overquotaHelper;

  private final Provider<UploadHelper> uploadHelper;

  private final Provider<DeleteInfoBottomSheetHelper> deleteInfoBottomSheetHelper;

  private final Provider<UniversalConfigProvider> universalConfigProvider;

  private final Provider<UniversalPromoHelper> universalPromoHelper;

  private final Provider<BillingViewModel.Factory> billingViewModelFactory;

  private final Provider<DuplicatesFeatureApi> duplicatesFeatureApi;

  /**
   * Its value is written to the fragment field duplicatesEntryPointUseCase, a shorter name than
   * this field, via injectDuplicatesEntryPointUseCase.
   */
  private final Provider<GetDuplicatesEntryPointInfoBlockDataUseCase> getDuplicatesEntryPointInfoBlockDataUseCase;

  private final Provider<BraraLioNavigateAndCheckout> braraLioNavigateAndCheckout;

  private final Provider<FolderSpecificInfoBlocksManager> folderSpecificInfoBlocksManager;

  /**
   * Supplies a factory, not a FakeFoldersManager; the fragment gets the factory object as is and
   * no manager is built here.
   */
  private final Provider<FakeFoldersManager.FakeFoldersManagerFactory> fakeFoldersManagerFactory;

  private final Provider<UserPaymentStatusProvider> userPaymentStatusProvider;

  private final Provider<SharingAnalytics> sharingAnalytics;

  private final Provider<GlobalSynolioResultHandler> globalSynolioResultHandler;

  private final Provider<FeatureAiSearchTordelix> featureAiSearchTordelix;

  private final Provider<AiSearchTooltip> aiSearchTooltip;

  /**
   * Supplies a whole Set of conditions in one get() call; the set is assigned by reference, and an
   * empty set is stored like any other.
   */
  private final Provider<Set<InfoBlockCondition>> infoBlockConditions;

  /**
   * Named as a provider of a "feature API" but holds SourceAccessGate; it is written to the
   * fragment's sourceAccessGate field.
   */
  private final Provider<SourceAccessGate> featureApiProvider;

  /**
   * Written to isNeedToShowAvatarIndicatorUseCase on the fragment through
   * injectIsNeedToShowAvatarIndicatorUseCase, whose name drops part of this type name.
   */
  private final Provider<IsNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase> isNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase;

  /**
   * Written to the fragment field imageViewerOpeningMetricsTracker, which is named differently
   * from this provider field.
   */
  private final Provider<ImageViewerOpeningMetricsTracker> imageViewerMetricsTracker;

  private final Provider<LegacyFilesAnalytics> legacyFilesAnalytics;

  /**
   * Only copies each provider into the field of the same name and calls get() on none of them.
   * Building the injector therefore resolves no dependency, and a provider that fails only shows
   * up later, inside injectMembers. The parameter order matches the field order.
   */
  private FileListFragment_MembersInjector(
      Provider<ThemeProvider> themeProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> baseRemoteParamsProvider,
      Provider<OpenFileHelperWrapper> openFileHelper,
      Provider<AlbumsLauncher> albumsApi,
      Provider<AuthorizedWebViewFeature> authorizedWebViewFeature,
      Provider<team.vk.cloud.core.arch.provider.Provider<OvidiusStateHolder>> ovidiusStateHolderProvider,
      Provider<WriteStoragePermissionsDelegate> writeStoragePermissionsDelegate, Provider<BillingBoot> billingBoot,
      Provider<Billing> billing, Provider<VpnRepository> vpnRepository,
      Provider<team.vk.cloud.core.arch.provider.Provider<PromoTariffsManager>> promoTariffsManagerProvider,
      Provider<TrialManager> trialManager, Provider<ToolbarHelper> toolbarHelper,
      Provider<FilesThumbLoader> filesThumbLoader, Provider<PreCacher> preCacher, Provider<ThumbBind> thumbBind,
      Provider<BetaInfoHelper> betaInfoHelper,
      Provider<team.vk.cloud.core.arch.provider.Provider<SearchFeatureInjector>> searchFeatureInjectorProvider,
      Provider<LargeFileUploadOptionController> largeFileUploadOptionController,
      Provider<EvsaNixCloudHelper> evsaNixCloudHelper,
      Provider<QuotaUpdateOnTabFilesRefresh> quotaUpdateOnTabFilesRefresh,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider,
      Provider<AutoUploadSettingsRepository> autoUploadSettingsRepository,
      Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider,
      Provider<OverquotaHelper> overquotaHelper, Provider<UploadHelper> uploadHelper,
      Provider<DeleteInfoBottomSheetHelper> deleteInfoBottomSheetHelper,
      Provider<UniversalConfigProvider> universalConfigProvider,
      Provider<UniversalPromoHelper> universalPromoHelper,
      Provider<BillingViewModel.Factory> billingViewModelFactory,
      Provider<DuplicatesFeatureApi> duplicatesFeatureApi,
      Provider<GetDuplicatesEntryPointInfoBlockDataUseCase> getDuplicatesEntryPointInfoBlockDataUseCase,
      Provider<BraraLioNavigateAndCheckout> braraLioNavigateAndCheckout,
      Provider<FolderSpecificInfoBlocksManager> folderSpecificInfoBlocksManager,
      Provider<FakeFoldersManager.FakeFoldersManagerFactory> fakeFoldersManagerFactory,
      Provider<UserPaymentStatusProvider> userPaymentStatusProvider,
      Provider<SharingAnalytics> sharingAnalytics, Provider<GlobalSynolioResultHandler> globalSynolioResultHandler,
      Provider<FeatureAiSearchTordelix> featureAiSearchTordelix, Provider<AiSearchTooltip> aiSearchTooltip,
      Provider<Set<InfoBlockCondition>> infoBlockConditions, Provider<SourceAccessGate> featureApiProvider,
      Provider<IsNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase> isNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase,
      Provider<ImageViewerOpeningMetricsTracker> imageViewerMetricsTracker,
      Provider<LegacyFilesAnalytics> legacyFilesAnalytics) {
    // No argument is checked for null; a null provider is stored here and fails with a
    // NullPointerException only when injectMembers calls get() on it.
    this.themeProvider = themeProvider;
    this.baseRemoteParamsProvider = baseRemoteParamsProvider;
    this.openFileHelper = openFileHelper;
    this.albumsApi = albumsApi;
    this.authorizedWebViewFeature = authorizedWebViewFeature;
    this.ovidiusStateHolderProvider = ovidiusStateHolderProvider;
    this.writeStoragePermissionsDelegate = writeStoragePermissionsDelegate;
    this.billingBoot = billingBoot;
    this.billing = billing;
    this.vpnRepository = vpnRepository;
    this.promoTariffsManagerProvider = promoTariffsManagerProvider;
    this.trialManager = trialManager;
    this.toolbarHelper = toolbarHelper;
    this.filesThumbLoader = filesThumbLoader;
    this.preCacher = preCacher;
    this.thumbBind = thumbBind;
    this.betaInfoHelper = betaInfoHelper;
    this.searchFeatureInjectorProvider = searchFeatureInjectorProvider;
    this.largeFileUploadOptionController = largeFileUploadOptionController;
    this.evsaNixCloudHelper = evsaNixCloudHelper;
    this.quotaUpdateOnTabFilesRefresh = quotaUpdateOnTabFilesRefresh;
    this.remoteParamsProvider = remoteParamsProvider;
    this.autoUploadSettingsRepository = autoUploadSettingsRepository;
    this.preferencesProvider = preferencesProvider;
    this.overquotaHelper = overquotaHelper;
    this.uploadHelper = uploadHelper;
    this.deleteInfoBottomSheetHelper = deleteInfoBottomSheetHelper;
    this.universalConfigProvider = universalConfigProvider;
    this.universalPromoHelper = universalPromoHelper;
    this.billingViewModelFactory = billingViewModelFactory;
    this.duplicatesFeatureApi = duplicatesFeatureApi;
    this.getDuplicatesEntryPointInfoBlockDataUseCase = getDuplicatesEntryPointInfoBlockDataUseCase;
    this.braraLioNavigateAndCheckout = braraLioNavigateAndCheckout;
    this.folderSpecificInfoBlocksManager = folderSpecificInfoBlocksManager;
    this.fakeFoldersManagerFactory = fakeFoldersManagerFactory;
    this.userPaymentStatusProvider = userPaymentStatusProvider;
    this.sharingAnalytics = sharingAnalytics;
    this.globalSynolioResultHandler = globalSynolioResultHandler;
    this.featureAiSearchTordelix = featureAiSearchTordelix;
    this.aiSearchTooltip = aiSearchTooltip;
    this.infoBlockConditions = infoBlockConditions;
    this.featureApiProvider = featureApiProvider;
    this.isNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase = isNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase;
    this.imageViewerMetricsTracker = imageViewerMetricsTracker;
    this.legacyFilesAnalytics = legacyFilesAnalytics;
  }

  /**
   * Resolves each stored provider once per call and writes the result straight into the fragment.
   * Nothing here reads fragment state, so each field depends only on its own provider. Calling it
   * again on the same fragment fetches every provider anew and overwrites the fields. If any get()
   * throws, the call stops there: fields earlier in the list are already set, and later ones keep
   * their prior values.
   */
  @Override
  public void injectMembers(FileListFragment instance) {
    // The two dependencies handled by FileListFragmentBase_MembersInjector are written before any
    // field set by this class.
    FileListFragmentBase_MembersInjector.injectThemeProvider(instance, themeProvider.get());
    // Uses the base injector's injectRemoteParamsProvider with baseRemoteParamsProvider; the
    // static method of the same name in this class is called separately further down with
    // remoteParamsProvider.
    FileListFragmentBase_MembersInjector.injectRemoteParamsProvider(instance, baseRemoteParamsProvider.get());
    // From here on every call targets a static method of this class, one per remaining provider
    // field.
    injectOpenFileHelper(instance, openFileHelper.get());
    injectAlbumsLauncher(instance, albumsApi.get());
    injectAuthorizedWebViewFeature(instance, authorizedWebViewFeature.get());
    // The value passed is the wrapper returned by get(), not an OvidiusStateHolder; the promo
    // tariffs, search injector, remote params and preferences lines below work the same way.
    injectOvidiusStateHolderProvider(instance, ovidiusStateHolderProvider.get());
    injectWriteStoragePermissionsDelegate(instance, writeStoragePermissionsDelegate.get());
    injectBillingBoot(instance, billingBoot.get());
    injectBilling(instance, billing.get());
    injectVpnRepository(instance, vpnRepository.get());
    injectPromoTariffsManagerProvider(instance, promoTariffsManagerProvider.get());
    injectTrialManager(instance, trialManager.get());
    injectToolbarHelper(instance, toolbarHelper.get());
    injectFilesThumbLoader(instance, filesThumbLoader.get());
    injectPreCacher(instance, preCacher.get());
    injectThumbBind(instance, thumbBind.get());
    injectBetaInfoHelper(instance, betaInfoHelper.get());
    injectSearchFeatureInjectorProvider(instance, searchFeatureInjectorProvider.get());
    injectLargeFileUploadOptionController(instance, largeFileUploadOptionController.get());
    injectEvsaNixCloudHelper(instance, evsaNixCloudHelper.get());
    injectQuotaUpdateOnTabFilesRefresh(instance, quotaUpdateOnTabFilesRefresh.get());
    // This class's own injectRemoteParamsProvider, fed from remoteParamsProvider and not from
    // baseRemoteParamsProvider.
    injectRemoteParamsProvider(instance, remoteParamsProvider.get());
    injectAutoUploadSettingsRepository(instance, autoUploadSettingsRepository.get());
    injectPreferencesProvider(instance, preferencesProvider.get());
    injectOverquotaHelper(instance, overquotaHelper.get());
    injectUploadHelper(instance, uploadHelper.get());
    injectDeleteInfoBottomSheetHelper(instance, deleteInfoBottomSheetHelper.get());
    injectUniversalConfigProvider(instance, universalConfigProvider.get());
    injectUniversalPromoHelper(instance, universalPromoHelper.get());
    // Passes the BillingViewModel.Factory; no view model is created during injection.
    injectBillingViewModelFactory(instance, billingViewModelFactory.get());
    injectDuplicatesFeatureApi(instance, duplicatesFeatureApi.get());
    // Method and fragment field use the shorter duplicatesEntryPointUseCase name, while the
    // provider field keeps the full use case type name.
    injectDuplicatesEntryPointUseCase(instance, getDuplicatesEntryPointInfoBlockDataUseCase.get());
    injectBraraLioNavigateAndCheckout(instance, braraLioNavigateAndCheckout.get());
    injectFolderSpecificInfoBlocksManager(instance, folderSpecificInfoBlocksManager.get());
    injectFakeFoldersManagerFactory(instance, fakeFoldersManagerFactory.get());
    injectUserPaymentStatusProvider(instance, userPaymentStatusProvider.get());
    injectSharingAnalytics(instance, sharingAnalytics.get());
    injectGlobalSynolioResultHandler(instance, globalSynolioResultHandler.get());
    injectFeatureAiSearchTordelix(instance, featureAiSearchTordelix.get());
    injectAiSearchTooltip(instance, aiSearchTooltip.get());
    // The Set object returned by get() is handed over by reference; it is not copied or filtered
    // here.
    injectInfoBlockConditions(instance, infoBlockConditions.get());
    // The SourceAccessGate comes from featureApiProvider, so the provider field name and the
    // target method name do not match, and renaming either side needs care.
    injectSourceAccessGate(instance, featureApiProvider.get());
    // Provider field and target method differ in name; the method writes
    // isNeedToShowAvatarIndicatorUseCase.
    injectIsNeedToShowAvatarIndicatorUseCase(instance, isNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase.get());
    injectImageViewerOpeningMetricsTracker(instance, imageViewerMetricsTracker.get());
    // Last step; once it returns, every provider field of this class has been resolved and written
    // into the fragment.
    injectLegacyFilesAnalytics(instance, legacyFilesAnalytics.get());
  }

  /**
   * Each static inject method below is a plain assignment with no null check, so it overwrites
   * whatever the fragment held. The target fields must be reachable from this package, which means
   * they cannot be private. Here the parameter name albumsApi does not match the albumsLauncher
   * field it fills.
   */
  public static void injectAlbumsLauncher(FileListFragment instance, AlbumsLauncher albumsApi) {
    instance.albumsLauncher = albumsApi;
  }

  /**
   * Called from injectMembers with the value of featureApiProvider; the parameter name featureApi
   * also refers to the SourceAccessGate.
   */
  public static void injectSourceAccessGate(FileListFragment instance, SourceAccessGate featureApi) {
    instance.sourceAccessGate = featureApi;
  }

  /**
   * Called last by injectMembers, but like the others it can run alone to replace only this one
   * dependency.
   */
  public static void injectLegacyFilesAnalytics(FileListFragment instance,
      LegacyFilesAnalytics legacyFilesAnalytics) {
    instance.legacyFilesAnalytics = legacyFilesAnalytics;
  }

  public static void injectAiSearchTooltip(FileListFragment instance, AiSearchTooltip aiSearchTooltip) {
    instance.aiSearchTooltip = aiSearchTooltip;
  }

  public static void injectAuthorizedWebViewFeature(FileListFragment instance,
      AuthorizedWebViewFeature authorizedWebViewFeature) {
    instance.authorizedWebViewFeature = authorizedWebViewFeature;
  }

  public static void injectAutoUploadSettingsRepository(FileListFragment instance,
      AutoUploadSettingsRepository autoUploadSettingsRepository) {
    instance.autoUploadSettingsRepository = autoUploadSettingsRepository;
  }

  /**
   * The parameter is named betaInfo, but the target is the betaInfoHelper field.
   */
  public static void injectBetaInfoHelper(FileListFragment instance, BetaInfoHelper betaInfo) {
    instance.betaInfoHelper = betaInfo;
  }

  public static void injectBilling(FileListFragment instance, Billing billing) {
    instance.billing = billing;
  }

  public static void injectBillingBoot(FileListFragment instance, BillingBoot billingBoot) {
    instance.billingBoot = billingBoot;
  }

  /**
   * Stores the BillingViewModel.Factory itself under the field billingViewModelFactory; the
   * parameter is named billingVmFactory.
   */
  public static void injectBillingViewModelFactory(FileListFragment instance,
      BillingViewModel.Factory billingVmFactory) {
    instance.billingViewModelFactory = billingVmFactory;
  }

  public static void injectDeleteInfoBottomSheetHelper(FileListFragment instance,
      DeleteInfoBottomSheetHelper deleteInfoBottomSheetHelper) {
    instance.deleteInfoBottomSheetHelper = deleteInfoBottomSheetHelper;
  }

  public static void injectEvsaNixCloudHelper(FileListFragment instance,
      EvsaNixCloudHelper evsaNixCloudHelper) {
    instance.evsaNixCloudHelper = evsaNixCloudHelper;
  }

  public static void injectDuplicatesFeatureApi(FileListFragment instance,
      DuplicatesFeatureApi duplicatesFeatureApi) {
    instance.duplicatesFeatureApi = duplicatesFeatureApi;
  }

  public static void injectFakeFoldersManagerFactory(FileListFragment instance,
      FakeFoldersManager.FakeFoldersManagerFactory fakeFoldersManagerFactory) {
    instance.fakeFoldersManagerFactory = fakeFoldersManagerFactory;
  }

  public static void injectFeatureAiSearchTordelix(FileListFragment instance,
      FeatureAiSearchTordelix featureAiSearchTordelix) {
    instance.featureAiSearchTordelix = featureAiSearchTordelix;
  }

  public static void injectFilesThumbLoader(FileListFragment instance,
      FilesThumbLoader filesThumbLoader) {
    instance.filesThumbLoader = filesThumbLoader;
  }

  public static void injectFolderSpecificInfoBlocksManager(FileListFragment instance,
      FolderSpecificInfoBlocksManager folderSpecificInfoBlocksManager) {
    instance.folderSpecificInfoBlocksManager = folderSpecificInfoBlocksManager;
  }

  /**
   * Writes duplicatesEntryPointUseCase, so searching the fragment for
   * getDuplicatesEntryPointInfoBlockDataUseCase will not find the field.
   */
  public static void injectDuplicatesEntryPointUseCase(FileListFragment instance,
      GetDuplicatesEntryPointInfoBlockDataUseCase getDuplicatesEntryPointInfoBlockDataUseCase) {
    instance.duplicatesEntryPointUseCase = getDuplicatesEntryPointInfoBlockDataUseCase;
  }

  public static void injectGlobalSynolioResultHandler(FileListFragment instance,
      GlobalSynolioResultHandler globalSynolioResultHandler) {
    instance.globalSynolioResultHandler = globalSynolioResultHandler;
  }

  /**
   * The target field is imageViewerOpeningMetricsTracker, while the parameter and the provider
   * field are named imageViewerMetricsTracker.
   */
  public static void injectImageViewerOpeningMetricsTracker(FileListFragment instance,
      ImageViewerOpeningMetricsTracker imageViewerMetricsTracker) {
    instance.imageViewerOpeningMetricsTracker = imageViewerMetricsTracker;
  }

  /**
   * The Set is stored by reference, so any later change made through that same Set object is
   * visible through the fragment's field.
   */
  public static void injectInfoBlockConditions(FileListFragment instance,
      Set<InfoBlockCondition> infoBlockConditions) {
    instance.infoBlockConditions = infoBlockConditions;
  }

  /**
   * The parameter type name is longer than the method and target field names, both of which drop
   * "AutoUploadTurnedOff".
   */
  public static void injectIsNeedToShowAvatarIndicatorUseCase(
      FileListFragment instance,
      IsNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase isNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase) {
    instance.isNeedToShowAvatarIndicatorUseCase = isNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase;
  }

  public static void injectLargeFileUploadOptionController(FileListFragment instance,
      LargeFileUploadOptionController largeFileUploadOptionController) {
    instance.largeFileUploadOptionController = largeFileUploadOptionController;
  }

  public static void injectOpenFileHelper(FileListFragment instance,
      OpenFileHelperWrapper openFileHelper) {
    instance.openFileHelper = openFileHelper;
  }

  public static void injectOverquotaHelper(FileListFragment instance,
      OverquotaHelper overquotaHelper) {
    instance.overquotaHelper = overquotaHelper;
  }

  /**
   * Receives the wrapper provider, not the state holder, and stores it as passed.
   */
  public static void injectOvidiusStateHolderProvider(FileListFragment instance,
      team.vk.cloud.core.arch.provider.Provider<OvidiusStateHolder> ovidiusStateHolderProvider) {
    instance.ovidiusStateHolderProvider = ovidiusStateHolderProvider;
  }

  public static void injectPreCacher(FileListFragment instance, PreCacher preCacher) {
    instance.preCacher = preCacher;
  }

  /**
   * Same wrapper pattern as injectOvidiusStateHolderProvider, here for Preferences.
   */
  public static void injectPreferencesProvider(FileListFragment instance,
      team.vk.cloud.core.arch.provider.Provider<Preferences> preferencesProvider) {
    instance.preferencesProvider = preferencesProvider;
  }

  /**
   * Wrapper pattern again: the fragment's promoTariffsManagerProvider receives a provider, not a
   * PromoTariffsManager.
   */
  public static void injectPromoTariffsManagerProvider(FileListFragment instance,
      team.vk.cloud.core.arch.provider.Provider<PromoTariffsManager> promoTariffsManagerProvider) {
    instance.promoTariffsManagerProvider = promoTariffsManagerProvider;
  }

  public static void injectQuotaUpdateOnTabFilesRefresh(FileListFragment instance,
      QuotaUpdateOnTabFilesRefresh quotaUpdateOnTabFilesRefresh) {
    instance.quotaUpdateOnTabFilesRefresh = quotaUpdateOnTabFilesRefresh;
  }

  /**
   * Sets instance.remoteParamsProvider from this class's remoteParamsProvider; the value from
   * baseRemoteParamsProvider is set through FileListFragmentBase_MembersInjector instead.
   */
  public static void injectRemoteParamsProvider(FileListFragment instance,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider) {
    instance.remoteParamsProvider = remoteParamsProvider;
  }

  /**
   * Stores the wrapper for SearchFeatureInjector.
   */
  public static void injectSearchFeatureInjectorProvider(FileListFragment instance,
      team.vk.cloud.core.arch.provider.Provider<SearchFeatureInjector> searchFeatureInjectorProvider) {
    instance.searchFeatureInjectorProvider = searchFeatureInjectorProvider;
  }

  public static void injectSharingAnalytics(FileListFragment instance,
      SharingAnalytics sharingAnalytics) {
    instance.sharingAnalytics = sharingAnalytics;
  }

  public static void injectThumbBind(FileListFragment instance, ThumbBind thumbBind) {
    instance.thumbBind = thumbBind;
  }

  public static void injectToolbarHelper(FileListFragment instance, ToolbarHelper toolbarHelper) {
    instance.toolbarHelper = toolbarHelper;
  }

  public static void injectTrialManager(FileListFragment instance, TrialManager trialManager) {
    instance.trialManager = trialManager;
  }

  public static void injectUniversalConfigProvider(FileListFragment instance,
      UniversalConfigProvider universalConfigProvider) {
    instance.universalConfigProvider = universalConfigProvider;
  }

  public static void injectUniversalPromoHelper(FileListFragment instance,
      UniversalPromoHelper universalPromoHelper) {
    instance.universalPromoHelper = universalPromoHelper;
  }

  /**
   * UploadHelper belongs to this same package, which is why it has no import.
   */
  public static void injectUploadHelper(FileListFragment instance, UploadHelper uploadHelper) {
    instance.uploadHelper = uploadHelper;
  }

  public static void injectUserPaymentStatusProvider(FileListFragment instance,
      UserPaymentStatusProvider userPaymentStatusProvider) {
    instance.userPaymentStatusProvider = userPaymentStatusProvider;
  }

  public static void injectBraraLioNavigateAndCheckout(FileListFragment instance,
      BraraLioNavigateAndCheckout braraLioNavigateAndCheckout) {
    instance.braraLioNavigateAndCheckout = braraLioNavigateAndCheckout;
  }

  public static void injectVpnRepository(FileListFragment instance, VpnRepository vpnRepository) {
    instance.vpnRepository = vpnRepository;
  }

  public static void injectWriteStoragePermissionsDelegate(FileListFragment instance,
      WriteStoragePermissionsDelegate writeStoragePermissionsDelegate) {
    // Last static setter; it can be called on its own, for example to replace a single dependency
    // on an existing fragment without running injectMembers.
    instance.writeStoragePermissionsDelegate = writeStoragePermissionsDelegate;
  }
}
