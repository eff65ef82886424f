/*
 * Fills the dependency fields of a MainActivity instance under Dagger's MembersInjector contract.
 * The private constructor only stores one Dagger Provider per dependency. injectMembers then asks
 * each Provider for its value once per call and hands it to a matching static inject method, which
 * writes it straight into the activity's field. Two values go through the injectors named for
 * FolderObserverActivity and SubfolderManipulationActivity instead of methods here. The providers
 * are the only state this object keeps, so one injector can fill several activities, and the
 * activity fields it covers receive values only once injectMembers has run.
 */
package ru.pelraro.cloud.ui.views;

import ui.overlay.ContentOverlay;

import reporting.cleanup.CleaningEventReporter;

import app.cleanup3.CleanupRouter;

import access.SourceAccessGate;

import trial.TrialAccessChecker;

import app.promo.documentsmigration.PromoDocumentsAnalytics;

import dagger.MembersInjector;
import dagger.internal.Provider;

import java.util.Set;

import kotlinx.coroutines.CoroutineScope;

import ru.pelraro.cloud.albums.api.AlbumsLauncher;
import ru.pelraro.cloud.albums.domain.promo.ShouldShowTripsPromoUseCase;
import ru.pelraro.cloud.albums.domain.promo.MarkPromoShownUseCase;
import ru.pelraro.cloud.analytics.MenuHelpAnalytics;
import ru.pelraro.cloud.analytics.appmetricstracker.timespent.api.TabTimeSpentTracker;
import ru.pelraro.cloud.authorizedwebview.AuthorizedWebViewFeature;
import ru.pelraro.cloud.base.FolderObserverActivity_MembersInjector;
import ru.pelraro.cloud.beta.BetaInfoHelper;
import ru.pelraro.cloud.billing.Billing;
import ru.pelraro.cloud.billing.UserPaymentStatusProvider;
import ru.pelraro.cloud.billing.helpers.rustore.RustoreBillingHelper;
import ru.pelraro.cloud.evsanix.EvsaNixCloudHelper;
import ru.pelraro.cloud.documents.domain.DocumentsProcessor;
import ru.pelraro.cloud.documents.domain.promo.DocumentsMovedPromoMarker;
import ru.pelraro.cloud.documents.domain.promo.ShouldShowDocumentsMovedPromoUseCase;
import ru.pelraro.cloud.documents.repo.net.DocumentsApi;
import ru.pelraro.cloud.documents.repo.net.DocumentsRemoteDataSource;
import ru.pelraro.cloud.feature.cloudfiles.integration.CloudFilesOperationHandler;
import ru.pelraro.cloud.feature.cloudfiles.integration.LegacyFilesAnalytics;
import ru.pelraro.cloud.feature.cloudfiles.integration.SearchOpenHandler;
import ru.pelraro.cloud.feature.family.FamilySubscriptionOptionsController;
import ru.pelraro.cloud.feature.upgrade.domain.SubscriptionUpgradeInteractor;
import ru.pelraro.cloud.feature.upload.autoupload.domain.HasScreenshotFolderOnDeviceUseCase;
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository;
import ru.pelraro.cloud.feature.upload.uploadsdk.IsNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase;
import ru.pelraro.cloud.synolio.result.GlobalSynolioResultHandler;
import ru.pelraro.cloud.limited.autoupload.LimitedAutoUploadHelper;
import ru.pelraro.cloud.overquota.OverquotaHelper;
import ru.pelraro.cloud.overquota.dialog.OverQuotaDialogHelper;
import ru.pelraro.cloud.overquota.trashbin.interactor.TrashBinInteractor;
import ru.pelraro.cloud.promo.items.condition.contract.InfoBlockCondition;
import ru.pelraro.cloud.promo.items.folderspecific.FolderSpecificInfoBlocksManager;
import ru.pelraro.cloud.promo.trial.TrialManager;
import ru.pelraro.cloud.pushes.PushAnalyticSender;
import ru.pelraro.cloud.search.api.SearchFeatureInjector;
import ru.pelraro.cloud.service.gdpr.GdprChecker;
import ru.pelraro.cloud.ui.billing.BillingBoot;
import ru.pelraro.cloud.ui.lowbattery.optionscontroller.LowBatteryOptionsController;
import ru.pelraro.cloud.ui.outerlink.deeplink.DeepLinkManager;
import ru.pelraro.cloud.ui.promo.PromoOpenScreen;
import ru.pelraro.cloud.ui.splash.subscription_expired.SubscriptionExpiredTimePollingManager;
import ru.pelraro.cloud.ui.splash.unlimited.upload.UnlimitedUploadAfterPayDialog;
import ru.pelraro.cloud.ui.views.billing.basepromoscreen.PromoTariffsManager;
import ru.pelraro.cloud.universalpromo.SynolioFarmEventBus;
import ru.pelraro.cloud.universalpromo.UniversalConfigProvider;
import ru.pelraro.cloud.universalpromo.UniversalPromoHelper;
import ru.pelraro.cloud.utils.DeleteInfoBottomSheetHelper;
import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.cloud.utils.ToolbarHelper;
import ru.pelraro.cloud.utils.UserAgentProvider;
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind;
import ru.pelraro.cloud.vkmusicintegration.ui.evsanix.BraraLioNavigateAndCheckout;
import ru.pelraro.android_utils.time.TimeProvider;

import team.vk.cloud.ads.promo.impl.domain.InterstitialAdInteractor;
import team.vk.cloud.ai.image.generation.api.domain.AiImageGenerationPromoShowedUseCase;
import team.vk.cloud.ai.image.generation.api.domain.ShouldShowAiImageGenerationPromoUseCase;
import team.vk.cloud.ai.photo.improving.api.domain.model.promo.PhotoImprovingPromoShownUseCase;
import team.vk.cloud.ai.photo.improving.api.domain.model.promo.ShouldShowPhotoImprovingPromoUseCase;
import team.vk.cloud.belveria.api.domain.BelveRiaConfigRepository;
import team.vk.cloud.belveria.api.ui.FeatureAiSearchTordelix;
import team.vk.cloud.core.permissions.delegates.MediaLocationPermissionsDelegate;
import team.vk.cloud.core.permissions.delegates.NotificationsPermissionDelegate;
import team.vk.cloud.core.permissions.delegates.OnlyReadStoragePermissionsResolverDelegate;
import team.vk.cloud.core.permissions.delegates.ReadStoragePermissionsDelegate;
import team.vk.cloud.core.permissions.delegates.WriteStoragePermissionsDelegate;
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;
import team.vk.cloud.duplicates.api.DuplicatesFeatureApi;
import team.vk.cloud.duplicates.api.GetDuplicatesEntryPointInfoBlockDataUseCase;
import team.vk.cloud.family.api.domain.FamilyFreemiumInteractor;
import team.vk.cloud.family.impl.common.presentation.FamilySectionAnalytics;
import team.vk.cloud.mail.helper.api.domain.MailHelperInteractor;
import team.vk.cloud.mainscreen.communication.api.MainScreenCommunicationStateUseCase;
import team.vk.cloud.mainscreen.communication.api.MainScreenConfigRepository;
import team.vk.cloud.valletix.api.ValleTixFeatureApi;
import team.vk.cloud.telegram.migration.promo.api.domain.interactor.FenraTixInteractor;
import team.vk.cloud.pellavex.cloud.domain.PellaVexAvailabilityCheckUseCase;
import team.vk.cloud.pellavex.cloud.integration.PellaVexDependencies;
import team.vk.cloud.upload.largefileupload.api.optionscontroller.LargeFileUploadOptionController;
import team.vk.cloud.upload.permissionsrequest.promo.api.domain.CanShowAutouploadRequestPermissionsUseCase;
import team.vk.cloud.upload.permissionsrequest.promo.api.presentation.PermissionsRequestPromoActivityLauncher;
import team.vk.cloud.vpn.detect.api.data.VpnRepository;
import team.vk.sharing.api.analytics.SharingAnalytics;

/**
 * Holds nothing but final Provider fields, one for each value injectMembers delivers. The static
 * inject methods below read none of these fields, so they work without an instance of this class.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * Its value is the only one written through
   * FolderObserverActivity_MembersInjector.injectDeleteInfoBottomSheetHelper. This class has no
   * inject method of its own for it, so a change to how that activity field is set belongs in that
   * injector.
   */
  private final Provider<DeleteInfoBottomSheetHelper> deleteInfoBottomSheetHelper;

  /**
   * Its value is written through
   * SubfolderManipulationActivity_MembersInjector.injectSharingAnalytics. That class is used here
   * without an import, so it sits in this same package. Like the field above, it has no inject
   * method in this class.
   */
  private final Provider<SharingAnalytics> sharingAnalytics;

  /**
   * Its value reaches the activity through injectRustorBillingHelper, whose target field is
   * spelled rustorBillingHelper. Renaming either side means touching both names.
   */
  private final Provider<RustoreBillingHelper> rustoreBillingHelper;

  private final Provider<PushAnalyticSender> pushAnalyticSender;

  private final Provider<MailHelperInteractor> mailHelperInteractor;

  private final Provider<DeepLinkManager> deepLinkManager;

  /**
   * Yields the Billing object stored on the activity's billing field. It is resolved early in
   * injectMembers, right after the push, mail and deep-link dependencies, because injectMembers
   * follows field order.
   */
  private final Provider<Billing> billing;

  /**
   * The outer get returns the inner team.vk.cloud.core.arch.provider.Provider object, not a
   * PromoTariffsManager. The activity stores that inner provider and asks it for a manager on its
   * own terms. This injector never calls the inner provider, so building the manager is not part
   * of injection.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<PromoTariffsManager>> promoTariffsManagerProvider;

  private final Provider<BillingBoot> billingBoot;

  private final Provider<PromoOpenScreen> promoOpenScreen;

  /**
   * Its value feeds the activity's gdprChecker field through injectGdprChecker. Its position in
   * injectMembers comes only from field order, so nothing here runs a GDPR check.
   */
  private final Provider<GdprChecker> gdprChecker;

  /**
   * First of five permission delegates declared one after another (only-read resolver, read,
   * write, notifications, media location). injectMembers resolves them in that same consecutive
   * order.
   */
  private final Provider<OnlyReadStoragePermissionsResolverDelegate> onlyReadStoragePermissionsResolverDelegate;

  private final Provider<LargeFileUploadOptionController> largeFileUploadOptionController;

  private final Provider<ReadStoragePermissionsDelegate> readStoragePermissionsDelegate;

  private final Provider<WriteStoragePermissionsDelegate> writeStoragePermissionsDelegate;

  private final Provider<NotificationsPermissionDelegate> notificationsPermissionDelegate;

  private final Provider<MediaLocationPermissionsDelegate> mediaLocationPermissionsDelegate;

  private final Provider<MenuHelpAnalytics> menuHelpAnalytics;

  private final Provider<CloudFilesOperationHandler> cloudFilesOperationHandler;

  private final Provider<SearchOpenHandler> searchOpenHandler;

  private final Provider<LegacyFilesAnalytics> legacyFilesAnalytics;

  /**
   * The CoroutineScope is handed over unchanged. This class neither starts nor cancels it, so its
   * lifetime is whatever the binding behind this provider gives it.
   */
  private final Provider<CoroutineScope> applicationScope;

  /**
   * Same two-level shape as promoTariffsManagerProvider. The activity receives the inner provider
   * of RemoteParams, and no RemoteParams value is requested during injection.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private final Provider<AlbumsLauncher> albumsLauncher;

  private final Provider<CleanupRouter> cleanupRouter;

  private final Provider<ContentOverlay> contentOverlay;

  private final Provider<CleaningEventReporter> cleaningEventReporter;

  private final Provider<ToolbarHelper> toolbarHelper;

  /**
   * Feeds the activity field isNeedToShowAvatarIndicatorUseCase.
   */
  private final Provider<IsNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase> isNeedToShowAvatarAutoUploadIndicator;

  private final Provider<AutoUploadSettingsRepository> autoUploadSettingsRepository;

  /**
   * Another two-level provider. The activity is given the inner provider for SearchFeatureInjector
   * and not a SearchFeatureInjector, so any search feature setup happens only when the activity
   * asks that inner provider.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<SearchFeatureInjector>> searchFeatureInjectorProvider;

  private final Provider<LowBatteryOptionsController> lowBatteryOptionsController;

  /**
   * First of three documents dependencies (API, remote data source, processor). Only this one
   * keeps the same name on the activity; the next two land in fields spelled with the docs prefix.
   */
  private final Provider<DocumentsApi> documentsApi;

  private final Provider<DocumentsRemoteDataSource> documentsRemoteDataSource;

  private final Provider<DocumentsProcessor> documentsProcessor;

  private final Provider<OverQuotaDialogHelper> overQuotaDialogHelper;

  private final Provider<UserAgentProvider> userAgentProvider;

  private final Provider<LimitedAutoUploadHelper> limitedAutoUploadHelper;

  private final Provider<PellaVexAvailabilityCheckUseCase> pellaVexAvailabilityCheckUseCase;

  private final Provider<PellaVexDependencies> pellaVexDependencies;

  /**
   * Two-level provider for Preferences. The activity stores the inner provider object and reads
   * preferences through it later, so injection does not itself touch stored preferences.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider;

  /**
   * Feeds the activity field pollingManager through injectPollingManager. The shorter target name
   * is what to search for in MainActivity.
   */
  private final Provider<SubscriptionExpiredTimePollingManager> subscriptionExpiredTimePollingManager;

  private final Provider<OverquotaHelper> overquotaHelper;

  private final Provider<TrashBinInteractor> trashBinInteractor;

  /**
   * UploadHelper has no import here, so it is a type of this same package,
   * ru.pelraro.cloud.ui.views.
   */
  private final Provider<UploadHelper> uploadHelper;

  private final Provider<ThumbBind> thumbBind;

  private final Provider<TrialManager> trialManager;

  /**
   * Feeds the activity field betaInfo through injectBetaInfo. The field and method names drop the
   * Helper suffix the type and this provider carry.
   */
  private final Provider<BetaInfoHelper> betaInfoHelper;

  private final Provider<EvsaNixCloudHelper> evsaNixCloudHelper;

  private final Provider<AuthorizedWebViewFeature> authorizedWebViewFeature;

  private final Provider<DuplicatesFeatureApi> duplicatesFeatureApi;

  private final Provider<GetDuplicatesEntryPointInfoBlockDataUseCase> getDuplicatesEntryPointInfoBlockDataUseCase;

  private final Provider<FolderSpecificInfoBlocksManager> folderSpecificInfoBlocksManager;

  private final Provider<UniversalConfigProvider> universalConfigProvider;

  private final Provider<UnlimitedUploadAfterPayDialog> unlimitedUploadAfterPayDialog;

  private final Provider<UniversalPromoHelper> universalPromoHelper;

  private final Provider<FamilySubscriptionOptionsController> familySubscriptionOptionsController;

  private final Provider<FamilyFreemiumInteractor> familyFreemiumInteractor;

  private final Provider<FamilySectionAnalytics> familySectionAnalytics;

  private final Provider<HasScreenshotFolderOnDeviceUseCase> hasScreenshotFolderOnDeviceUseCase;

  private final Provider<FenraTixInteractor> fenraTixInteractor;

  private final Provider<MainScreenConfigRepository> mainScreenConfigRepository;

  /**
   * Feeds the activity field mainScreenUseCase through injectMainScreenUseCase. That name is
   * shorter than this provider's, so search by type when tracing its use.
   */
  private final Provider<MainScreenCommunicationStateUseCase> mainScreenCommunicationStateUseCase;

  private final Provider<BraraLioNavigateAndCheckout> braraLioNavigateAndCheckout;

  /**
   * Feeds the activity field systemTimeProvider through injectSystemTimeProvider. The activity
   * gets the TimeProvider this binding supplies, whatever clock that is, and nothing here chooses
   * the system clock.
   */
  private final Provider<TimeProvider> timeProvider;

  private final Provider<ShouldShowDocumentsMovedPromoUseCase> shouldShowDocumentsMovedPromoUseCase;

  private final Provider<DocumentsMovedPromoMarker> documentsMovedPromoMarker;

  private final Provider<PromoDocumentsAnalytics> promoDocumentsAnalytics;

  private final Provider<ShouldShowTripsPromoUseCase> shouldShowTripsPromoUseCase;

  private final Provider<MarkPromoShownUseCase> markPromoShownUseCase;

  private final Provider<BelveRiaConfigRepository> belveRiaConfigRepository;

  private final Provider<GlobalSynolioResultHandler> globalSynolioResultHandler;

  private final Provider<InterstitialAdInteractor> interstitialAdInteractor;

  private final Provider<SynolioFarmEventBus> synolioFarmEventBus;

  private final Provider<UserPaymentStatusProvider> userPaymentStatusProvider;

  private final Provider<SourceAccessGate> sourceAccessGate;

  private final Provider<TrialAccessChecker> trialAccessChecker;

  private final Provider<FeatureAiSearchTordelix> featureAiSearchTordelix;

  private final Provider<ShouldShowAiImageGenerationPromoUseCase> shouldShowAiImageGenerationPromoUseCase;

  private final Provider<AiImageGenerationPromoShowedUseCase> aiImageGenerationPromoShowedUseCase;

  private final Provider<ShouldShowPhotoImprovingPromoUseCase> shouldShowPhotoImprovingPromoUseCase;

  private final Provider<PhotoImprovingPromoShownUseCase> photoImprovingPromoShownUseCase;

  /**
   * One provider supplies the whole Set of InfoBlockCondition values, delivered as a single value.
   * An empty set is stored like any other, and the set reaches the activity exactly as the
   * provider returned it.
   */
  private final Provider<Set<InfoBlockCondition>> infoBlockConditions;

  private final Provider<ValleTixFeatureApi> valleTixFeatureApi;

  private final Provider<CanShowAutouploadRequestPermissionsUseCase> canShowAutouploadRequestPermissionsUseCase;

  private final Provider<PermissionsRequestPromoActivityLauncher> permissionsRequestPromoActivityLauncher;

  private final Provider<SubscriptionUpgradeInteractor> subscriptionUpgradeInteractor;

  private final Provider<VpnRepository> vpnRepository;

  /**
   * Last provider field and the last value resolved in injectMembers. A new dependency is added
   * after it only if it is also appended at the end of the constructor parameters and of
   * injectMembers.
   */
  private final Provider<TabTimeSpentTracker> tabTimeSpentTracker;

  /**
   * Private, so only code inside this class can call it. It stores the 89 providers and calls get
   * on none of them, so constructing the injector creates no dependency; all resolution waits for
   * injectMembers. The parameters, the field declarations and the calls in injectMembers share one
   * order. Keeping that order when adding a dependency makes the three lists easy to check against
   * each other.
   */
  private MainActivity_MembersInjector(
      Provider<DeleteInfoBottomSheetHelper> deleteInfoBottomSheetHelper,
      Provider<SharingAnalytics> sharingAnalytics, Provider<RustoreBillingHelper> rustoreBillingHelper,
      Provider<PushAnalyticSender> pushAnalyticSender, Provider<MailHelperInteractor> mailHelperInteractor,
      Provider<DeepLinkManager> deepLinkManager, Provider<Billing> billing,
      Provider<team.vk.cloud.core.arch.provider.Provider<PromoTariffsManager>> promoTariffsManagerProvider,
      Provider<BillingBoot> billingBoot, Provider<PromoOpenScreen> promoOpenScreen,
      Provider<GdprChecker> gdprChecker,
      Provider<OnlyReadStoragePermissionsResolverDelegate> onlyReadStoragePermissionsResolverDelegate,
      Provider<LargeFileUploadOptionController> largeFileUploadOptionController,
      Provider<ReadStoragePermissionsDelegate> readStoragePermissionsDelegate,
      Provider<WriteStoragePermissionsDelegate> writeStoragePermissionsDelegate,
      Provider<NotificationsPermissionDelegate> notificationsPermissionDelegate,
      Provider<MediaLocationPermissionsDelegate> mediaLocationPermissionsDelegate,
      Provider<MenuHelpAnalytics> menuHelpAnalytics,
      Provider<CloudFilesOperationHandler> cloudFilesOperationHandler,
      Provider<SearchOpenHandler> searchOpenHandler,
      Provider<LegacyFilesAnalytics> legacyFilesAnalytics, Provider<CoroutineScope> applicationScope,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider,
      Provider<AlbumsLauncher> albumsLauncher, Provider<CleanupRouter> cleanupRouter,
      Provider<ContentOverlay> contentOverlay, Provider<CleaningEventReporter> cleaningEventReporter,
      Provider<ToolbarHelper> toolbarHelper,
      Provider<IsNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase> isNeedToShowAvatarAutoUploadIndicator,
      Provider<AutoUploadSettingsRepository> autoUploadSettingsRepository,
      Provider<team.vk.cloud.core.arch.provider.Provider<SearchFeatureInjector>> searchFeatureInjectorProvider,
      Provider<LowBatteryOptionsController> lowBatteryOptionsController,
      Provider<DocumentsApi> documentsApi, Provider<DocumentsRemoteDataSource> documentsRemoteDataSource,
      Provider<DocumentsProcessor> documentsProcessor,
      Provider<OverQuotaDialogHelper> overQuotaDialogHelper,
      Provider<UserAgentProvider> userAgentProvider, Provider<LimitedAutoUploadHelper> limitedAutoUploadHelper,
      Provider<PellaVexAvailabilityCheckUseCase> pellaVexAvailabilityCheckUseCase,
      Provider<PellaVexDependencies> pellaVexDependencies,
      Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider,
      Provider<SubscriptionExpiredTimePollingManager> subscriptionExpiredTimePollingManager,
      Provider<OverquotaHelper> overquotaHelper, Provider<TrashBinInteractor> trashBinInteractor,
      Provider<UploadHelper> uploadHelper, Provider<ThumbBind> thumbBind, Provider<TrialManager> trialManager,
      Provider<BetaInfoHelper> betaInfoHelper, Provider<EvsaNixCloudHelper> evsaNixCloudHelper,
      Provider<AuthorizedWebViewFeature> authorizedWebViewFeature,
      Provider<DuplicatesFeatureApi> duplicatesFeatureApi,
      Provider<GetDuplicatesEntryPointInfoBlockDataUseCase> getDuplicatesEntryPointInfoBlockDataUseCase,
      Provider<FolderSpecificInfoBlocksManager> folderSpecificInfoBlocksManager,
      Provider<UniversalConfigProvider> universalConfigProvider,
      Provider<UnlimitedUploadAfterPayDialog> unlimitedUploadAfterPayDialog,
      Provider<UniversalPromoHelper> universalPromoHelper,
      Provider<FamilySubscriptionOptionsController> familySubscriptionOptionsController,
      Provider<FamilyFreemiumInteractor> familyFreemiumInteractor,
      Provider<FamilySectionAnalytics> familySectionAnalytics,
      Provider<HasScreenshotFolderOnDeviceUseCase> hasScreenshotFolderOnDeviceUseCase,
      Provider<FenraTixInteractor> fenraTixInteractor,
      Provider<MainScreenConfigRepository> mainScreenConfigRepository,
      Provider<MainScreenCommunicationStateUseCase> mainScreenCommunicationStateUseCase,
      Provider<BraraLioNavigateAndCheckout> braraLioNavigateAndCheckout,
      Provider<TimeProvider> timeProvider,
      Provider<ShouldShowDocumentsMovedPromoUseCase> shouldShowDocumentsMovedPromoUseCase,
      Provider<DocumentsMovedPromoMarker> documentsMovedPromoMarker,
      Provider<PromoDocumentsAnalytics> promoDocumentsAnalytics,
      Provider<ShouldShowTripsPromoUseCase> shouldShowTripsPromoUseCase,
      Provider<MarkPromoShownUseCase> markPromoShownUseCase,
      Provider<BelveRiaConfigRepository> belveRiaConfigRepository,
      Provider<GlobalSynolioResultHandler> globalSynolioResultHandler,
      Provider<InterstitialAdInteractor> interstitialAdInteractor,
      Provider<SynolioFarmEventBus> synolioFarmEventBus,
      Provider<UserPaymentStatusProvider> userPaymentStatusProvider,
      Provider<SourceAccessGate> sourceAccessGate, Provider<TrialAccessChecker> trialAccessChecker,
      Provider<FeatureAiSearchTordelix> featureAiSearchTordelix,
      Provider<ShouldShowAiImageGenerationPromoUseCase> shouldShowAiImageGenerationPromoUseCase,
      Provider<AiImageGenerationPromoShowedUseCase> aiImageGenerationPromoShowedUseCase,
      Provider<ShouldShowPhotoImprovingPromoUseCase> shouldShowPhotoImprovingPromoUseCase,
      Provider<PhotoImprovingPromoShownUseCase> photoImprovingPromoShownUseCase,
      Provider<Set<InfoBlockCondition>> infoBlockConditions,
      Provider<ValleTixFeatureApi> valleTixFeatureApi,
      Provider<CanShowAutouploadRequestPermissionsUseCase> canShowAutouploadRequestPermissionsUseCase,
      Provider<PermissionsRequestPromoActivityLauncher> permissionsRequestPromoActivityLauncher,
      Provider<SubscriptionUpgradeInteractor> subscriptionUpgradeInteractor,
      Provider<VpnRepository> vpnRepository, Provider<TabTimeSpentTracker> tabTimeSpentTracker) {
    // Plain assignments with no null checks. A null provider passed here is not noticed until
    // injectMembers calls get on it, which then throws NullPointerException partway through
    // filling the activity.
    this.deleteInfoBottomSheetHelper = deleteInfoBottomSheetHelper;
    this.sharingAnalytics = sharingAnalytics;
    this.rustoreBillingHelper = rustoreBillingHelper;
    this.pushAnalyticSender = pushAnalyticSender;
    this.mailHelperInteractor = mailHelperInteractor;
    this.deepLinkManager = deepLinkManager;
    this.billing = billing;
    this.promoTariffsManagerProvider = promoTariffsManagerProvider;
    this.billingBoot = billingBoot;
    this.promoOpenScreen = promoOpenScreen;
    this.gdprChecker = gdprChecker;
    this.onlyReadStoragePermissionsResolverDelegate = onlyReadStoragePermissionsResolverDelegate;
    this.largeFileUploadOptionController = largeFileUploadOptionController;
    this.readStoragePermissionsDelegate = readStoragePermissionsDelegate;
    this.writeStoragePermissionsDelegate = writeStoragePermissionsDelegate;
    this.notificationsPermissionDelegate = notificationsPermissionDelegate;
    this.mediaLocationPermissionsDelegate = mediaLocationPermissionsDelegate;
    this.menuHelpAnalytics = menuHelpAnalytics;
    this.cloudFilesOperationHandler = cloudFilesOperationHandler;
    this.searchOpenHandler = searchOpenHandler;
    this.legacyFilesAnalytics = legacyFilesAnalytics;
    this.applicationScope = applicationScope;
    this.remoteParamsProvider = remoteParamsProvider;
    this.albumsLauncher = albumsLauncher;
    this.cleanupRouter = cleanupRouter;
    this.contentOverlay = contentOverlay;
    this.cleaningEventReporter = cleaningEventReporter;
    this.toolbarHelper = toolbarHelper;
    this.isNeedToShowAvatarAutoUploadIndicator = isNeedToShowAvatarAutoUploadIndicator;
    this.autoUploadSettingsRepository = autoUploadSettingsRepository;
    this.searchFeatureInjectorProvider = searchFeatureInjectorProvider;
    this.lowBatteryOptionsController = lowBatteryOptionsController;
    this.documentsApi = documentsApi;
    this.documentsRemoteDataSource = documentsRemoteDataSource;
    this.documentsProcessor = documentsProcessor;
    this.overQuotaDialogHelper = overQuotaDialogHelper;
    this.userAgentProvider = userAgentProvider;
    this.limitedAutoUploadHelper = limitedAutoUploadHelper;
    this.pellaVexAvailabilityCheckUseCase = pellaVexAvailabilityCheckUseCase;
    this.pellaVexDependencies = pellaVexDependencies;
    this.preferencesProvider = preferencesProvider;
    this.subscriptionExpiredTimePollingManager = subscriptionExpiredTimePollingManager;
    this.overquotaHelper = overquotaHelper;
    this.trashBinInteractor = trashBinInteractor;
    this.uploadHelper = uploadHelper;
    this.thumbBind = thumbBind;
    this.trialManager = trialManager;
    this.betaInfoHelper = betaInfoHelper;
    this.evsaNixCloudHelper = evsaNixCloudHelper;
    this.authorizedWebViewFeature = authorizedWebViewFeature;
    this.duplicatesFeatureApi = duplicatesFeatureApi;
    this.getDuplicatesEntryPointInfoBlockDataUseCase = getDuplicatesEntryPointInfoBlockDataUseCase;
    this.folderSpecificInfoBlocksManager = folderSpecificInfoBlocksManager;
    this.universalConfigProvider = universalConfigProvider;
    this.unlimitedUploadAfterPayDialog = unlimitedUploadAfterPayDialog;
    this.universalPromoHelper = universalPromoHelper;
    this.familySubscriptionOptionsController = familySubscriptionOptionsController;
    this.familyFreemiumInteractor = familyFreemiumInteractor;
    this.familySectionAnalytics = familySectionAnalytics;
    this.hasScreenshotFolderOnDeviceUseCase = hasScreenshotFolderOnDeviceUseCase;
    this.fenraTixInteractor = fenraTixInteractor;
    this.mainScreenConfigRepository = mainScreenConfigRepository;
    this.mainScreenCommunicationStateUseCase = mainScreenCommunicationStateUseCase;
    this.braraLioNavigateAndCheckout = braraLioNavigateAndCheckout;
    this.timeProvider = timeProvider;
    this.shouldShowDocumentsMovedPromoUseCase = shouldShowDocumentsMovedPromoUseCase;
    this.documentsMovedPromoMarker = documentsMovedPromoMarker;
    this.promoDocumentsAnalytics = promoDocumentsAnalytics;
    this.shouldShowTripsPromoUseCase = shouldShowTripsPromoUseCase;
    this.markPromoShownUseCase = markPromoShownUseCase;
    this.belveRiaConfigRepository = belveRiaConfigRepository;
    this.globalSynolioResultHandler = globalSynolioResultHandler;
    this.interstitialAdInteractor = interstitialAdInteractor;
    this.synolioFarmEventBus = synolioFarmEventBus;
    this.userPaymentStatusProvider = userPaymentStatusProvider;
    this.sourceAccessGate = sourceAccessGate;
    this.trialAccessChecker = trialAccessChecker;
    this.featureAiSearchTordelix = featureAiSearchTordelix;
    this.shouldShowAiImageGenerationPromoUseCase = shouldShowAiImageGenerationPromoUseCase;
    this.aiImageGenerationPromoShowedUseCase = aiImageGenerationPromoShowedUseCase;
    this.shouldShowPhotoImprovingPromoUseCase = shouldShowPhotoImprovingPromoUseCase;
    this.photoImprovingPromoShownUseCase = photoImprovingPromoShownUseCase;
    this.infoBlockConditions = infoBlockConditions;
    this.valleTixFeatureApi = valleTixFeatureApi;
    this.canShowAutouploadRequestPermissionsUseCase = canShowAutouploadRequestPermissionsUseCase;
    this.permissionsRequestPromoActivityLauncher = permissionsRequestPromoActivityLauncher;
    this.subscriptionUpgradeInteractor = subscriptionUpgradeInteractor;
    this.vpnRepository = vpnRepository;
    // After this line every provider field is set, and the fields never change again because they
    // are final.
    this.tabTimeSpentTracker = tabTimeSpentTracker;
  }

  /**
   * Like every static inject method below, this writes its argument into the activity field
   * directly, with no check. A null argument is stored as null, and a repeat call simply
   * overwrites. The method touches the field itself, so the field in MainActivity must stay
   * non-private and visible to this package. Being public and static, these methods can also be
   * called with hand-built values, without constructing this injector.
   */
  public static void injectAlbumsLauncher(MainActivity instance, AlbumsLauncher albumsLauncher) {
    instance.albumsLauncher = albumsLauncher;
  }

  /**
   * Sets trialAccessChecker alone. The TrialManager that injectTrialManager sets is a separate
   * field and a separate provider, so either can be swapped without the other.
   */
  public static void injectTrialAccessChecker(MainActivity instance,
      TrialAccessChecker trialAccessChecker) {
    instance.trialAccessChecker = trialAccessChecker;
  }

  public static void injectCleaningEventReporter(MainActivity instance,
      CleaningEventReporter cleaningEventReporter) {
    instance.cleaningEventReporter = cleaningEventReporter;
  }

  /**
   * CleanupRouter, ContentOverlay and CleaningEventReporter have their own setters and providers.
   * injectMembers calls these three back to back, right after the albums launcher.
   */
  public static void injectCleanupRouter(MainActivity instance, CleanupRouter cleanupRouter) {
    instance.cleanupRouter = cleanupRouter;
  }

  public static void injectContentOverlay(MainActivity instance, ContentOverlay contentOverlay) {
    instance.contentOverlay = contentOverlay;
  }

  public static void injectCloudFilesOperationHandler(MainActivity instance,
      CloudFilesOperationHandler cloudFilesOperationHandler) {
    instance.cloudFilesOperationHandler = cloudFilesOperationHandler;
  }

  public static void injectSearchOpenHandler(MainActivity instance,
      SearchOpenHandler searchOpenHandler) {
    instance.searchOpenHandler = searchOpenHandler;
  }

  /**
   * Sets only the analytics object for the documents promo. The decision whether to show that
   * promo comes from injectShouldShowDocumentsMovedPromoUseCase, and marking it uses
   * injectDocumentsMovedPromoMarker.
   */
  public static void injectPromoDocumentsAnalytics(MainActivity instance,
      PromoDocumentsAnalytics promoDocumentsAnalytics) {
    instance.promoDocumentsAnalytics = promoDocumentsAnalytics;
  }

  public static void injectDocumentsMovedPromoMarker(MainActivity instance,
      DocumentsMovedPromoMarker documentsMovedPromoMarker) {
    instance.documentsMovedPromoMarker = documentsMovedPromoMarker;
  }

  public static void injectBelveRiaConfigRepository(MainActivity instance,
      BelveRiaConfigRepository belveRiaConfigRepository) {
    instance.belveRiaConfigRepository = belveRiaConfigRepository;
  }

  /**
   * Paired with injectShouldShowAiImageGenerationPromoUseCase. The two are independent fields, and
   * injectMembers sets the should-show use case first and this showed use case right after it.
   */
  public static void injectAiImageGenerationPromoShowedUseCase(MainActivity instance,
      AiImageGenerationPromoShowedUseCase aiImageGenerationPromoShowedUseCase) {
    instance.aiImageGenerationPromoShowedUseCase = aiImageGenerationPromoShowedUseCase;
  }

  /**
   * Stores the scope by reference. The activity shares the same CoroutineScope object the provider
   * returned, with no child scope or wrapper made here.
   */
  public static void injectApplicationScope(MainActivity instance, CoroutineScope applicationScope) {
    instance.applicationScope = applicationScope;
  }

  public static void injectAuthorizedWebViewFeature(MainActivity instance,
      AuthorizedWebViewFeature authorizedWebViewFeature) {
    instance.authorizedWebViewFeature = authorizedWebViewFeature;
  }

  public static void injectAutoUploadSettingsRepository(MainActivity instance,
      AutoUploadSettingsRepository autoUploadSettingsRepository) {
    instance.autoUploadSettingsRepository = autoUploadSettingsRepository;
  }

  /**
   * Target field is betaInfo, not betaInfoHelper. injectMembers passes it the value of the
   * betaInfoHelper provider.
   */
  public static void injectBetaInfo(MainActivity instance, BetaInfoHelper betaInfo) {
    instance.betaInfo = betaInfo;
  }

  public static void injectBilling(MainActivity instance, Billing billing) {
    instance.billing = billing;
  }

  public static void injectBillingBoot(MainActivity instance, BillingBoot billingBoot) {
    instance.billingBoot = billingBoot;
  }

  public static void injectCanShowAutouploadRequestPermissionsUseCase(MainActivity instance,
      CanShowAutouploadRequestPermissionsUseCase canShowAutouploadRequestPermissionsUseCase) {
    instance.canShowAutouploadRequestPermissionsUseCase = canShowAutouploadRequestPermissionsUseCase;
  }

  public static void injectDeepLinkManager(MainActivity instance, DeepLinkManager deepLinkManager) {
    instance.deepLinkManager = deepLinkManager;
  }

  public static void injectEvsaNixCloudHelper(MainActivity instance,
      EvsaNixCloudHelper evsaNixCloudHelper) {
    instance.evsaNixCloudHelper = evsaNixCloudHelper;
  }

  /**
   * Writes the processor into the activity field docsProcessor. The parameter keeps the longer
   * name documentsProcessor, so the two names differ only at this line.
   */
  public static void injectDocsProcessor(MainActivity instance, DocumentsProcessor documentsProcessor) {
    instance.docsProcessor = documentsProcessor;
  }

  /**
   * Writes into docsRemoteDataSource. injectMembers supplies it from the documentsRemoteDataSource
   * provider, just after the DocumentsApi value is set.
   */
  public static void injectDocsRemoteDataSource(MainActivity instance,
      DocumentsRemoteDataSource documentsRemoteDataSource) {
    instance.docsRemoteDataSource = documentsRemoteDataSource;
  }

  public static void injectDocumentsApi(MainActivity instance, DocumentsApi documentsApi) {
    instance.documentsApi = documentsApi;
  }

  public static void injectDuplicatesFeatureApi(MainActivity instance,
      DuplicatesFeatureApi duplicatesFeatureApi) {
    instance.duplicatesFeatureApi = duplicatesFeatureApi;
  }

  public static void injectFamilyFreemiumInteractor(MainActivity instance,
      FamilyFreemiumInteractor familyFreemiumInteractor) {
    instance.familyFreemiumInteractor = familyFreemiumInteractor;
  }

  public static void injectFamilySectionAnalytics(MainActivity instance,
      FamilySectionAnalytics familySectionAnalytics) {
    instance.familySectionAnalytics = familySectionAnalytics;
  }

  public static void injectFamilySubscriptionOptionsController(MainActivity instance,
      FamilySubscriptionOptionsController familySubscriptionOptionsController) {
    instance.familySubscriptionOptionsController = familySubscriptionOptionsController;
  }

  public static void injectFeatureAiSearchTordelix(MainActivity instance,
      FeatureAiSearchTordelix featureAiSearchTordelix) {
    instance.featureAiSearchTordelix = featureAiSearchTordelix;
  }

  public static void injectFolderSpecificInfoBlocksManager(MainActivity instance,
      FolderSpecificInfoBlocksManager folderSpecificInfoBlocksManager) {
    instance.folderSpecificInfoBlocksManager = folderSpecificInfoBlocksManager;
  }

  public static void injectGdprChecker(MainActivity instance, GdprChecker gdprChecker) {
    instance.gdprChecker = gdprChecker;
  }

  public static void injectGetDuplicatesEntryPointInfoBlockDataUseCase(MainActivity instance,
      GetDuplicatesEntryPointInfoBlockDataUseCase getDuplicatesEntryPointInfoBlockDataUseCase) {
    instance.getDuplicatesEntryPointInfoBlockDataUseCase = getDuplicatesEntryPointInfoBlockDataUseCase;
  }

  public static void injectGlobalSynolioResultHandler(MainActivity instance,
      GlobalSynolioResultHandler globalSynolioResultHandler) {
    instance.globalSynolioResultHandler = globalSynolioResultHandler;
  }

  public static void injectHasScreenshotFolderOnDeviceUseCase(MainActivity instance,
      HasScreenshotFolderOnDeviceUseCase hasScreenshotFolderOnDeviceUseCase) {
    instance.hasScreenshotFolderOnDeviceUseCase = hasScreenshotFolderOnDeviceUseCase;
  }

  /**
   * Stores the set by reference under the field infoBlockConditions. Changes made to that set
   * object later are seen by the activity, because nothing here copies it.
   */
  public static void injectInfoBlockConditions(MainActivity instance,
      Set<InfoBlockCondition> infoBlockConditions) {
    instance.infoBlockConditions = infoBlockConditions;
  }

  public static void injectInterstitialAdInteractor(MainActivity instance,
      InterstitialAdInteractor interstitialAdInteractor) {
    instance.interstitialAdInteractor = interstitialAdInteractor;
  }

  /**
   * Parameter name and target field name differ. The value lands in
   * isNeedToShowAvatarIndicatorUseCase, while the parameter and this injector's provider use the
   * AutoUpload wording.
   */
  public static void injectIsNeedToShowAvatarIndicatorUseCase(
      MainActivity instance,
      IsNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase isNeedToShowAvatarAutoUploadIndicator) {
    instance.isNeedToShowAvatarIndicatorUseCase = isNeedToShowAvatarAutoUploadIndicator;
  }

  public static void injectSynolioFarmEventBus(MainActivity instance,
      SynolioFarmEventBus synolioFarmEventBus) {
    instance.synolioFarmEventBus = synolioFarmEventBus;
  }

  public static void injectLargeFileUploadOptionController(MainActivity instance,
      LargeFileUploadOptionController largeFileUploadOptionController) {
    instance.largeFileUploadOptionController = largeFileUploadOptionController;
  }

  public static void injectLimitedAutoUploadHelper(MainActivity instance,
      LimitedAutoUploadHelper limitedAutoUploadHelper) {
    instance.limitedAutoUploadHelper = limitedAutoUploadHelper;
  }

  public static void injectLowBatteryOptionsController(MainActivity instance,
      LowBatteryOptionsController lowBatteryOptionsController) {
    instance.lowBatteryOptionsController = lowBatteryOptionsController;
  }

  public static void injectMailHelperInteractor(MainActivity instance,
      MailHelperInteractor mailHelperInteractor) {
    instance.mailHelperInteractor = mailHelperInteractor;
  }

  public static void injectMainScreenConfigRepository(MainActivity instance,
      MainScreenConfigRepository mainScreenConfigRepository) {
    instance.mainScreenConfigRepository = mainScreenConfigRepository;
  }

  /**
   * Target field is mainScreenUseCase. injectMembers fills it from the
   * mainScreenCommunicationStateUseCase provider right after the MainScreenConfigRepository is
   * set.
   */
  public static void injectMainScreenUseCase(MainActivity instance,
      MainScreenCommunicationStateUseCase mainScreenUseCase) {
    instance.mainScreenUseCase = mainScreenUseCase;
  }

  public static void injectMediaLocationPermissionsDelegate(MainActivity instance,
      MediaLocationPermissionsDelegate mediaLocationPermissionsDelegate) {
    instance.mediaLocationPermissionsDelegate = mediaLocationPermissionsDelegate;
  }

  public static void injectMenuHelpAnalytics(MainActivity instance,
      MenuHelpAnalytics menuHelpAnalytics) {
    instance.menuHelpAnalytics = menuHelpAnalytics;
  }

  public static void injectNotificationsPermissionDelegate(MainActivity instance,
      NotificationsPermissionDelegate notificationsPermissionDelegate) {
    instance.notificationsPermissionDelegate = notificationsPermissionDelegate;
  }

  public static void injectOnlyReadStoragePermissionsResolverDelegate(MainActivity instance,
      OnlyReadStoragePermissionsResolverDelegate onlyReadStoragePermissionsResolverDelegate) {
    instance.onlyReadStoragePermissionsResolverDelegate = onlyReadStoragePermissionsResolverDelegate;
  }

  public static void injectOverQuotaDialogHelper(MainActivity instance,
      OverQuotaDialogHelper overQuotaDialogHelper) {
    instance.overQuotaDialogHelper = overQuotaDialogHelper;
  }

  public static void injectOverquotaHelper(MainActivity instance, OverquotaHelper overquotaHelper) {
    instance.overquotaHelper = overquotaHelper;
  }

  public static void injectPermissionsRequestPromoActivityLauncher(MainActivity instance,
      PermissionsRequestPromoActivityLauncher permissionsRequestPromoActivityLauncher) {
    instance.permissionsRequestPromoActivityLauncher = permissionsRequestPromoActivityLauncher;
  }

  public static void injectValleTixFeatureApi(MainActivity instance,
      ValleTixFeatureApi valleTixFeatureApi) {
    instance.valleTixFeatureApi = valleTixFeatureApi;
  }

  public static void injectPhotoImprovingPromoShownUseCase(MainActivity instance,
      PhotoImprovingPromoShownUseCase photoImprovingPromoShownUseCase) {
    instance.photoImprovingPromoShownUseCase = photoImprovingPromoShownUseCase;
  }

  /**
   * Target field is pollingManager. The value is the SubscriptionExpiredTimePollingManager from
   * the provider of that full name. This assignment starts no polling.
   */
  public static void injectPollingManager(MainActivity instance,
      SubscriptionExpiredTimePollingManager pollingManager) {
    instance.pollingManager = pollingManager;
  }

  /**
   * Takes the inner provider type, not a Preferences value. The activity therefore keeps a way to
   * obtain Preferences rather than a fixed instance.
   */
  public static void injectPreferencesProvider(MainActivity instance,
      team.vk.cloud.core.arch.provider.Provider<Preferences> preferencesProvider) {
    instance.preferencesProvider = preferencesProvider;
  }

  public static void injectPromoOpenScreen(MainActivity instance, PromoOpenScreen promoOpenScreen) {
    instance.promoOpenScreen = promoOpenScreen;
  }

  /**
   * Receives the inner provider of PromoTariffsManager unchanged. The manager is created or looked
   * up only when the activity calls that provider.
   */
  public static void injectPromoTariffsManagerProvider(MainActivity instance,
      team.vk.cloud.core.arch.provider.Provider<PromoTariffsManager> promoTariffsManagerProvider) {
    instance.promoTariffsManagerProvider = promoTariffsManagerProvider;
  }

  public static void injectPushAnalyticSender(MainActivity instance,
      PushAnalyticSender pushAnalyticSender) {
    instance.pushAnalyticSender = pushAnalyticSender;
  }

  public static void injectReadStoragePermissionsDelegate(MainActivity instance,
      ReadStoragePermissionsDelegate readStoragePermissionsDelegate) {
    instance.readStoragePermissionsDelegate = readStoragePermissionsDelegate;
  }

  /**
   * Stores the inner provider for RemoteParams. Reads of remote parameters then go through that
   * provider at the activity's chosen time, not at injection time.
   */
  public static void injectRemoteParamsProvider(MainActivity instance,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider) {
    instance.remoteParamsProvider = remoteParamsProvider;
  }

  /**
   * Target field and parameter are both spelled rustorBillingHelper, while the provider field in
   * this class is rustoreBillingHelper. Keep that mapping in mind when renaming.
   */
  public static void injectRustorBillingHelper(MainActivity instance,
      RustoreBillingHelper rustorBillingHelper) {
    instance.rustorBillingHelper = rustorBillingHelper;
  }

  /**
   * Stores the inner provider for SearchFeatureInjector, leaving the search injector unrequested
   * until the activity needs it.
   */
  public static void injectSearchFeatureInjectorProvider(MainActivity instance,
      team.vk.cloud.core.arch.provider.Provider<SearchFeatureInjector> searchFeatureInjectorProvider) {
    instance.searchFeatureInjectorProvider = searchFeatureInjectorProvider;
  }

  public static void injectShouldShowAiImageGenerationPromoUseCase(MainActivity instance,
      ShouldShowAiImageGenerationPromoUseCase shouldShowAiImageGenerationPromoUseCase) {
    instance.shouldShowAiImageGenerationPromoUseCase = shouldShowAiImageGenerationPromoUseCase;
  }

  public static void injectShouldShowPhotoImprovingPromoUseCase(MainActivity instance,
      ShouldShowPhotoImprovingPromoUseCase shouldShowPhotoImprovingPromoUseCase) {
    instance.shouldShowPhotoImprovingPromoUseCase = shouldShowPhotoImprovingPromoUseCase;
  }

  public static void injectSubscriptionUpgradeInteractor(MainActivity instance,
      SubscriptionUpgradeInteractor subscriptionUpgradeInteractor) {
    instance.subscriptionUpgradeInteractor = subscriptionUpgradeInteractor;
  }

  /**
   * Target field is systemTimeProvider. injectMembers fills it from the provider named
   * timeProvider, so the two names refer to the same value.
   */
  public static void injectSystemTimeProvider(MainActivity instance, TimeProvider systemTimeProvider) {
    instance.systemTimeProvider = systemTimeProvider;
  }

  public static void injectTabTimeSpentTracker(MainActivity instance,
      TabTimeSpentTracker tabTimeSpentTracker) {
    instance.tabTimeSpentTracker = tabTimeSpentTracker;
  }

  public static void injectFenraTixInteractor(MainActivity instance,
      FenraTixInteractor fenraTixInteractor) {
    instance.fenraTixInteractor = fenraTixInteractor;
  }

  public static void injectThumbBind(MainActivity instance, ThumbBind thumbBind) {
    instance.thumbBind = thumbBind;
  }

  public static void injectTrashBinInteractor(MainActivity instance,
      TrashBinInteractor trashBinInteractor) {
    instance.trashBinInteractor = trashBinInteractor;
  }

  public static void injectTrialManager(MainActivity instance, TrialManager trialManager) {
    instance.trialManager = trialManager;
  }

  public static void injectPellaVexAvailabilityCheckUseCase(MainActivity instance,
      PellaVexAvailabilityCheckUseCase pellaVexAvailabilityCheckUseCase) {
    instance.pellaVexAvailabilityCheckUseCase = pellaVexAvailabilityCheckUseCase;
  }

  public static void injectPellaVexDependencies(MainActivity instance,
      PellaVexDependencies pellaVexDependencies) {
    instance.pellaVexDependencies = pellaVexDependencies;
  }

  public static void injectUniversalConfigProvider(MainActivity instance,
      UniversalConfigProvider universalConfigProvider) {
    instance.universalConfigProvider = universalConfigProvider;
  }

  public static void injectUniversalPromoHelper(MainActivity instance,
      UniversalPromoHelper universalPromoHelper) {
    instance.universalPromoHelper = universalPromoHelper;
  }

  public static void injectUnlimitedUploadAfterPayDialog(MainActivity instance,
      UnlimitedUploadAfterPayDialog unlimitedUploadAfterPayDialog) {
    instance.unlimitedUploadAfterPayDialog = unlimitedUploadAfterPayDialog;
  }

  /**
   * UploadHelper resolves without an import because it is declared in this same package.
   */
  public static void injectUploadHelper(MainActivity instance, UploadHelper uploadHelper) {
    instance.uploadHelper = uploadHelper;
  }

  public static void injectUserAgentProvider(MainActivity instance,
      UserAgentProvider userAgentProvider) {
    instance.userAgentProvider = userAgentProvider;
  }

  public static void injectUserPaymentStatusProvider(MainActivity instance,
      UserPaymentStatusProvider userPaymentStatusProvider) {
    instance.userPaymentStatusProvider = userPaymentStatusProvider;
  }

  public static void injectBraraLioNavigateAndCheckout(MainActivity instance,
      BraraLioNavigateAndCheckout braraLioNavigateAndCheckout) {
    instance.braraLioNavigateAndCheckout = braraLioNavigateAndCheckout;
  }

  public static void injectVpnRepository(MainActivity instance, VpnRepository vpnRepository) {
    instance.vpnRepository = vpnRepository;
  }

  public static void injectWriteStoragePermissionsDelegate(MainActivity instance,
      WriteStoragePermissionsDelegate writeStoragePermissionsDelegate) {
    instance.writeStoragePermissionsDelegate = writeStoragePermissionsDelegate;
  }

  public static void injectSourceAccessGate(MainActivity instance, SourceAccessGate sourceAccessGate) {
    instance.sourceAccessGate = sourceAccessGate;
  }

  public static void injectLegacyFilesAnalytics(MainActivity instance,
      LegacyFilesAnalytics legacyFilesAnalytics) {
    instance.legacyFilesAnalytics = legacyFilesAnalytics;
  }

  public static void injectShouldShowDocumentsMovedPromoUseCase(MainActivity instance,
      ShouldShowDocumentsMovedPromoUseCase shouldShowDocumentsMovedPromoUseCase) {
    instance.shouldShowDocumentsMovedPromoUseCase = shouldShowDocumentsMovedPromoUseCase;
  }

  public static void injectShouldShowTripsPromoUseCase(MainActivity instance,
      ShouldShowTripsPromoUseCase shouldShowTripsPromoUseCase) {
    instance.shouldShowTripsPromoUseCase = shouldShowTripsPromoUseCase;
  }

  public static void injectToolbarHelper(MainActivity instance, ToolbarHelper toolbarHelper) {
    instance.toolbarHelper = toolbarHelper;
  }

  public static void injectMarkPromoShownUseCase(MainActivity instance,
      MarkPromoShownUseCase markPromoShownUseCase) {
    instance.markPromoShownUseCase = markPromoShownUseCase;
  }

  /**
   * Walks the providers in constructor order, calling get once on each and writing the result at
   * once. A dependency is therefore resolved only after every one listed before it has been
   * written to the activity. If a get throws, the fields after it are not assigned by this call.
   * The instance is then only partly filled. A second call asks every provider again; whether it
   * gets new objects depends on how each provider is bound.
   */
  @Override
  public void injectMembers(MainActivity instance) {
    // Runs first and uses another class's static injector. Its static method accepts this
    // MainActivity as its instance argument, and it fills the same activity object as the rest of
    // this method.
    FolderObserverActivity_MembersInjector.injectDeleteInfoBottomSheetHelper(instance, deleteInfoBottomSheetHelper.get());
    // Second delegated step, again through a static injector named for another activity class.
    // Every line after this one uses a static method of this class.
    SubfolderManipulationActivity_MembersInjector.injectSharingAnalytics(instance, sharingAnalytics.get());
    // Source provider is rustoreBillingHelper, and the target method and field are spelled without
    // the e.
    injectRustorBillingHelper(instance, rustoreBillingHelper.get());
    injectPushAnalyticSender(instance, pushAnalyticSender.get());
    injectMailHelperInteractor(instance, mailHelperInteractor.get());
    injectDeepLinkManager(instance, deepLinkManager.get());
    injectBilling(instance, billing.get());
    // Passes on whatever object the outer get returns, which is the inner provider. The same
    // two-level handoff happens at the remote params, search feature injector and preferences
    // steps below.
    injectPromoTariffsManagerProvider(instance, promoTariffsManagerProvider.get());
    injectBillingBoot(instance, billingBoot.get());
    injectPromoOpenScreen(instance, promoOpenScreen.get());
    injectGdprChecker(instance, gdprChecker.get());
    // The five permission delegates are set one after another here, all before the menu, cloud
    // files and search handlers.
    injectOnlyReadStoragePermissionsResolverDelegate(instance, onlyReadStoragePermissionsResolverDelegate.get());
    injectLargeFileUploadOptionController(instance, largeFileUploadOptionController.get());
    injectReadStoragePermissionsDelegate(instance, readStoragePermissionsDelegate.get());
    injectWriteStoragePermissionsDelegate(instance, writeStoragePermissionsDelegate.get());
    injectNotificationsPermissionDelegate(instance, notificationsPermissionDelegate.get());
    injectMediaLocationPermissionsDelegate(instance, mediaLocationPermissionsDelegate.get());
    injectMenuHelpAnalytics(instance, menuHelpAnalytics.get());
    injectCloudFilesOperationHandler(instance, cloudFilesOperationHandler.get());
    injectSearchOpenHandler(instance, searchOpenHandler.get());
    injectLegacyFilesAnalytics(instance, legacyFilesAnalytics.get());
    // The application scope is set partway through, so code that the earlier get calls trigger
    // cannot find it on the activity yet.
    injectApplicationScope(instance, applicationScope.get());
    injectRemoteParamsProvider(instance, remoteParamsProvider.get());
    injectAlbumsLauncher(instance, albumsLauncher.get());
    injectCleanupRouter(instance, cleanupRouter.get());
    injectContentOverlay(instance, contentOverlay.get());
    injectCleaningEventReporter(instance, cleaningEventReporter.get());
    injectToolbarHelper(instance, toolbarHelper.get());
    // Value comes from the isNeedToShowAvatarAutoUploadIndicator provider and is written by
    // injectIsNeedToShowAvatarIndicatorUseCase.
    injectIsNeedToShowAvatarIndicatorUseCase(instance, isNeedToShowAvatarAutoUploadIndicator.get());
    injectAutoUploadSettingsRepository(instance, autoUploadSettingsRepository.get());
    injectSearchFeatureInjectorProvider(instance, searchFeatureInjectorProvider.get());
    injectLowBatteryOptionsController(instance, lowBatteryOptionsController.get());
    // The three documents values are set in a row, API first, then the remote data source, then
    // the processor.
    injectDocumentsApi(instance, documentsApi.get());
    injectDocsRemoteDataSource(instance, documentsRemoteDataSource.get());
    injectDocsProcessor(instance, documentsProcessor.get());
    injectOverQuotaDialogHelper(instance, overQuotaDialogHelper.get());
    injectUserAgentProvider(instance, userAgentProvider.get());
    injectLimitedAutoUploadHelper(instance, limitedAutoUploadHelper.get());
    injectPellaVexAvailabilityCheckUseCase(instance, pellaVexAvailabilityCheckUseCase.get());
    injectPellaVexDependencies(instance, pellaVexDependencies.get());
    injectPreferencesProvider(instance, preferencesProvider.get());
    // Provider subscriptionExpiredTimePollingManager feeds the pollingManager field.
    injectPollingManager(instance, subscriptionExpiredTimePollingManager.get());
    injectOverquotaHelper(instance, overquotaHelper.get());
    injectTrashBinInteractor(instance, trashBinInteractor.get());
    injectUploadHelper(instance, uploadHelper.get());
    injectThumbBind(instance, thumbBind.get());
    injectTrialManager(instance, trialManager.get());
    // Provider betaInfoHelper feeds the betaInfo field.
    injectBetaInfo(instance, betaInfoHelper.get());
    injectEvsaNixCloudHelper(instance, evsaNixCloudHelper.get());
    injectAuthorizedWebViewFeature(instance, authorizedWebViewFeature.get());
    injectDuplicatesFeatureApi(instance, duplicatesFeatureApi.get());
    injectGetDuplicatesEntryPointInfoBlockDataUseCase(instance, getDuplicatesEntryPointInfoBlockDataUseCase.get());
    injectFolderSpecificInfoBlocksManager(instance, folderSpecificInfoBlocksManager.get());
    injectUniversalConfigProvider(instance, universalConfigProvider.get());
    injectUnlimitedUploadAfterPayDialog(instance, unlimitedUploadAfterPayDialog.get());
    injectUniversalPromoHelper(instance, universalPromoHelper.get());
    injectFamilySubscriptionOptionsController(instance, familySubscriptionOptionsController.get());
    injectFamilyFreemiumInteractor(instance, familyFreemiumInteractor.get());
    injectFamilySectionAnalytics(instance, familySectionAnalytics.get());
    injectHasScreenshotFolderOnDeviceUseCase(instance, hasScreenshotFolderOnDeviceUseCase.get());
    injectFenraTixInteractor(instance, fenraTixInteractor.get());
    injectMainScreenConfigRepository(instance, mainScreenConfigRepository.get());
    // Provider mainScreenCommunicationStateUseCase feeds the mainScreenUseCase field.
    injectMainScreenUseCase(instance, mainScreenCommunicationStateUseCase.get());
    injectBraraLioNavigateAndCheckout(instance, braraLioNavigateAndCheckout.get());
    // Provider timeProvider feeds the systemTimeProvider field.
    injectSystemTimeProvider(instance, timeProvider.get());
    // The documents promo trio is set together, in the order should-show, marker, analytics. The
    // trips promo pair follows.
    injectShouldShowDocumentsMovedPromoUseCase(instance, shouldShowDocumentsMovedPromoUseCase.get());
    injectDocumentsMovedPromoMarker(instance, documentsMovedPromoMarker.get());
    injectPromoDocumentsAnalytics(instance, promoDocumentsAnalytics.get());
    injectShouldShowTripsPromoUseCase(instance, shouldShowTripsPromoUseCase.get());
    injectMarkPromoShownUseCase(instance, markPromoShownUseCase.get());
    injectBelveRiaConfigRepository(instance, belveRiaConfigRepository.get());
    injectGlobalSynolioResultHandler(instance, globalSynolioResultHandler.get());
    injectInterstitialAdInteractor(instance, interstitialAdInteractor.get());
    injectSynolioFarmEventBus(instance, synolioFarmEventBus.get());
    injectUserPaymentStatusProvider(instance, userPaymentStatusProvider.get());
    injectSourceAccessGate(instance, sourceAccessGate.get());
    injectTrialAccessChecker(instance, trialAccessChecker.get());
    injectFeatureAiSearchTordelix(instance, featureAiSearchTordelix.get());
    // AI image generation and photo improving promo use cases are set in should-show then shown
    // order for each feature.
    injectShouldShowAiImageGenerationPromoUseCase(instance, shouldShowAiImageGenerationPromoUseCase.get());
    injectAiImageGenerationPromoShowedUseCase(instance, aiImageGenerationPromoShowedUseCase.get());
    injectShouldShowPhotoImprovingPromoUseCase(instance, shouldShowPhotoImprovingPromoUseCase.get());
    injectPhotoImprovingPromoShownUseCase(instance, photoImprovingPromoShownUseCase.get());
    // Delivers the whole condition set in one call. An empty set from the provider is stored as
    // is.
    injectInfoBlockConditions(instance, infoBlockConditions.get());
    injectValleTixFeatureApi(instance, valleTixFeatureApi.get());
    injectCanShowAutouploadRequestPermissionsUseCase(instance, canShowAutouploadRequestPermissionsUseCase.get());
    injectPermissionsRequestPromoActivityLauncher(instance, permissionsRequestPromoActivityLauncher.get());
    injectSubscriptionUpgradeInteractor(instance, subscriptionUpgradeInteractor.get());
    injectVpnRepository(instance, vpnRepository.get());
    // Final write. Once it returns without an exception, every field this injector covers holds
    // the value its provider gave during this call.
    injectTabTimeSpentTracker(instance, tabTimeSpentTracker.get());
  }
}
