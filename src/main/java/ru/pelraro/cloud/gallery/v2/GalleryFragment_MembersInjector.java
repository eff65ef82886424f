/*
 * Fills a GalleryFragment's dependency fields from a fixed set of Dagger providers. The
 * constructor only stores the providers, so nothing is obtained until injectMembers runs. That
 * method calls each provider's get once, in a fixed order, and passes the result to a matching
 * static setter that writes one package-visible field of the fragment. Five providers yield
 * another provider wrapper rather than the object itself; the fragment receives that wrapper
 * unresolved.
 */
package ru.pelraro.cloud.gallery.v2;

import dagger.MembersInjector;
import dagger.internal.Provider;

import java.util.Set;

import access.SourceAccessGate;
import imageloader.facade.ImageLoaderFacade;
import ru.pelraro.cloud.albums.api.AlbumsLauncher;
import ru.pelraro.cloud.analytics.performance.trackers.ImageViewerOpeningMetricsTracker;
import ru.pelraro.cloud.authorizedwebview.AuthorizedWebViewFeature;
import ru.pelraro.cloud.beta.BetaInfoHelper;
import ru.pelraro.cloud.billing.Billing;
import ru.pelraro.cloud.billing.UserPaymentStatusProvider;
import ru.pelraro.cloud.billing.presentation.BillingViewModel;
import ru.pelraro.cloud.evsanix.EvsaNixCloudHelper;
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository;
import ru.pelraro.cloud.feature.upload.uploadsdk.IsNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase;
import ru.pelraro.cloud.gallery.performance.FrameMetricsTracker;
import ru.pelraro.cloud.synolio.result.GlobalSynolioResultHandler;
import ru.pelraro.cloud.overquota.OverquotaHelper;
import ru.pelraro.cloud.overquota.dialog.OverQuotaDialogHelper;
import ru.pelraro.cloud.promo.items.condition.contract.InfoBlockCondition;
import ru.pelraro.cloud.promo.items.folderspecific.FolderSpecificInfoBlocksManager;
import ru.pelraro.cloud.promo.trial.TrialManager;
import ru.pelraro.cloud.quota.delegate.QuotaUpdateOnTabFilesRefresh;
import ru.pelraro.cloud.search.api.SearchFeatureInjector;
import ru.pelraro.cloud.stories.api.IStoriesFeatureApi;
import ru.pelraro.cloud.stories.api.StoriesNavigator;
import ru.pelraro.cloud.stories.external.StoryRemoteParams;
import ru.pelraro.cloud.stories.ui.carousel.StoryCarouselItemDataConverter;
import ru.pelraro.cloud.ui.billing.BillingBoot;
import ru.pelraro.cloud.ui.views.UploadHelper;
import ru.pelraro.cloud.ui.views.billing.basepromoscreen.PromoTariffsManager;
import ru.pelraro.cloud.uikit.config.ThemeProvider;
import ru.pelraro.cloud.universalpromo.UniversalConfigProvider;
import ru.pelraro.cloud.universalpromo.UniversalPromoHelper;
import ru.pelraro.cloud.utils.DeleteInfoBottomSheetHelper;
import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.cloud.utils.ToolbarHelper;
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind;
import ru.pelraro.cloud.utils.thumbs.adapter.GalleryThumbLoader;
import ru.pelraro.cloud.vkmusicintegration.ui.evsanix.BraraLioNavigateAndCheckout;

import team.vk.cloud.ai.image.generation.api.domain.AiImageGenerationEnabledUseCase;
import team.vk.cloud.belveria.api.ui.FeatureAiSearchTordelix;
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;
import team.vk.cloud.duplicates.api.DuplicatesFeatureApi;
import team.vk.cloud.duplicates.api.GetDuplicatesEntryPointInfoBlockDataUseCase;
import team.vk.cloud.synolio.event.SynolioResultEventBus;
import team.vk.cloud.valletix.api.ValleTixFeatureApi;
import team.vk.cloud.upload.largefileupload.api.optionscontroller.LargeFileUploadOptionController;
import team.vk.cloud.vpn.detect.api.data.VpnRepository;
import team.vk.sharing.api.SharingFeatureApi;
import team.vk.sharing.api.analytics.SharingAnalytics;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class GalleryFragment_MembersInjector implements MembersInjector<GalleryFragment> {
  // Each Provider field stays unresolved until injectMembers; whether get returns a new or shared
  // object depends on the binding, not on this class.
  private final Provider<Billing> billingProvider;

  // Named for a feature API but typed AlbumsLauncher; its value ends up in the fragment field
  // albumsFeatureApi.
  private final Provider<AlbumsLauncher> albumsFeatureApiProvider;

  // Yields a provider wrapper, not a PromoTariffsManager, and the fragment receives the wrapper
  // itself.
  private final Provider<team.vk.cloud.core.arch.provider.Provider<PromoTariffsManager>> promoTariffsManagerProvider;

  private final Provider<TrialManager> trialManagerProvider;

  private final Provider<BillingBoot> billingBootProvider;

  private final Provider<BetaInfoHelper> betaInfoHelperProvider;

  private final Provider<GalleryThumbLoader> galleryThumbLoaderProvider;

  // Its value reaches the fragment field ikProvider through injectIkProvider, not a field named
  // for the image loader.
  private final Provider<team.vk.cloud.core.arch.provider.Provider<ImageLoaderFacade>> imageLoaderProvider;

  private final Provider<EvsaNixCloudHelper> evsaNixCloudHelperProvider;

  private final Provider<ThumbBind> thumbBindProvider;

  private final Provider<ToolbarHelper> toolbarHelperProvider;

  private final Provider<team.vk.cloud.core.arch.provider.Provider<SearchFeatureInjector>> searchFeatureInjectorProvider;

  private final Provider<LargeFileUploadOptionController> largeFileUploadOptionControllerProvider;

  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private final Provider<StoryCarouselItemDataConverter> storyCarouselItemDataConverterProvider;

  private final Provider<OverQuotaDialogHelper> overQuotaDialogHelperProvider;

  private final Provider<QuotaUpdateOnTabFilesRefresh> quotaUpdateOnTabFilesRefreshProvider;

  private final Provider<AuthorizedWebViewFeature> authorizedWebViewFeatureProvider;

  private final Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider;

  private final Provider<IStoriesFeatureApi> storiesFeatureApiProvider;

  private final Provider<OverquotaHelper> overquotaHelperProvider;

  private final Provider<DeleteInfoBottomSheetHelper> deleteInfoBottomSheetHelperProvider;

  private final Provider<UploadHelper> uploadHelperProvider;

  private final Provider<ImageViewerOpeningMetricsTracker> imageViewerOpeningMetricsTrackerProvider;

  private final Provider<UniversalConfigProvider> universalConfigProviderProvider;

  private final Provider<AutoUploadSettingsRepository> autoUploadSettingsRepositoryProvider;

  private final Provider<BillingViewModel.Factory> billingViewModelFactoryProvider;

  private final Provider<UniversalPromoHelper> universalPromoHelperProvider;

  private final Provider<StoriesNavigator> storiesNavigatorProvider;

  private final Provider<StoryRemoteParams> storyRemoteParamsProvider;

  private final Provider<ThemeProvider> themeProviderProvider;

  private final Provider<AiImageGenerationEnabledUseCase> aiImageGenerationEnabledUseCaseProvider;

  private final Provider<DuplicatesFeatureApi> duplicatesFeatureApiProvider;

  // Its value goes to the fragment field getDuplicatesEntryPointInfoBlockDataUseCase.
  private final Provider<GetDuplicatesEntryPointInfoBlockDataUseCase> duplicatesEntryPointUseCaseProvider;

  private final Provider<BraraLioNavigateAndCheckout> braraLioNavigateAndCheckoutProvider;

  private final Provider<GlobalSynolioResultHandler> globalSynolioResultHandlerProvider;

  private final Provider<SynolioResultEventBus> synolioResultEventBusProvider;

  private final Provider<FolderSpecificInfoBlocksManager> folderSpecificInfoBlocksManagerProvider;

  private final Provider<UserPaymentStatusProvider> userPaymentStatusProviderProvider;

  // Feeds the fragment field sourceAccessGate despite its name; see injectSourceAccessGate.
  private final Provider<SourceAccessGate> sharedDependencyProvider;

  private final Provider<SharingAnalytics> sharingAnalyticsProvider;

  private final Provider<SharingFeatureApi> sharingFeatureApiProvider;

  private final Provider<FeatureAiSearchTordelix> featureAiSearchTordelixProvider;

  // Yields a whole Set, assigned to infoBlockConditions as one object; an empty set is stored as
  // is.
  private final Provider<Set<InfoBlockCondition>> infoBlockConditionProvider;

  private final Provider<ValleTixFeatureApi> valleTixFeatureApiProvider;

  private final Provider<VpnRepository> vpnRepositoryProvider;

  // Its value goes to the shorter fragment field avatarAutoUploadIndicator.
  private final Provider<IsNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase> isNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCaseProvider;

  // Last in injectMembers, so this field is set only if every earlier get succeeds.
  private final Provider<FrameMetricsTracker> frameMetricsTrackerProvider;

  private GalleryFragment_MembersInjector(Provider<Billing> billingProvider,
      Provider<AlbumsLauncher> albumsFeatureApiProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<PromoTariffsManager>> promoTariffsManagerProvider,
      Provider<TrialManager> trialManagerProvider, Provider<BillingBoot> billingBootProvider,
      Provider<BetaInfoHelper> betaInfoHelperProvider,
      Provider<GalleryThumbLoader> galleryThumbLoaderProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<ImageLoaderFacade>> imageLoaderProvider,
      Provider<EvsaNixCloudHelper> evsaNixCloudHelperProvider, Provider<ThumbBind> thumbBindProvider,
      Provider<ToolbarHelper> toolbarHelperProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<SearchFeatureInjector>> searchFeatureInjectorProvider,
      Provider<LargeFileUploadOptionController> largeFileUploadOptionControllerProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider,
      Provider<StoryCarouselItemDataConverter> storyCarouselItemDataConverterProvider,
      Provider<OverQuotaDialogHelper> overQuotaDialogHelperProvider,
      Provider<QuotaUpdateOnTabFilesRefresh> quotaUpdateOnTabFilesRefreshProvider,
      Provider<AuthorizedWebViewFeature> authorizedWebViewFeatureProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider,
      Provider<IStoriesFeatureApi> storiesFeatureApiProvider,
      Provider<OverquotaHelper> overquotaHelperProvider,
      Provider<DeleteInfoBottomSheetHelper> deleteInfoBottomSheetHelperProvider,
      Provider<UploadHelper> uploadHelperProvider,
      Provider<ImageViewerOpeningMetricsTracker> imageViewerOpeningMetricsTrackerProvider,
      Provider<UniversalConfigProvider> universalConfigProviderProvider,
      Provider<AutoUploadSettingsRepository> autoUploadSettingsRepositoryProvider,
      Provider<BillingViewModel.Factory> billingViewModelFactoryProvider,
      Provider<UniversalPromoHelper> universalPromoHelperProvider,
      Provider<StoriesNavigator> storiesNavigatorProvider,
      Provider<StoryRemoteParams> storyRemoteParamsProvider, Provider<ThemeProvider> themeProviderProvider,
      Provider<AiImageGenerationEnabledUseCase> aiImageGenerationEnabledUseCaseProvider,
      Provider<DuplicatesFeatureApi> duplicatesFeatureApiProvider,
      Provider<GetDuplicatesEntryPointInfoBlockDataUseCase> duplicatesEntryPointUseCaseProvider,
      Provider<BraraLioNavigateAndCheckout> braraLioNavigateAndCheckoutProvider,
      Provider<GlobalSynolioResultHandler> globalSynolioResultHandlerProvider,
      Provider<SynolioResultEventBus> synolioResultEventBusProvider,
      Provider<FolderSpecificInfoBlocksManager> folderSpecificInfoBlocksManagerProvider,
      Provider<UserPaymentStatusProvider> userPaymentStatusProviderProvider,
      Provider<SourceAccessGate> sharedDependencyProvider,
      Provider<SharingAnalytics> sharingAnalyticsProvider,
      Provider<SharingFeatureApi> sharingFeatureApiProvider,
      Provider<FeatureAiSearchTordelix> featureAiSearchTordelixProvider,
      Provider<Set<InfoBlockCondition>> infoBlockConditionProvider,
      Provider<ValleTixFeatureApi> valleTixFeatureApiProvider,
      Provider<VpnRepository> vpnRepositoryProvider,
      Provider<IsNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase> isNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCaseProvider,
      Provider<FrameMetricsTracker> frameMetricsTrackerProvider) {
    // Assignments only; no provider is called here, so a failing binding surfaces in
    // injectMembers, not at construction.
    this.billingProvider = billingProvider;
    this.albumsFeatureApiProvider = albumsFeatureApiProvider;
    this.promoTariffsManagerProvider = promoTariffsManagerProvider;
    this.trialManagerProvider = trialManagerProvider;
    this.billingBootProvider = billingBootProvider;
    this.betaInfoHelperProvider = betaInfoHelperProvider;
    this.galleryThumbLoaderProvider = galleryThumbLoaderProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.evsaNixCloudHelperProvider = evsaNixCloudHelperProvider;
    this.thumbBindProvider = thumbBindProvider;
    this.toolbarHelperProvider = toolbarHelperProvider;
    this.searchFeatureInjectorProvider = searchFeatureInjectorProvider;
    this.largeFileUploadOptionControllerProvider = largeFileUploadOptionControllerProvider;
    this.remoteParamsProvider = remoteParamsProvider;
    this.storyCarouselItemDataConverterProvider = storyCarouselItemDataConverterProvider;
    this.overQuotaDialogHelperProvider = overQuotaDialogHelperProvider;
    this.quotaUpdateOnTabFilesRefreshProvider = quotaUpdateOnTabFilesRefreshProvider;
    this.authorizedWebViewFeatureProvider = authorizedWebViewFeatureProvider;
    this.preferencesProvider = preferencesProvider;
    this.storiesFeatureApiProvider = storiesFeatureApiProvider;
    this.overquotaHelperProvider = overquotaHelperProvider;
    this.deleteInfoBottomSheetHelperProvider = deleteInfoBottomSheetHelperProvider;
    this.uploadHelperProvider = uploadHelperProvider;
    this.imageViewerOpeningMetricsTrackerProvider = imageViewerOpeningMetricsTrackerProvider;
    this.universalConfigProviderProvider = universalConfigProviderProvider;
    this.autoUploadSettingsRepositoryProvider = autoUploadSettingsRepositoryProvider;
    this.billingViewModelFactoryProvider = billingViewModelFactoryProvider;
    this.universalPromoHelperProvider = universalPromoHelperProvider;
    this.storiesNavigatorProvider = storiesNavigatorProvider;
    this.storyRemoteParamsProvider = storyRemoteParamsProvider;
    this.themeProviderProvider = themeProviderProvider;
    this.aiImageGenerationEnabledUseCaseProvider = aiImageGenerationEnabledUseCaseProvider;
    this.duplicatesFeatureApiProvider = duplicatesFeatureApiProvider;
    this.duplicatesEntryPointUseCaseProvider = duplicatesEntryPointUseCaseProvider;
    this.braraLioNavigateAndCheckoutProvider = braraLioNavigateAndCheckoutProvider;
    this.globalSynolioResultHandlerProvider = globalSynolioResultHandlerProvider;
    this.synolioResultEventBusProvider = synolioResultEventBusProvider;
    this.folderSpecificInfoBlocksManagerProvider = folderSpecificInfoBlocksManagerProvider;
    this.userPaymentStatusProviderProvider = userPaymentStatusProviderProvider;
    this.sharedDependencyProvider = sharedDependencyProvider;
    this.sharingAnalyticsProvider = sharingAnalyticsProvider;
    this.sharingFeatureApiProvider = sharingFeatureApiProvider;
    this.featureAiSearchTordelixProvider = featureAiSearchTordelixProvider;
    this.infoBlockConditionProvider = infoBlockConditionProvider;
    this.valleTixFeatureApiProvider = valleTixFeatureApiProvider;
    this.vpnRepositoryProvider = vpnRepositoryProvider;
    this.isNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCaseProvider = isNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCaseProvider;
    this.frameMetricsTrackerProvider = frameMetricsTrackerProvider;
  }

  @Override
  public void injectMembers(GalleryFragment instance) {
    // Calls run top to bottom; if one get throws, the fields above it are already set and those
    // below keep their prior values.
    injectBilling(instance, billingProvider.get());
    injectAlbumsFeatureApi(instance, albumsFeatureApiProvider.get());
    // Like the other wrapper-typed providers, this get returns a wrapper, and the fragment must
    // resolve it itself to reach the manager.
    injectPromoTariffsManagerProvider(instance, promoTariffsManagerProvider.get());
    injectTrialManager(instance, trialManagerProvider.get());
    injectBillingBoot(instance, billingBootProvider.get());
    injectBetaInfoHelper(instance, betaInfoHelperProvider.get());
    injectGalleryThumbLoader(instance, galleryThumbLoaderProvider.get());
    injectIkProvider(instance, imageLoaderProvider.get());
    injectEvsaNixCloudHelper(instance, evsaNixCloudHelperProvider.get());
    injectThumbBind(instance, thumbBindProvider.get());
    injectToolbarHelper(instance, toolbarHelperProvider.get());
    injectSearchFeatureInjectorProvider(instance, searchFeatureInjectorProvider.get());
    injectLargeFileUploadOptionController(instance, largeFileUploadOptionControllerProvider.get());
    injectRemoteParamsProvider(instance, remoteParamsProvider.get());
    injectStoryCarouselItemDataConverter(instance, storyCarouselItemDataConverterProvider.get());
    injectOverQuotaDialogHelper(instance, overQuotaDialogHelperProvider.get());
    injectQuotaUpdateOnTabFilesRefresh(instance, quotaUpdateOnTabFilesRefreshProvider.get());
    injectAuthorizedWebViewFeature(instance, authorizedWebViewFeatureProvider.get());
    injectPreferencesProvider(instance, preferencesProvider.get());
    injectStoriesFeatureApi(instance, storiesFeatureApiProvider.get());
    injectOverquotaHelper(instance, overquotaHelperProvider.get());
    injectDeleteInfoBottomSheetHelper(instance, deleteInfoBottomSheetHelperProvider.get());
    injectUploadHelper(instance, uploadHelperProvider.get());
    injectImageViewerOpeningMetricsTracker(instance, imageViewerOpeningMetricsTrackerProvider.get());
    injectUniversalConfigProvider(instance, universalConfigProviderProvider.get());
    injectAutoUploadSettingsRepository(instance, autoUploadSettingsRepositoryProvider.get());
    injectBillingViewModelFactory(instance, billingViewModelFactoryProvider.get());
    injectUniversalPromoHelper(instance, universalPromoHelperProvider.get());
    injectStoriesNavigator(instance, storiesNavigatorProvider.get());
    injectStoryRemoteParams(instance, storyRemoteParamsProvider.get());
    injectThemeProvider(instance, themeProviderProvider.get());
    injectAiImageGenerationEnabledUseCase(instance, aiImageGenerationEnabledUseCaseProvider.get());
    injectDuplicatesFeatureApi(instance, duplicatesFeatureApiProvider.get());
    injectGetDuplicatesEntryPointInfoBlockDataUseCase(instance, duplicatesEntryPointUseCaseProvider.get());
    injectBraraLioNavigateAndCheckout(instance, braraLioNavigateAndCheckoutProvider.get());
    injectGlobalSynolioResultHandler(instance, globalSynolioResultHandlerProvider.get());
    injectSynolioResultEventBus(instance, synolioResultEventBusProvider.get());
    injectFolderSpecificInfoBlocksManager(instance, folderSpecificInfoBlocksManagerProvider.get());
    injectUserPaymentStatusProvider(instance, userPaymentStatusProviderProvider.get());
    // The SourceAccessGate setter is fed from sharedDependencyProvider, so a rename on either side
    // must keep this pairing.
    injectSourceAccessGate(instance, sharedDependencyProvider.get());
    injectSharingAnalytics(instance, sharingAnalyticsProvider.get());
    injectSharingFeatureApi(instance, sharingFeatureApiProvider.get());
    injectFeatureAiSearchTordelix(instance, featureAiSearchTordelixProvider.get());
    // The Set from the provider is passed whole; no element is checked or filtered here.
    injectInfoBlockConditions(instance, infoBlockConditionProvider.get());
    injectValleTixFeatureApi(instance, valleTixFeatureApiProvider.get());
    injectVpnRepository(instance, vpnRepositoryProvider.get());
    // Pairs the long use-case provider with the setter for the field avatarAutoUploadIndicator.
    injectAvatarAutoUploadIndicator(instance, isNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCaseProvider.get());
    injectFrameMetricsTracker(instance, frameMetricsTrackerProvider.get());
  }

  // Being public and static, it can set this one field without building the injector; the target
  // field must stay non-private and in this package for the write to compile.
  public static void injectAlbumsFeatureApi(GalleryFragment instance, AlbumsLauncher albumsFeatureApi) {
    instance.albumsFeatureApi = albumsFeatureApi;
  }

  // The parameter is named sharedDependency and the field sourceAccessGate; the value is stored as
  // given, null included.
  public static void injectSourceAccessGate(GalleryFragment instance,
      SourceAccessGate sharedDependency) {
    instance.sourceAccessGate = sharedDependency;
  }

  // A plain field write; the use case is stored, not invoked, so nothing about image generation is
  // checked here.
  public static void injectAiImageGenerationEnabledUseCase(GalleryFragment instance,
      AiImageGenerationEnabledUseCase aiImageGenerationEnabledUseCase) {
    instance.aiImageGenerationEnabledUseCase = aiImageGenerationEnabledUseCase;
  }

  // Overwrites authorizedWebViewFeature on every call; injectMembers calls it once per injection.
  public static void injectAuthorizedWebViewFeature(GalleryFragment instance,
      AuthorizedWebViewFeature authorizedWebViewFeature) {
    instance.authorizedWebViewFeature = authorizedWebViewFeature;
  }

  // Stores the repository reference; no settings are read during injection.
  public static void injectAutoUploadSettingsRepository(GalleryFragment instance,
      AutoUploadSettingsRepository autoUploadSettingsRepository) {
    instance.autoUploadSettingsRepository = autoUploadSettingsRepository;
  }

  // The parameter is named betaInfo but lands in the field betaInfoHelper.
  public static void injectBetaInfoHelper(GalleryFragment instance, BetaInfoHelper betaInfo) {
    instance.betaInfoHelper = betaInfo;
  }

  // The first setter injectMembers reaches, so billing is set even if a later provider fails.
  public static void injectBilling(GalleryFragment instance, Billing billing) {
    instance.billing = billing;
  }

  // Sets billingBoot only; no billing start-up work happens here.
  public static void injectBillingBoot(GalleryFragment instance, BillingBoot billingBoot) {
    instance.billingBoot = billingBoot;
  }

  // Stores the view-model factory; this method creates no BillingViewModel.
  public static void injectBillingViewModelFactory(GalleryFragment instance,
      BillingViewModel.Factory billingViewModelFactory) {
    instance.billingViewModelFactory = billingViewModelFactory;
  }

  // A direct assignment, so passing null clears the helper the fragment holds.
  public static void injectDeleteInfoBottomSheetHelper(GalleryFragment instance,
      DeleteInfoBottomSheetHelper deleteInfoBottomSheetHelper) {
    instance.deleteInfoBottomSheetHelper = deleteInfoBottomSheetHelper;
  }

  // Writes evsaNixCloudHelper as given, with no null check.
  public static void injectEvsaNixCloudHelper(GalleryFragment instance,
      EvsaNixCloudHelper evsaNixCloudHelper) {
    instance.evsaNixCloudHelper = evsaNixCloudHelper;
  }

  // Stores the duplicates API object; the entry-point use case comes through its own separate
  // setter.
  public static void injectDuplicatesFeatureApi(GalleryFragment instance,
      DuplicatesFeatureApi duplicatesFeatureApi) {
    instance.duplicatesFeatureApi = duplicatesFeatureApi;
  }

  // Writes featureAiSearchTordelix as given, with no check.
  public static void injectFeatureAiSearchTordelix(GalleryFragment instance,
      FeatureAiSearchTordelix featureAiSearchTordelix) {
    instance.featureAiSearchTordelix = featureAiSearchTordelix;
  }

  // Assigns the manager; the set of info-block conditions arrives separately through
  // injectInfoBlockConditions.
  public static void injectFolderSpecificInfoBlocksManager(GalleryFragment instance,
      FolderSpecificInfoBlocksManager folderSpecificInfoBlocksManager) {
    instance.folderSpecificInfoBlocksManager = folderSpecificInfoBlocksManager;
  }

  // Called last by injectMembers, after every other field is in place.
  public static void injectFrameMetricsTracker(GalleryFragment instance,
      FrameMetricsTracker frameMetricsTracker) {
    instance.frameMetricsTracker = frameMetricsTracker;
  }

  // Sets galleryThumbLoader; thumbBind is a separate field with its own setter.
  public static void injectGalleryThumbLoader(GalleryFragment instance,
      GalleryThumbLoader galleryThumbLoader) {
    instance.galleryThumbLoader = galleryThumbLoader;
  }

  // The provider field feeding this one is named duplicatesEntryPointUseCaseProvider, while the
  // fragment field keeps the full type-based name.
  public static void injectGetDuplicatesEntryPointInfoBlockDataUseCase(GalleryFragment instance,
      GetDuplicatesEntryPointInfoBlockDataUseCase getDuplicatesEntryPointInfoBlockDataUseCase) {
    instance.getDuplicatesEntryPointInfoBlockDataUseCase = getDuplicatesEntryPointInfoBlockDataUseCase;
  }

  // Stores the handler; the matching event bus is set by injectSynolioResultEventBus in the next
  // step of injectMembers.
  public static void injectGlobalSynolioResultHandler(GalleryFragment instance,
      GlobalSynolioResultHandler globalSynolioResultHandler) {
    instance.globalSynolioResultHandler = globalSynolioResultHandler;
  }

  // The parameter is a provider wrapper stored in ikProvider.
  public static void injectIkProvider(GalleryFragment instance,
      team.vk.cloud.core.arch.provider.Provider<ImageLoaderFacade> imageLoader) {
    // This assignment calls nothing on the wrapper, so no ImageLoaderFacade is created during
    // injection.
    instance.ikProvider = imageLoader;
  }

  // Writes the metrics tracker; nothing is measured here.
  public static void injectImageViewerOpeningMetricsTracker(GalleryFragment instance,
      ImageViewerOpeningMetricsTracker imageViewerOpeningMetricsTracker) {
    instance.imageViewerOpeningMetricsTracker = imageViewerOpeningMetricsTracker;
  }

  // Assigns the Set reference directly, so the fragment holds the same set object the provider
  // returned.
  public static void injectInfoBlockConditions(GalleryFragment instance,
      Set<InfoBlockCondition> infoBlockConditions) {
    instance.infoBlockConditions = infoBlockConditions;
  }

  // The field avatarAutoUploadIndicator takes a use case of type
  // IsNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase under a shorter name.
  public static void injectAvatarAutoUploadIndicator(
      GalleryFragment instance,
      IsNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase avatarAutoUploadIndicator) {
    instance.avatarAutoUploadIndicator = avatarAutoUploadIndicator;
  }

  // In injectMembers this runs right after injectGlobalSynolioResultHandler, so the handler is
  // already set when the bus is assigned.
  public static void injectSynolioResultEventBus(GalleryFragment instance,
      SynolioResultEventBus synolioResultEventBus) {
    instance.synolioResultEventBus = synolioResultEventBus;
  }

  // Writes largeFileUploadOptionController as given, with no check.
  public static void injectLargeFileUploadOptionController(GalleryFragment instance,
      LargeFileUploadOptionController largeFileUploadOptionController) {
    instance.largeFileUploadOptionController = largeFileUploadOptionController;
  }

  // OverQuotaDialogHelper and OverquotaHelper are distinct types with separate fields; this method
  // sets the dialog helper.
  public static void injectOverQuotaDialogHelper(GalleryFragment instance,
      OverQuotaDialogHelper overQuotaDialogHelper) {
    instance.overQuotaDialogHelper = overQuotaDialogHelper;
  }

  // Sets the overquotaHelper field, not overQuotaDialogHelper.
  public static void injectOverquotaHelper(GalleryFragment instance,
      OverquotaHelper overquotaHelper) {
    instance.overquotaHelper = overquotaHelper;
  }

  // Writes valleTixFeatureApi as given, with no null check.
  public static void injectValleTixFeatureApi(GalleryFragment instance,
      ValleTixFeatureApi valleTixFeatureApi) {
    instance.valleTixFeatureApi = valleTixFeatureApi;
  }

  // The fragment gets a wrapper for Preferences, not Preferences itself; nothing is read from it
  // here.
  public static void injectPreferencesProvider(GalleryFragment instance,
      team.vk.cloud.core.arch.provider.Provider<Preferences> preferencesProvider) {
    instance.preferencesProvider = preferencesProvider;
  }

  // Stores a wrapper for PromoTariffsManager, so the manager is not obtained during injection.
  public static void injectPromoTariffsManagerProvider(GalleryFragment instance,
      team.vk.cloud.core.arch.provider.Provider<PromoTariffsManager> promoTariffsManagerProvider) {
    instance.promoTariffsManagerProvider = promoTariffsManagerProvider;
  }

  // Assigns the refresh object; no quota update runs during injection.
  public static void injectQuotaUpdateOnTabFilesRefresh(GalleryFragment instance,
      QuotaUpdateOnTabFilesRefresh quotaUpdateOnTabFilesRefresh) {
    instance.quotaUpdateOnTabFilesRefresh = quotaUpdateOnTabFilesRefresh;
  }

  // Stores the RemoteParams wrapper; no remote value is fetched here.
  public static void injectRemoteParamsProvider(GalleryFragment instance,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider) {
    instance.remoteParamsProvider = remoteParamsProvider;
  }

  // Stores the SearchFeatureInjector wrapper unresolved.
  public static void injectSearchFeatureInjectorProvider(GalleryFragment instance,
      team.vk.cloud.core.arch.provider.Provider<SearchFeatureInjector> searchFeatureInjectorProvider
      ) {
    instance.searchFeatureInjectorProvider = searchFeatureInjectorProvider;
  }

  // Writes sharingAnalytics; its sibling sharingFeatureApi is set in the next step of
  // injectMembers.
  public static void injectSharingAnalytics(GalleryFragment instance,
      SharingAnalytics sharingAnalytics) {
    instance.sharingAnalytics = sharingAnalytics;
  }

  // Sets sharingFeatureApi as given, with no null check.
  public static void injectSharingFeatureApi(GalleryFragment instance,
      SharingFeatureApi sharingFeatureApi) {
    instance.sharingFeatureApi = sharingFeatureApi;
  }

  // Stores the stories API, typed by its interface IStoriesFeatureApi.
  public static void injectStoriesFeatureApi(GalleryFragment instance,
      IStoriesFeatureApi storiesFeatureApi) {
    instance.storiesFeatureApi = storiesFeatureApi;
  }

  // Writes storiesNavigator as given; no navigation happens here.
  public static void injectStoriesNavigator(GalleryFragment instance,
      StoriesNavigator storiesNavigator) {
    instance.storiesNavigator = storiesNavigator;
  }

  // Sets the converter for story carousel items; no item is converted here.
  public static void injectStoryCarouselItemDataConverter(GalleryFragment instance,
      StoryCarouselItemDataConverter storyCarouselItemDataConverter) {
    instance.storyCarouselItemDataConverter = storyCarouselItemDataConverter;
  }

  // Writes storyRemoteParams, an object separate from the RemoteParams wrapper set by
  // injectRemoteParamsProvider.
  public static void injectStoryRemoteParams(GalleryFragment instance,
      StoryRemoteParams storyRemoteParams) {
    instance.storyRemoteParams = storyRemoteParams;
  }

  // Assigns themeProvider with no check.
  public static void injectThemeProvider(GalleryFragment instance, ThemeProvider themeProvider) {
    instance.themeProvider = themeProvider;
  }

  // Sets thumbBind, which is separate from galleryThumbLoader.
  public static void injectThumbBind(GalleryFragment instance, ThumbBind thumbBind) {
    instance.thumbBind = thumbBind;
  }

  // Writes toolbarHelper as given, with no null check.
  public static void injectToolbarHelper(GalleryFragment instance, ToolbarHelper toolbarHelper) {
    instance.toolbarHelper = toolbarHelper;
  }

  // Sets trialManager with a plain assignment; no trial state is read.
  public static void injectTrialManager(GalleryFragment instance, TrialManager trialManager) {
    instance.trialManager = trialManager;
  }

  // Writes universalConfigProvider, a plain object here rather than a provider wrapper despite its
  // name.
  public static void injectUniversalConfigProvider(GalleryFragment instance,
      UniversalConfigProvider universalConfigProvider) {
    instance.universalConfigProvider = universalConfigProvider;
  }

  // Assigns universalPromoHelper as given, with no check.
  public static void injectUniversalPromoHelper(GalleryFragment instance,
      UniversalPromoHelper universalPromoHelper) {
    instance.universalPromoHelper = universalPromoHelper;
  }

  // Sets uploadHelper; no upload starts during injection.
  public static void injectUploadHelper(GalleryFragment instance, UploadHelper uploadHelper) {
    instance.uploadHelper = uploadHelper;
  }

  // Writes userPaymentStatusProvider, stored as a plain object even though its type name ends in
  // Provider.
  public static void injectUserPaymentStatusProvider(GalleryFragment instance,
      UserPaymentStatusProvider userPaymentStatusProvider) {
    instance.userPaymentStatusProvider = userPaymentStatusProvider;
  }

  // Sets braraLioNavigateAndCheckout as given, with no check.
  public static void injectBraraLioNavigateAndCheckout(GalleryFragment instance,
      BraraLioNavigateAndCheckout braraLioNavigateAndCheckout) {
    instance.braraLioNavigateAndCheckout = braraLioNavigateAndCheckout;
  }

  // Writes vpnRepository; nothing is queried during injection.
  public static void injectVpnRepository(GalleryFragment instance, VpnRepository vpnRepository) {
    instance.vpnRepository = vpnRepository;
  }
}
