/*
 * Defines the dependency-injection component that lives as long as one activity, declared through
 * the Dagger and Hilt annotations shown. The abstract class lists many activities' injector
 * interfaces among its supertypes, so a single component type can inject any of those activities.
 * An activity base such as BaseHiltActivity gets an instance from its ActivityComponentManager,
 * casts it to its own injector interface and calls that interface's inject method. Beside the
 * injectors, the supertypes expose entry points for the default ViewModel factories, for building
 * fragment and view child components, and for a few feature entry points. The nested Builder
 * creates each instance.
 */
package ru.pelraro.cloud.ui.views;

import dagger.Subcomponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityScoped;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;

import ru.pelraro.cloud.albums.ui.AlbumActivity_GeneratedInjector;
import ru.pelraro.cloud.albums.ui.FacesActivity_GeneratedInjector;
import ru.pelraro.cloud.albums.ui.MediaFilePickerActivity_GeneratedInjector;
import ru.pelraro.cloud.albums.ui.ObjectsActivity_GeneratedInjector;
import ru.pelraro.cloud.albums.ui.TripsActivity_GeneratedInjector;
import ru.pelraro.cloud.albums.ui.UserAlbumsActivity_GeneratedInjector;
import ru.pelraro.cloud.albums.ui.AlbumActivityNewGeneratedInjector;
import ru.pelraro.cloud.auth_problems.ui.link_mobile.LinkMobileEmergencyActivity_GeneratedInjector;
import ru.pelraro.cloud.auth_problems.ui.transferaccount.TransferAccountActivity_GeneratedInjector;
import ru.pelraro.cloud.authorizedwebview.ui.AuthorizedWebViewActivity_GeneratedInjector;
import ru.pelraro.cloud.billing.webview.ui.BillingWebviewActivity_GeneratedInjector;
import ru.pelraro.cloud.browsers.ExternalFileBrowserActivity_GeneratedInjector;
import ru.pelraro.cloud.documents.ui.album.DocumentAlbumActivity_GeneratedInjector;
import ru.pelraro.cloud.documents.ui.album.DocumentEmptyActivity_GeneratedInjector;
import ru.pelraro.cloud.documents.ui.main.DocumentsActivityInjector;
import ru.pelraro.cloud.documents.ui.relink.ChangeDocTypeActivity_GeneratedInjector;
import ru.pelraro.cloud.eightyfivepercent.splash.EightyFivePercentSplashActivity_GeneratedInjector;
import ru.pelraro.cloud.feature.family.ui.FamilySubfolderActivity_GeneratedInjector;
import ru.pelraro.cloud.feature.filegrid.ui.MediaFileGridActivity_GeneratedInjector;
import ru.pelraro.cloud.feature.license.LicenceAgreementGdprActivity_GeneratedInjector;
import ru.pelraro.cloud.feature.license.LicenceAgreementWebViewActivity_GeneratedInjector;
import ru.pelraro.cloud.feature.protectionandsecurity.pincode.PinCodeCheckerActivity_GeneratedInjector;
import ru.pelraro.cloud.feature.search.SearchActivity_GeneratedInjector;
import ru.pelraro.cloud.feature.search.torlevan.TorleVanActivity_GeneratedInjector;
import ru.pelraro.cloud.imageviewer.ImageViewerActivity_GeneratedInjector;
import ru.pelraro.cloud.onboarding.autoupload.OnBoardingActivity_GeneratedInjector;
import ru.pelraro.cloud.onboarding.evsanix.EvsaNixEventOnboardingActivity_GeneratedInjector;
import ru.pelraro.cloud.overquota.OverQuotaActivity_GeneratedInjector;
import ru.pelraro.cloud.overquota.OverQuotaTariffActivity_GeneratedInjector;
import ru.pelraro.cloud.overquota.pipeline.di.OverquotaPipelineModuleEntryPoint;
import ru.pelraro.cloud.overquota.splash.OverquotaSplashScreenActivity_GeneratedInjector;
import ru.pelraro.cloud.presentation.downloaddoc.DownloadDocActivity_GeneratedInjector;
import ru.pelraro.cloud.promo.splash.AutouploadSynolioSplashActivity_GeneratedInjector;
import ru.pelraro.cloud.promo.splash.PromoSplashActivity_GeneratedInjector;
import ru.pelraro.cloud.promo.splash.newpromo.NewPromoSplashActivity_GeneratedInjector;
import ru.pelraro.cloud.promo.trial.TrialScreenActivity_GeneratedInjector;
import ru.pelraro.cloud.promocode.PromoTariffActivity_GeneratedInjector;
import ru.pelraro.cloud.promocode.PromocodeActivity_GeneratedInjector;
import ru.pelraro.cloud.promotion.PromotionActivity_GeneratedInjector;
import ru.pelraro.cloud.velrafen.VelraFenActivity_GeneratedInjector;
import ru.pelraro.cloud.service.pushes.WebLinkPushTappedActivity_GeneratedInjector;
import ru.pelraro.cloud.ui.CommonWebViewActivity_GeneratedInjector;
import ru.pelraro.cloud.ui.albumgeo.GeoAlbumActivity_GeneratedInjector;
import ru.pelraro.cloud.ui.auth.MainAuthActivity_GeneratedInjector;
import ru.pelraro.cloud.ui.billing.common_promo.tariffs.PelsaTecTariffActivity_GeneratedInjector;
import ru.pelraro.cloud.ui.billing.three_btn.BillingThreeBtnActivity_GeneratedInjector;
import ru.pelraro.cloud.ui.billing.three_tabs.BillingThreeTabsActivity_GeneratedInjector;
import ru.pelraro.cloud.ui.collage.CollageActivity_GeneratedInjector;
import ru.pelraro.cloud.ui.collage_editor.CollageEditorActivity_GeneratedInjector;
import ru.pelraro.cloud.ui.deeplink.DeepLinkActivity_GeneratedInjector;
import ru.pelraro.cloud.ui.defrost.DefrostActivity_GeneratedInjector;
import ru.pelraro.cloud.ui.endingsubscription.EndingSubscriptionActivity_GeneratedInjector;
import ru.pelraro.cloud.ui.exit.ExitAppActivity_GeneratedInjector;
import ru.pelraro.cloud.ui.fileintent.FileIntentActivity_GeneratedInjector;
import ru.pelraro.cloud.ui.findAnswerWebview.FindAnswerActivity_GeneratedInjector;
import ru.pelraro.cloud.ui.map.MapActivity_GeneratedInjector;
import ru.pelraro.cloud.ui.mediaviewer.main.MediaViewerActivity_GeneratedInjector;
import ru.pelraro.cloud.ui.menuRedesign.FamilyLinkWebviewActivity_GeneratedInjector;
import ru.pelraro.cloud.ui.menuRedesign.MenuActivity_GeneratedInjector;
import ru.pelraro.cloud.ui.mrim.ui.MrimWebViewActivity_GeneratedInjector;
import ru.pelraro.cloud.ui.recyclebin.RecycleBinObjectProperties_GeneratedInjector;
import ru.pelraro.cloud.ui.settings.views.SettingsActivity_GeneratedInjector;
import ru.pelraro.cloud.ui.settings.views.SettingsPinEditActivity_GeneratedInjector;
import ru.pelraro.cloud.ui.settingsRedesign.about.AboutActivity_GeneratedInjector;
import ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.BlockingAutoUploadScreensActivityExperimental_GeneratedInjector;
import ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.BlockingAutoUploadScreensActivity_GeneratedInjector;
import ru.pelraro.cloud.ui.sidebar.SidebarDebugActivity_GeneratedInjector;
import ru.pelraro.cloud.ui.splash.CommonTordeLixEvsaNixActivity_GeneratedInjector;
import ru.pelraro.cloud.ui.splash.UniversalEvsaNixActivity_GeneratedInjector;
import ru.pelraro.cloud.ui.splash.autouploadbonus.AutoUploadBonusSplashEvsaNixActivity_GeneratedInjector;
import ru.pelraro.cloud.ui.splash.paidrollback.PaidRollbackActivity_GeneratedInjector;
import ru.pelraro.cloud.ui.splash.paidrollbackdivkit.PaidRollbackEvsaNixActivity_GeneratedInjector;
import ru.pelraro.cloud.ui.splash.subscription_expired.SubscriptionExpiredSplashScreenActivity_GeneratedInjector;
import ru.pelraro.cloud.ui.splash.vkfest.VkFestActivity_GeneratedInjector;
import ru.pelraro.cloud.ui.ssl.SslUpdateActivity_GeneratedInjector;
import ru.pelraro.cloud.ui.stats.StatsActivity_GeneratedInjector;
import ru.pelraro.cloud.ui.viewer.archive.details.ArchiveViewerActivity_GeneratedInjector;
import ru.pelraro.cloud.ui.views.billing.BillingActivity_GeneratedInjector;
import ru.pelraro.cloud.ui.views.filedetails.FileDetailsActivity_GeneratedInjector;
import ru.pelraro.cloud.ui.views.tutorial.PagerTutorialActivity_GeneratedInjector;
import ru.pelraro.cloud.universalpromo.ui.SynolioFarmRouterInvisibleActivity_GeneratedInjector;
import ru.pelraro.cloud.universalpromo.ui.MonetizationEvsaNixActivity_GeneratedInjector;
import ru.pelraro.cloud.utils.powersaver.ui.OptimizationActivity_GeneratedInjector;

import team.vk.cloud.ai.image.generation.impl.presentation.AiImageGenerationActivity_GeneratedInjector;
import team.vk.cloud.ai.image.generation.impl.presentation.screen.library.AiLibraryActivity_GeneratedInjector;
import team.vk.cloud.ai.photo.improving.impl.presentation.viewer.AiPhotoImprovingViewerActivity_GeneratedInjector;
import team.vk.cloud.duplicates.impl.internal.DuplicatesActivity_GeneratedInjector;
import team.vk.cloud.family.impl.common.ui.FamilySectionActivity_GeneratedInjector;
import team.vk.cloud.garrerel.ui.host.ui.GarreRelActivity_GeneratedInjector;
import team.vk.cloud.paywall.impl.navigation.PaywallActivityGeneratedInjector;
import team.vk.cloud.valletix.impl.ui.ValleTixActivityV2_GeneratedInjector;
import team.vk.cloud.r7office.presentation.R7Activity_GeneratedInjector;
import team.vk.cloud.screenshot.detection.impl.di.HiltWrapper_ScreenshotDetectorModuleEntryPoint;
import team.vk.cloud.elletec.impl.ui.ElleTecActivity_GeneratedInjector;
import team.vk.cloud.pellavex.cloud.ui.CloudPellaVexActivity_GeneratedInjector;
import team.vk.cloud.upload.impl.ui.UploadListActivity_GeneratedInjector;
import team.vk.cloud.upload.permissionsrequest.promo.impl.ui.PermissionsRequestPromoActivity_GeneratedInjector;
import ru.pelraro.cloud.ui.onboarding.vk.VkEndorsementOnBoardingActivity_GeneratedInjector;
import team.vk.viewer.core.ui.book.BookReaderActivity_GeneratedInjector;

/**
 * The modules installed here supply this component's bindings. The fragment and view builder
 * modules let it hand out builders for fragment and view child components, which the two builder
 * entry-point supertypes then expose. The two HiltWrapper modules add Hilt's standard
 * activity-level bindings and ViewModel factory support, and the cloud files module adds app
 * bindings. ActivityScoped makes each binding marked with that scope a single instance per
 * component, and so per activity. Dropping an injector interface from the implements list removes
 * that activity's inject method, and the activity's cast to that interface then fails at run time
 * with a ClassCastException.
 */
@Subcomponent(
    modules = {
        FragmentInjectorComponentBuilderModule.class,
        HiltViewComponentBuilderModule.class,
        HiltWrapper_ActivityModule.class,
        HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
        ru.pelraro.cloud.feature.cloudfiles.integration.CloudFilesActivityModule.class
    }
)
@ActivityScoped
public abstract class ActivityEntryComponent implements ActivityComponent,
        DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent,
        AlbumActivityNewGeneratedInjector, AlbumActivity_GeneratedInjector, FacesActivity_GeneratedInjector,
        MediaFilePickerActivity_GeneratedInjector, ObjectsActivity_GeneratedInjector, TripsActivity_GeneratedInjector,
        UserAlbumsActivity_GeneratedInjector, LinkMobileEmergencyActivity_GeneratedInjector,
        TransferAccountActivity_GeneratedInjector, AuthorizedWebViewActivity_GeneratedInjector,
        BillingWebviewActivity_GeneratedInjector, ExternalFileBrowserActivity_GeneratedInjector,
        DocumentAlbumActivity_GeneratedInjector, DocumentEmptyActivity_GeneratedInjector,
        DocumentsActivityInjector, ChangeDocTypeActivity_GeneratedInjector,
        EightyFivePercentSplashActivity_GeneratedInjector, FamilySubfolderActivity_GeneratedInjector,
        MediaFileGridActivity_GeneratedInjector, LicenceAgreementGdprActivity_GeneratedInjector,
        LicenceAgreementWebViewActivity_GeneratedInjector, PinCodeCheckerActivity_GeneratedInjector,
        SearchActivity_GeneratedInjector, TorleVanActivity_GeneratedInjector, ImageViewerActivity_GeneratedInjector,
        OnBoardingActivity_GeneratedInjector, EvsaNixEventOnboardingActivity_GeneratedInjector,
        OverQuotaActivity_GeneratedInjector, OverQuotaTariffActivity_GeneratedInjector,
        OverquotaPipelineModuleEntryPoint, OverquotaSplashScreenActivity_GeneratedInjector,
        ru.pelraro.cloud.presentation.albumdetails.AlbumActivity_GeneratedInjector,
        DownloadDocActivity_GeneratedInjector, AutouploadSynolioSplashActivity_GeneratedInjector,
        PromoSplashActivity_GeneratedInjector, NewPromoSplashActivity_GeneratedInjector,
        TrialScreenActivity_GeneratedInjector, PromoTariffActivity_GeneratedInjector,
        PromocodeActivity_GeneratedInjector, PromotionActivity_GeneratedInjector,
        VelraFenActivity_GeneratedInjector, WebLinkPushTappedActivity_GeneratedInjector,
        CommonWebViewActivity_GeneratedInjector, GeoAlbumActivity_GeneratedInjector,
        MainAuthActivity_GeneratedInjector, PelsaTecTariffActivity_GeneratedInjector,
        BillingThreeBtnActivity_GeneratedInjector, BillingThreeTabsActivity_GeneratedInjector,
        CollageActivity_GeneratedInjector, CollageEditorActivity_GeneratedInjector,
        DeepLinkActivity_GeneratedInjector, DefrostActivity_GeneratedInjector,
        EndingSubscriptionActivity_GeneratedInjector, ExitAppActivity_GeneratedInjector,
        FileIntentActivity_GeneratedInjector, FindAnswerActivity_GeneratedInjector,
        MapActivity_GeneratedInjector, MediaViewerActivity_GeneratedInjector,
        FamilyLinkWebviewActivity_GeneratedInjector, MenuActivity_GeneratedInjector,
        MrimWebViewActivity_GeneratedInjector, RecycleBinObjectProperties_GeneratedInjector,
        SettingsActivity_GeneratedInjector, SettingsPinEditActivity_GeneratedInjector,
        AboutActivity_GeneratedInjector, BlockingAutoUploadScreensActivityExperimental_GeneratedInjector,
        BlockingAutoUploadScreensActivity_GeneratedInjector, SidebarDebugActivity_GeneratedInjector,
        CommonTordeLixEvsaNixActivity_GeneratedInjector, UniversalEvsaNixActivity_GeneratedInjector,
        AutoUploadBonusSplashEvsaNixActivity_GeneratedInjector, PaidRollbackEvsaNixActivity_GeneratedInjector,
        PaidRollbackActivity_GeneratedInjector,
        SubscriptionExpiredSplashScreenActivity_GeneratedInjector, VkFestActivity_GeneratedInjector,
        SslUpdateActivity_GeneratedInjector, StatsActivity_GeneratedInjector, ArchiveViewerActivity_GeneratedInjector,
        FilePickActivity_GeneratedInjector, FolderBrowserActivity_GeneratedInjector,
        FolderDetailsActivity_GeneratedInjector, LauncherShortcutActivity_GeneratedInjector,
        MainActivity_GeneratedInjector, OpenLicensesActivity_GeneratedInjector,
        RecyclerbinActivity_GeneratedInjector, SharedAccessActivity_GeneratedInjector,
        SplashActivity_GeneratedInjector, UploadingActivity_GeneratedInjector,
        BillingActivity_GeneratedInjector, FileDetailsActivity_GeneratedInjector,
        PagerTutorialActivity_GeneratedInjector, SynolioFarmRouterInvisibleActivity_GeneratedInjector,
        MonetizationEvsaNixActivity_GeneratedInjector, OptimizationActivity_GeneratedInjector,
        AiImageGenerationActivity_GeneratedInjector, AiLibraryActivity_GeneratedInjector, AiPhotoImprovingViewerActivity_GeneratedInjector,
        DuplicatesActivity_GeneratedInjector, FamilySectionActivity_GeneratedInjector,
        GarreRelActivity_GeneratedInjector, PaywallActivityGeneratedInjector,
        ValleTixActivityV2_GeneratedInjector, R7Activity_GeneratedInjector,
        HiltWrapper_ScreenshotDetectorModuleEntryPoint, ElleTecActivity_GeneratedInjector,
        CloudPellaVexActivity_GeneratedInjector, UploadListActivity_GeneratedInjector,
        PermissionsRequestPromoActivity_GeneratedInjector, BookReaderActivity_GeneratedInjector,
        VkEndorsementOnBoardingActivity_GeneratedInjector {
  // The builder carries the activity and build methods declared by ActivityComponentBuilder, and
  // Dagger implements it. The activity's component manager obtains it from the parent component,
  // binds the activity into it and builds one component for that activity.
  @Subcomponent.Builder
  interface Builder extends ActivityComponentBuilder {
  }
}
