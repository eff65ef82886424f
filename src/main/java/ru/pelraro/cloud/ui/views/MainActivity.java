/*
 * Runs the app's main screen: one content container whose page (gallery, albums, files, documents
 * or cleanup) is swapped by the tab bar through TabbarHelper and the open* methods, while the
 * toolbar, bottom bar, CTA button and content padding are adjusted to match. Launch and new
 * intents are stored in pendingIntent and dispatched by processIntentAction on each post-resume,
 * after onPostCreate has tried the deep link and registered the promo conditions that PromoManager
 * then shows. Uploads go through numbered activity requests, and a picker result is held in
 * pendingUploadData until a target folder is known. Touches pass through dispatchTouchEvent so the
 * music player panel can claim drags and flings first.
 */
package ru.pelraro.cloud.ui.views;

import android.app.Activity;
import android.app.SharedElementCallback;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.IntentCompat;
import androidx.core.view.GestureDetectorCompat;
import androidx.core.view.MotionEventCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import dagger.hilt.EntryPoints;
import dagger.hilt.android.EarlyEntryPoints;

import app.albums.factory.AlbumFactoryKt;
import autouploaddialog.AutoUploadPermissionsDialog;
import backnavigation.BackNavigationHandler;
import battery.LowBatteryReceiver;
import app.csat.CSATUserInfo;
import documents.promo.DocumentsReadyPromo;
import fabmenu.FabMenuClickHandler;
import fabmenu.FabMenuHost;
import farm.FarmDisplayMode;
import farm.FarmEvent;
import filesevents.FilesEvent;
import app.filetab2.Path2;
import app.filetab2.SelectionIntent;
import io.reactivex.disposables.Disposable;
import kotlettsheet.SynolioBottomSheet;
import outcome.LoadResult;
import mailapp.MailAppHelper;
import receivers.ReceiverCompat;
import referrer.ReferrerTracker;
import searchtooltip.SearchTooltipConfig;
import snackbars.AutoUploadSnackbar;
import snackbars.PermissionSnackbar;
import startpush.StartPushListener;
import startpush.StartPushScheduler;
import storiesnav.StoriesNavigation;
import access.SourceAccessGate;
import app.cleanup3.CleanupRouter;
import ui.overlay.ContentOverlay;
import app.documents.promo.DocumentsTabPromo;
import reporting.cleanup.CleaningEventReporter;
import tariffs.TariffDeepLinkListener;
import tariffs.TariffErrorListener;
import tracing.Traces;
import trial.TrialAccessChecker;
import uploadprogress.UploadProgressListener;
import uploadprogress.UploadSpeedListener;
import vpnparams.VpnAnalyticsParams;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.time.Clock;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.albums.api.AlbumsLauncher;
import ru.pelraro.cloud.albums.domain.promo.ShouldShowTripsPromoUseCase;
import ru.pelraro.cloud.albums.domain.promo.MarkPromoShownUseCase;
import ru.pelraro.cloud.albums.ui.AlbumActivityNew;
import ru.pelraro.cloud.albums.ui.AlbumsMainFragment2;
import ru.pelraro.cloud.albums.ui.Refreshable;
import ru.pelraro.cloud.albums.ui.FacesActivity;
import ru.pelraro.cloud.albums.ui.ObjectsActivity;
import ru.pelraro.cloud.albums.ui.TripsActivity;
import ru.pelraro.cloud.albums.ui.WorldMapDialogFragment;
import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.analytics.BaseAnalytics;
import ru.pelraro.cloud.analytics.DeeplinkAnalytics;
import ru.pelraro.cloud.analytics.DialogAnalytics;
import ru.pelraro.cloud.analytics.MenuHelpAnalytics;
import ru.pelraro.cloud.analytics.SidebarAnalytics;
import ru.pelraro.cloud.analytics.appmetricstracker.timespent.api.TabTimeSpentTracker;
import ru.pelraro.cloud.analytics.performance.CloudMetrics;
import ru.pelraro.cloud.analytics.performance.CloudPerformance;
import ru.pelraro.cloud.auth_problems.ui.link_mobile.LinkMobileSuccesfullBottomSheetDialog;
import ru.pelraro.cloud.auth_problems.ui.transferaccount.TransferAccountHelper;
import ru.pelraro.cloud.auth_problems.ui.transferaccount.TransferAccountOverQuotaDialog;
import ru.pelraro.cloud.authorization.AuthHelper;
import ru.pelraro.cloud.authorizedwebview.AuthorizedWebViewFeature;
import ru.pelraro.cloud.base.BackAwareFragment;
import ru.pelraro.cloud.base.FileActionListener;
import ru.pelraro.cloud.base.MainScreenHost;
import ru.pelraro.cloud.beta.BetaInfoHelper;
import ru.pelraro.cloud.billing.Billing;
import ru.pelraro.cloud.billing.UserPaymentStatusProvider;
import ru.pelraro.cloud.billing.domains.CloudSkuDetails;
import ru.pelraro.cloud.billing.helpers.rustore.RustoreBillingHelper;
import ru.pelraro.cloud.billing.webview.data.models.WebProduct;
import ru.pelraro.cloud.browsers.ExternalFileBrowserActivity;
import ru.pelraro.cloud.browsers.GalleryActivityImplementation;
import ru.pelraro.cloud.csat.ui.CSATEvsaNixDialog;
import ru.pelraro.cloud.deeplink_popup.fragment.AskAutoUploadBottomSheetDialog;
import ru.pelraro.cloud.di.module.documents.DocumentsEntryPoint;
import ru.pelraro.cloud.evsanix.EvsaNixCloudHelper;
import ru.pelraro.cloud.documents.domain.DocumentsProcessor;
import ru.pelraro.cloud.documents.domain.promo.DocumentsMovedPromoMarker;
import ru.pelraro.cloud.documents.domain.promo.ShouldShowDocumentsMovedPromoUseCase;
import ru.pelraro.cloud.documents.repo.net.DocumentsApi;
import ru.pelraro.cloud.documents.repo.net.DocumentsRemoteDataSource;
import ru.pelraro.cloud.documents.ui.main.DocumentsActivity;
import ru.pelraro.cloud.documents.ui.main.DocumentsFragment;
import ru.pelraro.cloud.documents.ui.promo.DocumentsMovedPromoBottomSheet;
import ru.pelraro.cloud.events.autoupload.AutoUploadAnalytics;
import ru.pelraro.cloud.fabcta.CtaEvent;
import ru.pelraro.cloud.fabcta.CtaFabFragment;
import ru.pelraro.cloud.fabcta.CtaFabFragmentKt;
import ru.pelraro.cloud.feature.cleanup.integration.ui.CleanupNavigator;
import ru.pelraro.cloud.feature.cleanup.integration.ui.CloudCleanupFragment;
import ru.pelraro.cloud.feature.cloudfiles.integration.CloudFilesOperationHandler;
import ru.pelraro.cloud.feature.cloudfiles.integration.SearchOpenHandler;
import app.promo.documentsmigration.PromoDocumentsAnalytics;
import ru.pelraro.cloud.feature.cloudfiles.integration.LegacyFilesAnalytics;
import ru.pelraro.cloud.feature.family.FamilySubscriptionOptionsController;
import ru.pelraro.cloud.feature.search.torlevan.TorleVanActivity;
import ru.pelraro.cloud.feature.search.torlevan.analytics.TooltipAnalyticsConstants;
import ru.pelraro.cloud.feature.search.torlevan.tooltip.SearchTooltip;
import ru.pelraro.cloud.feature.search.torlevan.tooltip.SearchTooltipDimens;
import ru.pelraro.cloud.feature.search.torlevan.tooltip.SearchTooltipViews;
import ru.pelraro.cloud.feature.pellavex.integration.PellaVexCondition;
import ru.pelraro.cloud.feature.upgrade.domain.SubscriptionUpgradeInteractor;
import ru.pelraro.cloud.feature.upload.autoupload.domain.HasScreenshotFolderOnDeviceUseCase;
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository;
import ru.pelraro.cloud.feature.upload.uploadsdk.IsNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase;
import ru.pelraro.cloud.gallery.v2.GalleryFragment;
import ru.pelraro.cloud.gallery.v3.GalleryNewGridFragment;
import ru.pelraro.cloud.gallery.v3.integration.infoblock.InfoBlocksInfrastructure;
import ru.pelraro.cloud.synolio.SynolioExtensionsKt;
import ru.pelraro.cloud.synolio.result.GlobalSynolioResultHandler;
import ru.pelraro.cloud.library.extensions.activity.ExtensionsActivityKt;
import ru.pelraro.cloud.library.utils.locale.LocaleUtils;
import ru.pelraro.cloud.library.utils.locators.CloudLocator;
import ru.pelraro.cloud.limited.autoupload.LimitedAutoUploadHelper;
import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.models.snapshot.CloudFolder;
import ru.pelraro.cloud.music.v2.ui.MusicPlayerHelper;
import ru.pelraro.cloud.music.v2.AudioPlayerBridge;
import ru.pelraro.cloud.music.v2.playlist.PlaylistFactory;
import ru.pelraro.cloud.imageviewer.ImageViewerActivity;
import player.PlayerHost;
import ru.pelraro.cloud.net.exceptions.TariffNoFoundException;
import ru.pelraro.cloud.offer.OfferTariffDialog;
import ru.pelraro.cloud.offer.OfferDialogTags;
import ru.pelraro.cloud.offer.OfferFailDialog;
import ru.pelraro.cloud.offer.RecommendationViewModel;
import ru.pelraro.cloud.overquota.OverQuotaActivity;
import ru.pelraro.cloud.overquota.OverQuotaWatcher;
import ru.pelraro.cloud.overquota.OverquotaHelper;
import ru.pelraro.cloud.overquota.QuotaAwareBottomNavigationView;
import ru.pelraro.cloud.overquota.dialog.OverQuotaDialog;
import ru.pelraro.cloud.overquota.dialog.OverQuotaDialogHelper;
import ru.pelraro.cloud.overquota.pipeline.OverquotaPipelineController;
import ru.pelraro.cloud.overquota.pipeline.di.OverquotaPipelineModuleEntryPoint;
import ru.pelraro.cloud.overquota.trashbin.interactor.TrashBinInteractor;
import ru.pelraro.cloud.presentation.album.AlbumTypeHelper;
import ru.pelraro.cloud.presentation.livedata.DeepLinkViewModel;
import ru.pelraro.cloud.presentation.main.MainViewModel;
import ru.pelraro.cloud.promo.items.InfoBlocksHelperKt;
import ru.pelraro.cloud.promo.items.PromoResultListener;
import ru.pelraro.cloud.promo.items.InfoBlocksManager;
import ru.pelraro.cloud.promo.items.condition.contract.InfoBlockCondition;
import ru.pelraro.cloud.promo.items.folderspecific.FolderSpecificInfoBlocksManager;
import ru.pelraro.cloud.promo.items.ui.autoupload.AutoUploadPromoInfoBlock;
import ru.pelraro.cloud.promo.manager.PromoManager;
import ru.pelraro.cloud.promo.manager.conditions.TransferAccountProgressCondition;
import ru.pelraro.cloud.promo.manager.conditions.AiImageGenerationSplashCondition;
import ru.pelraro.cloud.promo.manager.conditions.AiPhotoImprovingSplashCondition;
import ru.pelraro.cloud.promo.manager.conditions.AiSearchTordelixCondition;
import ru.pelraro.cloud.promo.manager.conditions.TordeLixCondition;
import ru.pelraro.cloud.promo.manager.conditions.AutouploadSynolioSplashCondition;
import ru.pelraro.cloud.promo.manager.conditions.PermissionsRequestPromoCondition;
import ru.pelraro.cloud.promo.manager.conditions.TrialScreenPromo;
import ru.pelraro.cloud.promo.manager.conditions.OnboardingPromoCondition;
import ru.pelraro.cloud.promo.manager.conditions.CommonTordeLixSplashCondition;
import ru.pelraro.cloud.promo.manager.conditions.DocumentsMovedPromoCondition;
import ru.pelraro.cloud.promo.manager.conditions.FamilyCalendarCondition;
import ru.pelraro.cloud.promo.manager.conditions.FamilyEntryPointCondition;
import ru.pelraro.cloud.promo.manager.conditions.FamilyFreemiumCondition;
import ru.pelraro.cloud.promo.manager.conditions.FamilyOnboardingCondition;
import ru.pelraro.cloud.promo.manager.conditions.FingerprintPromoCondition;
import ru.pelraro.cloud.promo.manager.conditions.AuthProblemsCondition;
import ru.pelraro.cloud.promo.manager.conditions.InterstitialAdPromoCondition;
import ru.pelraro.cloud.promo.manager.conditions.LowSpaceOnDeviceCondition;
import ru.pelraro.cloud.promo.manager.conditions.SynolioFullScreenCommunicationCondition;
import ru.pelraro.cloud.promo.manager.conditions.MonetizationSynolioFarmSplashCondition;
import ru.pelraro.cloud.promo.manager.conditions.MonetizationSplashCondition;
import ru.pelraro.cloud.promo.manager.conditions.NewRegexPromoCondition;
import ru.pelraro.cloud.promo.manager.conditions.NotificationsPermissionCondition;
import ru.pelraro.cloud.promo.manager.conditions.TransferAccountAskCondition;
import ru.pelraro.cloud.promo.manager.conditions.OverquotaPipelineCondition;
import ru.pelraro.cloud.promo.manager.conditions.OverquotaSoonPromoCondition;
import ru.pelraro.cloud.promo.manager.conditions.OverquotaPromoCondition;
import ru.pelraro.cloud.promo.manager.conditions.PaidRollbackEvsaNixCondition;
import ru.pelraro.cloud.promo.manager.conditions.PromoSplashYearlySubscriptionCondition;
import ru.pelraro.cloud.promo.manager.conditions.PromoTariffsCondition;
import ru.pelraro.cloud.promo.manager.conditions.PinCodePromo;
import ru.pelraro.cloud.promo.manager.conditions.SearchPromoCondition;
import ru.pelraro.cloud.promo.manager.conditions.SslUpdateCondition;
import ru.pelraro.cloud.promo.manager.conditions.VelraFenCondition;
import ru.pelraro.cloud.promo.manager.conditions.SubscriptionExpiredCondition;
import ru.pelraro.cloud.promo.manager.conditions.EightyFivePercentCondition;
import ru.pelraro.cloud.promo.manager.conditions.SubscriptionUpgradeSplashCondition;
import ru.pelraro.cloud.promo.manager.conditions.CleanupTabFocusCondition;
import ru.pelraro.cloud.promo.manager.conditions.EndingSubscriptionCondition;
import ru.pelraro.cloud.promo.manager.conditions.FenraTixPromoCondition;
import ru.pelraro.cloud.promo.manager.conditions.TrialBottomSheetCondition;
import ru.pelraro.cloud.promo.manager.conditions.SummerPromoCondition;
import ru.pelraro.cloud.promo.manager.conditions.TripsPromoCondition;
import ru.pelraro.cloud.promo.manager.conditions.UniversalSplashCondition;
import ru.pelraro.cloud.promo.manager.conditions.UpsaleBottomDialogCondition;
import ru.pelraro.cloud.promo.manager.conditions.BraraLioIntegrationCondition;
import ru.pelraro.cloud.promo.manager.conditions.LinkMobileCondition;
import ru.pelraro.cloud.promo.splash.SplashPromos;
import ru.pelraro.cloud.promo.trial.TrialManager;
import ru.pelraro.cloud.promo.trial.TrialScreenActivity;
import ru.pelraro.cloud.promocode.PromoTariffActivity;
import ru.pelraro.cloud.promotion.PromotionActivity;
import ru.pelraro.cloud.pushes.PushAnalyticSender;
import ru.pelraro.cloud.search.api.SearchFeatureInjector;
import ru.pelraro.cloud.service.CloudServiceHelper;
import ru.pelraro.cloud.service.autouploadcheckermail.QuestAutoUploadChecker;
import ru.pelraro.cloud.service.gdpr.GdprChecker;
import ru.pelraro.cloud.service.network.tasks.ThumbnailsCleanupTask;
import ru.pelraro.cloud.service.network.workertasks.WorkerUtils;
import ru.pelraro.cloud.service.notifications.NotificationsHelper;
import ru.pelraro.cloud.service.pushes.unauth.UnAuthPusherHelper;
import ru.pelraro.cloud.service.pushpuller.PushPuller;
import ru.pelraro.cloud.ssh.SslInteractor;
import ru.pelraro.cloud.stories.ui.viewer.StoryListSource;
import ru.pelraro.cloud.ui.auth.auto.AutoAuthHelper;
import ru.pelraro.cloud.ui.auth.auto.AutoAuthSnackbar;
import ru.pelraro.cloud.ui.auth.auto.AutoLoginSnackbar;
import ru.pelraro.cloud.ui.base.PermissionRequestResult;
import ru.pelraro.cloud.ui.billing.BillingBoot;
import ru.pelraro.cloud.ui.dialogs.DialogResultListener;
import ru.pelraro.cloud.ui.dialogs.DialogsHelper;
import ru.pelraro.cloud.ui.dialogs.ShareDialog;
import ru.pelraro.cloud.ui.dialogs.groupcopydialog.GroupCopyHelper;
import ru.pelraro.cloud.ui.exit.ExitAppActivity;
import ru.pelraro.cloud.ui.files.renders.FileActionsResultHandler;
import ru.pelraro.cloud.ui.lowbattery.optionscontroller.LowBatteryOptionsController;
import ru.pelraro.cloud.ui.menuRedesign.MenuActivity;
import ru.pelraro.cloud.ui.menuRedesign.MenuBottomSheetDialog;
import ru.pelraro.cloud.ui.menuRedesign.MenuHelper;
import ru.pelraro.cloud.ui.mrim.MrimMigration;
import ru.pelraro.cloud.ui.mrim.MrimPromoCondition;
import ru.pelraro.cloud.ui.outerlink.deeplink.DeepLinkManager;
import ru.pelraro.cloud.ui.outerlink.deeplink.DeepLinkPromoCondition;
import ru.pelraro.cloud.ui.outerlink.deeplink.DeepLinkTracker;
import ru.pelraro.cloud.ui.outerlink.deeplink.ExternalDeepLinks;
import ru.pelraro.cloud.ui.outerlink.deeplink.InviteDeepLinks;
import ru.pelraro.cloud.ui.outerlink.deeplink.TariffDeepLinkHandler;
import ru.pelraro.cloud.ui.promo.PromoOpenScreen;
import ru.pelraro.cloud.ui.promo.tabbar_popup.TabBarPromoManager;
import ru.pelraro.cloud.ui.promo.tabbar_popup.TabBarPromoDialog;
import ru.pelraro.cloud.ui.rateus.RateUsCondition;
import ru.pelraro.cloud.ui.recyclebin.RecycleBinHelper;
import ru.pelraro.cloud.ui.settings.views.SettingsActivity;
import ru.pelraro.cloud.ui.settingsRedesign.about.AboutActivity;
import ru.pelraro.cloud.ui.sidebar.SidebarHelper;
import ru.pelraro.cloud.ui.splash.evsanix.SplashSnackbarFactory;
import ru.pelraro.cloud.ui.splash.subscription_expired.SubscriptionExpiredTimePollingManager;
import ru.pelraro.cloud.ui.splash.unlimited.upload.UnlimitedUploadAfterPayDialog;
import ru.pelraro.cloud.ui.stats.StatsActivity;
import ru.pelraro.cloud.ui.tabbar.TabbarHelper;
import ru.pelraro.cloud.ui.tabbar.TabBarController;
import ru.pelraro.cloud.ui.tabbar.TabbarListener;
import ru.pelraro.cloud.ui.views.billing.BillingAnalyticsHelper;
import ru.pelraro.cloud.ui.views.billing.BillingFragment;
import ru.pelraro.cloud.ui.views.billing.BillingListener;
import ru.pelraro.cloud.ui.views.billing.basepromoscreen.PromoTariffsManager;
import ru.pelraro.cloud.ui.views.materialui.coordinatorayout.MyScrollingViewBehavior;
import ru.pelraro.cloud.ui.widget.FabMenu;
import ru.pelraro.cloud.ui.widget.FabMenuFactory;
import ru.pelraro.cloud.universalpromo.SynolioFarmEventBus;
import ru.pelraro.cloud.universalpromo.UniversalConfigProvider;
import ru.pelraro.cloud.universalpromo.UniversalPromoHelper;
import ru.pelraro.cloud.utils.AvatarLoader;
import ru.pelraro.cloud.utils.CameraLauncher;
import ru.pelraro.cloud.utils.DeviceUtils;
import ru.pelraro.cloud.utils.DialogResultHandler;
import ru.pelraro.cloud.utils.NoSpaceDialogs;
import ru.pelraro.cloud.utils.LoadingOverlay;
import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.cloud.utils.RemoteParamsLoader;
import ru.pelraro.cloud.utils.RxSchedulers;
import ru.pelraro.cloud.utils.ToolbarHelper;
import ru.pelraro.cloud.utils.UserAgentProvider;
import ru.pelraro.cloud.utils.cache.AvatarCache;
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind;
import ru.pelraro.cloud.utils.powersaver.api.OptimizationFeatureInjector;
import ru.pelraro.cloud.utils.reportsender.ReportSender;
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbRequestSource;
import ru.pelraro.cloud.vkmusicintegration.ui.evsanix.BraraLioNavigateAndCheckout;
import ru.pelraro.synolio.runtime.ui.SynolioActivity;
import ru.pelraro.android_utils.time.TimeProvider;

import team.vk.cloud.ads.promo.impl.domain.InterstitialAdInteractor;
import team.vk.cloud.ai.image.generation.api.domain.AiImageGenerationPromoShowedUseCase;
import team.vk.cloud.ai.image.generation.api.domain.ShouldShowAiImageGenerationPromoUseCase;
import team.vk.cloud.ai.photo.improving.api.domain.model.promo.PhotoImprovingPromoShownUseCase;
import team.vk.cloud.ai.photo.improving.api.domain.model.promo.ShouldShowPhotoImprovingPromoUseCase;
import team.vk.cloud.belveria.api.domain.BelveRiaConfigRepository;
import team.vk.cloud.belveria.api.ui.FeatureAiSearchTordelix;
import team.vk.cloud.albums.api.domain.model.AlbumType;
import team.vk.cloud.core.arch.provider.Provider;
import team.vk.cloud.core.perfomance.TimeTracker;
import team.vk.cloud.core.permissions.delegates.MediaLocationPermissionsDelegate;
import team.vk.cloud.core.permissions.delegates.MediaPermissionsKtKt;
import team.vk.cloud.core.permissions.delegates.NotificationsPermissionDelegate;
import team.vk.cloud.core.permissions.delegates.OnlyReadStoragePermissionsResolverDelegate;
import team.vk.cloud.core.permissions.delegates.PermissionState;
import team.vk.cloud.core.permissions.delegates.PermissionStatesKt;
import team.vk.cloud.core.permissions.delegates.PermissionResultListener;
import team.vk.cloud.core.permissions.delegates.ReadStoragePermissionsDelegate;
import team.vk.cloud.core.permissions.delegates.WriteStoragePermissionsDelegate;
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;
import team.vk.cloud.duplicates.api.DuplicatesFeatureApi;
import team.vk.cloud.duplicates.api.GetDuplicatesEntryPointInfoBlockDataUseCase;
import team.vk.cloud.family.api.domain.FamilyFreemiumInteractor;
import team.vk.cloud.family.impl.common.presentation.FamilySectionAnalytics;
import team.vk.cloud.family.impl.common.ui.FamilySectionActivity;
import team.vk.cloud.filetab.impl.ui.CloudFilesFragment;
import team.vk.cloud.mail.helper.api.domain.MailHelperInteractor;
import team.vk.cloud.mainscreen.communication.api.MainScreenCommunicationStateUseCase;
import team.vk.cloud.mainscreen.communication.api.MainScreenConfigRepository;
import team.vk.cloud.garrerel.extdependencies.cloud.ExternalNavigationProvider;
import team.vk.cloud.valletix.api.ValleTixFeatureApi;
import team.vk.cloud.telegram.migration.promo.api.domain.interactor.FenraTixInteractor;
import team.vk.cloud.pellavex.cloud.domain.PellaVexAvailabilityCheckUseCase;
import team.vk.cloud.pellavex.cloud.integration.PellaVexDependencies;
import team.vk.cloud.upload.largefileupload.api.optionscontroller.LargeFileUploadOptionController;
import team.vk.cloud.upload.permissionsrequest.promo.api.domain.CanShowAutouploadRequestPermissionsUseCase;
import team.vk.cloud.upload.permissionsrequest.promo.api.presentation.PermissionsRequestPromoActivityLauncher;
import team.vk.cloud.vpn.detect.api.data.VpnRepository;
import team.vk.cloud.vpn.detect.ui.VpnModalDialog;

import vk.search.torlevan.cloud.domain.models.OpenedFrom;
import vk.team.cloud.logger.facade.CloudLogger;
import vk.team.cloud.logger.facade.CloudLoggerForJ;
import app.sync.SyncScheduler;
import ru.pelraro.cloud.utils.anr.exitreason.SyncGarreRelScheduledKt;

/**
 * Each implemented interface lets a helper, dialog or fragment call back into this activity, and
 * many of those callbacks just forward to an open* or show* method below, so changing one of those
 * methods changes every interface that reaches it.
 */
public class MainActivity extends BaseFolderActivity<Object> implements
        MainScreenHost,
        DialogResultListener,
        ShareDialog.Listener,
        RecycleBinHelper.Listener,
        GroupCopyHelper.Listener,
        FolderNavigationHost,
        SidebarHelper.SidebarActionListener,
        BillingListener,
        TabbarListener,
        TabBarController,
        SidebarMenuListener,
        FabMenuHost,
        UploadProgressListener,
        UploadSpeedListener,
        StartPushListener,
        FilesHost,
        TariffDeepLinkListener,
        TariffErrorListener,
        CleanupNavigator,
        SynolioBottomSheet.Host,
        FileActionListener,
        PlayerHost {

    @Inject MenuHelpAnalytics menuHelpAnalytics;
    @Inject ShouldShowDocumentsMovedPromoUseCase shouldShowDocumentsMovedPromoUseCase;
    @Inject CloudFilesOperationHandler cloudFilesOperationHandler;
    @Inject DocumentsMovedPromoMarker documentsMovedPromoMarker;
    @Inject SearchOpenHandler searchOpenHandler;
    @Inject PromoDocumentsAnalytics promoDocumentsAnalytics;
    @Inject LegacyFilesAnalytics legacyFilesAnalytics;
    @Inject ShouldShowTripsPromoUseCase shouldShowTripsPromoUseCase;
    @Inject CoroutineScope applicationScope;
    @Inject MarkPromoShownUseCase markPromoShownUseCase;
    @Inject Provider<RemoteParams> remoteParamsProvider;
    @Inject BelveRiaConfigRepository belveRiaConfigRepository;
    @Inject AlbumsLauncher albumsLauncher;
    @Inject GlobalSynolioResultHandler globalSynolioResultHandler;
    @Inject CleanupRouter cleanupRouter;
    @Inject InterstitialAdInteractor interstitialAdInteractor;
    @Inject ContentOverlay contentOverlay;
    @Inject SynolioFarmEventBus synolioFarmEventBus;
    /**
     * Built by initMusicPlayer during onCreate, which calls initMusicPlayer a second time only if
     * this is still null. setSyncing, the drawer listener and onDestroy check it for null, but the
     * tab-opening methods and onBackPressed use it directly and so need onCreate to have reached
     * the player setup.
     */
    private MusicPlayerHelper musicPlayerHelper;
    @Inject CleaningEventReporter cleaningEventReporter;
    @Inject UserPaymentStatusProvider userPaymentStatusProvider;
    /**
     * Built in onCreate on the drawer layout and restored there from the saved state;
     * onUploadProgress is the only caller here that checks it for null.
     */
    private SidebarHelper sidebarHelper;
    /**
     * Set once in onCreate to the opposite of cleanupRouter.isNewSectionEnabled(), so a documents
     * tab and the new cleanup section are never both offered; isDocumentsTabEnabled adds the
     * remote flag that moves documents into albums.
     */
    private boolean hasDocumentsTab;
    @Inject SourceAccessGate sourceAccessGate;
    private TabbarHelper tabbarHelper;
    private boolean isTabExperimentEnabled;
    @Inject TrialAccessChecker trialAccessChecker;
    /**
     * Created only when hasDocumentsTab is true, and handed to TabBarPromoManager, which drives
     * the tab bar popup through it.
     */
    private TabBarPromoDialog tabbarPopupController;
    /**
     * While it is shown, onBackPressed ignores the back key. It is shown when a logout starts
     * (relogin and the 1245, 1253 and 2001 dialog answers) or through setOverlayShown, hidden when
     * request 1243 returns result code 0, and its state is kept across recreation.
     */
    private LoadingOverlay overlayController;
    private FabMenu fabMenu;
    /**
     * Set by showDocumentsMovedPromo when the albums tab is not selected; openAlbums clears it and
     * posts the promo, so the sheet appears only once the albums page is shown.
     */
    private boolean pendingDocumentsMovedPromo;
    private boolean promoShown;
    @Inject FeatureAiSearchTordelix featureAiSearchTordelix;
    /**
     * True right after onCreate restores the tab state from a saved bundle. While it is set,
     * openFiles keeps the restored folder stack and onCleanupTabSelected reuses the existing
     * cleanup fragment; every page-opening method resets it to false, so only the first page shown
     * after recreation is affected.
     */
    private boolean isRestoredFromState;
    @Inject ToolbarHelper toolbarHelper;
    @Inject ShouldShowAiImageGenerationPromoUseCase shouldShowAiImageGenerationPromoUseCase;
    /**
     * Assigned in initCtaFab; showBottomBar and hideBottomBar leave the bar alone while it is
     * still null.
     */
    private FloatingActionButton ctaFab;
    @Inject IsNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase isNeedToShowAvatarIndicatorUseCase;
    @Inject AiImageGenerationPromoShowedUseCase aiImageGenerationPromoShowedUseCase;
    /**
     * Set when openMailApp leaves for the mail application and kept across recreation;
     * onPostResume clears it and reloads the letter count once, which then reaches the sidebar
     * badge through observeSidebarBadge.
     */
    private boolean mailAppLaunched;
    @Inject AutoUploadSettingsRepository autoUploadSettingsRepository;
    @Inject ShouldShowPhotoImprovingPromoUseCase shouldShowPhotoImprovingPromoUseCase;
    private MainViewModel mainViewModel;
    @Inject Provider<SearchFeatureInjector> searchFeatureInjectorProvider;
    @Inject PhotoImprovingPromoShownUseCase photoImprovingPromoShownUseCase;
    private DeepLinkViewModel deepLinkViewModel;
    @Inject Set<InfoBlockCondition> infoBlockConditions;
    /**
     * Holds the GDPR check started in each onStart; onStop disposes it so the check does not
     * outlive the visible period.
     */
    private Disposable gdprCheckDisposable;
    @Inject LowBatteryOptionsController lowBatteryOptionsController;
    @Inject ValleTixFeatureApi valleTixFeatureApi;
    private RecommendationViewModel recommendationViewModel;
    @Inject DocumentsApi documentsApi;
    @Inject CanShowAutouploadRequestPermissionsUseCase canShowAutouploadRequestPermissionsUseCase;
    private AutoLoginSnackbar autoAuthSnackbar;
    @Inject DocumentsRemoteDataSource docsRemoteDataSource;
    @Inject PermissionsRequestPromoActivityLauncher permissionsRequestPromoActivityLauncher;
    /**
     * Created in onCreate only on the signed-in path; handlePlayerGestures gives it every touch
     * first, and its fling handler reads verticalDrag and horizontalDrag to know which axis is
     * being dragged.
     */
    private GestureDetectorCompat playerGestureDetector;
    /**
     * Reused between calls to showAutoUploadSnackbar and rebuilt only when its layout no longer
     * matches the requested mode.
     */
    private Snackbar autoUploadSnackbar;
    @Inject DocumentsProcessor docsProcessor;
    @Inject SubscriptionUpgradeInteractor subscriptionUpgradeInteractor;
    private Snackbar permissionSnackbar;
    @Inject OverQuotaDialogHelper overQuotaDialogHelper;
    @Inject VpnRepository vpnRepository;
    /**
     * Created on the first account-unlocked result and reused for later ones, re-anchored to the
     * bottom navigation each time it is shown.
     */
    private Snackbar accountUnlockedSnackbar;
    @Inject UserAgentProvider userAgentProvider;
    @Inject TabTimeSpentTracker tabTimeSpentTracker;
    /**
     * During one touch gesture at most one of horizontalDrag and verticalDrag becomes true, on the
     * first move past the touch slop; every ACTION_DOWN clears both.
     */
    private boolean horizontalDrag;
    @Inject LimitedAutoUploadHelper limitedAutoUploadHelper;
    private boolean verticalDrag;
    /**
     * The R.id.a_content container that holds the current page; its bottom padding keeps content
     * clear of the bottom bar and is managed through setContentBottomPadding and the padding lock
     * methods.
     */
    private View contentContainer;
    /** The action bar shadow of the screen layout; shown and hidden together with the toolbar. */
    private View toolbarShadow;
    @Inject PellaVexAvailabilityCheckUseCase pellaVexAvailabilityCheckUseCase;
    @Inject PellaVexDependencies pellaVexDependencies;
    /**
     * True only for a fresh create (no saved state) whose intent has no action; then the setup,
     * inflate and post-inflate trackers below time three consecutive phases of onCreate.
     */
    private boolean measureColdStart;
    @Inject Provider<Preferences> preferencesProvider;
    private TimeTracker setupTracker;
    @Inject SubscriptionExpiredTimePollingManager pollingManager;
    /**
     * The picker result waiting for a target folder, together with the request code it came from;
     * onFilesPicked stores both and uploadToFolder consumes them once the folder is known,
     * directly or after FolderBrowserActivity returns request 7382.
     */
    private Intent pendingUploadData;
    private TimeTracker inflateTracker;
    @Inject OverquotaHelper overquotaHelper;
    private int pendingUploadRequestCode;
    private TimeTracker postInflateTracker;
    @Inject TrashBinInteractor trashBinInteractor;
    private InfoBlocksInfrastructure.Dependencies galleryInfoBlocksDependencies;
    private Disposable pauseDisposable;
    @Inject UploadHelper uploadHelper;
    private InfoBlocksInfrastructure galleryInfoBlocks;
    /**
     * Set by handleDeepLink, which onPostCreate calls before the first resume, so
     * processIntentAction skips an ACTION_VIEW intent whose link was already consumed. onStop
     * resets it so a link arriving later is processed.
     */
    private boolean deepLinkHandled;
    @Inject ThumbBind thumbBind;
    /**
     * Created together with the gallery info blocks with no replay and no buffer, so an emission
     * suspends until a collector takes it and late collectors get nothing from before.
     */
    private MutableSharedFlow<CloudSkuDetails> skuDetailsFlow;
    /**
     * The folder the new files page shows, set by openSubFolder and by onFolderSelected;
     * getCurrentFolder returns it only while a CloudFilesFragment is the current page.
     */
    private String cloudFilesFolder;
    @Inject TrialManager trialManager;
    @Inject RustoreBillingHelper rustorBillingHelper;
    @Inject BetaInfoHelper betaInfo;
    @Inject PushAnalyticSender pushAnalyticSender;
    @Inject EvsaNixCloudHelper evsaNixCloudHelper;
    /**
     * Refreshed on every ACTION_DOWN from ViewConfiguration, so it follows the current display
     * density.
     */
    private int touchSlop;
    @Inject MailHelperInteractor mailHelperInteractor;
    @Inject AuthorizedWebViewFeature authorizedWebViewFeature;
    @Inject DeepLinkManager deepLinkManager;
    @Inject DuplicatesFeatureApi duplicatesFeatureApi;
    @Inject Billing billing;
    @Inject GetDuplicatesEntryPointInfoBlockDataUseCase getDuplicatesEntryPointInfoBlockDataUseCase;
    @Inject Provider<PromoTariffsManager> promoTariffsManagerProvider;
    @Inject FolderSpecificInfoBlocksManager folderSpecificInfoBlocksManager;
    @Inject BillingBoot billingBoot;
    @Inject UniversalConfigProvider universalConfigProvider;
    @Inject PromoOpenScreen promoOpenScreen;
    @Inject UnlimitedUploadAfterPayDialog unlimitedUploadAfterPayDialog;
    @Inject GdprChecker gdprChecker;
    @Inject UniversalPromoHelper universalPromoHelper;
    @Inject OnlyReadStoragePermissionsResolverDelegate onlyReadStoragePermissionsResolverDelegate;
    @Inject FamilySubscriptionOptionsController familySubscriptionOptionsController;
    @Inject LargeFileUploadOptionController largeFileUploadOptionController;
    @Inject FamilyFreemiumInteractor familyFreemiumInteractor;
    @Inject FamilySectionAnalytics familySectionAnalytics;
    private SearchTooltip searchTooltip;
    @Inject HasScreenshotFolderOnDeviceUseCase hasScreenshotFolderOnDeviceUseCase;
    @Inject FenraTixInteractor fenraTixInteractor;
    @Inject ReadStoragePermissionsDelegate readStoragePermissionsDelegate;
    @Inject MainScreenConfigRepository mainScreenConfigRepository;
    @Inject WriteStoragePermissionsDelegate writeStoragePermissionsDelegate;
    @Inject MainScreenCommunicationStateUseCase mainScreenUseCase;
    @Inject NotificationsPermissionDelegate notificationsPermissionDelegate;
    @Inject BraraLioNavigateAndCheckout braraLioNavigateAndCheckout;
    @Inject MediaLocationPermissionsDelegate mediaLocationPermissionsDelegate;
    @Inject TimeProvider systemTimeProvider;
    /**
     * Fallback of getCurrentFolder; onCreate replaces it with the folder from a launch intent
     * whose account matches the signed-in one.
     */
    private String defaultFolder = "/";
    /**
     * Only openSubFolder records into it, and it skips a folder equal to the last one recorded.
     */
    private final FolderHistory folderHistory = new FolderHistory();
    /**
     * Nesting count of lockContentPadding calls not yet matched by releaseContentPadding. While it
     * is above zero, setContentBottomPadding writes into savedBottomPadding instead of the view:
     * lock at padding 120 (count 1, padding 0), the bar then reports 140, release drops the count
     * to 0 and the container gets 140.
     */
    private int bottomPaddingLockCount = 0;
    private int savedBottomPadding = 0;
    /**
     * The container's coordinator behavior as it was at the first lock, put back by the final
     * release unless behaviorReplaced says the toolbar installed a newer one after the lock.
     */
    private CoordinatorLayout.Behavior<?> savedBehavior = null;
    /**
     * Set by hideToolbar and showToolbar and cleared by lockContentPadding; when it is true at the
     * final release the current behavior stays instead of savedBehavior.
     */
    private boolean behaviorReplaced = false;
    /**
     * The bottom bar state last requested through setBottomBarVisible, which returns early when
     * asked for the same state; updateBottomBar applies it again.
     */
    private boolean bottomBarVisible = true;
    /** Whether a page of this screen is in selection mode, as the page's action mode reports it. */
    private boolean selectionModeActive = false;
    /** The section whose page is shown ("files", "gallery", ...), as the page reports it. */
    private String currentSection;
    /**
     * Stays -1 until hideBottomBar first saves the CTA container's bottom margin; after that the
     * first saved value is kept, because later hides see a non-negative value and do not save
     * again.
     */
    private int savedCtaContainerMargin = -1;
    /**
     * The intent waiting for processIntentAction: set on a fresh create (unless it was an upload
     * notification handled at once) and by every onNewIntent, which replaces one still pending.
     */
    private Intent pendingIntent = null;
    /**
     * onPostResume acts on it once for the camera photo (1368) and video (1369) requests and then
     * clears it.
     */
    private PermissionRequestResult pendingPermissionResult = null;
    /**
     * The last point at which a drag step was applied; movement is measured from here, not from
     * where the touch began.
     */
    private float lastTouchX = 0.0F;
    private float lastTouchY = 0.0F;
    /**
     * Set when the gesture detector takes an event as a fling; while it is set, horizontal drag
     * steps and the horizontal drag finish are skipped. Cleared on ACTION_DOWN.
     */
    private boolean gestureConsumed = false;
    /**
     * Lets the trial push action open billing only once per activity; it is saved across
     * recreation, and a restored bundle without the key turns it off.
     */
    private boolean canOpenTrialPush = true;
    /**
     * Gets the first look at activity results in handleActivityResult; only results it does not
     * take reach the request-code switch there.
     */
    private final FileActionsResultHandler fileActionsResultHandler = new FileActionsResultHandler<>(this);
    /**
     * True when onCreate ran without saved state; only then is a recommendation loaded at start.
     */
    private boolean freshStart = false;
    private final SslInteractor sslInteractor = SslInteractor.getInstance();
    private TransferAccountHelper transferAccountHelper = new TransferAccountHelper(Preferences.getInstance());
    /**
     * Registered in onResume and unregistered and cleared in onPause, so it is non-null only while
     * the activity is resumed and is never registered twice.
     */
    LowBatteryReceiver lowBatteryReceiver = null;
    /**
     * Whether the CTA menu fragment is shown; toggleCtaMenu flips it, and initCtaFab sets it again
     * when a restored CTA fragment is found.
     */
    private Boolean ctaMenuOpened = Boolean.FALSE;
    /**
     * Re-enables the CTA button 500 ms after disableCtaFabTemporarily; being posted to the view,
     * it can run after the activity began finishing, which the check covers.
     */
    private final Runnable enableCtaFabRunnable = new Runnable() {
        @Override
        public void run() {
            if (!MainActivity.this.isFinishing() && !MainActivity.this.isDestroyed()) {
                MainActivity.this.ctaFab.setEnabled(true);
            }
        }
    };
    /**
     * Built once in the constructor as method references, together with the callback below, so the
     * same instances reach the storage permission delegate on every requestAutoUpload call.
     */
    private final Function2<Function0<Unit>, Function0<Unit>, Unit> autoUploadPermissionsDialogShower;
    private final PermissionResultListener autoUploadPermissionsCallback;

    /**
     * Only the two final callback fields are set here; everything that needs the window or
     * injected objects waits for onCreate.
     */
    public MainActivity() {
        autoUploadPermissionsDialogShower = this::showAutoUploadPermissionsDialog;
        autoUploadPermissionsCallback = this::onAutoUploadPermissionsResult;
    }

    /**
     * Each fragment-result listener below is registered under a single key in onCreate, so the key
     * check only repeats that registration; an account restore request switches to the files tab.
     */
    private void onAccountRestoreRequested(String requestKey, Bundle result) {
        if (requestKey.equals("ACCOUNT_RESTORE_REQUESTED_KEY")) {
            openFilesTab();
        }
    }

    /**
     * The current page gets the navigation click first: a BackNavigationHandler whose
     * handleNavigationClick returns true consumes it, and otherwise onNavigationClick chooses
     * between going up a folder and opening the menu.
     */
    private void onToolbarNavigationClick(View v) {
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof BackNavigationHandler && ((BackNavigationHandler) fragment).handleNavigationClick()) {
            return;
        }
        onNavigationClick();
    }

    private void onAvatarContainerClick(View v) {
        onAvatarClicked();
    }

    /**
     * Only result code 113 from the tab bar popup dismisses the documents tab promo, passing that
     * same code on; any other code is ignored.
     */
    private void onTabbarPopupResult(int requestCode) {
        if (requestCode != 113) {
            return;
        }
        TabBarPromoManager.INSTANCE.dismissWithCode(this, DocumentsTabPromo.class, requestCode);
    }

    /**
     * Starts a manual upload. Above API 29 the system document picker opens for any type with
     * multi-select and persistable read grants under request 1270, and a device without a picker
     * gets a toast. On API 29 and below storage access comes first: request 1248 asks for it and
     * onPermissionsResult opens the external file browser once granted. Either picker's result
     * returns through handleActivityResult to onFilesPicked.
     */
    private void pickFilesToUpload() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            Intent openDocumentIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);

            openDocumentIntent.addCategory(Intent.CATEGORY_OPENABLE);
            openDocumentIntent.setType("*/*");
            openDocumentIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            openDocumentIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);

            try {
                startActivityForResult(openDocumentIntent, 1270);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, R.string.select_file_not_allowed, Toast.LENGTH_LONG).show();
            }
            return;
        }

        if (!hasStoragePermission()) {
            requestReadPermission(1248, null, false);
            return;
        }

        openExternalFileBrowser();
    }

    /**
     * An avatar result that carries a drawable is cached and the sidebar redrawn; with or without
     * one, a new load is then started through AvatarLoadCallback.
     */
    private void onAvatarLoaded(BitmapDrawable drawable) {
        if (drawable != null) {
            AvatarCache.getInstance().setAvatar(drawable);
            sidebarHelper.notifyDataChanged();
        }
        AvatarLoader.loadAvatar(this, new AvatarLoadCallback(this), userAgentProvider);
    }

    /**
     * Builds the survey dialog from the user's email, the survey id of the trigger type and the
     * question text.
     */
    private void showCsatDialog(CSATUserInfo userInfo) {
        CSATEvsaNixDialog.newInstance(userInfo.getUserEmail(), userInfo.getTriggerType().getSurveyId(), userInfo.getQuestionText())
                .show(getSupportFragmentManager(), "CSATEvsaNixDialog");
    }

    /**
     * RESULT_OK is passed because onFilesPicked stores data only for successful results.
     * Afterwards requests 1240 and 1260 just close the CTA menu; request 1270 (the document
     * picker) also brings the user to files, from the legacy file list through the analytics
     * callback and from any other page except the new files page directly. Other codes leave the
     * menu as it is.
     */
    private void uploadToFolder(String targetFolder) {
        uploadHelper.upload(pendingUploadRequestCode, RESULT_OK, pendingUploadData, getSupportFragmentManager(),
                ThumbRequestSource.FAB_CTA.getOrigin(), targetFolder, null, largeFileUploadOptionController);

        if (pendingUploadRequestCode == 1240 || pendingUploadRequestCode == 1260) {
            closeCtaMenu();
        } else if (pendingUploadRequestCode == 1270) {
            closeCtaMenu();
            if (getCurrentFragment() instanceof FileListFragment) {
                legacyFilesAnalytics.onDocumentsUploaded(() -> {
                    openFiles();
                    return Unit.INSTANCE;
                });
            } else {
                if (!isCloudFilesShown()) {
                    openFiles();
                }
            }
        }
    }

    /**
     * The auto-login snackbar's action shows the auto-auth snackbar, but only when AutoAuthHelper
     * reports that action available.
     */
    private void onAutoAuthSnackbarAction(QuotaAwareBottomNavigationView bottomNavigationView, ViewGroup parent) {
        if (AutoAuthHelper.isSnackbarActionAvailable()) {
            showAutoAuthSnackbar(parent, bottomNavigationView);
        }
    }

    /**
     * Only successful results are kept; a cancelled pick leaves the earlier pending data
     * untouched. When the new files page is shown and knows its folder the upload starts there at
     * once; otherwise FolderBrowserActivity asks for a target and the upload waits for request
     * 7382.
     */
    private void onFilesPicked(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            pendingUploadData = data;
            pendingUploadRequestCode = requestCode;
            if (isCloudFilesShown() && cloudFilesFolder != null)
                uploadToFolder(getCurrentFolder());
            else
                pickTargetFolder();
        }
    }

    /**
     * The recommendation pair holds the SKU first and the source second; an empty SKU shows
     * nothing.
     */
    private void onOfferReceived(Pair pair) {
        showOfferTariffDialog((String) pair.getFirst(), (String) pair.getSecond());
    }

    /**
     * Runs from onPostResume and dispatches the pending launch or new intent. A data URI is first
     * reported to ReferrerTracker; an intent carrying a cloud folder path counts as a notification
     * tap and is consumed at once, before its action is looked at. Push intents are reported to
     * PushAnalyticSender before the switch, whatever their action.
     */
    private void processIntentAction() {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "[IntentFilter][REFERRER] processIntentAction");
        if (pendingIntent == null) {
            CloudLoggerForJ.cLogT(getClass().getName(), () -> "No intent to process");
            return;
        }

        if (pendingIntent.getData() != null) {
            ReferrerTracker.track(pendingIntent);
        }

        if (pendingIntent.hasExtra("EXT_FULL_CLOUD_FOLDER_PATH")) {
            CloudLoggerForJ.cLogT(getClass().getName(), () -> "[REFERRER] processIntentAction() processNotificationIntent");
            //обработка нажатия на нотификхейшн
            processNotificationIntent(pendingIntent);
            pendingIntent = null;
            return;
        }

        if (pendingIntent.getAction() == null) {
            CloudLoggerForJ.cLogT(getClass().getName(), () -> "[REFERRER] newIntent is null or action is null");
            return;
        }

        if (pushAnalyticSender.hasPushType(pendingIntent)) {
            pushAnalyticSender.handleIntent(pendingIntent);
        }

        CloudLoggerForJ.cLogT(getClass().getName(), () -> describeIntentAction());

        // Each case handles one pending action. Apart from the notification branch, pendingIntent is
        // cleared only after the switch, so the other early returns above leave it set for the next resume.
        switch (pendingIntent.getAction()) {
            // Shows the files tab with the player panel set to state 0, the same steps
            // initMusicPlayer takes for a launch with this action.
            case "ru.pelraro.cloud.ACTION_SHOW_PLAYER": {
                tabbarHelper.showFilesTab();
                musicPlayerHelper.getPlayerView().setState(0);
                break;
            }
            // A new empty bundle opens the gallery without extra arguments, and an open side
            // drawer is closed.
            case "ru.pelraro.cloud.ACTION_OPEN_GALLERY_TAB": {
                tabbarHelper.selectGalleryTab(new Bundle());
                sidebarHelper.closeDrawer();
                break;
            }
            // Upload notifications go through processNotificationIntent, which also dismisses the
            // upload notification and may ask to switch accounts.
            case "ru.pelraro.cloud.ACTION_UPLOAD_COMPLETED": {
                CloudLoggerForJ.cLogT(getClass().getName(), () -> "onNewIntent: ACTION_UPLOAD_COMPLETED");
                processNotificationIntent(pendingIntent);
                break;
            }
            case Intent.ACTION_VIEW: {
                CloudLoggerForJ.cLogT(getClass().getName(), () -> "[REFERRER]  processIntentAction() ACTION_VIEW");
                CloudLoggerForJ.cLogT(getClass().getName(), () -> "[REFERRER]  processIntentAction()  strat processInviteDeepLinkIntent");
                CloudLogger.cLogT("", getClass(), true, () -> describeDeepLink());
                // deepLinkHandled is already true when onPostCreate consumed this link before the
                // first resume, so it is not processed twice; when neither is true the case falls
                // through to the folder case below.
                if (deepLinkHandled || handleDeepLink()) {
                    break;
                }
                // не обработанная ссылка открывается как папка
            }
            // Clears the back stack and opens the folder named in the viewer's extras, selecting
            // the named file.
            case "ru.pelraro.cloud.ACTION_OPEN_FOLDER_FROM_VIEWER": {
                processOpenFolderFromViewer(pendingIntent);
                break;
            }
            // Request 1247 asks for read access when it is missing, and a denial then shows the
            // auto-upload disabled dialog; the access-rights notification is cancelled either way.
            case "ru.pelraro.cloud.NEED_ACCESS_RIGHTS_GRAND": {
                if (!hasStoragePermission())
                    requestReadPermission(1247, null, false);

                NotificationsHelper.cancelAccessRightsNotification(this);
                break;
            }
            case "ru.pelraro.cloud.ACTION_OPEN_FILES_TAB": {
                tabbarHelper.selectFilesTab();
                sidebarHelper.closeDrawer();
                break;
            }
            case "ru.pelraro.cloud.ACTION_UPLOAD_GOING": {
                CloudLoggerForJ.cLogT(getClass().getName(), () -> "onNewIntent: ACTION_UPLOAD_GOING");
                processNotificationIntent(pendingIntent);
                break;
            }
            // canOpenTrialPush is cleared before billing opens, so a second trial push to the same
            // instance, or after recreation, does nothing; the alternate path opens the trial
            // screen with this intent's extras.
            case "ru.pelraro.cloud.TRIAL_PUSH_ACTION": {
                if (canOpenTrialPush) {
                    canOpenTrialPush = false;
                    billing.openBillingOrAlternate(MainActivity.this, Billing.OpenSource.TRIAL,
                            new Billing.Params(RemoteParams.getInstance().getTrialSku()), () -> openTrialScreen());
                }
                break;
            }
            // A missing notification id reads as 0; the local broadcast then dismisses the manual
            // upload notification.
            case "ru.pelraro.cloud.ACTION_CLOSE_AUTO_UPLOAD_NOTIFICATION": {
                NotificationsHelper.cancel(this, pendingIntent.getIntExtra("EXTRA_NOTIFICATION_ID", 0));
                dismissUploadNotification(true);
                break;
            }
            case "ru.pelraro.cloud.ACTION_OPEN_PEOPLE_ALBUM": {
                openPeople();
                break;
            }
            case "ACTION_MOBILE_ADDED_DIALOG": {
                showMobileAddedDialog();
                break;
            }
            // Deletes the objects named by the bucket id and name extras, cancels the
            // notification, and opens settings on the auto-uploaded buckets page.
            case "ru.pelraro.cloud.ACTION_OPEN_AUTO_UPLOADED_BUCKETS_FRAGMENT": {
                CloudServiceHelper.deleteObjects((List) pendingIntent.getSerializableExtra("ru.pelraro.cloud.EXTRA_BUCKETS_IDS"),
                        pendingIntent.getStringArrayListExtra("ru.pelraro.cloud.EXTRA_BUCKETS_NAMES"), false);
                NotificationsHelper.cancel(this, pendingIntent.getIntExtra("ru.pelraro.cloud.EXTRA_NOTIFICATION_ID", 0));

                Intent settings = new Intent(this, SettingsActivity.class);
                settings.setAction("ru.pelraro.cloud.ACTION_SHOW_AUTO_UPLOADED_BUCKETS_FRAGMENT");
                startActivity(settings);
                break;
            }
            case "ru.pelraro.cloud.ACTION_OPEN_CLEANUP_SECTION": {
                openCleanup(pendingIntent.getStringExtra("ru.pelraro.cloud.EXTRA_CLEANUP_SOURCE"));
                break;
            }
            // An intent without extras passes Bundle.EMPTY, so promoOpenScreen never gets null
            // data.
            case "ru.pelraro.cloud.ACTION_SHOW_OPEN_PROMO_SCREEN_NOTIFICATION": {
                String token = pendingIntent.getStringExtra("PromoOpenScreenName");
                Bundle deeplinkData = pendingIntent.getExtras();
                promoOpenScreen.open(token, this, deeplinkData == null ? Bundle.EMPTY : deeplinkData);
                break;
            }
            // Opens the story named in the push, with the story list taken from the server and
            // sorted by views and time.
            case "ru.pelraro.cloud.OPEN_STORY_SUCCESS": {
                String id = pendingIntent.getStringExtra("story_id_push_value");
                StoriesNavigation.INSTANCE.getNavigator().openStory(this, id, "push",
                        StoryListSource.FROM_REMOTE_AND_SORTED_BY_VIEWS_AND_TIME);
                break;
            }
            // Acts only when the tariff name extra is present: name and action go to
            // CloudServiceHelper.moveFolder and the push opening is tracked.
            case "ru.pelraro.cloud.ACTION_SHOW_PROMO_TARIFFS_NOTIFICATION": {
                String tariffName = pendingIntent.getStringExtra("PromoTarifName");
                if (tariffName != null) {
                    String action = pendingIntent.getStringExtra("action");
                    CloudServiceHelper.moveFolder(tariffName, action);
                    Analytics.getInstance().trackPromoPushOpened(action, tariffName);
                }
                break;
            }
            case "ru.pelraro.cloud.NEED_ACCESS_RIGHTS_DISABLE_CU": {
                showAutoUploadDisabledDialog();
                break;
            }
            // Unknown actions are ignored, but pendingIntent is still cleared below.
            default:
                break;
        }
        pendingIntent = null;
    }

    /**
     * Does nothing while the CTA container already holds the CTA fragment, so repeated toggles
     * never stack two copies; the slide animations are set before the add.
     */
    private void addCtaFragment(Fragment cta, String tag) {
        if (getCtaFragment() != null && Objects.equals(getCtaFragment().getTag(), "CtaFabFragment")) {
            return;
        }

        FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.cta_fab_slide_in, R.anim.cta_fab_slide_out);
        ft.add(R.id.cta_fab_fragment_container, cta, tag);
        ft.commit();
    }

    /**
     * The two offer dialogs hand over to each other: a result from the tariff dialog shows the
     * fail dialog, and a result from the fail dialog reopens the tariff dialog with the
     * recommendation last loaded.
     */
    private void onOfferResult(String requestKey, Bundle result) {
        if ("OFFER_KEY".equals(requestKey)) {
            if (TextUtils.equals(result.getString("OFFER_TAG_ID"), "OfferTariffDialog")) {
                showOfferDialog();
                return;
            }
            if (TextUtils.equals(result.getString("OFFER_TAG_ID"), OfferFailDialog.Companion.getTAG())) {
                Pair<String, String> pair = (Pair) recommendationViewModel.observeRecommendation().getValue();
                showOfferTariffDialog(pair.getFirst(), pair.getSecond());
            }
        }
    }

    /**
     * Dismisses the camera or the upload notification depending on the camera extra. When the
     * intent names an account other than the signed-in one, the relogin dialog (request 1245)
     * opens instead and the path extra stays on the intent. Otherwise the folder opens with the
     * named file selected, and removing the path extra keeps the same intent from reopening it.
     */
    private void processNotificationIntent(Intent intent) {
        dismissUploadNotification(intent.hasExtra("camera"));
        String path = intent.getStringExtra("EXT_FULL_CLOUD_FOLDER_PATH");
        if (intent.hasExtra("account")) {
            String account = intent.getStringExtra("account");

            if (!account.equals(Preferences.getInstance().getUserEmail())) {
                showRelogin(account, path, intent);
                return;
            }
        }

        String fileName = intent.getStringExtra("EXT_FILE_NAME");
        if (path != null) {
            openFolderAndSelectFile(path, fileName);
        }
        intent.removeExtra("EXT_FULL_CLOUD_FOLDER_PATH");

        if (pushAnalyticSender.hasPushType(intent)) {
            pushAnalyticSender.handleIntent(intent);
        }
    }

    /**
     * Shows the message that came with the account-unlocked result as a snackbar anchored to the
     * bottom navigation; a result without a message shows nothing.
     */
    private void onAccountUnlocked(String requestKey, Bundle result) {
        if (requestKey.equals("ACCOUNT_UNLOCKED_REQUEST_KEY")) {
            String message = result.getString("snackbar_message_key");
            if (message != null) {
                ViewGroup container = (ViewGroup) findViewById(R.id.a_content);
                QuotaAwareBottomNavigationView bottomNavigationView = (QuotaAwareBottomNavigationView) findViewById(R.id.bottomNavigation);

                if (accountUnlockedSnackbar == null) {
                    accountUnlockedSnackbar = SplashSnackbarFactory.makeSnackbar(container, message, 0);
                }

                accountUnlockedSnackbar.setAnchorView(bottomNavigationView);
                accountUnlockedSnackbar.show();
            }
        }
    }

    /**
     * Clears the back stack before opening, so Back from the opened folder does not pass through
     * older pages; the path extra is removed whether or not it was there.
     */
    private void processOpenFolderFromViewer(Intent intent) {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "1376 processOpenFolderFromViewer");
        String path = intent.getStringExtra("EXT_FULL_CLOUD_FOLDER_PATH");
        String fileName = intent.getStringExtra("EXT_FILE_NAME");
        if (path != null) {
            clearBackStack();
            openFolderAndSelectFile(path, fileName);
        } else {
            CloudLoggerForJ.cLogT(getClass().getName(), () -> "no Path");
        }
        intent.removeExtra("EXT_FULL_CLOUD_FOLDER_PATH");
    }

    /**
     * Clearing the account, for now here or forever in onAccountClearedForever, returns the user
     * to the gallery tab.
     */
    private void onAccountCleared(String requestKey, Bundle result) {
        if (requestKey.equals("ACCOUNT_CLEARED_REQUEST_KEY")) {
            openGalleryTab(null);
        }
    }

    /**
     * Default callback of requestReadPermission and requestWritePermission. Request 1246 opens the
     * gallery picker and 1248 the external file browser once granted; 1249 and 1274 turn
     * auto-upload on when storage is readable or writable, and 1274 also tells the auto-upload
     * info block; 1247 shows the auto-upload disabled dialog on denial. Codes not listed do
     * nothing.
     */
    private void onPermissionsResult(Collection<PermissionState> result, int requestCode) {
        boolean allGranted = PermissionStatesKt.isAllGranted(result);
        switch (requestCode) {
            case 1246:
                if (allGranted) {
                    openGalleryPicker();
                } else {
                    readStoragePermissionsDelegate.requestPermissions(RESULT_OK, true);
                }
                break;
            case 1248:
                if (allGranted) {
                    openExternalFileBrowser();
                } else {
                    writeStoragePermissionsDelegate.requestPermissions(RESULT_OK, true);
                }
                break;
            case 1274:
            case 1249:
                // Checks the current storage permission rather than this result, and asks again
                // only when the system would no longer show a rationale.
                if (hasStoragePermission()) {
                    autoUploadSettingsRepository.switchGeneralAutoUploadState(true, AutoUploadAnalytics.AutoUploadSource.PERMISSION_RESULT,
                            AutoUploadAnalytics.AutoUploadSwitchSource.PERMISSION_RESULT, null, true);
                    notifyAutoUploadEnabled();
                    if (requestCode == 1274)
                        AutoUploadPromoInfoBlock.onAutoUploadEnabled(preferencesProvider, remoteParamsProvider,
                                autoUploadSettingsRepository, billing, this, limitedAutoUploadHelper, sourceAccessGate);
                } else if (!readStoragePermissionsDelegate.shouldShowAllRationale(MainActivity.this)) {
                    readStoragePermissionsDelegate.requestPermissions(RESULT_OK, true);
                }
                break;
            case 1247:
                if (!allGranted) {
                    showAutoUploadDisabledDialog();
                }
                break;
            default:
        }
    }

    /**
     * Returns 0 when the bar view is missing or not yet laid out, which restoreContentPadding
     * treats as nothing to restore.
     */
    private int getBottomBarHeight() {
        int bottomSpaceHeight = 0;
        View bottomBar = findViewById(2131427708);
        if (bottomBar != null)
            bottomSpaceHeight = bottomBar.getHeight();

        return bottomSpaceHeight;
    }

    /**
     * Returns Unit so it can serve as the Kotlin callback of the gallery info block; the campaign
     * goes on to the billing screen.
     */
    private Unit openInfoBlockTariffs(String campaign) {
        billingBoot.openBillingScreenWithPromoFlag(this, "none", "Infoblock", false, campaign);
        return Unit.INSTANCE;
    }

    /**
     * Only a page that implements PromoResultListener hears that auto-upload was turned on; any
     * other page gets no notice.
     */
    public void notifyAutoUploadEnabled() {
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof PromoResultListener) {
            PromoResultListener infoBlockFragment = (PromoResultListener) fragment;
            infoBlockFragment.onResult(1, 0, null);
        }
    }

    /**
     * Runs for every dispatched touch, so a touch anywhere outside the tab bar dismisses any tab
     * bar popup before the touch itself is handled.
     */
    private void dismissTabbarPopupIfOutside(float x, float y) {
        if (!tabbarHelper.isTouchInside(x, y)) {
            TabBarPromoManager.INSTANCE.dismiss(this, TabBarPromoManager.ANY);
        }
    }

    /**
     * Returns Unit so it can be the alternate callback of billing.openBillingOrAlternate.
     */
    private Unit openPromotion() {
        PromotionActivity.start(this, new Bundle());
        return Unit.INSTANCE;
    }

    /**
     * Allows state loss so the menu can be closed from result and dialog handlers that may run
     * after the state was saved; a fragment that is not there is ignored.
     */
    private void removeCtaFragment(String tag) {
        final Fragment fragment = findFragment(tag);

        if (fragment != null) {
            FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.cta_fab_slide_in, R.anim.cta_fab_slide_out);
            ft.remove(fragment);
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Each event from the farm event flow is cast to FarmEvent, so any other value would throw
     * here.
     */
    private Unit onFarmEventReceived(Object event) {
        handleFarmEvent((FarmEvent) event);
        return Unit.INSTANCE;
    }

    /**
     * Sends a local broadcast; which notification goes away depends only on the camera flag.
     */
    private void dismissUploadNotification(boolean isFromCamera) {
        Intent intent = new Intent(isFromCamera ? "ru.pelraro.cloud.delete_camera_notification"
                : "ru.pelraro.cloud.delete_upload_notification");
        LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(intent);
    }

    /**
     * The field is assigned in the same call so onPause unregisters this exact receiver.
     */
    private void registerLowBatteryReceiver(QuotaAwareBottomNavigationView bottomNavigationView, ViewGroup parent) {
        IntentFilter filter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
        ReceiverCompat.register(this, lowBatteryReceiver = new LowBatteryReceiver(parent, bottomNavigationView, lowBatteryOptionsController), filter);
    }

    /**
     * Calls the base class directly because this class overrides openFolderAndSelectFile, and
     * calling the override from its own analytics callback would recurse.
     */
    private void openFolderInBase(String folder, String name) {
        super.openFolderAndSelectFile(folder, name);
    }

    /**
     * The chosen folder returns as request 7382, whose handler reads the path extra and calls
     * uploadToFolder.
     */
    private void pickTargetFolder() {
        Intent intentPickFolder = new Intent(this, FolderBrowserActivity.class);
        intentPickFolder.setAction("A0002");
        startActivityForResult(intentPickFolder, 7382);
    }

    /**
     * The remote new-grid flag chooses the gallery fragment class, and getGalleryTag gives the
     * matching tag.
     */
    private Fragment createGalleryFragment(Bundle bundle, boolean isNewGrid) {
        if (isNewGrid) {
            return GalleryNewGridFragment.newInstance(bundle);
        }
        return GalleryFragment.newInstance(bundle);
    }

    /**
     * A successful load opens billing for a plain product and PromoTariffActivity for one with
     * promo info or a promo flag; a failed load shows the tariff error dialog without push extras.
     * A success with null data or an error without an exception shows nothing.
     */
    private void onDeeplinkTariffLoaded(String source, String deeplink, LoadResult result) {
        if (result.isSuccess() && result.getData() != null) {
            WebProduct product = (WebProduct) result.getData();
            if (product.getPromoInfo() == null && !product.isPromo()) {
                billing.openBillingForSource(this, Billing.OpenSource.DEEPLINK_TARIFF, new Billing.Params(product.getProductId()));
                return;
            }
            PromoTariffActivity.startWithWebProduct(this, product, source, false);
            return;
        }
        if (result.isError() && result.getError() != null) {
            showTariffErrorDialog(deeplink, result.getError(), false, null);
        }
    }

    /**
     * Read inside a logging lambda, so the string is built only when the logger runs it.
     */
    private String describeIntentAction() {
        return "[REFERRER] processIntentAction() switch action " + pendingIntent.getAction();
    }

    /**
     * Every page switch shows the bottom bar again, because showAnotherFragment and the new files
     * path call this before replacing the page.
     */
    private void resetBottomBar() {
        setBottomBarVisible(true);
    }

    // жесты панели плеера
    private boolean handlePlayerGestures(MotionEvent event) {
        // Returns the dispatch result for the whole activity. With the drawer or the FAB menu
        // open, touches go straight to the views. Otherwise the gesture detector sees each event
        // first and a fling ends the gesture for the player; on the first move past the touch slop
        // vertical movement is checked before horizontal, and the player view decides from the
        // last point whether a drag may start there.
        final int action = MotionEventCompat.getActionMasked(event);

        if (sidebarHelper.isDrawerOpen() || fabMenu.isOpened()) {
            return super.dispatchTouchEvent(event);
        }

        if (playerGestureDetector.onTouchEvent(event)) {
            gestureConsumed = true;
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                final float x = event.getX();
                final float y = event.getY();

                CloudLoggerForJ.cLogT(this.getClass().getName(), () -> " MotionEvent.ACTION_DOWN x = " + x + " y= " + y);

                touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
                lastTouchX = x;
                lastTouchY = y;
                verticalDrag = false;
                horizontalDrag = false;
                gestureConsumed = false;
                break;

            case MotionEvent.ACTION_MOVE:
                float x2 = event.getX();
                float y2 = event.getY();

                // Distances are taken from the last applied point. With a slop of 24 px, a press
                // at y 500 moved to y 530 gives dy 30 and asks the player for a vertical drag,
                // while a move to y 515 is still below the slop and goes on to the views.
                float dx = Math.abs(x2 - lastTouchX);
                float dy = Math.abs(y2 - lastTouchY);
                if (!verticalDrag && !horizontalDrag) {
                    if (dy >= touchSlop) {
                        verticalDrag = musicPlayerHelper.getPlayerView().canStartVerticalDrag(lastTouchY);
                        if (verticalDrag) {
                            musicPlayerHelper.getPlayerView().dragVertically(x2, y2, 10);
                            lastTouchX = x2;
                            lastTouchY = y2;
                            long time = SystemClock.uptimeMillis();
                            // Once the player takes the drag, a cancel event is sent down to the
                            // views so they drop the press they had begun handling.
                            MotionEvent me = MotionEvent.obtain(time, time, MotionEvent.ACTION_CANCEL, 0, 0, 0);
                            super.dispatchTouchEvent(me);
                            return true;
                        }
                    } else
                    if (dx >= touchSlop) {
                        horizontalDrag = musicPlayerHelper.getPlayerView().canStartHorizontalDrag(lastTouchX, lastTouchY);
                        if (horizontalDrag) {
                            musicPlayerHelper.getPlayerView().dragHorizontally(x2, y2, 10);
                            lastTouchX = x2;
                            lastTouchY = y2;
                            long time = SystemClock.uptimeMillis();
                            MotionEvent me = MotionEvent.obtain(time, time, MotionEvent.ACTION_CANCEL, 0, 0, 0);
                            super.dispatchTouchEvent(me);
                            return true;
                        }
                    }
                } else {
                    // While a drag continues, steps of 4 px or less are skipped but still
                    // consumed, so the views never see part of a drag.
                    if (verticalDrag) {
                        if (Math.abs(dy) > 4) {
                            musicPlayerHelper.getPlayerView().dragVertically(x2, y2, 10);
                            lastTouchX = x2;
                            lastTouchY = y2;
                        }
                        return true;
                    } else
                    if (horizontalDrag) {
                        if (Math.abs(dx) > 4) {
                            if (!gestureConsumed) {
                                musicPlayerHelper.getPlayerView().dragHorizontally(x2, y2, 10);
                            }
                            lastTouchX = x2;
                            lastTouchY = y2;
                        }
                        return true;
                    }
                }
                break;
            // Ending a vertical drag hands the release position to the player; a horizontal drag
            // is finished and cleared only when no fling took the gesture.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                final float upX = event.getX();
                final float upY = event.getY();
                if (verticalDrag) {
                    verticalDrag = false;
                    musicPlayerHelper.getPlayerView().finishVerticalDrag(upY);
                    return true;
                } else
                if (horizontalDrag) {
                    if (!gestureConsumed) {
                        musicPlayerHelper.getPlayerView().finishHorizontalDrag();
                        horizontalDrag = false;
                    }
                }

                CloudLoggerForJ.cLogT(this.getClass().getName(), () -> " MotionEvent.ACTION_UP x = " + upX + " y= " + upY);
                break;
        }

        return super.dispatchTouchEvent(event);
    }

    /**
     * Opens the trial screen with the extras of the intent still held in pendingIntent.
     */
    private Unit openTrialScreen() {
        TrialScreenActivity.startWithBundle(this, pendingIntent.getExtras());
        return Unit.INSTANCE;
    }

    private String describeDeepLink() {
        return "Process incoming deeplink: " + pendingIntent.toString();
    }

    /**
     * Acts only while the tooltip is showing, so a tap after it closed neither tracks a click nor
     * opens search.
     */
    private void onSearchTooltipClicked(OpenedFrom openedFrom, View v) {
        if (searchTooltip.isShowing()) {
            searchTooltip.trackSearchClicked();
            searchTooltip.dismiss();
            TorleVanActivity.start(this, openedFrom);
        }
    }

    /**
     * A subject resource of 0 or less, such as the -1 from onFeedbackClicked and from dialog 1272,
     * uses the default write-us subject.
     */
    private void sendFeedbackEmail(int subjectRes) {
        ReportSender.sendReportEmail(this, "feedback@support.example",
                getString(subjectRes <= 0 ? R.string.settings_write_us_message : subjectRes), null, null);
    }

    private void onSearchTooltipDismissed(View v) {
        if (searchTooltip.isShowing()) {
            searchTooltip.trackDismissClicked();
            searchTooltip.dismiss();
        }
    }

    /**
     * With the CTA button disabled by the remote flag, its visibility stays as initCtaFab set it.
     */
    private void setCtaFabVisible(boolean isVisible) {
        if (!RemoteParams.getInstance().isCtaFabDisabled()) {
            ctaFab.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Checked again when the posted task runs, since the albums tab may no longer be selected;
     * showIfAbsent keeps a second sheet from stacking on the first.
     */
    private void showDocumentsMovedPromoIfNeeded() {
        if (tabbarHelper.isAlbumsSelected())
            DocumentsMovedPromoBottomSheet.showIfAbsent(getSupportFragmentManager(), "redirect");
    }

    /**
     * Every bottom padding change goes through here so a held padding lock is honoured; while
     * locked the value is only remembered for the final release.
     */
    private void setContentBottomPadding(int bottomSpaceHeight) {
        if (bottomPaddingLockCount > 0) {
            savedBottomPadding = bottomSpaceHeight;
            return;
        }
        contentContainer.setPadding(contentContainer.getPaddingLeft(), contentContainer.getPaddingTop(),
                contentContainer.getPaddingRight(), bottomSpaceHeight);
    }

    /**
     * Tells the view model to enable auto-upload from the splash flow, then shows the auto-upload
     * snackbar built with false.
     */
    public void enableAutoUpload(boolean fromResume) {
        mainViewModel.enableAutouploadSynolioSplash(fromResume);
        showAutoUploadSnackbar(false);
    }

    /**
     * Chooses the anchor by tooltip type: the files tooltip anchors to the files search view,
     * every other type to the general search view.
     */
    private void showSearchTooltip(TooltipAnalyticsConstants.TooltipType tooltipType, int screenWidth) {
        View searchView = findViewById(2131429672);
        View filesSearchView = findViewById(2131429657);
        if (tooltipType == TooltipAnalyticsConstants.TooltipType.SEARCH_FILES_TOOLTIP) {
            searchView = filesSearchView;
        }
        SearchTooltipConfig searchTooltipConfig = searchFeatureInjectorProvider.get().getSearchTooltip();

        // The tooltip appears only once the anchor has been laid out, since its position depends
        // on the anchor's bounds. It is also skipped while the AI search tordelix is enabled.
        if (searchView != null && searchView.isLaidOut() && !belveRiaConfigRepository.getConfig().getEnabled()) {
            // Russian locales get the Russian texts from the remote tooltip config, every other
            // locale the English ones.
            String tooltipTextString = LocaleUtils.isRussian(this) ?
                    searchTooltipConfig.getText().getRu() : searchTooltipConfig.getText().getEn();

            String tooltipButtonTextString = LocaleUtils.isRussian(this) ?
                    searchTooltipConfig.getButtonText().getRu() : searchTooltipConfig.getButtonText().getEn();

            // The tooltip is modal, closes on outside touches only, and is sized against the
            // screen width measured in showSearchTooltipLater, with a 10 dp margin, a 40 dp arrow
            // offset and at most 241 dp of width.
            searchTooltip = new SearchTooltip.Builder(requireContext())
                    .anchor(searchView)
                    .background(R.drawable.bg_search_tooltip)
                    .margin(SearchTooltipDimens.dpToPx(10.0F))
                    .arrowOffset(SearchTooltipDimens.dpToPx(40.0F))
                    .text(tooltipTextString)
                    .buttonText(tooltipButtonTextString)
                    .tag(searchTooltipConfig.getId())
                    .gravity(80)
                    .dismissOnOutsideTouch(true)
                    .dismissOnInsideTouch(false)
                    .modal(true)
                    .animated(false)
                    .contentView(R.layout.meta_search_tooltip_onboarding)
                    .maxWidth((int) SearchTooltipDimens.dpToPx(241.0F))
                    .arrowSize(2131165385)
                    .padding(2131165388, 2131165388, 0, 2131165388)
                    .focusable(true)
                    .transparentOverlay(false)
                    .textColor(getResources().getColor(2131102331, null))
                    .showArrow(false)
                    .screenWidth(screenWidth)
                    .tooltipType(tooltipType)
                    .build();

            // The buttons are bound after build because they live in the tooltip's content view.
            bindSearchTooltipButtons(tooltipType);

            searchTooltip.trackShown();
            searchTooltip.show();

            // Recorded only after the tooltip is actually shown; when the anchor is missing or not
            // laid out nothing is recorded and a later call may try again.
            markSearchTooltipShown(tooltipType);
        }
    }

    private void markSearchTooltipShown(TooltipAnalyticsConstants.TooltipType tooltipType) {
        if (tooltipType == TooltipAnalyticsConstants.TooltipType.SEARCH_FILES_TOOLTIP)
            Preferences.getInstance().setFilesSearchTooltipShown(true);
        else
            Preferences.getInstance().setSearchTooltipShown(true);
    }

    private Fragment findFragment(String tag) {
        return getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * The OpenedFrom value is resolved before binding, so an unsupported tooltip type throws here
     * rather than on a later tap.
     */
    private void bindSearchTooltipButtons(TooltipAnalyticsConstants.TooltipType tooltipType) {
        OpenedFrom openedFrom = toOpenedFrom(tooltipType);
        SearchTooltipViews.find(searchTooltip, R.id.searchBtn).setOnClickListener(v -> onSearchTooltipClicked(openedFrom, v));
        SearchTooltipViews.find(searchTooltip, R.id.dismissBtn).setOnClickListener(v -> onSearchTooltipDismissed(v));
    }

    /**
     * With no account signed in it opens authorization and finishes; callers must return at once
     * on false, as the upload notification paths in onCreate do.
     */
    private boolean checkAuthorized() {
        boolean authorized = isAuthorized();
        if (!authorized) {
            openAuthorization();
            finish();
        }
        return authorized;
    }

    /**
     * Used as the exit callback for transitions that leave this screen. On mapping, the names are
     * matched against the views of the file list now shown, replacing the framework's own choices,
     * so the transition targets the rows currently on screen; other pages leave the mapping as it
     * is.
     */
    private SharedElementCallback createSharedElementCallback() {
        return new SharedElementCallback() {
            @Override
            public void onMapSharedElements(final List<String> names, final Map<String, View> sharedElements) {
                CloudLoggerForJ.cLogT(getClass().getName(), () -> "onMapSharedElements");
                final Fragment f = MainActivity.this.getSupportFragmentManager().findFragmentByTag("FILELISTFRAGMENTACTUALABCD");
                if (f instanceof FileListFragment) {
                    Map<String, View> views = ((FileListFragment) f).findViewsByTransitionNames(names);
                    sharedElements.clear();
                    sharedElements.putAll(views);
                }
            }

            @Override
            public void onSharedElementEnd(final List<String> sharedElementNames,
                                           final List<View> sharedElements, final List<View> sharedElementSnapshots) {
                CloudLoggerForJ.cLogT(getClass().getName(), () -> "onSharedElementEnd");
                // Image views among the shared elements are made visible when the transition ends.
                for (final View sharedElement : sharedElements) {
                    if (sharedElement instanceof SimpleDraweeView) {
                        sharedElement.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onSharedElementStart(final List<String> sharedElementNames,
                                             final List<View> sharedElements, final List<View> sharedElementSnapshots) {
                CloudLoggerForJ.cLogT(getClass().getName(), () -> "onSharedElementStart");
            }
        };
    }

    /**
     * The button is disabled for 500 ms first, so a fast double tap cannot add and remove the
     * fragment at once; it turns to 45 degrees while the menu is open and back to 0 when it
     * closes.
     */
    private void toggleCtaMenu(View button) {
        disableCtaFabTemporarily();

        button.animate().rotation(ctaMenuOpened ? 0f : 45f).start();
        ctaMenuOpened = !ctaMenuOpened;

        if (ctaMenuOpened) addCtaFragment(CtaFabFragment.newInstance(), "CtaFabFragment");
        else removeCtaFragment("CtaFabFragment");
    }

    private void openAboutScreen() {
        Intent aboutIntent = new Intent(this, AboutActivity.class);
        startActivity(aboutIntent);
    }

    /**
     * Each gallery class has its own tag, so findFragment finds only a gallery of the kind the
     * flag now selects.
     */
    private String getGalleryTag(boolean isNewGrid) {
        if (isNewGrid) {
            return "GalleryNewGridFragment";
        }
        return "GalleryFragment";
    }

    /**
     * Ignored until the gallery info blocks exist. The existing gallery fragment is handed to the
     * action handler unless it is missing or its state is already saved, in which case a new
     * unattached one is used; a missing utm_campaign becomes an empty string for the billing
     * screen.
     */
    private void onGalleryInfoBlockAction(int requestCode, int resultCode, Bundle bundle) {
        if (galleryInfoBlocks == null) {
            return;
        }
        String campaign = bundle != null && bundle.getString("utm_campaign") != null ? bundle.getString("utm_campaign") : "";
        boolean isNewGrid = remoteParamsProvider.get().isGalleryNewGridEnabled();
        Fragment fragment = findFragment(getGalleryTag(isNewGrid));
        Fragment galleryFragment = fragment == null || fragment.isStateSaved() ? createGalleryFragment(new Bundle(), isNewGrid)
                : fragment;
        InfoBlocksHelperKt.handleAction(galleryFragment, galleryInfoBlocks.getBlocksManager(), requestCode, resultCode,
                albumsLauncher, true, () -> openInfoBlockTariffs(campaign));
    }

    private void showAutoAuthSnackbar(ViewGroup parent, View anchorView) {
        AutoAuthSnackbar.create(parent)
                .setAnchorView(anchorView)
                .show();
    }

    /**
     * On the legacy file list the current folder is read back from the page first: at the root the
     * menu opens, anywhere deeper the folder goes up one level. On any other page the menu opens,
     * and a billing page first logs a burger-style exit.
     */
    private void onNavigationClick() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("FILELISTFRAGMENTACTUALABCD");
        if (fragment instanceof FileListFragment) {
            currentFolder = ((FileListFragment) fragment).getActualFolder();
            if (currentFolder.equals("/")) {
                openMenu(true);
            } else {
                navigateUp();
            }
        } else {
            if (fragment instanceof BillingFragment) {
                BillingAnalyticsHelper.y(MainActivity.this, BillingAnalyticsHelper.ExitType.Burger.name());
            }
            openMenu(true);
        }
    }

    /**
     * Pages replace one another in the content container: the back stack is cleared first so tab
     * pages never stack, the bottom bar is shown again, and the commit allows state loss so a late
     * switch still happens. Any throw is logged and swallowed, leaving the previous page in place.
     */
    private void showAnotherFragment(Fragment fragment, String tag) {
        try {
            clearBackStack();

            resetBottomBar();

            FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.a_content, fragment, tag);
            ft.commitAllowingStateLoss();
        } catch (Throwable e) {
            CloudLogger.error(e, "showAnotherFragment", null, false, () -> "");
        }
    }

    /**
     * Only the four search tooltip types map to a screen; any other type throws
     * IllegalArgumentException.
     */
    private OpenedFrom toOpenedFrom(TooltipAnalyticsConstants.TooltipType tooltipType) {
        switch (tooltipType) {
            case SEARCH_FILES_TOOLTIP:
                return OpenedFrom.FILES;
            case SEARCH_ALBUMS_TOOLTIP:
                return OpenedFrom.ALBUMS;
            case SEARCH_GALLERY_TOOLTIP:
                return OpenedFrom.GALLERY;
            case SEARCH_DOCUMENTS_TOOLTIP:
                return OpenedFrom.DOCUMENTS;
            default:
                throw new IllegalArgumentException("Tooltip must be shown from Gallery, Files, Documents or Albums");
        }
    }

    /**
     * Returns null when the remote overquota pipeline flag is off, and the gallery info block
     * dependencies then receive null.
     */
    private OverquotaPipelineController getOverquotaPipelineController() {
        if (remoteParamsProvider.get().isOverquotaPipelineOn()) {
            return EntryPoints.get(this, OverquotaPipelineModuleEntryPoint.class).overquotaPipelineController();
        }
        return null;
    }

    /**
     * Names the current page for the VPN dialog; the five classes are distinct, so the order of
     * checks does not change the result, and any other page gives unknown.
     */
    private String getCurrentScreenSource() {
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof GalleryNewGridFragment) {
            return "gallery";
        } else if (fragment instanceof AlbumsMainFragment2) {
            return "albums";
        } else if (fragment instanceof DocumentsFragment) {
            return "documents";
        } else if (fragment instanceof FileListFragment) {
            return "files";
        } else if (fragment instanceof CloudFilesFragment) {
            return "new_files";
        } else {
            return "unknown";
        }
    }

    /**
     * Removing the behavior stops the content being offset below the toolbar; behaviorReplaced
     * tells a later final releaseContentPadding to keep this rather than the behavior saved at the
     * first lock.
     */
    @Override
    public void hideToolbar() {
        toolbar.setVisibility(View.GONE);
        toolbarShadow.setVisibility(View.GONE);
        ((CoordinatorLayout.LayoutParams) contentContainer.getLayoutParams()).setBehavior(null);
        behaviorReplaced = true;
    }

    /**
     * Only the first of nested locks saves the padding and the behavior; later locks just count.
     * Every lock removes the behavior, zeroes the bottom padding and clears behaviorReplaced, so
     * only a toolbar change after the lock keeps the saved behavior from coming back.
     */
    private void lockContentPadding() {
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) contentContainer.getLayoutParams();
        if (bottomPaddingLockCount++ == 0) {
            savedBottomPadding = contentContainer.getPaddingBottom();
            savedBehavior = layoutParams.getBehavior();
        }
        layoutParams.setBehavior(null);
        behaviorReplaced = false;
        contentContainer.setPadding(contentContainer.getPaddingLeft(), contentContainer.getPaddingTop(),
                contentContainer.getPaddingRight(), 0);
    }

    /**
     * Returns false without opening anything when the result has no CLOUD_FOLDER extra, so
     * handleActivityResult goes on to its other handlers.
     */
    private boolean openSharedFolderFromResult(Intent targetIntent) {
        CloudFolder sharedFolder = targetIntent == null ? null :
                IntentCompat.getSerializableExtra(targetIntent, "CLOUD_FOLDER", CloudFolder.class);
        if (sharedFolder == null)
            return false;
        openSharedFolder(sharedFolder.getPath(), sharedFolder.name);
        return true;
    }

    private void showMenuBottomSheet() {
        new MenuBottomSheetDialog().show(getSupportFragmentManager(), "MenuBottomSheetDialog");
    }

    /**
     * A saved state wins: the player restores from it and the launch action is ignored, so a
     * recreated activity does not jump to the files tab again.
     */
    private void initMusicPlayer(Intent targetIntent, Bundle savedInstanceState) {
        musicPlayerHelper = new MusicPlayerHelper(this);
        if (savedInstanceState != null) {
            musicPlayerHelper.restoreState(savedInstanceState);
        } else if ("ru.pelraro.cloud.ACTION_SHOW_PLAYER".equals(targetIntent.getAction())) {
            tabbarHelper.showFilesTab();
            musicPlayerHelper.getPlayerView().setState(0);
        }
    }

    /**
     * Closes the CTA menu and any menu sheet, marks the cleanup tab as checked and shows the
     * cleanup page; when restored from the back stack an existing cleanup fragment is reused if
     * found. A null origin is reported as unknown.
     */
    private void openCleanupSection(String cameFrom, boolean restoredFromBackStack) {
        closeCtaMenu();
        MenuBottomSheetDialog.Companion.dismiss(this);
        tabbarHelper.markCleanupChecked();

        Fragment fragment = null;
        if (restoredFromBackStack) {
            fragment = findFragment("CloudCleanupFragment");
        }

        showAnotherFragment(fragment == null ? CloudCleanupFragment.newInstance(cameFrom != null ? cameFrom : "unknown") : fragment,
                "CloudCleanupFragment");

        tabTimeSpentTracker.start("cleanup", VpnAnalyticsParams.build(vpnRepository));

        invalidateToolbarMenu();
        updateToolbarState(true);
        musicPlayerHelper.setVisible(false);
        isRestoredFromState = false;
        onSidebarUpdateRequested(true);
    }

    /**
     * Posting defers the promo until the current main-thread work, such as the albums page switch,
     * has finished.
     */
    private void postDocumentsMovedPromo() {
        new Handler(Looper.getMainLooper()).post(() -> showDocumentsMovedPromoIfNeeded());
    }

    /**
     * Called only on a fresh create from onCreate.
     */
    private void scheduleStartPushes() {
        new StartPushScheduler(getApplication(), 10, 180L).schedule();
    }

    private void showOfferDialog() {
        OfferFailDialog.Companion companion = OfferFailDialog.Companion;
        companion.newInstance(new Bundle()).show(getSupportFragmentManager(), companion.getTAG());
    }

    /**
     * Signed in means both a non-empty email and a non-empty auth token are stored.
     */
    private boolean isAuthorized() {
        String userEmail = Preferences.getInstance().getUserEmail();
        String token = Preferences.getInstance().getAuthToken();

        return !(userEmail == null || userEmail.length() == 0)
                && !(token == null || token.length() == 0);
    }

    /**
     * Reuses an existing documents fragment; the tab analytics event is sent only for a bottom
     * navigation tap, not for the deep link path.
     */
    private void openDocumentsTab(boolean fromBottomNavigation) {
        closeCtaMenu();
        Traces.start("documents_open");
        TabBarPromoManager.INSTANCE.setCurrentScreen(TabBarPromoManager.Screen.DOCS);

        Fragment fragment = findFragment("MyDocumentsFragment");
        showAnotherFragment(fragment == null ? DocumentsFragment.newInstance() : fragment, "MyDocumentsFragment");

        if (fromBottomNavigation)
            Analytics.getInstance().trackDocumentsTab();

        tabTimeSpentTracker.start("documents", VpnAnalyticsParams.build(vpnRepository));

        invalidateToolbarMenu();
        updateToolbarState(true);

        musicPlayerHelper.setVisible(false);
        isRestoredFromState = false;
        onSidebarUpdateRequested(true);
    }

    /**
     * A new scrolling behavior is installed on every call, and behaviorReplaced is set for the
     * same reason as in hideToolbar.
     */
    private void showToolbar() {
        toolbar.setVisibility(View.VISIBLE);
        toolbarShadow.setVisibility(View.VISIBLE);
        ((CoordinatorLayout.LayoutParams) contentContainer.getLayoutParams())
                .setBehavior(new MyScrollingViewBehavior(requireContext(), null));
        behaviorReplaced = true;
    }

    private void showMobileAddedDialog() {
        new LinkMobileSuccesfullBottomSheetDialog().show(getSupportFragmentManager(), "LinkMobileSuccesfullBottomSheetDialog");
    }

    private boolean isCloudFilesShown() {
        return getCurrentFragment() instanceof CloudFilesFragment;
    }

    private void showOfferTariffDialog(String sku, String source) {
        if (TextUtils.isEmpty(sku)) {
            return;
        }
        OfferTariffDialog.Companion.newInstance(sku, source).show(getSupportFragmentManager(), OfferDialogTags.INSTANCE.tariffDialogTag());
    }

    /**
     * With no pending intent or no data URI this reports false. A handled link blocks the promo
     * queue in PromoManager, and the result is kept in deepLinkHandled for processIntentAction.
     */
    private boolean handleDeepLink() {
        if (pendingIntent != null && pendingIntent.getData() != null) {
            deepLinkHandled = deepLinkManager.processIntent(this, pendingIntent);
        } else {
            deepLinkHandled = false;
        }
        if (deepLinkHandled) {
            PromoManager.getInstance().block();
        }
        return deepLinkHandled;
    }

    /**
     * The extras go into the bundle first, so the token and push flag keys overwrite same-named
     * extras. A missing tariff gives the not-available dialog (request 1272, whose positive button
     * sends feedback); any other error gives the retry dialog (request 1273), handled in
     * onDialogPositive. Both report the exception's class name.
     */
    private void showTariffErrorDialog(String token, Exception ex, boolean fromPush, Bundle extras) {
        Bundle bundle = new Bundle();
        if (extras != null) {
            bundle.putAll(extras);
        }
        bundle.putString("93bb393b-bfd9-43c8-b13e-6a6befeb6af1", token);
        bundle.putBoolean("0eb56a3c-d6fe-4d37-a923-ba70492b464d", fromPush);
        DeeplinkAnalytics.INSTANCE.sendEvent("deeplink_alert", "error", new HashMap<String, String>() {
            {
                put("name", "tariff_splashscreen");
                put("reason", ex.getClass().getSimpleName());
            }
        });
        if (ex instanceof TariffNoFoundException) {
            DialogsHelper.get(getResources().getBoolean(R.bool.isTablet), false).showActionDialog(this,
                    getString(R.string.deeplink_tariff_not_available),
                    R.string.deeplink_go_home,
                    2132083311,
                    1272,
                    bundle);
            return;
        }
        DialogsHelper.get(getResources().getBoolean(R.bool.isTablet), false).showActionDialog(this,
                getString(R.string.deeplink_tariff_failed),
                R.string.iw_try_again,
                2132083311,
                1273,
                bundle);
    }

    /**
     * Needs the tab itself (no new cleanup section) and the remote flag not moving documents into
     * albums.
     */
    private boolean isDocumentsTabEnabled() {
        return hasDocumentsTab && !remoteParamsProvider.get().isDocumentsMovedToAlbums();
    }

    public boolean canShowDocumentsPromo() {
        return isDocumentsTabEnabled();
    }

    /**
     * True while no more than one minute has passed since the stored icon change: with the stamp
     * at 1,000,000 ms a clock at 1,030,000 gives true and one at 1,070,000 false. The 0 written
     * after use keeps it false from then on.
     */
    private Boolean isChangeIconRecent() {
        long toMillis = TimeUnit.MINUTES.toMillis(1L);
        return Clock.systemDefaultZone().millis() <= preferencesProvider.get().getChangeIconTimestamp() + toMillis;
    }

    /**
     * Resetting the stamp makes the settings page open only once per icon change.
     */
    private void openChangeIconSettingsIfNeeded() {
        if (remoteParamsProvider.get().isChangeIconEnabled() && isChangeIconRecent()) {
            SettingsActivity.startWithAction(this, "ru.pelraro.cloud.ACTION_SHOW_CHANGE_ICON_SETTINGS_FRAGMENT", null, "settings");
            preferencesProvider.get().setChangeIconTimestamp(0L);
        }
    }

    /**
     * Given to the FAB menu as its over-quota check; it logs the upload tap and returns what
     * OverQuotaWatcher reports when asked to open the over-quota screen.
     */
    private Boolean checkOverQuotaBeforeUpload() {
        SidebarAnalytics.INSTANCE.onUploadClicked();
        return OverQuotaWatcher.getInstance().openOverQuotaIfNeeded(getActivity(), "upload_manually");
    }

    /**
     * Collected through a lifecycle-aware helper, so events are handled only while this activity's
     * lifecycle allows it.
     */
    private void subscribeFarmEvents() {
        ExtensionsActivityKt.collectFlowOnLifecycle(this, synolioFarmEventBus.getEvents(), event -> onFarmEventReceived(event));
    }

    /**
     * The given extras are copied onto the intent; a null bundle starts the screen without extras.
     */
    public static void start(Context context, Bundle bundle) {
        Intent mainIntent = new Intent(context, MainActivity.class);
        if (bundle != null) {
            mainIntent.putExtras(bundle);
        }
        context.startActivity(mainIntent);
    }

    /**
     * The positive answer also sets the flag that checks auto-upload permissions on the next
     * launch, while the negative one only reports the denial; both then run the caller's callback.
     */
    private Unit onPermissionsDialogPositive(Function0<Unit> function) {
        mainViewModel.enableCheckAutouploadPermissionsFlagForNextLaunch();
        function.invoke();
        return Unit.INSTANCE;
    }

    private void openLegacySubFolder(String newFolder, String previousFolder, boolean needAddToBackStack, String versionHash) {
        super.openSubFolder(newFolder, previousFolder, needAddToBackStack, versionHash);
        invalidateToolbarMenu();
    }

    private void observeSidebarBadge() {
        mainViewModel.getCountLettersLiveData().observe(this, new Observer<LoadResult<Integer>>() {
            @Override
            public void onChanged(LoadResult<Integer> data) {
                if (data == null || !data.isSuccess()) return;
                int count = data.getData() != null ? data.getData().intValue() : 0;
                Preferences.getInstance().setSidebarBadgeCount(count);
                MainActivity.this.sidebarHelper.notifyDataChanged();
            }
        });
    }

    private Unit onPermissionsDialogNegative(Function0<Unit> function) {
        mainViewModel.reportPermissionsDialogDeniedAutouploadSynolioSplash();
        function.invoke();
        return Unit.INSTANCE;
    }

    /**
     * Reports the dialog as shown and wraps both callbacks, so the view model hears the answer
     * before the delegate's own callback runs.
     */
    private Unit showAutoUploadPermissionsDialog(Function0<Unit> positive, Function0<Unit> negative) {
        mainViewModel.reportPermissionsDialogShownAutouploadSynolioSplash();
        new AutoUploadPermissionsDialog()
                .show(getSupportFragmentManager(), "autoupload_synolio_splash_permissions_dialog",
                        () -> onPermissionsDialogPositive(positive), () -> onPermissionsDialogNegative(negative));
        return null;
    }

    /**
     * Starts time tracking in onStart for whichever tab the bar shows, so tracking resumes when
     * the screen returns; onStop stops it. An item outside the five tabs starts nothing.
     */
    private void startTabTimeTracking() {
        int id = ((QuotaAwareBottomNavigationView) findViewById(R.id.bottomNavigation)).getSelectedItemId();

        Map<String, String> vpnParams = VpnAnalyticsParams.build(vpnRepository);

        if (id == R.id.actionGallery) {
            tabTimeSpentTracker.start("gallery", vpnParams);
        }
        else if (id == R.id.actionAlbums) {
            tabTimeSpentTracker.start("albums", vpnParams);
        }
        else if (id == R.id.actionFiles) {
            tabTimeSpentTracker.start("files", vpnParams);
        }
        else if (id == R.id.actionDocuments) {
            tabTimeSpentTracker.start("documents", vpnParams);
        }
        else if (id == R.id.actionCloudCleanup) {
            tabTimeSpentTracker.start("cleanup", vpnParams);
        }
    }

    /**
     * Records the request with the delegate before asking again.
     */
    private Unit requestStoragePermissionAgain() {
        readStoragePermissionsDelegate.recordRequest();
        readStoragePermissionsDelegate.requestPermissions(RESULT_OK, false);
        return Unit.INSTANCE;
    }

    /**
     * The permission snackbar is shown right after app settings are opened.
     */
    private Unit openStoragePermissionSettings() {
        ReadStoragePermissionsDelegate delegate = this.readStoragePermissionsDelegate;
        delegate.openAppSettings();
        showPermissionSnackbar();
        return Unit.INSTANCE;
    }

    /**
     * With a margin of 72, hiding saves 72 and sets 0, and showing sets 72 again; a missing
     * container does nothing, and showing before any hide leaves the margin as it is.
     */
    private void setCtaContainerMarginVisible(boolean visible) {
        View view = findViewById(R.id.cta_fab_fragment_container);
        if (view == null) {
            return;
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (visible) {
            int margin = savedCtaContainerMargin;
            if (margin >= 0) {
                layoutParams.bottomMargin = margin;
            }
        } else {
            if (savedCtaContainerMargin < 0) {
                savedCtaContainerMargin = layoutParams.bottomMargin;
            }
            layoutParams.bottomMargin = 0;
        }
        view.setLayoutParams(layoutParams);
    }

    /**
     * Only request 1357 from requestAutoUpload is handled. With storage now readable or writable
     * auto-upload turns on; otherwise the auto-upload permissions dialog offers to ask again or to
     * open app settings.
     */
    private void onAutoUploadPermissionsResult(Collection result, int requestCode) {
        if (requestCode == 1357) {
            if (hasStoragePermission()) {
                enableAutoUpload(false);
                return;
            }
            autoUploadPermissionsDialogShower.invoke((Function0<Unit>) () -> requestStoragePermissionAgain(),
                    (Function0<Unit>) () -> openStoragePermissionSettings());
        }
    }

    /**
     * Keeps the signed-in email as the current account; with no email stored nothing changes.
     */
    private void saveCurrentAccount() {
        String userEmail = Preferences.getInstance().getUserEmail();
        if (userEmail != null) {
            Preferences.getInstance().setCurrentAccount(userEmail);
        }
    }

    /**
     * Runs later from restoreContentPaddingLater and restores only if the new files page is still
     * shown and the bar is still meant to be visible.
     */
    private void restoreContentPaddingIfFiles() {
        if (isCloudFilesShown() && bottomBarVisible)
            restoreContentPadding();
    }

    private void openSettingsScreen() {
        Analytics.getInstance().trackSidebarSettings();

        SettingsActivity.start(this);
    }

    private void onAccountClearedForever(String requestKey, Bundle result) {
        if (requestKey.equals("ACCOUNT_CLEARED_FOREVER_REQUEST_KEY")) {
            openGalleryTab(null);
        }
    }

    /**
     * Only ShowSplash events are handled, and only when the farmSplash mount point has a feature.
     * The config id, JSON and mount point travel as a map: a bottom sheet mode shows the sheet, a
     * fullscreen mode starts the activity with the remote fullscreen flag, and any other mode
     * starts it not fullscreen.
     */
    private void handleFarmEvent(FarmEvent event) {
        if (event instanceof FarmEvent.ShowSplash) {
            FarmEvent.ShowSplash showSplash = (FarmEvent.ShowSplash) event;
            if (SynolioExtensionsKt.hasFeatureForMountPoint(this, "farmSplash")) {
                Map<String, String> map = new HashMap<>();
                map.put("configId", showSplash.getConfigId());
                map.put("evsanixJson", showSplash.getEvsanixJson());
                map.put("mountPoint", showSplash.getMountPoint());
                if (showSplash.getDisplayMode() instanceof FarmDisplayMode.BottomSheet) {
                    SynolioBottomSheet.Companion.show(getSupportFragmentManager(), "farmSplash", map);
                    return;
                }
                if (showSplash.getDisplayMode() instanceof FarmDisplayMode.Fullscreen) {
                    startActivity(SynolioActivity.Companion.createIntent(this, "farmSplash",
                            remoteParamsProvider.get().isSynolioFarmFullscreen(), map));
                    return;
                }
                startActivity(SynolioActivity.Companion.createIntent(this, "farmSplash", false, map));
            }
        }
    }

    @Override
    public void openUploads() {
        Analytics.getInstance().trackSidebarUpload();
        SidebarAnalytics.INSTANCE.onItemClicked("uploads");

        UploadingActivity.start(this);
    }

    /**
     * Clears the task above the auth screen, opens it with a dedicated action and finishes this
     * screen; onClientOutdated does the same with another action.
     */
    @Override
    public void onNotInvitedUser() {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "onNotInvitedUser");
        Intent authActivityIntent = new Intent(this, AuthHelper.getAuthActivityClass());
        authActivityIntent.setAction("a0003");
        authActivityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(authActivityIntent);

        finish();
    }

    /**
     * Selects the albums tab underneath before opening the face album, so albums is the page
     * behind it; the other album openers below take the same steps.
     */
    public void openAlbum(String personToSearch) {
        showToolbar();

        tabbarHelper.selectAlbumsTab();
        sidebarHelper.closeDrawer();

        AlbumActivityNew.Companion.openFaceAlbum(this, personToSearch);
    }

    @Override
    public void handleSynolioAction(String action) {
        globalSynolioResultHandler.handleResult(this, action);
    }

    public void openTrips() {
        showToolbar();

        tabbarHelper.selectAlbumsTab();
        sidebarHelper.closeDrawer();
        TripsActivity.start(this);
    }

    /**
     * Rebinds the toolbar informers with the current avatar indicator.
     */
    @Override
    public void refreshToolbarAvatar() {
        toolbarHelper.refreshInformers(ToolbarHelper.createViews(this), false, isNeedToShowAvatarIndicatorUseCase.execute());
    }

    @Override
    public boolean shouldShowStoragePermissionRationale() {
        return readStoragePermissionsDelegate.shouldShowAllRationale(this);
    }

    /**
     * Names the screen after the tab selected in the bar.
     */
    @Override
    protected String getScreenName() {
        return TabbarHelper.TabsEnum.fromMenuId(tabbarHelper.getTabbar().getSelectedItemId()).toString();
    }

    /**
     * Kept in fields because the web product observer is attached once and reads the values of the
     * latest request.
     */
    private String deeplinkTariffSource;
    private String deeplinkTariffToken;

    /**
     * The observer is attached only while none exists, so repeated calls share one observer; each
     * call overwrites the stored token and source, and the loaded result reaches
     * onDeeplinkTariffLoaded with the latest pair.
     */
    public void openDeeplinkTariff(String deeplink, String source) {
        deeplinkTariffSource = source;
        deeplinkTariffToken = deeplink;
        if (!mainViewModel.getWebProductLiveData().hasObservers()) {
            mainViewModel.getWebProductLiveData().observe(this,
                    result -> onDeeplinkTariffLoaded(deeplinkTariffSource, deeplinkTariffToken, result));
        }
        mainViewModel.loadWebTariffById(deeplink);
    }

    /**
     * Shows the files tab, then opens the folder path in the stack with back-stack entries.
     */
    @Override
    public void openFolderInFilesTab(String restFolderPath) {
        tabbarHelper.showFilesTab();
        openFolderInStack(restFolderPath, true, null);

        invalidateToolbarMenu();
    }

    @Override
    public void openPromoTariff(String uri, CloudSkuDetails skuDetails, String orderId) {
        PromoTariffActivity.startWithPlan(this, skuDetails, uri, false);
    }

    /**
     * Every progress event redraws the sidebar; events that come before onCreate built it are
     * ignored.
     */
    @Override
    public void onUploadProgress(long dataStamp, long bytesUploadSpeed) {
        SidebarHelper helper = sidebarHelper;
        if (helper != null) {
            helper.notifyDataChanged();
        }
    }

    @Override
    public void onTabStateChanged() {
        cleaningEventReporter.reportTabbarClick();
    }

    /**
     * The username rides in the extras so the retry in onDialogPositive (request 1273) can pass it
     * to CloudServiceHelper.moveFolder.
     */
    @Override
    public void onInviteTariffError(String username, String token, Exception ex) {
        Bundle extras = new Bundle();
        extras.putString("5bf9e990-00f8-416e-a729-7907dd8fc547", username);
        showTariffErrorDialog(token, ex, true, extras);
    }

    /**
     * On the legacy file list the folder is refreshed, one back-stack entry popped and
     * currentFolder set to its parent as CloudFolder.getParentOfPath gives it; on any other page
     * only the pop happens.
     */
    public void navigateUp() {
        if (getSupportFragmentManager().findFragmentByTag("FILELISTFRAGMENTACTUALABCD") instanceof FileListFragment) {
            CloudServiceHelper.refreshFolder(currentFolder);
            getSupportFragmentManager().popBackStack();

            invalidateToolbarMenu();

            currentFolder = CloudFolder.getParentOfPath(currentFolder);
            return;
        }
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public View getBottomBarContainer() {
        return findViewById(2131427708);
    }

    /**
     * Returns the platform permission check result for the given permission.
     */
    @Override
    public int getPermissionState(String permission) {
        return checkSelfPermission(permission);
    }

    /**
     * This screen never shows the base class's over-quota banner.
     */
    @Override
    protected boolean showsOverQuotaBanner() {
        return false;
    }

    @Override
    public void handleCloudFilesOperation(SelectionIntent operation) {
        cloudFilesOperationHandler.performOperation(this, operation);
    }

    /** The folder an open-folder deep link asked for; null once none is pending. */
    private String deepLinkFolder;

    public void setDeepLinkFolder(String folder) {
        deepLinkFolder = folder;
    }

    /**
     * Reopens the given path in the folder stack after an item is removed.
     */
    @Override
    public void onItemRemoved(String filePath) {
        openFolderInStack(filePath, true, null);
    }

    /** An action on the item failed; the activity only logs it. */
    @Override
    public void onItemFailed(String filePath) {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "File action failed: " + filePath);
    }

    /** The item changed; the activity keeps no copy of it, so there is nothing to update here. */
    @Override
    public void onItemUpdated(String source, CloudFile cloudFile) {
    }

    /** Opens the folder in the Files tab; without a back-stack choice every folder along the path opens. */
    public void showFolder(String folder, Boolean addToBackStack) {
        if (addToBackStack == null) {
            openFolderAndSelectFile(folder, null);
        } else {
            tabbarHelper.showFilesTab();
            openFolderInStack(folder, addToBackStack, null);
            invalidateToolbarMenu();
        }
    }

    /** Signs in first; the account and folder are replayed to this screen after login. */
    public void loginAndOpenFolder(String account, String folder) {
        Bundle extras = new Bundle();
        extras.putString("b0001", account);
        extras.putString("b0002", folder);
        startAuthorization(extras);
    }

    /**
     * Forwards to the view model; nothing on screen changes here.
     */
    public void disableAutoUpload() {
        mainViewModel.disableAutouploadSynolioSplash();
    }

    /**
     * The dialog bundle carries the account and the intent that asked for it; a positive answer
     * (request 1245) shows the overlay and logs out with this bundle. The message names the folder
     * first and the account second.
     */
    public void showRelogin(String account, String newFolder, Intent intent) {
        Bundle dialogBundle = new Bundle();
        dialogBundle.putString("b0001", account);
        dialogBundle.putParcelable("e64a7d7e-1b89-4253-8806-7a54337d9856", intent);

        String message = String.format(getString(R.string.redirect_to_account_message), newFolder, account);

        DialogsHelper.get(getResources().getBoolean(R.bool.isTablet), false)
                .showConfirmDialog(this, getString(R.string.redirect_to_account_title), message,
                        getString(R.string.redirect_to_account_relogin), getString(android.R.string.cancel), 1245, dialogBundle);
    }

    /**
     * Both no-space callbacks open billing with the dialog's name as the source.
     */
    @Override
    public void onGroupCopyNoSpace() {
        openBillingFromDialog("GroupCopyDialog");
    }

    /**
     * Deferred through the bar's message queue and skipped when the bar is missing or meant to be
     * hidden.
     */
    @Override
    public void restoreContentPaddingLater() {
        View bottomBar = findViewById(2131427708);
        if (bottomBar != null && bottomBarVisible) {
            bottomBar.post(this::restoreContentPaddingIfFiles);
        }
    }

    @Override
    public void onUploadNoSpace(String spaceNeeded) {
        openBillingFromDialog("UploadNoSpaceDialog");
    }

    /**
     * Always returns false, leaving info block actions to other handlers.
     */
    @Override
    public boolean onInfoBlockAction(int requestCode, int resultCode, Bundle bundle) {
        return false;
    }

    /**
     * Works like showRelogin but with request 1253 and a caller-chosen message string formatted
     * with the account.
     */
    public void showAccountExistsDialog(String account, int accountExistString, Intent intent) {
        Bundle dialogBundle = new Bundle();
        dialogBundle.putString("b0001", account);
        dialogBundle.putParcelable("e64a7d7e-1b89-4253-8806-7a54337d9856", intent);

        String message = String.format(getString(accountExistString), account);

        DialogsHelper.get(getResources().getBoolean(R.bool.isTablet), false)
                .showConfirmDialog(this, getString(R.string.auth_inner_sso_dialog_title), message,
                        getString(R.string.relogin), getString(android.R.string.cancel), 1253, dialogBundle);
    }

    @Override
    public void setOverlayShown(boolean shown) {
        overlayController.setShown(shown);
    }

    /** Whether a promo sheet is on screen; cleared when it closes. */
    public void setPromoShown(boolean shown) {
        promoShown = shown;
    }

    /**
     * Toolbar and bottom bar show and hide together. showBottomBar makes the CTA button visible,
     * so it is hidden again here when the remote flag disables it.
     */
    @Override
    public void setToolbarVisible(boolean isVisible) {
        int visibility = isVisible ? View.VISIBLE : View.GONE;
        toolbar.setVisibility(visibility);
        toolbarShadow.setVisibility(visibility);
        if (isVisible) {
            showBottomBar();
        } else {
            hideBottomBar();
        }
        if (RemoteParams.getInstance().isCtaFabDisabled()) {
            ctaFab.setVisibility(View.GONE);
        }
    }

    /**
     * A null callback falls back to onPermissionsResult; requestReadPermission does the same but
     * also passes its force flag on.
     */
    @Override
    public void requestWritePermission(int requestCode, PermissionResultListener callback) {
        if (callback == null) {
            callback = this::onPermissionsResult;
        }
        writeStoragePermissionsDelegate.request(requestCode, false, null, callback);
    }

    @Override
    public void onSharedAccessClicked() {
        openSharedAccess(null);
    }

    /**
     * Opens the files search scoped to the selected folder's path.
     */
    @Override
    public void handleCloudFilesRequest(FilesEvent.FolderSelected event) {
        searchOpenHandler.openFilesSearch(this, Path2.FACTORY.create(event.getPath()));
    }

    /**
     * Closes through toggleCtaMenu, so closing also disables the button for 500 ms and removes the
     * fragment.
     */
    public void closeCtaMenu() {
        if (ctaMenuOpened) toggleCtaMenu(ctaFab);
    }

    public boolean isCtaOpened() {
        return ctaMenuOpened;
    }

    /**
     * Shows the toolbar before locking, so the first lock saves the scrolling behavior showToolbar
     * just installed and the final release puts it back; the toolbar is then bound with the
     * account name and the avatar indicator.
     */
    @Override
    public void showAccountToolbar(String accountName) {
        showToolbar();
        lockContentPadding();
        toolbarHelper.bind(
                this,
                this,
                ToolbarHelper.createViews(this),
                MenuHelper.INSTANCE.getAvatarUrl2(),
                false,
                isNeedToShowAvatarIndicatorUseCase.execute(),
                accountName,
                true, null
        );
    }

    @Override
    public void onCtaMenuCloseRequested() {
        closeCtaMenu();
    }

    /**
     * Creates the folder inside getCurrentFolder(), with the remote flag choosing which dialog
     * version opens.
     */
    @Override
    public void onCreateFolderClicked() {
        CtaFabFragmentKt.showCreateFolderDialog(remoteParamsProvider.get().isNewCreateFolderDialogEnabled(),
                getCurrentFolder(), false, getSupportFragmentManager());
    }

    /**
     * Goes through setContentBottomPadding, so under a padding lock it changes only the value the
     * final release applies.
     */
    public void clearContentPadding() {
        if (contentContainer != null) {
            setContentBottomPadding(0);
        }
    }

    @Override
    public void onSkuSelected(CloudSkuDetails skuDetails) {
    }

    /**
     * Tells the view model first, then opens settings on the auto-upload page.
     */
    public void openAutoUploadSettings() {
        mainViewModel.onAutoUploadSettingsOpened();
        SettingsActivity.startWithAction(this, "ru.pelraro.cloud.ACTION_SHOW_AUTO_UPLOADED_FRAGMENT", null, "synolio_splash_deeplink");
    }

    public void openFamilyFolders() {
        FamilySectionActivity.Companion.start(this);
    }

    @Override
    public void openTrash() {
        Analytics.getInstance().trackSidebarRecyclerbin();
        SidebarAnalytics.INSTANCE.onItemClicked("trash");
        startActivity(new Intent(this, RecyclerbinActivity.class));
    }

    /**
     * Opens billing from the menu with openPromotion as the alternate path, then logs the sidebar
     * item.
     */
    @Override
    public void openTariffs() {
        Analytics.getInstance().trackSidebarTariff();
        billing.openBillingOrAlternate(this, Billing.OpenSource.MENU, null, () -> openPromotion());

        SidebarAnalytics.INSTANCE.onItemClicked("tariff_and_promo");
    }

    @Override
    public void openPromoTariffFromMenu(String uri, CloudSkuDetails skuDetails, String orderId) {
        PromoTariffActivity.startWithPlan(this, skuDetails, uri, RemoteParams.getInstance().isPromoSubscription());
    }

    /**
     * A padding saved by saveContentPadding in the view tag wins and is used once: a tag of 168
     * restores 168 and clears the tag. Without a tag the current bar height is used, and a height
     * of 0 leaves the padding alone.
     */
    public void restoreContentPadding() {
        View view = contentContainer;
        if (view != null) {
            Object tag = view.getTag();
            if (tag instanceof Integer) {
                setContentBottomPadding((Integer) tag);
                view.setTag(null);
                return;
            }
            int height = getBottomBarHeight();
            if (height > 0) {
                setContentBottomPadding(height);
            }
        }
    }

    @Override
    public void requestReadPermission(int requestCode, PermissionResultListener callback, boolean force) {
        if (callback == null) {
            callback = this::onPermissionsResult;
        }
        readStoragePermissionsDelegate.request(requestCode, force, null, callback);
    }

    /**
     * Without storage access, request 1357 goes through the delegate with this screen's dialog
     * shower and callback; with access, auto-upload turns on at once.
     */
    public void requestAutoUpload() {
        if (!hasStoragePermission()) {
            readStoragePermissionsDelegate.request(1357, false, autoUploadPermissionsDialogShower, autoUploadPermissionsCallback);
            return;
        }
        enableAutoUpload(false);
    }

    /**
     * Only a positive padding is saved, so after a zero one restoreContentPadding falls back to
     * the bar height.
     */
    public void saveContentPadding() {
        if (contentContainer != null) {
            int bottomPadding = contentContainer.getPaddingBottom();
            if (bottomPadding > 0) {
                contentContainer.setTag(Integer.valueOf(bottomPadding));
            }
        }
    }

    /**
     * A dialog aimed at another activity class is ignored; a null class lets any screen show it.
     */
    @Override
    public void showNoSpaceDialog(int numberOfFiles, int noSpaceType, Class<?> aClass) {
        if (aClass != null && aClass != getClass()) return;
        NoSpaceDialogs.show(this, noSpaceType, numberOfFiles);
    }

    @Override
    public void onCtaMenuToggleRequested() {
        toggleCtaMenu(ctaFab);
    }

    /**
     * Enables the drawer every time; the animation flag is not used here.
     */
    protected void updateSidebar(boolean isAnimation) {
        sidebarHelper.setDrawerEnabled(true);
    }

    /**
     * Disables the button and posts the runnable that enables it again 500 ms later.
     */
    public void disableCtaFabTemporarily() {
        if (ctaMenuOpened) {
            ctaFab.removeCallbacks(enableCtaFabRunnable);
        }

        ctaFab.setEnabled(false);
        ctaFab.postDelayed(enableCtaFabRunnable, 500L);
    }

    /**
     * A locked account hides the bottom navigation with an animation and an unlocked one brings it
     * back; the toolbar is shown either way.
     */
    public void showAccountLocked(boolean accountLocked) {
        showToolbar();
        tabbarHelper.animateNavigationVisibility(!accountLocked);
    }

    @Override
    public void onMenuDismissed() {
    }

    @Override
    public void updateAccountInfo(String login, String username) {
        musicPlayerHelper.updateAccount(login, username);
    }

    @Override
    public void onSidebarUpdateRequested(boolean isAnimation) {
        updateSidebar(isAnimation);
    }

    /**
     * Either the read set or the write set of storage permissions is enough.
     */
    @Override
    public boolean hasStoragePermission() {
        return readStoragePermissionsDelegate.allPermissionsGranted(this)
                || writeStoragePermissionsDelegate.allPermissionsGranted(this);
    }

    @Override
    public void openFeedback(int subjectRes) {
        sendFeedback(subjectRes);
    }

    @Override
    public void onClientOutdated() {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "onClientOutdated");
        Intent authActivityIntent = new Intent(this, AuthHelper.getAuthActivityClass());
        authActivityIntent.setAction("a0004");
        authActivityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(authActivityIntent);

        finish();
    }

    /**
     * The base class sees the answer first; of the codes left, only 2001 is handled here, by
     * starting ExitAppActivity.
     */
    @Override
    public boolean onDialogNegative(int requestCode, Bundle result) {
        if (super.onDialogNegative(requestCode, result))
            return true;

        if (requestCode != 2001) {
            return false;
        }
        ExitAppActivity.start(this);
        return true;
    }

    @Override
    public void onRestored() {
        openBillingFromDialog("RestoredDialog");
    }

    /**
     * Logs out carrying the email and name under the same keys onCreate reads as account and
     * folder, and shows the overlay meanwhile.
     */
    public void relogin(String email, String name) {
        Bundle extras = new Bundle();
        extras.putString("b0001", email);
        extras.putString("b0002", name);

        CloudServiceHelper.logoutWithPayload(extras);
        overlayController.setShown(true);
    }

    @Override
    public View getToolbarShadow() {
        return toolbarShadow;
    }

    /**
     * Opens billing with the source Sidebar, which openBillingWithSource recognises for its flag.
     */
    @Override
    public void openBuyStorage() {
        openBillingWithSource("Sidebar", null);
        Analytics.getInstance().trackSidebarBilling();
        SidebarAnalytics.INSTANCE.onItemClicked("buy more storage");
    }

    /**
     * Handlers are tried in order, and most stop once one matches: the optimization feature, the
     * external navigation code, album results (61006), shared folder results (1337), the file
     * action handler, and last the request-code switch.
     */
    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (OptimizationFeatureInjector.INSTANCE.getOptimizationApi().handleActivityResult(requestCode, resultCode, data)) {
            return;
        }

        // When both request and result equal the external navigation code, the menu sheet or the
        // CTA fragment is removed if exactly one of them exists; with both or neither nothing is
        // removed. The gallery tab opens in every case.
        if (requestCode == ExternalNavigationProvider.getFirstCode() && resultCode == ExternalNavigationProvider.getFirstCode()) {
            Fragment dialogSheet = getSupportFragmentManager().findFragmentByTag("MenuBottomSheetDialog");
            Fragment ctaFabFragment = getSupportFragmentManager().findFragmentByTag("CtaFabFragment");
            if (dialogSheet == null && ctaFabFragment != null) {
                dialogSheet = ctaFabFragment;
            } else if (dialogSheet == null || ctaFabFragment != null) {
                openGalleryTab(null);
                return;
            }

            getSupportFragmentManager()
                    .beginTransaction()
                    .remove(dialogSheet)
                    .commitNowAllowingStateLoss();
            openGalleryTab(null);
        }

        // Album results always end the method here: 6969 refreshes the albums page if it exists,
        // 6967 closes the menu sheet, may show the auto-upload snackbar and opens the gallery, and
        // 777 closes the menu sheet and shows the unlimited upload dialog.
        if (requestCode == 61006) {
            if (resultCode == 6969) {
                Fragment fragment = getSupportFragmentManager().findFragmentByTag("AlbumsMainFragment2");
                if (fragment != null)
                    ((Refreshable) fragment).refresh();
            }

            if (resultCode == 6967) {
                MenuBottomSheetDialog.Companion.dismiss(this);
                if (data != null && data.getBooleanExtra("EXTRA_KEY_SHOW_AUTO_UPLOAD_SNACK", false))
                    showAutoUploadSnackbar(false);

                openGalleryTab(null);
            }

            if (resultCode == 777) {
                MenuBottomSheetDialog.Companion.dismiss(this);
                unlimitedUploadAfterPayDialog.showDialog(getSupportFragmentManager());
            }
            return;
        }
        // Only while the new files page is shown; a result without a folder still goes on to the
        // handlers below.
        if (requestCode == 1337 && resultCode == 1337 && isCloudFilesShown() && openSharedFolderFromResult(data)) {
            return;
        }

        // When the file action handler takes the result, a successful one closes the CTA menu and
        // the switch is skipped.
        if (fileActionsResultHandler.handleResult(requestCode, resultCode, data)) {
            if (resultCode == Activity.RESULT_OK) {
                closeCtaMenu();
            }
        } else {
            switch (requestCode) {
                case 666: {
                    if (resultCode == 778) {
                        PromoManager.getInstance().forceExecute("FamilyOnboardingCondition");
                    }
                    break;
                }
                // Result code 0 (cancelled) for request 1243 hides the overlay.
                case 1243: {
                    if (resultCode == 0) {
                        overlayController.setShown(false);
                    }
                    break;
                }
                case 5683: {
                    if (resultCode == 1) {
                        sslInteractor.onCertificateInstalled();
                    } else if (resultCode == 2) {
                        sslInteractor.onCertificateInstallFailed();
                    }
                    // результат выбора файлов тоже проверяется
                }
                case 1240:
                case 1260:
                case 1270: {
                    onFilesPicked(requestCode, resultCode, data);
                    break;
                }
                case 7777: {
                    if (resultCode == 777) {
                        unlimitedUploadAfterPayDialog.showDialog(getSupportFragmentManager());
                    } else if (resultCode == 778) {
                        PromoManager.getInstance().forceExecute("FamilyOnboardingCondition");
                    }
                    break;
                }
                // A successful request 123452 selects the files tab and shows the account
                // transfer's over-quota dialog.
                case 123452: {
                    if (resultCode == RESULT_OK) {
                        tabbarHelper.selectFilesTab();
                        TransferAccountOverQuotaDialog.show(overquotaHelper, getSupportFragmentManager());
                    }
                    break;
                }
                // The folder browser returns its chosen path in the E0003 extra; the pending
                // picker result is then uploaded there.
                case 7382: {
                    if (resultCode == RESULT_OK) {
                        uploadToFolder(data.getStringExtra("E0003"));
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Whatever fragment sits in the CTA container; addCtaFragment and initCtaFab also check its
     * tag.
     */
    public Fragment getCtaFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.cta_fab_fragment_container);
    }

    public void setDefaultFolder(String folder) {
        defaultFolder = folder;
    }

    @Override
    public void onMenuClicked() {
        openMenu(true);
    }

    /**
     * The launch URI carries the signed-in login. When the mail application is missing, its
     * install page opens with that URI; otherwise the URI goes to its package, and if no activity
     * there resolves it the package's launch intent is used. mailAppLaunched makes onPostResume
     * reload the letter count on return.
     */
    @Override
    public void openMailApp() {
        SidebarAnalytics.INSTANCE.onItemClicked("pelraro.ru");
        String launchIntentString = "examplemail://auth?login=" + Preferences.getInstance().getUserEmail() + "&referrer=app.example";
        if (!MailAppHelper.getInstance().isInstalled(this.getApplicationContext())) {
            Analytics.trackCrossPromoCloudToMail(true);
            MailAppHelper.getInstance().openInstallPage(this.getApplicationContext(), launchIntentString);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(launchIntentString));
        intent.setPackage(MailAppHelper.getInstance().getPackageName());
        List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, 0);

        mailAppLaunched = true;
        Analytics.trackCrossPromoCloudToMail(false);
        if (list.isEmpty()) {
            startActivity(MailAppHelper.getInstance().getLaunchIntent(this.getApplicationContext()));
            return;
        }
        startActivity(intent);
    }

    /**
     * With a local VPN detected, the VPN dialog opens instead of the menu, naming the current page
     * as source; onCtaActionClicked puts the same check before the file picker.
     */
    @Override
    public void onAvatarClicked() {
        if (vpnRepository.isLocalVpnDetected()) {
            VpnModalDialog.create(getSupportFragmentManager(), "avatar_clicked", getCurrentScreenSource(),
                    vpnRepository.getProbability(), vpnRepository.getVpnState(), vpnRepository.getDelayMs());
            return;
        }
        openMenu(true);
    }

    /**
     * A release with no lock held is ignored. Only the release that brings the count to 0 restores
     * anything: with two locks the first release leaves count 1 and returns, and the second puts
     * back the saved padding and, unless the toolbar replaced it, the saved behavior.
     */
    @Override
    public void releaseContentPadding() {
        if (bottomPaddingLockCount != 0) {
            --bottomPaddingLockCount;
            if (bottomPaddingLockCount > 0) {
                return;
            }
            if (!behaviorReplaced) {
                ((CoordinatorLayout.LayoutParams) contentContainer.getLayoutParams()).setBehavior(savedBehavior);
            }

            savedBehavior = null;
            contentContainer.setPadding(contentContainer.getPaddingLeft(), contentContainer.getPaddingTop(),
                    contentContainer.getPaddingRight(), savedBottomPadding);
        }
    }

    /**
     * Reuses the gallery fragment of the current kind unless it is missing or its state is saved,
     * in which case a new one is built with the given bundle; a reused one ignores the bundle. It
     * also records that the gallery has been opened.
     */
    @Override
    public void openGallery(Bundle bundle) {
        boolean isNewGrid = remoteParamsProvider.get().isGalleryNewGridEnabled();
        closeCtaMenu();
        TabBarPromoManager.INSTANCE.setCurrentScreen(TabBarPromoManager.Screen.GALLERY);
        Fragment galleryFragment = findFragment(getGalleryTag(isNewGrid));
        showAnotherFragment(galleryFragment == null || galleryFragment.isStateSaved() ? createGalleryFragment(bundle, isNewGrid) : galleryFragment,
                getGalleryTag(isNewGrid));
        Analytics.getInstance().onGalleryTabOpened();

        tabTimeSpentTracker.start("gallery", VpnAnalyticsParams.build(vpnRepository));

        invalidateToolbarMenu();
        updateToolbarState(true);
        Preferences.getInstance().setGalleryOpened(true);
        musicPlayerHelper.setVisible(false);
        isRestoredFromState = false;
        onSidebarUpdateRequested(true);
    }

    @Override
    public void onSettingsClicked() {
        SidebarAnalytics.INSTANCE.onItemClicked("settings");
        sidebarHelper.closeDrawer();
        openSettingsScreen();
    }

    /**
     * This screen does not open folders in a new window; every call throws.
     */
    @Override
    public void openFolderInNewWindow(String folder) {
        throw new UnsupportedOperationException();
    }

    /**
     * Built on first use and kept until onDestroy resets it; the SKU details flow is created in
     * the same step and goes into the dependencies, and gallery info block actions come back
     * through onGalleryInfoBlockAction.
     */
    public InfoBlocksInfrastructure getGalleryInfoBlocks() {
        if (galleryInfoBlocks == null) {
            skuDetailsFlow = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
            InfoBlocksInfrastructure.Dependencies dependencies = galleryInfoBlocksDependencies = new InfoBlocksInfrastructure.Dependencies(infoBlockConditions,
                    braraLioNavigateAndCheckout, this, new WeakReference<>(this), InfoBlocksManager.ROOT.GALLERY,
                    (requestCode, resultCode, bundle) -> onGalleryInfoBlockAction(requestCode, resultCode, bundle),
                    promoTariffsManagerProvider, trialManager, billing, thumbBind, betaInfo, evsaNixCloudHelper,
                    authorizedWebViewFeature, overquotaHelper, getOverquotaPipelineController(), preferencesProvider,
                    remoteParamsProvider, duplicatesFeatureApi, getDuplicatesEntryPointInfoBlockDataUseCase,
                    universalConfigProvider, autoUploadSettingsRepository, universalPromoHelper, skuDetailsFlow,
                    folderSpecificInfoBlocksManager, userPaymentStatusProvider, sourceAccessGate);
            galleryInfoBlocks = InfoBlocksInfrastructure.Factory.create(dependencies);
        }
        return galleryInfoBlocks;
    }

    /**
     * Same steps as openGallery with the albums fragment; afterwards a documents moved promo
     * waiting in pendingDocumentsMovedPromo is posted.
     */
    @Override
    public void openAlbums(Bundle bundle) {
        closeCtaMenu();
        Traces.start("albums_open");
        TabBarPromoManager.INSTANCE.setCurrentScreen(TabBarPromoManager.Screen.ALBUMS);
        Analytics.getInstance().trackAlbumsScreenOpen();
        tabTimeSpentTracker.start("albums", VpnAnalyticsParams.build(vpnRepository));
        Fragment fragment = findFragment("AlbumsMainFragment2");
        showAnotherFragment(fragment == null || fragment.isStateSaved() ? AlbumsMainFragment2.newInstance(bundle) : fragment,
                "AlbumsMainFragment2");
        invalidateToolbarMenu();
        updateToolbarState(true);
        musicPlayerHelper.setVisible(false);
        isRestoredFromState = false;
        onSidebarUpdateRequested(true);
        tabbarHelper.showAlbumsTab();
        if (pendingDocumentsMovedPromo) {
            pendingDocumentsMovedPromo = false;
            postDocumentsMovedPromo();
        }
    }

    @Override
    public void onCtaActionClicked() {
        if (vpnRepository.isLocalVpnDetected()) {
            VpnModalDialog.create(getSupportFragmentManager(), "click_action", getCurrentScreenSource(),
                    vpnRepository.getProbability(), vpnRepository.getVpnState(), vpnRepository.getDelayMs());
            return;
        }
        pickFilesToUpload();
    }

    /**
     * Records the folder as current and in the history before either path. With the new files tab,
     * the toolbar is hidden and a CloudFilesFragment for the folder replaces the page under the
     * file list tag, added to the back stack under the folder name when asked; a failure is logged
     * and the method returns. Otherwise the legacy base implementation opens it.
     */
    @Override
    public void openSubFolder(String newFolder, String previousFolder, boolean needAddToBackStack, String versionHash) {
        tabbarHelper.showFilesTab();
        currentFolder = newFolder;

        folderHistory.push(newFolder, true);

        if (remoteParamsProvider.get().isNewFilesTabEnabled()) {
            hideToolbar();
            cloudFilesFolder = newFolder;
            try {
                CloudFilesFragment fragment = CloudFilesFragment.newInstance(newFolder);
                resetBottomBar();
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.a_content, fragment, "FILELISTFRAGMENTACTUALABCD");
                if (needAddToBackStack) {
                    ft.addToBackStack(newFolder);
                }
                ft.commitAllowingStateLoss();
                return;
            } catch (Throwable e) {
                CloudLogger.error(e, "openSubFolder", null, false, () -> "");
                return;
            }
        }
        legacyFilesAnalytics.onSubFolderOpened(newFolder);

        openLegacySubFolder(newFolder, previousFolder, needAddToBackStack, versionHash);
    }

    /**
     * Only the new files page can open a shared folder; on other pages nothing happens.
     */
    public void openSharedFolder(String path, String name) {
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof CloudFilesFragment)
            ((CloudFilesFragment) fragment).openSharedFolder(path, name);
    }

    /**
     * A granted permissions promo shows the auto-upload snackbar, a denied one the permission
     * snackbar.
     */
    public void onPermissionsPromoResult(boolean granted) {
        if (granted) {
            showAutoUploadSnackbar(false);
            return;
        }
        showPermissionSnackbar();
    }

    /**
     * The browser's selection returns as request 1260; a failure to start it is only logged.
     */
    @Override
    public void openExternalFileBrowser() {
        try {
            Intent intentPick = new Intent(this, ExternalFileBrowserActivity.class);
            intentPick.setType("file/*");
            startActivityForResult(intentPick, 1260);
        } catch (Exception e) {
            CloudLoggerForJ.cLogT(getClass().getName(), () -> e.toString());
        }
    }

    /**
     * Closes the drawer, starts the feedback email, logs it and refreshes the toolbar.
     */
    public void sendFeedback(int subjectRes) {
        sidebarHelper.closeDrawer();
        sendFeedbackEmail(subjectRes);
        SidebarAnalytics.INSTANCE.onItemClicked("feedback");
        Analytics.getInstance().trackSidebarReport();

        invalidateToolbarMenu();
        updateToolbarState(true);
    }

    /**
     * Created once and reused, re-anchored to the bottom navigation on each show.
     */
    public void showPermissionSnackbar() {
        ViewGroup container = (ViewGroup) findViewById(R.id.a_content);
        QuotaAwareBottomNavigationView bottomNavigationView = (QuotaAwareBottomNavigationView) findViewById(R.id.bottomNavigation);

        if (permissionSnackbar == null) {
            permissionSnackbar = PermissionSnackbar.make(container);
        }

        permissionSnackbar.setAnchorView(bottomNavigationView);

        permissionSnackbar.show();
    }

    /**
     * Every touch first dismisses a tab bar popup outside the bar, then goes through the player
     * gesture handling; any exception on the way makes the event count as unhandled instead of
     * ending the app.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        try {
            dismissTabbarPopupIfOutside(event.getX(), event.getY());
            return handlePlayerGestures(event);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The owner login goes to SharedAccessActivity as an extra; onSharedAccessClicked passes null.
     */
    public void openSharedAccess(String ownerLogin) {
        Analytics.getInstance().trackSidebarShared();
        SidebarAnalytics.INSTANCE.onItemClicked("shared access");

        Intent intentSharedAccess = new Intent(this, SharedAccessActivity.class);
        intentSharedAccess.putExtra(SharedAccessActivity.EXTRA_OWNER_LOGIN, ownerLogin);
        startActivity(intentSharedAccess);
    }

    /** Opens the shared-access screen on the invite the token names (its invites list reads the token). */
    public void openInvites(String token) {
        Intent intent = new Intent(this, SharedAccessActivity.class);
        intent.putExtra(SharedAccessActivity.EXTRA_SHARE_KEY, token);
        startActivity(intent);
    }

    /**
     * Rebuilt when there is none or when whether its download view is visible differs from the
     * request: an existing bar showing that view with a request of false gives true != false and
     * is rebuilt. The condition reads as (visibility == VISIBLE) != isVisible, since == and !=
     * bind equally from left to right.
     */
    public void showAutoUploadSnackbar(boolean isVisible) {
        ViewGroup container = (ViewGroup) findViewById(R.id.a_content);
        QuotaAwareBottomNavigationView bottomNavigationView = (QuotaAwareBottomNavigationView) findViewById(R.id.bottomNavigation);

        BaseTransientBottomBar bar = autoUploadSnackbar;
        if (bar == null || bar.getView().findViewById(R.id.download_snackbar).getVisibility() == View.VISIBLE
                != isVisible) {
            autoUploadSnackbar = AutoUploadSnackbar.make(container, isVisible);
        }

        autoUploadSnackbar.setAnchorView(bottomNavigationView);

        autoUploadSnackbar.show();
    }

    public void selectAlbumsTab() {
        showToolbar();
        tabbarHelper.selectAlbumsTab();
    }

    public void openBilling(String analyticConstant) {
        openBillingWithSource(analyticConstant, null);
    }

    @Override
    public void finish() {
        super.finish();
    }

    public void collapseToolbar() {
        hideToolbar();
    }

    public void openBillingFromDialog(String source) {
        openBilling(source);
    }

    /**
     * The comparison with Sidebar is case-sensitive: openBuyStorage passes Sidebar and sets the
     * flag, while the side menu's openBilling passes sidebar and does not.
     */
    public void openBillingWithSource(String source, String campaign) {
        billingBoot.openBillingScreen(this, "none", source, campaign, source.equals("Sidebar"), false, "");
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onCtaButtonClicked() {
        onCtaMenuToggleRequested();
    }

    /**
     * Cancels any running animation and resets position and opacity, so a bar moved away by
     * hideBottomBar comes back at once; both views must exist for the bar to change, but the CTA
     * container margin is restored in any case.
     */
    @Override
    public void showBottomBar() {
        View bottomBar = findViewById(2131427708);
        if (bottomBar != null && ctaFab != null) {
            bottomBar.animate().cancel();
            bottomBar.setTranslationY(0.0F);
            bottomBar.setAlpha(1.0F);
            bottomBar.setVisibility(View.VISIBLE);
            ctaFab.setVisibility(View.VISIBLE);
        }
        setCtaContainerMarginVisible(true);
    }

    /**
     * Shows the files tab first. With the new files tab, the back stack is cleared and the folder
     * opened without a back-stack entry, and a null folder only switches tabs; the legacy path
     * opens the folder from the analytics callback.
     */
    @Override
    public void openFolderAndSelectFile(String folder, String name) {
        tabbarHelper.showFilesTab();

        if (remoteParamsProvider.get().isNewFilesTabEnabled()) {
            if (folder != null) {
                clearBackStack();
                openSubFolder(folder, name, false, null);
            }
            return;
        }

        legacyFilesAnalytics.onFolderOpenRequested(folder, () -> {
            openFolderInBase(folder, name);
            return Unit.INSTANCE;
        });

        invalidateToolbarMenu();
    }

    /** Dismisses every dialog fragment the activity shows. */
    public void closeDialogs() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof androidx.fragment.app.DialogFragment) {
                ((androidx.fragment.app.DialogFragment) fragment).dismissAllowingStateLoss();
            }
        }
    }

    public void showAskAutoUploadDialog() {
        new AskAutoUploadBottomSheetDialog().show(getSupportFragmentManager(), "AskAutoUploadBottomSheetDialog");
    }

    /**
     * Reports the redirect, then shows the promo now if the albums tab is selected or leaves it
     * for the next openAlbums.
     */
    @Override
    public void showDocumentsMovedPromo() {
        promoDocumentsAnalytics.trackRedirect();
        if (tabbarHelper.isAlbumsSelected()) {
            postDocumentsMovedPromo();
        } else {
            pendingDocumentsMovedPromo = true;
        }
    }

    @Override
    public void onLinkDownloaded(URL url, String path) {
    }

    /**
     * With the new files tab the link opens like any files-tab folder; otherwise the legacy
     * subfolder path opens it with a back-stack entry.
     */
    @Override
    public void openFolderFromLink(String folder) {
        if (remoteParamsProvider.get().isNewFilesTabEnabled()) {
            openFolderInFilesTab(folder);
            return;
        }

        tabbarHelper.showFilesTab();
        legacyFilesAnalytics.onFolderLinkOpened(folder);
        openLegacySubFolder(folder, null, true, null);

        invalidateToolbarMenu();
    }

    /**
     * Finds the CTA button and the FAB menu views. The remote flag can hide the CTA button;
     * otherwise its show event is logged and another view is hidden. A CTA fragment that survived
     * recreation puts the menu state back to open with the button turned. The FAB menu uses the
     * tablet layout only on tablets that are not large, gets the over-quota check, starts hidden
     * unless fabMenuShown, and forwards item clicks to FabMenuClickHandler.
     */
    public void initCtaFab(boolean fabMenuShown) {
        FloatingActionButton button = (FloatingActionButton) findViewById(2131428942);
        (ctaFab = (FloatingActionButton) findViewById(2131428832))
                .setCompatElevation(getResources().getDimension(2131165449));
        if (RemoteParams.getInstance().isCtaFabDisabled()) {
            ctaFab.setVisibility(View.GONE);
        } else {
            BaseAnalytics.logEventWithMap("cta", CtaEvent.Show.getStr(), null);
            findViewById(2131428943).setVisibility(View.GONE);
        }
        if (getCtaFragment() != null && Objects.equals(getCtaFragment().getTag(), "CtaFabFragment")) {
            ctaMenuOpened = Boolean.TRUE;
            ctaFab.animate().rotation(45.0F).start();
        }
        ctaFab.setOnClickListener(view -> toggleCtaMenu(view));
        View fabMenuContainer = findViewById(R.id.layout_fab);
        (fabMenu = FabMenuFactory.create(button, (RelativeLayout) findViewById(2131428946),
                (ViewGroup.MarginLayoutParams) fabMenuContainer.getLayoutParams(),
                DeviceUtils.isTablet(this) && !DeviceUtils.isLargeTablet(this)))
                .setOverQuotaChecker(() -> checkOverQuotaBeforeUpload());
        if (!fabMenuShown) {
            fabMenu.hide();
        }
        FabMenuClickHandler clickHandler = new FabMenuClickHandler(this);
        fabMenu.setOnItemClickListener(new FabMenu.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                clickHandler.onItemClick(position);
            }
        });
    }

    /**
     * Opens cleanup as a new page, never reusing a restored fragment.
     */
    public void openCleanup(String cameFrom) {
        openCleanupSection(cameFrom, false);
    }

    @Override
    public void onFeedbackClicked() {
        sendFeedback(-1);
    }

    /**
     * Only the legacy file list reports its folder; on other pages currentFolder keeps its value.
     */
    @Override
    public void syncCurrentFolder() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("FILELISTFRAGMENTACTUALABCD");
        if (fragment instanceof FileListFragment) {
            currentFolder = ((FileListFragment) fragment).getActualFolder();
        }
    }

    @Override
    public void onTariffSelected(String tariffName) {
    }

    /**
     * Opens the about screen, logs it and refreshes the toolbar.
     */
    @Override
    public void onAboutClicked() {
        openAboutScreen();
        Analytics.getInstance().trackSidebarAbout();
        invalidateToolbarMenu();
        updateToolbarState(true);
    }

    @Override
    public void openDocuments() {
        openDocumentsTab(true);
    }

    /**
     * Chosen in order: the new files page's folder while that page is shown and knows one, then
     * currentFolder while the legacy file list is shown, then defaultFolder. So on the gallery
     * page, even with currentFolder set, defaultFolder is returned.
     */
    @Override
    public String getCurrentFolder() {
        if (isCloudFilesShown()) {
            String folder = this.cloudFilesFolder;
            if (folder != null) {
                return folder;
            }
        }

        if (currentFolder != null && getCurrentFragment() instanceof FileListFragment)
            return currentFolder;
        return defaultFolder;
    }

    /**
     * Returns true only when the documents tab was opened. With documents moved into albums, the
     * albums tab is selected and DocumentsActivity opens; without a documents tab only the albums
     * tab is selected.
     */
    public boolean openDocumentsFromDeeplink() {
        if (remoteParamsProvider.get().isDocumentsMovedToAlbums()) {
            selectAlbumsTab();
            DocumentsActivity.start(this, "deeplink");
            return false;
        }
        if (!hasDocumentsTab) {
            selectAlbumsTab();
            return false;
        }

        showToolbar();
        tabbarHelper.markScansChecked();
        openDocumentsTab(false);
        return true;
    }

    public boolean isCtaFabEnabled() {
        return ctaFab.isEnabled();
    }

    public void openPeople() {
        showToolbar();

        tabbarHelper.selectAlbumsTab();
        sidebarHelper.closeDrawer();

        FacesActivity.start(this);
    }

    /**
     * The sync badge follows the flag; the player panel shows during sync only on the files tab
     * and is hidden on every other tab.
     */
    @Override
    public void setSyncing(boolean sync) {
        tabbarHelper.setBadgeVisible(sync);
        if (musicPlayerHelper != null) {
            if (tabbarHelper.isFilesSelected()) {
                musicPlayerHelper.setVisible(sync);
            } else {
                musicPlayerHelper.setVisible(false);
            }
        }
    }

    /**
     * Both pickers report under 1260, so either result reaches onFilesPicked the same way.
     */
    @Override
    public void openGalleryPicker() {
        if (valleTixFeatureApi.isAvailable()) {
            valleTixFeatureApi.pickMediaForResult(this, 1260);
            return;
        }

        startActivityForResult(new Intent(this, GalleryActivityImplementation.class), 1260);
    }

    @Override
    public MusicPlayerHelper getMusicPlayerHelper() {
        return musicPlayerHelper;
    }

    /** A playlist file downloaded to [name] plays in the music player's service. */
    @Override
    public void openPlaylist(String path, String name) {
        AudioPlayerBridge.startPlaylistBuild(this, PlaylistFactory.createLocalFileArgs(path, name));
    }

    /** Audio and video play in the viewer's pages, as the gallery opens them. */
    @Override
    public PlayerHost.VideoLauncher playerLauncher() {
        // Both launchers open the image viewer on the named file of the folder with the given
        // sort.
        return (folder, name, sortType) -> ImageViewerActivity.openViewer(folder, name, sortType, null, null, null, this);
    }

    @Override
    public PlayerHost.ViewerNavigator getViewerNavigator() {
        return (folder, name, sortType) -> ImageViewerActivity.openViewer(folder, name, sortType, null, null, null, this);
    }

    /**
     * Opens the album of type 1 with its label, after selecting the albums tab and closing the
     * drawer.
     */
    public void openPictureAlbum() {
        showToolbar();

        tabbarHelper.selectAlbumsTab();
        sidebarHelper.closeDrawer();

        AlbumTypeHelper.openAlbumByType(this, AlbumFactoryKt.createAlbum(1, AlbumTypeHelper.getAlbumTypeLabel(this, 1)));
    }

    @Override
    public void onLinkDownloadFailed(URL url, String folder, Exception exception) {
    }

    public void openFilesTab() {
        showToolbar();
        tabbarHelper.selectFilesTab();
    }

    /**
     * Back is consumed by the first of these that applies: the loading overlay (which swallows
     * it), the FAB menu, the CTA menu, an expanded player, an open drawer, a page that handles
     * back itself, and a file page that cannot go back. On the files tab the folder goes up unless
     * currentFolder is the root, where the base class handles back as it does on every other tab.
     */
    @Override
    public void onBackPressed() {
        if (overlayController.isShown()) {
            return;
        }
        if (fabMenu.isOpened()) {
            fabMenu.close();
            return;
        }
        if (ctaMenuOpened) {
            toggleCtaMenu(ctaFab);
            return;
        }
        if (musicPlayerHelper.isExpanded()) {
            musicPlayerHelper.getPlayerView().collapse();
            return;
        }

        if (sidebarHelper.closeDrawer()) {
            return;
        }

        Fragment dialog = getSupportFragmentManager().findFragmentById(R.id.a_content);
        if (dialog instanceof BackNavigationHandler && ((BackNavigationHandler) dialog).handleBackPressed()) {
            return;
        }

        // When the page under the file list tag is a billing page, its exit by back is logged
        // before the base handling.
        Fragment current = getSupportFragmentManager().findFragmentByTag("FILELISTFRAGMENTACTUALABCD");
        if (current instanceof BackAwareFragment && !((BackAwareFragment) current).canGoBack()) {
            return;
        }

        if (current instanceof BillingFragment) {
            BillingAnalyticsHelper.y(MainActivity.this, BillingAnalyticsHelper.ExitType.Back.name());
        }

        if (tabbarHelper.isFilesSelected()) {
            if ("/".equals(currentFolder)) {
                super.onBackPressed();
            } else {
                navigateUp();
            }
            return;
        }

        super.onBackPressed();
    }

    /**
     * The theme is set before super.onCreate so the layout inflates with it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(2132149536);
        // Cold start timing runs only for a fresh create with no intent action.
        this.measureColdStart = savedInstanceState == null && getIntent().getAction() == null;
        if (this.measureColdStart) {
            CloudPerformance performance = CloudPerformance.INSTANCE;
            Map map = Collections.EMPTY_MAP;
            setupTracker = performance.newTimeTracker(CloudMetrics.MainSecondSetup.INSTANCE, map);
            inflateTracker = performance.newTimeTracker(CloudMetrics.MainSecondInflate.INSTANCE, map);
            postInflateTracker = performance.newTimeTracker(CloudMetrics.MainSecondPostInflate.INSTANCE, map);
            setupTracker.start();
        }
        LaunchTracker.onMainCreate();
        CloudPerformance performance = CloudPerformance.INSTANCE;
        Map map = Collections.EMPTY_MAP;
        TimeTracker tracker = performance.newTimeTracker(CloudMetrics.MainFirstOnCreate.INSTANCE, map);
        tracker.start();
        sslInteractor.attach(this);
        this.freshStart = savedInstanceState == null;
        UnAuthPusherHelper.handleOpenIntent(getIntent());
        Analytics.getInstance().onMainScreenCreated();
        String action = getIntent().getAction();
        Uri data = getIntent().getData();
        // Without a signed-in account, and unless launched with ACTION_MAIN, the screen only
        // starts authorization and returns before any view or view model is set up. On a fresh
        // create an invite link passes its invite code; any other launch passes its extras and the
        // intent itself, under the same key that the signed-in path of onCreate unwraps.
        if (!isAuthorized() && (TextUtils.isEmpty(action) || !action.equals(Intent.ACTION_MAIN))) {
            super.onCreate(savedInstanceState);
            Bundle authExtras;
            if (savedInstanceState == null) {
                authExtras = new Bundle();
                Bundle extras = getIntent().getExtras();
                if (data != null && InviteDeepLinks.isInviteLink(this, data)) {
                    authExtras.putString("932de3ac-b356-4fd5-b9ed-362ccb27cf67", InviteDeepLinks.getInviteCode(data));
                } else {
                    if (extras != null) {
                        authExtras.putAll(getIntent().getExtras());
                    }
                    authExtras.putParcelable("e64a7d7e-1b89-4253-8806-7a54337d9856", getIntent());
                }
            } else {
                authExtras = null;
            }
            startAuthorization(authExtras);
            if (ExternalDeepLinks.isExternal(data)) {
                Analytics.getInstance().onDeepLinkOpened(false);
            }
            return;
        }

        if (ExternalDeepLinks.isExternal(data)) {
            Analytics.getInstance().onDeepLinkOpened(false);
        }
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "onCreate start");
        // A fling counts only on the axis being dragged, with more than 50 px of travel and more
        // than 500 px/s of speed; other flings are left to the rest of the handling.
        playerGestureDetector = new GestureDetectorCompat(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                float deltaY = e1.getY() - e2.getY();
                if (MainActivity.this.verticalDrag && Math.abs(deltaY) > 50.0F && Math.abs(velocityY) > 500.0F) {
                    MainActivity.this.musicPlayerHelper.getPlayerView().flingVertically(deltaY);
                    return true;
                }
                float deltaX = e1.getX() - e2.getX();
                if (MainActivity.this.horizontalDrag && Math.abs(deltaX) > 50.0F && Math.abs(velocityX) > 500.0F) {
                    MainActivity.this.musicPlayerHelper.getPlayerView().flingHorizontally(deltaX);
                    return true;
                }
                return false;
            }
        });
        // From here on an account is signed in or the launch came with ACTION_MAIN.
        Preferences.getInstance().incrementLaunchCount();
        Preferences.getInstance().updateLastLaunchTime();
        super.onCreate(savedInstanceState);
        // isTabExperimentEnabled and hasDocumentsTab come from the same call, so they are always
        // opposite.
        hasDocumentsTab = !(isTabExperimentEnabled = cleanupRouter.isNewSectionEnabled());
        // The documents tab promo is scheduled only for a signed-in user with the documents tab
        // enabled, and waits for the first documents refresh event.
        if (isAuthorized() && isDocumentsTabEnabled()) {
            DocumentsEntryPoint point = EntryPoints.get(getApplicationContext(), DocumentsEntryPoint.class);
            ArrayList list = new ArrayList<>();
            list.add(new DocumentsTabPromo(this, DocumentsFragment.getRefreshEvents().take(1).ignoreElements(),
                    point.documentsProcessor(), point.documentsApi(), point.documentsRemoteDataSource()));
            TabBarPromoManager.INSTANCE.scheduleEmission(list);
        }
        mainViewModel = new ViewModelProvider(this).get(MainViewModel.class);
        deepLinkViewModel = new ViewModelProvider(this).get(DeepLinkViewModel.class);
        recommendationViewModel = new ViewModelProvider(this).get(RecommendationViewModel.class);
        overlayController = new LoadingOverlay(this);
        // A recommendation loads only on a fresh create, but the observer is attached every time,
        // so a recreated screen still receives the latest value.
        if (this.freshStart) {
            recommendationViewModel.tryLoadRecommendation("main");
        }
        recommendationViewModel.observeRecommendation().observe(this, pair -> onOfferReceived(pair));
        getSupportFragmentManager().setFragmentResultListener("OFFER_KEY", this, (requestKey, result) -> onOfferResult(requestKey, result));
        // Only an OK response to the re-login request records the positive answer and logs out;
        // cancel or any other response does nothing.
        getSupportFragmentManager().setFragmentResultListener("USER RE-LOGIN REQUEST", this, (requestKey, result) -> {
            if ("USER RE-LOGIN REQUEST".equals(requestKey)) {
                String response = result.getString("RESULT_KEY");
                switch (response) {
                    case "OK_RESPONSE":
                        DialogAnalytics.onPositive("open-from-mail-app", "OpenFromMailAppDialog");
                        CloudServiceHelper.logout();
                        break;
                    case "CANCEL_RESPONSE":
                    default:
                        break;
                }
            }
        });
        getSupportFragmentManager()
                .setFragmentResultListener("ACCOUNT_UNLOCKED_REQUEST_KEY", this, (requestKey, result) -> onAccountUnlocked(requestKey, result));
        getSupportFragmentManager()
                .setFragmentResultListener("ACCOUNT_CLEARED_REQUEST_KEY", this, (requestKey, result) -> onAccountCleared(requestKey, result));
        getSupportFragmentManager()
                .setFragmentResultListener("ACCOUNT_CLEARED_FOREVER_REQUEST_KEY", this, (requestKey, result) -> onAccountClearedForever(requestKey, result));
        getSupportFragmentManager()
                .setFragmentResultListener("ACCOUNT_RESTORE_REQUESTED_KEY", this, (requestKey, result) -> onAccountRestoreRequested(requestKey, result));
        // A fresh create schedules the start pushes and shows the FAB menu; a restore reads back
        // the FAB menu state, current folder, trial push permission and mail flag written by
        // onSaveInstanceState.
        boolean fabMenuShown;
        if (savedInstanceState == null) {
            scheduleStartPushes();
            fabMenuShown = true;
        } else {
            fabMenuShown = savedInstanceState.getBoolean("b0003");
            currentFolder = savedInstanceState.getString("b0004");
            canOpenTrialPush = savedInstanceState.getBoolean("BUNDLE_OPEN_TRIAL_PUSH", false);
            mailAppLaunched = savedInstanceState.getBoolean("a867e247-0db3-4d89-aa0e-7d3c31641a4b", false);
        }
        Intent intent = getIntent();
        // An intent wrapped by an earlier signed-out start is unwrapped and used in place of the
        // launch intent from here on.
        if (intent.hasExtra("e64a7d7e-1b89-4253-8806-7a54337d9856")) {
            intent = (Intent) intent.getParcelableExtra("e64a7d7e-1b89-4253-8806-7a54337d9856");
            Intent startIntent = intent;
            CloudLoggerForJ.cLogT(getClass().getName(),
                    () -> "[REFERRER] start intent contain after start action - " + startIntent);
        }
        String email = intent.getStringExtra("b0001");
        String folder = intent.getStringExtra("b0002");
        // An intent naming both an account and a folder opens the relogin dialog when the account
        // differs from the signed-in one (ignoring case), or makes the folder the default. An
        // ACTION_MAIN launch instead starts SplashActivity and finishes this screen.
        if (email != null && folder != null) {
            if (!email.equalsIgnoreCase(Preferences.getInstance().getUserEmail())) {
                showRelogin(email, folder, intent);
            } else {
                setDefaultFolder(folder);
            }
        } else if (Intent.ACTION_MAIN.equals(intent.getAction())) {
            CloudLoggerForJ.cLogT(getClass().getName(), () -> "onCreate: Intent.ACTION_MAIN");
            startActivity(new Intent(this, SplashActivity.class));
            tracker.stop(map);
            finish();
            return;
        }
        mainViewModel.resetCsatTrigger();
        CloudLocator.fromContext(this).getService(RemoteParamsLoader.class).load();
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "onCreate: unknown intent action");
        if (this.measureColdStart) {
            setupTracker.stop(map);
            inflateTracker.start();
        }
        // Inflation is timed on its own when measuring a cold start.
        setContentView(2131624515);
        if (this.measureColdStart) {
            inflateTracker.stop(map);
            postInflateTracker.start();
        }
        contentContainer = findViewById(R.id.a_content);
        toolbarShadow = findViewById(R.id.ab_shadow);
        setupToolbar();
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> onToolbarNavigationClick(v));
        View avatarContainer = (FrameLayout) findViewById(2131427621);
        if (avatarContainer != null) {
            avatarContainer.setOnClickListener(v -> onAvatarContainerClick(v));
        }
        initCtaFab(fabMenuShown);
        if (savedInstanceState != null) {
            overlayController.setShown(savedInstanceState.getBoolean("BUNDLE_IS_OVERLAY_SHOWED", false));
        }
        // The drawer is enabled at once. The listener closes the FAB menu on any slide, collapses
        // the player once per opening or closing, and logs a swipe exit when drawer state 1
        // arrives while the drawer is closed over a billing page.
        sidebarHelper = new SidebarHelper((DrawerLayout) findViewById(2131428494), savedInstanceState, this);
        updateSidebar(false);
        sidebarHelper.addDrawerListener(new DrawerLayout.DrawerListener() {
            private boolean firstSlide = true;

            @Override
            public void onDrawerClosed(View view) {
                firstSlide = true;
                SidebarAnalytics.INSTANCE.onClosed();
            }

            @Override
            public void onDrawerOpened(View view) {
                firstSlide = true;
                CloudServiceHelper.onSidebarOpened();
                Analytics.getInstance().trackDrawerOpened();
            }

            @Override
            public void onDrawerSlide(View view, float slideOffset) {
                MainActivity.this.fabMenu.close();
                if (firstSlide) {
                    if (MainActivity.this.musicPlayerHelper != null) {
                        MainActivity.this.musicPlayerHelper.getPlayerView().collapse();
                    }
                    firstSlide = false;
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                if (newState == 1 && !MainActivity.this.sidebarHelper.isDrawerOpen()
                        && MainActivity.this.getSupportFragmentManager()
                        .findFragmentByTag("FILELISTFRAGMENTACTUALABCD") instanceof BillingFragment) {
                    BillingAnalyticsHelper.y(MainActivity.this, BillingAnalyticsHelper.ExitType.Swipe.name());
                }
            }
        });
        QuotaAwareBottomNavigationView bottomNavigationView = (QuotaAwareBottomNavigationView) findViewById(R.id.bottomNavigation);
        boolean experimentEnabled = cleanupRouter.isNewSectionEnabled();
        // The new cleanup section chooses its own tab menu, and its tab bar is reported as shown.
        bottomNavigationView.setMenu(experimentEnabled ? 2131755016 : 2131755059);
        if (experimentEnabled) {
            cleaningEventReporter.reportTabbarShow();
        }
        // With the CTA button disabled by the remote flag, one item is removed from the tab menu.
        if (RemoteParams.getInstance().isCtaFabDisabled()) {
            bottomNavigationView.getMenu().removeItem(2131430116);
        }
        if (hasDocumentsTab) {
            TabBarPromoDialog popupController = tabbarPopupController = new TabBarPromoDialog(contentContainer,
                    bottomNavigationView, requestCode -> onTabbarPopupResult(requestCode));
            TabBarPromoManager.INSTANCE.observePopup(this, popupController);
        }
        tabbarHelper = new TabbarHelper(bottomNavigationView, this, remoteParamsProvider, LifecycleOwnerKt.getLifecycleScope(this));
        AvatarLoader.observe(this, drawable -> onAvatarLoaded(drawable));
        initMusicPlayer(intent, savedInstanceState);
        // Upload notifications are handled here at once and then require a signed-in account; any
        // other intent waits in pendingIntent for onPostResume on a fresh create only, so a
        // recreated screen does not replay its intent.
        if ("ru.pelraro.cloud.ACTION_UPLOAD_GOING".equals(intent.getAction())) {
            CloudLoggerForJ.cLogT(getClass().getName(), () -> "onCreate: ACTION_UPLOAD_GOING");
            processNotificationIntent(intent);
            if (!checkAuthorized()) {
                return;
            }
        } else if ("ru.pelraro.cloud.ACTION_UPLOAD_COMPLETED".equals(intent.getAction())) {
            CloudLoggerForJ.cLogT(getClass().getName(), () -> "onCreate: ACTION_UPLOAD_COMPLETED");
            processNotificationIntent(intent);
            if (!checkAuthorized()) {
                return;
            }
        } else if (savedInstanceState == null) {
            pendingIntent = intent;
        }
        mainViewModel.getSurveyLiveData().observe(this, event -> showCsatDialog(event));
        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        supportActionBar.setHomeButtonEnabled(true);
        if (Preferences.getInstance().getPushToken() == null) {
            CloudServiceHelper.registerPush();
        }
        setExitSharedElementCallback(createSharedElementCallback());
        // Runs only if the player was not built above.
        if (musicPlayerHelper == null) {
            initMusicPlayer(intent, savedInstanceState);
        }
        // A restored screen takes its tab from the saved state, and isRestoredFromState lets that
        // first page keep its restored content; a fresh one selects the default tab.
        if (savedInstanceState != null) {
            isRestoredFromState = true;
            tabbarHelper.restoreState(savedInstanceState);
        } else {
            tabbarHelper.selectDefaultTab();
        }
        // A missing b0010 extra counts as true.
        if (intent.getExtras() != null) {
            onStartedFromNotification(intent.getExtras().getBoolean("b0010", true));
        }
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "onCreate end");
        // Every start that gets this far is checked for the over-quota screen and, when
        // AutoAuthHelper says so, shows the auto-login snackbar anchored to the bottom navigation.
        OverQuotaActivity.startIfNeeded(this, savedInstanceState);
        View snackbarContainer = findViewById(2131428130);
        if (AutoAuthHelper.INSTANCE.shouldShow()) {
            (autoAuthSnackbar = AutoLoginSnackbar.show((ViewGroup) snackbarContainer,
                    parent -> onAutoAuthSnackbarAction(bottomNavigationView, parent)))
                    .setAnchorView(bottomNavigationView);
            autoAuthSnackbar.show();
        }
        Analytics.getInstance().setTabletMode(DeviceUtils.isTablet(this));
        PushPuller.INSTANCE.start(getApplicationContext());
        QuestAutoUploadChecker.check(mailHelperInteractor, autoUploadSettingsRepository, getApplication());
        saveCurrentAccount();
        transferAccountHelper.clearAccountIfDomainNotAllowed();
        sslInteractor.checkCertificates(this);
        // The permission delegates and the permissions promo launcher register with the activity
        // result registry during onCreate, since that registry must be used before the activity is
        // started.
        readStoragePermissionsDelegate.attach(getActivityResultRegistry(), getLifecycle(), getSupportFragmentManager());
        writeStoragePermissionsDelegate.attach(getActivityResultRegistry(), getLifecycle(), getSupportFragmentManager());
        mediaLocationPermissionsDelegate.attach(getActivityResultRegistry(), getLifecycle(), getSupportFragmentManager());
        notificationsPermissionDelegate.attach(getActivityResultRegistry(), getLifecycle(), getSupportFragmentManager());
        permissionsRequestPromoActivityLauncher.register(getActivityResultRegistry(), this, this::onPermissionsPromoResult);
        // The remaining steps start background work (push polling, the quest auto-upload check,
        // syncs, camera upload, thumbnail cleanup), reset SplashPromos and ask the view model to
        // load everything.
        if (overQuotaDialogHelper.shouldShowOnStart()) {
            OverQuotaDialog.show("overquota_dialog_app_started", "overquota_dialog_app_started",
                    getSupportFragmentManager());
        }
        observeSidebarBadge();
        CloudServiceHelper.syncOnStart();
        SyncScheduler.scheduleSync(getApplicationContext());
        SyncGarreRelScheduledKt.syncGarreRelScheduled(
                EarlyEntryPoints.get(getApplicationContext(), CloudBaseApplication.ApplicationEarlyEntryPoint.class));
        WorkerUtils.startCameraUploadMechanism(getApplicationContext());
        ThumbnailsCleanupTask.schedule(this);
        SplashPromos.reset();
        MrimMigration.check();
        mainViewModel.updateAll();
        openChangeIconSettingsIfNeeded();
        subscribeFarmEvents();
        // The post-inflate and whole-onCreate trackers stop only on this path; the early returns
        // above skip them, except the ACTION_MAIN return, which stops the onCreate tracker.
        if (this.measureColdStart) {
            postInflateTracker.stop(map);
        }
        tracker.stop(map);
    }

    /**
     * Each release step runs only if its object exists, since the player and the info blocks may
     * never have been built, for example after a signed-out start.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        NotificationsPermissionDelegate notificationsDelegate = this.notificationsPermissionDelegate;
        if (notificationsDelegate != null)
            notificationsDelegate.reset();

        CloudLoggerForJ.cLogT(getClass().getName(), () -> "Destroying helper.");
        if (musicPlayerHelper != null) musicPlayerHelper.release();

        InfoBlocksInfrastructure infoBlocks = this.galleryInfoBlocks;
        if (infoBlocks != null)
            infoBlocks.reset();
    }

    /**
     * The new intent replaces any still pending one and is handled on the next post-resume; a
     * non-null intent is also reported to the deep link tracker.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        pendingIntent = intent;
        if (intent != null) {
            DeepLinkTracker.INSTANCE.track(intent);
        }
    }

    /**
     * Disposes pauseDisposable when set, and unregisters and clears the low battery receiver
     * registered in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Disposable disposable = this.pauseDisposable;
        if (disposable != null) {
            disposable.dispose();
        }
        LowBatteryReceiver receiver = lowBatteryReceiver;
        if (receiver != null) {
            unregisterReceiver(receiver);
            lowBatteryReceiver = null;
        }
    }

    /**
     * Runs before the first resume, so a deep link handled here is marked done before
     * processIntentAction looks at it, and a handled link is reported to the tracker. After the
     * password check request, every promo condition is registered with PromoManager in the order
     * below; onPostResume later asks it for the next promo.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        Preferences preferences = Preferences.getInstance();
        SubscriptionExpiredTimePollingManager manager = new SubscriptionExpiredTimePollingManager(preferences);
        if (handleDeepLink()) {
            DeepLinkTracker.INSTANCE.track(pendingIntent);
        }
        mainViewModel.checkIfUserNeedToChangePassword();
        // The same flag check as getOverquotaPipelineController, giving null while the pipeline is
        // off.
        OverquotaPipelineController controller = remoteParamsProvider.get().isOverquotaPipelineOn()
                ? EntryPoints.get(this, OverquotaPipelineModuleEntryPoint.class).overquotaPipelineController() : null;
        PromoManager.getInstance()
                .register(new AuthProblemsCondition(this))
                .register(new LinkMobileCondition(this))
                .register(new TransferAccountProgressCondition(this))
                .register(new SslUpdateCondition(this))
                .register(new OnboardingPromoCondition(this, deepLinkViewModel.getDeepLink()))
                .register(new DeepLinkPromoCondition(this, deepLinkViewModel, deepLinkManager))
                .register(new PermissionsRequestPromoCondition(this, canShowAutouploadRequestPermissionsUseCase, permissionsRequestPromoActivityLauncher))
                .register(new DocumentsMovedPromoCondition(this, shouldShowDocumentsMovedPromoUseCase, documentsMovedPromoMarker, applicationScope))
                .register(new TripsPromoCondition(this, shouldShowTripsPromoUseCase, markPromoShownUseCase, applicationScope))
                .register(new FenraTixPromoCondition(this, authorizedWebViewFeature, fenraTixInteractor))
                .register(new BraraLioIntegrationCondition(applicationScope, this, preferencesProvider, billing, remoteParamsProvider,
                        overquotaHelper, braraLioNavigateAndCheckout, sourceAccessGate))
                .register(new SynolioFullScreenCommunicationCondition(this, mainScreenConfigRepository, mainScreenUseCase))
                .register(new NewRegexPromoCondition(this, preferencesProvider, remoteParamsProvider, autoUploadSettingsRepository,
                        hasScreenshotFolderOnDeviceUseCase))
                .register(new FamilyFreemiumCondition(this, familyFreemiumInteractor))
                .register(new FamilyEntryPointCondition(this, preferencesProvider, familySubscriptionOptionsController, familySectionAnalytics))
                .register(new FamilyOnboardingCondition(this, familySubscriptionOptionsController))
                .register(new FamilyCalendarCondition(this, preferencesProvider, familySubscriptionOptionsController, familySectionAnalytics))
                .register(new TrialBottomSheetCondition(this, remoteParamsProvider, preferencesProvider, billing, universalPromoHelper,
                        userPaymentStatusProvider, trialAccessChecker))
                .register(new TransferAccountAskCondition(this))
                .register(new MonetizationSplashCondition(this, universalConfigProvider, universalPromoHelper))
                .register(new MonetizationSynolioFarmSplashCondition(this, remoteParamsProvider))
                .register(new PellaVexCondition(this, pellaVexAvailabilityCheckUseCase, pellaVexDependencies))
                .register(new VelraFenCondition(this, preferences, sourceAccessGate))
                .register(new AiSearchTordelixCondition(this, preferencesProvider, belveRiaConfigRepository, systemTimeProvider,
                        overquotaHelper, sourceAccessGate, featureAiSearchTordelix))
                .register(new AiPhotoImprovingSplashCondition(this, shouldShowPhotoImprovingPromoUseCase, photoImprovingPromoShownUseCase))
                .register(new AiImageGenerationSplashCondition(this, shouldShowAiImageGenerationPromoUseCase, aiImageGenerationPromoShowedUseCase))
                .register(new SubscriptionUpgradeSplashCondition(this, subscriptionUpgradeInteractor))
                .register(new OverquotaPipelineCondition(this, preferences, remoteParamsProvider, controller, billing, trashBinInteractor))
                .register(new OverquotaPromoCondition(this, preferencesProvider.get(), overquotaHelper))
                .register(new OverquotaSoonPromoCondition(this, preferencesProvider, remoteParamsProvider, billing, overquotaHelper, systemTimeProvider))
                .register(new MrimPromoCondition(this))
                .register(new InterstitialAdPromoCondition(this, interstitialAdInteractor))
                .register(new AutouploadSynolioSplashCondition(this, preferencesProvider, remoteParamsProvider, autoUploadSettingsRepository))
                .register(new PromoSplashYearlySubscriptionCondition(this, preferencesProvider, sourceAccessGate))
                .register(new EightyFivePercentCondition(this, preferences, billing, sourceAccessGate))
                .register(new CommonTordeLixSplashCondition(this, preferences, billing, remoteParamsProvider, sourceAccessGate))
                .register(new UniversalSplashCondition(this, billing, remoteParamsProvider, universalPromoHelper))
                .register(new LowSpaceOnDeviceCondition(this, preferences, billing, remoteParamsProvider, sourceAccessGate))
                .register(new PaidRollbackEvsaNixCondition(this, preferences, billing, sourceAccessGate))
                .register(new SubscriptionExpiredCondition(this, preferences, overquotaHelper, manager, billing, sourceAccessGate))
                .register(new TrialScreenPromo(this, billing))
                .register(new PromoTariffsCondition(this, promoTariffsManagerProvider))
                .register(new EndingSubscriptionCondition(this, billing))
                .register(new DocumentsReadyPromo(getIntent(), this, docsProcessor, documentsApi, docsRemoteDataSource,
                        isDocumentsTabEnabled()))
                .register(new PinCodePromo(this, remoteParamsProvider))
                .register(new FingerprintPromoCondition(this, remoteParamsProvider))
                .register(new RateUsCondition(remoteParamsProvider, this))
                .register(new CleanupTabFocusCondition(this, cleanupRouter, contentOverlay))
                .register(new SearchPromoCondition(this, preferences, searchFeatureInjectorProvider))
                .register(new NotificationsPermissionCondition(getApplicationContext(), this, notificationsPermissionDelegate))
                .register(new SummerPromoCondition(this, preferences, billing, sourceAccessGate, remoteParamsProvider))
                .register(new TordeLixCondition(this, preferences, remoteParamsProvider))
                .register(new UpsaleBottomDialogCondition(this, preferences, billing, sourceAccessGate, remoteParamsProvider));
    }

    @Override
    protected void onPostResume() {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "[REFERRER] onPostResume");
        super.onPostResume();

        // Returning from the mail application reloads the letter count once.
        if (mailAppLaunched) {
            mailAppLaunched = false;
            mainViewModel.loadCountLetters();
        }

        // A screen finishing for a redirect skips intent handling, promos and the permission
        // follow-ups.
        if (isFinishingForRedirect())
            return;

        // The pending intent is handled before the next promo is asked for, so a handled deep link
        // has already blocked the promo queue by then.
        processIntentAction();

        PromoManager.getInstance().showNext();
        if (pendingPermissionResult != null) {
            // Camera requests 1368 (photo) and 1369 (video) act only on a CAMERA permission
            // result: 0, the platform's PERMISSION_GRANTED, starts the camera, and a denial for
            // which the system will show no rationale opens the settings dialog under request
            // 60241.
            if (pendingPermissionResult.requestCode == 1368) {
                if (pendingPermissionResult.permissions.length > 0
                        && pendingPermissionResult.grantResults.length > 0
                        && pendingPermissionResult.permissions[0].equals("android.permission.CAMERA")) {
                    if (pendingPermissionResult.grantResults[0] == 0) {
                        CameraLauncher.takePhoto(this);
                    } else if (!shouldShowRequestPermissionRationale("android.permission.CAMERA")) {
                        DialogsHelper.get(getResources().getBoolean(R.bool.isTablet), false)
                                .showPermissionDialog(this, R.string.upload_menu_camera, R.string.open_settings_message,
                                        R.string.dialog_button_text_for_open_premissions, 2132086549, 60241, null);
                    }
                }
            } else if (pendingPermissionResult.requestCode == 1369) {
                if (pendingPermissionResult.permissions.length > 0
                        && pendingPermissionResult.grantResults.length > 0
                        && pendingPermissionResult.permissions[0].equals("android.permission.CAMERA")) {
                    if (pendingPermissionResult.grantResults[0] == 0) {
                        CameraLauncher.recordVideo(this);
                    } else if (!shouldShowRequestPermissionRationale("android.permission.CAMERA")) {
                        DialogsHelper.get(getResources().getBoolean(R.bool.isTablet), false)
                                .showPermissionDialog(this, R.string.upload_menu_camera, R.string.open_settings_message,
                                        R.string.dialog_button_text_for_open_premissions, 2132086549, 60241, null);
                    }
                }
            }
            pendingPermissionResult = null;
        }
        MediaPermissionsKtKt.requestMediaLocationIfStorageReadable(mediaLocationPermissionsDelegate, this, onlyReadStoragePermissionsResolverDelegate);
        Analytics.getInstance().setTabletMode(DeviceUtils.isTablet(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * A failure while restoring the saved state is logged and swallowed, so the screen still comes
     * up.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        try {
            super.onRestoreInstanceState(savedInstanceState);
        } catch (Exception e) {
            CloudLoggerForJ.cLogT(getClass().getName(), () -> e.toString());
        }
    }

    /**
     * On each resume the optimization screen may open when its remote flag is on and no deep link
     * is waiting, the main screen is marked opened, the sidebar redrawn and the low battery
     * receiver registered for onPause to remove.
     */
    @Override
    protected void onResume() {
        super.onResume();
        boolean hasDeepLink = deepLinkViewModel.getDeepLink().getValue() != null;
        if (remoteParamsProvider.get().isSpeedUpAutoUploadEnabled() && !hasDeepLink) {
            OptimizationFeatureInjector.INSTANCE.getOptimizationApi().tryOpenScreen(this, "main_activity");
        }
        preferencesProvider.get().setMainScreenOpened(true);
        sidebarHelper.notifyDataChanged();
        registerLowBatteryReceiver((QuotaAwareBottomNavigationView) findViewById(R.id.bottomNavigation), (ViewGroup) findViewById(2131428130));
        // An auto-upload request stored earlier turns auto-upload on once storage access exists;
        // without it, the next launch stops checking and the permission snackbar shows.
        if (preferencesProvider.get().isAutoUploadRequested()) {
            if (hasStoragePermission()) {
                enableAutoUpload(true);
            } else {
                mainViewModel.disableCheckAutouploadPermissionsFlagForNextLaunch();
                showPermissionSnackbar();
            }
        }
        // The view model's resume hook is skipped for a rotation or any other configuration
        // change.
        if (!isChangingConfigurations()) {
            mainViewModel.onMainResume();
        }
    }

    /**
     * Every key written here is read back in onCreate; the player, sidebar and tab bar save their
     * own parts.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        musicPlayerHelper.saveState(outState);
        sidebarHelper.saveState(outState);
        outState.putBoolean("BUNDLE_IS_OVERLAY_SHOWED", overlayController.isShown());
        outState.putBoolean("b0003", fabMenu.isShown());
        outState.putString("b0004", currentFolder);
        outState.putBoolean("BUNDLE_OPEN_TRIAL_PUSH", canOpenTrialPush);
        outState.putBoolean("a867e247-0db3-4d89-aa0e-7d3c31641a4b", mailAppLaunched);
        tabbarHelper.saveState(outState);
    }

    /**
     * The GDPR check runs on the background scheduler and only logs success or exceptions; onStop
     * disposes it.
     */
    @Override
    protected void onStart() {
        super.onStart();

        startTabTimeTracking();

        gdprCheckDisposable = gdprChecker.checkIfNeeded(Preferences.getInstance())
                .subscribeOn(RxSchedulers.background())
                .subscribe(
                        () -> CloudLogger.info("gdprcheck", null, false, () -> "check_success"),
                        e1 -> {
                            if (e1 instanceof Exception) {
                                CloudLogger.info("", null, false, e1::toString);
                            }
                        }
                );

        CloudLoggerForJ.cLogT(getClass().getName(), () -> "Main activity started");
    }

    /**
     * Stops tab time tracking, disposes the GDPR check, forgets that a deep link was handled and
     * flushes the session tracker.
     */
    @Override
    protected void onStop() {
        super.onStop();
        tabTimeSpentTracker.stop();
        if (gdprCheckDisposable != null) {
            gdprCheckDisposable.dispose();
        }

        deepLinkHandled = false;
        Analytics.getSessionTracker().flush();
    }

    @Override
    public void onTariffError(String token, Exception ex) {
        showTariffErrorDialog(token, ex, false, null);
    }

    /**
     * The new gallery grid hides the toolbar and the old one shows it; the tab bar then switches
     * to the gallery with the bundle.
     */
    public void openGalleryTab(Bundle bundle) {
        if (remoteParamsProvider.get().isGalleryNewGridEnabled()) {
            hideToolbar();
        } else {
            showToolbar();
        }
        tabbarHelper.selectGalleryTab(bundle);
    }

    /**
     * The screen width is read now, from window metrics on API 30 and later or from the display on
     * older versions, and the tooltip is built after the toolbar's next message.
     */
    public void showSearchTooltipLater(TooltipAnalyticsConstants.TooltipType tooltipType) {
        int screenWidth = Build.VERSION.SDK_INT >= 30 ? getWindowManager().getCurrentWindowMetrics().getBounds().width()
                : getWindowManager().getDefaultDisplay().getWidth();
        toolbar.post(() -> showSearchTooltip(tooltipType, screenWidth));
    }

    /**
     * The base class, the shared dialog result handler and the no-space dialogs see the answer
     * first, and a no-space result returns false though handled. Then 1236 creates a folder, 1245,
     * 1253 and 2001 show the overlay and log out with the dialog bundle, 1272 sends feedback and
     * 1273 retries the tariff.
     */
    @Override
    public boolean onDialogPositive(int requestCode, Bundle data) {
        if (super.onDialogPositive(requestCode, data))
            return true;

        if (DialogResultHandler.handle(this, requestCode))
            return true;

        if (NoSpaceDialogs.handleResult(requestCode, data))
            return false;

        if (requestCode == 1236) {
            // The stored full path is split into name and parent before the folder is created.
            String path = data.getString("BUNDLE_FULL_CLOUD_PATH");
            CloudServiceHelper.createFolder(CloudFileSystemObject.getName(path), CloudFileSystemObject.getParentPath(path), false, null);
            return true;
        } else if (requestCode == 1245) {
            overlayController.setShown(true);
            DialogAnalytics.onRelogin("relogin");
            CloudServiceHelper.logoutWithPayload(data);
            return true;
        } else if (requestCode == 1253) {
            overlayController.setShown(true);
            CloudLoggerForJ.cLogT(getClass().getName(), () -> "[REFERRER] logout with data = " + data);
            DialogAnalytics.onRelogin("relogin");
            CloudServiceHelper.logoutWithPayload(data);
            return true;
        } else if (requestCode == 2001) {
            overlayController.setShown(true);
            CloudLoggerForJ.cLogT(getClass().getName(), () -> "[OPEN_FROM_MAIL_APP] logout with data = " + data);
            DialogAnalytics.onPositive("open-from-mail-app", "OpenFromMailAppDialog");
            CloudServiceHelper.logoutWithPayload(data);
            return true;
        } else if (requestCode == 1272) {
            sendFeedbackEmail(-1);
            return true;
        } else if (requestCode == 1273) {
            // A push-origin error retries through moveFolder with the stored username; otherwise
            // the tariff deep link handler opens the token again.
            String token = data.getString("93bb393b-bfd9-43c8-b13e-6a6befeb6af1", null);
            if (data.getBoolean("0eb56a3c-d6fe-4d37-a923-ba70492b464d", false)) {
                CloudServiceHelper.moveFolder(token, data.getString("5bf9e990-00f8-416e-a729-7907dd8fc547"));
            } else
                TariffDeepLinkHandler.INSTANCE.open(MainActivity.this, token, billingBoot, null);
            return true;
        }

        return false;
    }

    /**
     * The avatar indicator is computed only when the remote flag is on and the caller asks for it,
     * and null goes to analytics otherwise. Large tablets get the menu as an activity; other
     * devices get a bottom sheet, not opened again while one is visible.
     */
    public void openMenu(boolean withIndicator) {
        Boolean indicator;
        if (remoteParamsProvider.get().getAvatarAutoUploadTurnedOffIndicatorEnabled() && withIndicator) {
            indicator = isNeedToShowAvatarIndicatorUseCase.execute();
        } else {
            indicator = null;
        }
        if (DeviceUtils.isLargeTablet(requireContext())) {
            menuHelpAnalytics.trackOpen();
            SidebarAnalytics.INSTANCE.onMenuOpened(indicator);
            MenuActivity.launch(this);
            return;
        }
        Fragment fragment = (MenuBottomSheetDialog) getSupportFragmentManager()
                .findFragmentByTag("MenuBottomSheetDialog");
        if (fragment != null && fragment.isVisible()) {
            return;
        }
        menuHelpAnalytics.trackOpen();
        SidebarAnalytics.INSTANCE.onMenuOpened(indicator);
        showMenuBottomSheet();
    }

    /**
     * Called with the space the tab bar takes: hidden sets the content padding to 0, shown to that
     * space, and the CTA button follows the visibility.
     */
    @Override
    public void onBottomSpaceChanged(int spaceSize, boolean visible) {
        setCtaFabVisible(visible);
        setContentBottomPadding(!visible ? 0 : spaceSize);
    }

    @Override
    public void openStats() {
        SidebarAnalytics.INSTANCE.onItemClicked("statistics");
        startActivity(new Intent(this, StatsActivity.class));
    }

    /**
     * Moves the bar down by its own height and makes it and the CTA button invisible, so both keep
     * their layout space; the CTA container margin drops to 0.
     */
    @Override
    public void hideBottomBar() {
        View bottomBar = findViewById(2131427708);
        if (bottomBar != null && ctaFab != null) {
            bottomBar.animate().cancel();
            bottomBar.setTranslationY(bottomBar.getHeight());
            bottomBar.setVisibility(View.INVISIBLE);
            ctaFab.setVisibility(View.INVISIBLE);
        }
        setCtaContainerMarginVisible(false);
    }

    /**
     * Switches to the albums tab and shows the world map dialog on top of it.
     */
    public void openWorldMap() {
        showToolbar();

        tabbarHelper.showAlbumsTab();
        new WorldMapDialogFragment().show(getSupportFragmentManager(), "world_map");
    }

    /**
     * Tells the user auto-upload was turned off, turns it off in settings and cancels the
     * access-rights notification.
     */
    protected void showAutoUploadDisabledDialog() {
        DialogsHelper.get(getResources().getBoolean(R.bool.isTablet), false)
                .showInfoDialog(this, R.string.promo_auto_upload_switch_off_message, R.string.dialog_button_text_ok);

        autoUploadSettingsRepository.switchGeneralAutoUploadState(false, AutoUploadAnalytics.AutoUploadSource.SWITHCED_OFF_DIALOG, null, null, true);
        NotificationsHelper.cancelAccessRightsNotification(this);
    }

    @Override
    public void onFileUploaded(String folder, CloudFile file) {
    }

    /**
     * The page in the content container, which every is-shown check in this class reads.
     */
    @Override
    public Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.a_content);
    }

    /**
     * Reuses the cleanup fragment only on the first page shown after a restore.
     */
    @Override
    public void onCleanupTabSelected() {
        openCleanupSection("tabbar", isRestoredFromState);
    }

    @Override
    protected View getSnackbarAnchor() {
        return findViewById(R.id.bottomNavigation);
    }

    /**
     * Opens search from files after selecting the files tab and closing the drawer.
     */
    public void openTorleVan() {
        tabbarHelper.selectFilesTab();
        sidebarHelper.closeDrawer();
        TorleVanActivity.start(requireContext(), OpenedFrom.FILES);
    }

    /**
     * A repeated request for the same state does nothing. Hiding saves the current padding, clears
     * it and hides the bar; showing shows the bar and restores the padding, so with padding 168 a
     * hide and a show give 0 and then 168 again.
     */
    @Override
    public void setBottomBarVisible(boolean isVisible) {
        if (isVisible == bottomBarVisible) {
            return;
        }
        bottomBarVisible = isVisible;

        if (isVisible) {
            showBottomBar();
            restoreContentPadding();
            return;
        }
        saveContentPadding();
        clearContentPadding();
        hideBottomBar();
    }

    /** Disabled locks the side menu closed (as while a page is in selection mode); enabled unlocks it. */
    public void setNavigationEnabled(boolean enabled) {
        sidebarHelper.setDrawerEnabled(enabled);
    }

    /** Stores whether a page is in selection mode; the page sets it when its action mode starts and ends. */
    public void setSelectionModeActive(boolean active) {
        selectionModeActive = active;
    }

    /** Stores the section whose page is shown; the page reports it when its view is created. */
    public void setCurrentSection(String section) {
        currentSection = section;
    }

    /** Applies the stored bottom bar visibility to the bar again. */
    public void updateBottomBar() {
        if (bottomBarVisible) {
            showBottomBar();
        } else {
            hideBottomBar();
        }
    }

    /**
     * Outside a restore the back stack is cleared and the root folder opened fresh; after a
     * restore the restored stack stays. The player panel is shown only on this tab, and with the
     * new files tab the toolbar is hidden at the end.
     */
    @Override
    public void openFiles() {
        closeCtaMenu();
        TabBarPromoManager.INSTANCE.setCurrentScreen(TabBarPromoManager.Screen.FILES);
        if (!isRestoredFromState) {
            clearBackStack();
            openFolderInStack(getRootFolder(), false, null);

            Analytics.getInstance().onFilesTabOpened();
        }

        tabTimeSpentTracker.start("files", VpnAnalyticsParams.build(vpnRepository));

        isRestoredFromState = false;
        invalidateToolbarMenu();
        updateToolbarState(false);
        musicPlayerHelper.setVisible(true);
        musicPlayerHelper.getPlayerView().onFilesTabShown();
        onSidebarUpdateRequested(true);
        if (RemoteParams.getInstance().isNewFilesTabEnabled())
            hideToolbar();
    }

    public void openAlbumByType(AlbumType albumType) {
        showToolbar();

        tabbarHelper.selectAlbumsTab();
        sidebarHelper.closeDrawer();

        albumsLauncher.openAlbumOfType(this, albumType);
    }

    /**
     * Forwards to the view model and returns what it reports for the source.
     */
    public boolean hasRecommendation(String source) {
        return recommendationViewModel.tryLoadRecommendation(source);
    }

    /**
     * Tracks the folder the new files page moves to, so getCurrentFolder and uploads follow it.
     */
    @Override
    public void onFolderSelected(FilesEvent.FolderSelected folder) {
        cloudFilesFolder = folder.getPath();
    }

    public void openPlaceAlbum(String placeId) {
        showToolbar();

        tabbarHelper.selectAlbumsTab();
        sidebarHelper.closeDrawer();

        albumsLauncher.openTripAlbum(this, placeId);
    }

    @Override
    public boolean hasWritePermission() {
        return writeStoragePermissionsDelegate.allPermissionsGranted(this);
    }

    public void openObjectSubsection(String objectId) {
        showToolbar();

        tabbarHelper.selectAlbumsTab();
        sidebarHelper.closeDrawer();

        albumsLauncher.openObjectAlbum(this, objectId);
    }

    public void openTrip(String tripId) {
        showToolbar();

        tabbarHelper.selectAlbumsTab();
        sidebarHelper.closeDrawer();

        albumsLauncher.openTripAlbum(this, tripId);
    }

    public void openFavorites() {
        openAlbumByType(AlbumType.FAVOURITE);
    }

    public void openObjects() {
        showToolbar();

        tabbarHelper.selectAlbumsTab();
        sidebarHelper.closeDrawer();

        ObjectsActivity.start(this);
    }

    /**
     * Only request 1244 is handled here: its report_error action, in any letter case, sends an
     * exception report with the stored exception, and any other action is consumed without effect.
     */
    @Override
    public boolean onDialogNeutral(int requestCode, Bundle data, String action) {
        if (requestCode != 1244) {
            return super.onDialogNeutral(requestCode, data, action);
        }
        if ("report_error".equalsIgnoreCase(action)) {
            String message = getString(2132083140);
            Exception exception = (Exception) data.getSerializable("BUNDLE_EXCEPTION");
            ReportSender.sendExceptionReport(this, getString(2132085031), message, exception);
        }
        return true;
    }

    /**
     * Outside a files page the pick goes through onFilesPicked as a successful 1260 result (-1 is
     * Activity.RESULT_OK) and a folder is asked for; on a files page it is uploaded straight to
     * the current folder.
     */
    public void uploadPickedFiles(Intent data) {
        if (!(getCurrentFragment() instanceof FileListFragment) && !isCloudFilesShown()) {
            onFilesPicked(1260, -1, data);
            return;
        }
        pendingUploadData = data;
        pendingUploadRequestCode = 1260;
        uploadToFolder(getCurrentFolder());
    }

    /**
     * Rebuilds the options menu whenever a page's menu visibility changes.
     */
    @Override
    public void onMenuVisibilityChanged(boolean visible) {
        invalidateOptionsMenu();
    }

    // TabBarController: TabbarHelper reports each tab selection and tab bar change here.
    @Override public void restoreState(Bundle bundle) { openGallery(bundle); }
    @Override public void saveState(Bundle bundle) { openAlbums(bundle); }
    @Override public void updateBadges() { openDocuments(); }
    @Override public void onTabReselected() { openFiles(); }
    @Override public void clearSelection2() { onCleanupTabSelected(); }
    // Documents live inside albums: the tab bar switches to albums, and the moved-documents promo follows.
    @Override public void handleBack() { showDocumentsMovedPromo(); }
    // A tap on the tab already shown leaves it as it is.
    @Override public void showSearch() { }
    @Override public void refreshTabs() { invalidateToolbarMenu(); }
    @Override public void setTabEnabled(int height, boolean visible) { onBottomSpaceChanged(height, visible); }
    @Override public void setVisible(boolean visible) { setBottomBarVisible(visible); }

    /**
     * Both badge setters forward straight to the tab bar helper.
     */
    public void setBadgeVisible(boolean visible) {
        tabbarHelper.setBadgeVisible(visible);
    }

    public void setAlbumsBadgeVisible(boolean visible) {
        tabbarHelper.setAlbumsBadgeVisible(visible);
    }

    // SidebarHelper.SidebarActionListener: the side menu's items lead to the screens opened above.
    @Override public void onBeforeItemClick() { closeCtaMenu(); }
    @Override public void openProfile() { onAvatarClicked(); }
    @Override public void openShared() { onSharedAccessClicked(); }
    @Override public void openAbout() { onAboutClicked(); }
    @Override public void openReport() { onFeedbackClicked(); }
    @Override public void openBilling() { openBilling("sidebar"); }
    @Override public void openRecycleBin() { openTrash(); }
    @Override public void openTariffPromotion() { openPromotion(); }

    /** Called at the end of onCreate with the "b0010" extra; the quick settings screen opens the main screen with false. */
    private void onStartedFromNotification(boolean fromNotification) {
    }

    /** The folders opened on this screen, in the order they were opened. */
    private static final class FolderHistory {
        private final ArrayList<String> folders = new ArrayList<>();

        /** Records an opened folder; with skipRepeat a folder equal to the last one recorded is not recorded twice. */
        void push(String folder, boolean skipRepeat) {
            // With skipRepeat, pushing /a twice records it once, while /a, /b, /a records three
            // entries, since only the last entry is compared.
            if (skipRepeat && !folders.isEmpty() && folders.get(folders.size() - 1).equals(folder)) {
                return;
            }
            folders.add(folder);
        }
    }
}
