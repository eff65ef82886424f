/*
 * Root Dagger component at Hilt's singleton scope. The module list supplies every application-wide
 * binding, and @Singleton makes each scoped binding a single instance per component. The long
 * implements list turns entry-point and injector interfaces into methods of this component, so
 * code that cannot use constructor injection can reach bindings by casting the component. Such
 * code includes the application, broadcast receivers and download tasks. Builder entry points for
 * activity-retained and service components let Hilt create those child components from here.
 */
package ru.pelraro.cloud.ui.views;

import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;
import dagger.Component;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import javax.inject.Singleton;
import ru.pelraro.android_utils.dependecies.AndroidUtilsModule;
import ru.pelraro.android_utils.dependecies.AndroidUtilsModuleEntryPoint;
import ru.pelraro.cloud.di.module.documents.DocumentsModule;
import ru.pelraro.cloud.di.module.eventbus.EventbusModule;
import ru.pelraro.cloud.di.module.files.FilesModule;
import ru.pelraro.cloud.di.module.gdpr.GdprModule;
import ru.pelraro.cloud.di.module.imageloader.ImageLoaderModule;
import ru.pelraro.cloud.di.module.initializers.UiInitializersModule;
import ru.pelraro.cloud.di.module.sessionmetrics.AppMetricsTrackerModule;
import ru.pelraro.cloud.di.module.work.WorkManagerModule;
import ru.pelraro.dependecies.MailUtilsModule;
import team.vk.viewer.epub.di.ConfigModule;
import team.vk.viewer.epub.di.EpubDataModule;
import team.vk.viewer.epub.di.EpubDatabaseModule;
import ru.pelraro.cloud.feature.upload.uploadsdk.di.UploadSdkUseCasesModule;
import ru.pelraro.cloud.di.module.ui.FileOpenerModule;
import ru.pelraro.cloud.di.module.upload.AutoUploadModule;
import ru.pelraro.cloud.quota.di.QuotaUpdateModule;
import ru.pelraro.cloud.di.module.ui.billing.BillingViewModelsFactoryModule;
import ru.pelraro.cloud.di.module.ui.FragmentModule;
import ru.pelraro.cloud.di.module.trial.TrialModule;
import ru.pelraro.cloud.di.module.synolio.SynolioModule;
import ru.pelraro.cloud.di.module.push.PushModule;
import ru.pelraro.cloud.di.module.onboarding.OnboardingModule;
import ru.pelraro.cloud.di.module.data.UserInfoDataSourceModule;
import ru.pelraro.cloud.di.module.data.PrefsModule;
import ru.pelraro.cloud.di.module.data.DatabaseModule;
import ru.pelraro.cloud.di.module.billing.BillingRepositoryModule;
import ru.pelraro.cloud.di.module.api.UserQuotaApiModule;
import ru.pelraro.cloud.di.module.ProfileRetrofitModule;
import ru.pelraro.cloud.di.module.NetworkInterceptorsModule;
import ru.pelraro.cloud.di.module.JsonModule;
import team.vk.sharing.impl.di.singleton.SharingAnalyticsModule;
import ru.pelraro.cloud.di.module.SwaAuthModule;
import ru.pelraro.cloud.quota.di.QuotaBillingModule;
import team.vk.cloud.r7office.presentation.di.R7AnalyticsModule;
import ru.pelraro.cloud.feature.sharing.di.SharingDependenciesModule;
import ru.pelraro.cloud.feature.family.di.FamilyDependenciesModule;
import team.vk.cloud.vpn.detect.impl.di.VpnAnalyticsModule;
import app.paywall.PaywallLauncherModule;
import team.vk.cloud.valletix.impl.di.ValleTixModule;
import ru.pelraro.cloud.di.module.ui.ThemeProviderModule;
import ru.pelraro.cloud.di.module.push.PushAnalyticsModule;
import ru.pelraro.cloud.di.module.deeplink.DeepLinkModule;
import ru.pelraro.cloud.di.module.SystemTimeModule;
import ru.pelraro.cloud.albums.di.DbModule;
import team.vk.cloud.core.permissions.di.PermissionsResolversModule;
import ru.pelraro.cloud.di.module.data.RepositoryModule;
import ru.pelraro.cloud.di.module.RemoteConfigModule;
import ru.pelraro.cloud.di.module.promo.PromoModule;
import ru.pelraro.cloud.di.module.AnalyticServicesModule;
import ru.pelraro.cloud.di.module.ViewerModule;
import ru.pelraro.cloud.di.module.ConfigBuilderModel;
import ru.pelraro.cloud.di.module.UnAuthPusherModule;
import ru.pelraro.cloud.csat.di.CSATOptionsModule;
import ru.pelraro.cloud.di.module.data.DirsProviderModule;
import ru.pelraro.cloud.resources.di.ResourcesModule;
import beta.di.BetaModule;
import team.vk.cloud.screenshot.detection.impl.di.ScreenshotDetectorModule;
import team.vk.cloud.family.impl.common.di.FamilyModule;
import team.vk.cloud.core.remoteconfiguration.RemoteParamsModule;
import team.vk.cloud.core.permissions.di.PermissionsDelegatesModule;
import ru.pelraro.cloud.synolio.result.di.GlobalSynolioResultHandlerModule;
import ru.pelraro.cloud.stories.di.hilt.StoryViewerModule;
import ru.pelraro.cloud.stories.di.hilt.StoriesFeatureModule;
import ru.pelraro.cloud.integration.jalrotix.di.JalroTixModule;
import ru.pelraro.cloud.feature.stories.push.StoriesNotificationABTestModule;
import ru.pelraro.cloud.di.module.ui.ThumbsModule;
import ru.pelraro.cloud.di.module.ui.FrescoModule;
import ru.pelraro.cloud.di.module.ui.EmptyStateModule;
import ru.pelraro.cloud.di.module.reporting.ReportingModule;
import ru.pelraro.cloud.di.module.logs.LogsModule;
import ru.pelraro.cloud.di.module.billing.BillingAnalyticsModule;
import ru.pelraro.cloud.di.module.api.ApiModule;
import ru.pelraro.cloud.di.module.UtilsModule;
import ru.pelraro.cloud.di.module.OvidiusModule;
import ru.pelraro.cloud.di.module.MailModule;
import ru.pelraro.cloud.di.module.InitMonitoringModule;
import ru.pelraro.cloud.di.module.FeatureAnalyticsModule;
import ru.pelraro.cloud.di.module.DravoTecModule;
import ru.pelraro.cloud.di.module.AnalyticModule;
import ru.pelraro.cloud.csat.di.CSATBuilderModule;
import ru.pelraro.cloud.albums.di.AlbumsRepositoryModule;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import app.upload.settings.UploadSdkDependencies;

import ru.pelraro.cloud.albums.ui.HiltWrapper_AlbumActivity_AlbumActivityEntryPoint;
import ru.pelraro.cloud.albums.ui.user.adding.AddToUserAlbumEntryPoint;
import ru.pelraro.cloud.albums.ui.HiltWrapper_MediaFilePickerActivity_AlbumActivityEntryPoint;
import ru.pelraro.cloud.analytics.radar.RadarDispatcher;
import ru.pelraro.cloud.analytics.radar.interactor.RadarPerlInteractor;
import ru.pelraro.cloud.authorization.accountmanager.SessionInfo;
import ru.pelraro.cloud.melralor.scanner.api.MelraLorApi;
import ru.pelraro.cloud.base.HiltWrapper_BaseActivity_BaseActivityEntryPoint;
import ru.pelraro.cloud.base.HiltWrapper_FileListFragmentBase_DaggerEntryPoint;
import ru.pelraro.cloud.base.HiltWrapper_OperationsFragment_DaggerEntryPoint;
import ru.pelraro.cloud.base.HiltWrapper_PermissionsRequestFragment_DaggerEntryPoint;
import ru.pelraro.cloud.browsers.HiltWrapper_ExternalFileBrowserActivity_ExternalFileBrowserActivityEntryPoint;
import ru.pelraro.cloud.browsers.HiltWrapper_GalleryActivityImplementation_GalleryActivityEntryPoint;
import ru.pelraro.cloud.component.CloudAppComponentFactory;
import ru.pelraro.cloud.core.system.HiltWrapper_BootCompleteReceiverEntryPoint;
import ru.pelraro.cloud.core.system.UpdateAppBroadcastReceiver_GeneratedInjector;
import ru.pelraro.cloud.data.api.retrofit.DocumentsService;
import ru.pelraro.cloud.di.module.HttpClientBaseModule;
import ru.pelraro.cloud.di.module.sessionmetrics.AppMetricsTrackerEntryPoint;
import ru.pelraro.cloud.di.module.data.RepoBindsEntryPoint;
import ru.pelraro.cloud.di.module.documents.DocumentsEntryPoint;
import ru.pelraro.cloud.di.module.files.FilesModuleEntryPoint;
import ru.pelraro.cloud.di.module.ui.EmptyStateEntryPoint;
import ru.pelraro.cloud.documents.domain.DocumentImagesInteractor;
import ru.pelraro.cloud.feature.stories.push.StoriesHeadsUpNotificationsEntryPoint;
import ru.pelraro.cloud.gallery.v2.repo.HiltWrapper_GallerySnapshot_Companion_GallerySnapshotEntryPoint;
import ru.pelraro.cloud.initializer.app.CustomWorkManagerInitializer;
import ru.pelraro.cloud.interactors.HiltWrapper_InteractorInjection_InteractorInjectionEntryPoint;
import ru.pelraro.cloud.net.base.CloudHttpClientEntryPoint;
import ru.pelraro.cloud.onboarding.autoupload.fragment.PermissionFragment;
import ru.pelraro.cloud.promo.items.InfoBlocksHelper;
import ru.pelraro.cloud.pushes.HiltWrapper_CloudFirebaseMessagingService_CloudFirebaseMessagingServiceEntryPoint;
import ru.pelraro.cloud.pushes.HiltWrapper_CloudRuStoreMessagingService_CloudRuStoreMessagingServiceEntryPoint;
import ru.pelraro.cloud.pushes.PushProcessorManager;
import ru.pelraro.cloud.pushes.token.update.PushTokenUpdateBroadcastReceiver_GeneratedInjector;
import ru.pelraro.cloud.quota.di.HiltWrapper_QuotaUpdateEntryPoint;
import ru.pelraro.cloud.quota.di.QuotaUpdateModuleEntryPoint;
import ru.pelraro.cloud.repositories.HiltWrapper_RepositoryInjection_RepositoryInjectionEntryPoint;
import ru.pelraro.cloud.resources.composereplacer.PainterResourceEntryPoint;
import ru.pelraro.cloud.service.HiltWrapper_EventbusListener_AlbumsAndVideoDbEntryPoint;
import ru.pelraro.cloud.service.EventbusListener;
import ru.pelraro.cloud.service.HiltWrapper_EventbusListener_EventBusListenerEntryPoint;
import ru.pelraro.cloud.service.longrunning.downloading.multiple.MultipleDownloadTask;
import ru.pelraro.cloud.service.longrunning.downloading.multiple.deeplinks.DeeplinkTaskWrapper;
import ru.pelraro.cloud.service.longrunning.downloading.single.DownloadingTask;
import ru.pelraro.cloud.service.network.workertasks.analytics.AutoUploadAnalyticsEntryPoint;
import ru.pelraro.cloud.service.pushes.unauth.receiver.HiltWrapper_BootReceiverEntryPoint;
import ru.pelraro.cloud.service.pushes.unauth.receiver.UnAuthReceiver_GeneratedInjector;
import ru.pelraro.cloud.service.streamer.HiltWrapper_SocketConnectionThread_DaggerEntryPoint;
import ru.pelraro.cloud.stories.di.hilt.entrypoints.OkHttpClientEntryPoint;
import ru.pelraro.cloud.stories.di.hilt.entrypoints.StoriesFeatureEntryPoint;
import ru.pelraro.cloud.stories.di.hilt.entrypoints.StoriesInjectorEntryPoint;
import ru.pelraro.cloud.stories.di.hilt.entrypoints.StoriesRepositoryEntryPoint;
import ru.pelraro.cloud.ui.collage_editor.HiltWrapper_CollageEditorActivity_CollageEditorActivityEntryPoint;
import ru.pelraro.cloud.ui.dialogs.filedownloaddialog.FileDownloadEntryPoint;
import ru.pelraro.cloud.ui.dialogs.multipledownloaddialog.MultipleDownloadEntryPoint;
import ru.pelraro.cloud.ui.findAnswerWebview.HiltWrapper_FindAnswerActivity_FindAnswerActivityEntryPoint;
import ru.pelraro.cloud.ui.outerlink.deeplink.OpenElleTecDeeplink;
import ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.HiltWrapper_BlockingAutoUploadScreensActivityExperimental_BlockingAutoUploadScreensActivityExperimentalEntryPoint;
import ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.HiltWrapper_BlockingAutoUploadScreensActivity_BlockingAutoUploadScreensActivityEntryPoint;
import ru.pelraro.cloud.ui.sidebar.HiltWrapper_SidebarDebugActivity_SidebarDebugActivityEntryPoint;
import ru.pelraro.cloud.utils.AndroidIdProviderEntryPoint;
import ru.pelraro.cloud.utils.DirsProviderEntryPoint;
import ru.pelraro.cloud.utils.reportsender.HiltWrapper_ReportSender_ReportSenderEntryPoint;
import ru.pelraro.cloud.utils.ssl.TlsCheckerEntryPoint;
import ru.pelraro.cloud.video.videoplayer.exo.player.CloudPlayerManager;
import ru.pelraro.dependecies.MailUtilsModuleEntryPoint;
import ru.pelraro.theme.utils.DarkThemeEntryPoint;

import team.vk.cloud.qualeza.di.QualeZaRemoteConfigEntryPoint;

import vk.team.cloud.logger.facade.CloudLoggerInitializerEntryPoint;

/**
 * Module order does not matter, but every binding must come from exactly one module: a duplicate,
 * or a binding an entry point needs with no provider, fails at compile time. Several modules share
 * simple names, such as DatabaseModule, DataModule, NetworkModule, ConfigModule,
 * InteractorsModule, DbModule, ViewerModule and JsonModule, so those are written fully qualified;
 * an import can resolve only one of each. The worker _HiltModule entries, together with
 * HiltWrapper_WorkerFactoryModule, feed the assisted worker factories into Hilt's WorkManager
 * worker factory.
 */
@Component(
    modules = {
        ApplicationContextModule.class,
        ActivityRetainedEntryComponentBuilderModule.class,
        HiltServiceComponentBuilderModule.class,
        HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
        HiltWrapper_WorkerFactoryModule.class,
        ru.pelraro.cloud.pushes.ProcessingPushWorker_HiltModule.class,
        ru.pelraro.cloud.pushes.token.ProcessingNewFirebasePushTokenWorker_HiltModule.class,
        ru.pelraro.cloud.pushes.token.update.PushTokenUpdateWorker_HiltModule.class,
        ru.pelraro.cloud.service.lostfiles.LostFilesWorker_HiltModule.class,
        ru.pelraro.cloud.service.network.workertasks.CameraUploadWorker_HiltModule.class,
        ru.pelraro.cloud.service.pushes.UnAuthPushShowWork_HiltModule.class,
        ru.pelraro.cloud.service.works.GeoLoaderWork_HiltModule.class,
        team.vk.cloud.jalrotix.impl.work.JalroTixWorker_HiltModule.class,
        ru.pelraro.cloud.feature.license.AgreeSendWork_HiltModule.class,
        ru.pelraro.cloud.service.network.workertasks.FileUploadQueueManagerWorkerNew_HiltModule.class,
        ru.pelraro.cloud.service.works.StoryPushWork_HiltModule.class,
        ru.pelraro.cloud.service.pushpuller.PushStoryPulledShowWork_HiltModule.class,
        ru.pelraro.cloud.service.lostfiles.di.LostFilesModule.class,
        team.vk.cloud.jalrotix.impl.di.JalroTixInternalModule.class,
        ru.pelraro.cloud.pushes.ProcessingRustorePushWorker_HiltModule.class,
        ru.pelraro.cloud.pushes.token.ProcessingNewRuStorePushTokenWorker_HiltModule.class,
        AndroidUtilsModule.class,
        AppMetricsTrackerModule.class,
        ConfigModule.class,
        DocumentsModule.class,
        EpubDataModule.class,
        EpubDatabaseModule.class,
        EventbusModule.class,
        FilesModule.class,
        GdprModule.class,
        ImageLoaderModule.class,
        MailUtilsModule.class,
        UiInitializersModule.class,
        WorkManagerModule.class,
        AlbumsRepositoryModule.class,
        CSATBuilderModule.class,
        AnalyticModule.class,
        DravoTecModule.class,
        FeatureAnalyticsModule.class,
        HttpClientBaseModule.class,
        InitMonitoringModule.class,
        MailModule.class,
        OvidiusModule.class,
        UtilsModule.class,
        ru.pelraro.cloud.nonet.di.NoInternetModule.class,
        ru.pelraro.cloud.overquota.pipeline.data.OverquotaPipelineModule.class,
        ru.pelraro.cloud.utils.thumbs.CloudLocalThumbLoaderModule.class,
        team.vk.cloud.upload.selectiveuploadsettings.impl.di.SelectiveAutoUploadModule.class,
        team.vk.cloud.upload.impl.di.UploadInfoBlockModule.class,
        ru.pelraro.cloud.integration.upload.largefileobserver.LargeFileUploadModule.class,
        ApiModule.class,
        BillingAnalyticsModule.class,
        LogsModule.class,
        ReportingModule.class,
        EmptyStateModule.class,
        FrescoModule.class,
        ThumbsModule.class,
        StoriesNotificationABTestModule.class,
        ru.pelraro.cloud.feature.stories.api.StoriesNavigatorModule.class,
        JalroTixModule.class,
        ru.pelraro.cloud.stories.di.hilt.NetworkModule.class,
        StoriesFeatureModule.class,
        StoryViewerModule.class,
        GlobalSynolioResultHandlerModule.class,
        PermissionsDelegatesModule.class,
        RemoteParamsModule.class,
        FamilyModule.class,
        team.vk.cloud.family.impl.folders.di.DeleteRegularFolderModule.class,
        ScreenshotDetectorModule.class,
        BetaModule.class,
        ResourcesModule.class,
        DirsProviderModule.class,
        ru.pelraro.cloud.di.module.data.GallerySnapshotModule.class,
        CSATOptionsModule.class,
        UnAuthPusherModule.class,
        ConfigBuilderModel.class,
        ViewerModule.class,
        AnalyticServicesModule.class,
        PromoModule.class,
        RemoteConfigModule.class,
        dalvora.BillingModule.class,
        RepositoryModule.class,
        PermissionsResolversModule.class,
        DbModule.class,
        SystemTimeModule.class,
        DeepLinkModule.class,
        PushAnalyticsModule.class,
        ThemeProviderModule.class,
        ValleTixModule.class,
        PaywallLauncherModule.class,
        VpnAnalyticsModule.class,
        FamilyDependenciesModule.class,
        SharingDependenciesModule.class,
        R7AnalyticsModule.class,
        QuotaBillingModule.class,
        SwaAuthModule.class,
        SharingAnalyticsModule.class,
        team.vk.sharing.impl.di.singleton.SharingFeatureModule.class,
        JsonModule.class,
        NetworkInterceptorsModule.class,
        ProfileRetrofitModule.class,
        UserQuotaApiModule.class,
        BillingRepositoryModule.class,
        DatabaseModule.class,
        PrefsModule.class,
        UserInfoDataSourceModule.class,
        OnboardingModule.class,
        PushModule.class,
        SynolioModule.class,
        TrialModule.class,
        FragmentModule.class,
        BillingViewModelsFactoryModule.class,
        QuotaUpdateModule.class,
        AutoUploadModule.class,
        FileOpenerModule.class,
        UploadSdkUseCasesModule.class,
        ru.pelraro.cloud.stories.di.hilt.AnalyticsModule.class,
        ru.pelraro.cloud.stories.di.hilt.DatabaseModule.class,
        ru.pelraro.cloud.stories.di.hilt.InteractorsModule.class,
        ru.pelraro.cloud.di.module.ui.InteractorsModule.class,
        ru.pelraro.cloud.stories.di.hilt.VideoModule.class,
        ru.pelraro.cloud.stories.viewer.di.StoryPlayerModule.class,
        ru.pelraro.cloud.video.di.DbModule.class,
        ru.pelraro.cloud.video.di.VideoSourceModule.class,
        team.vk.cloud.qualeza.di.QualeZaModule.class,
        ru.pelraro.cloud.di.module.auth.AuthorizationModule.class,
        ru.pelraro.cloud.di.module.TransferAccountModule.class,
        ru.pelraro.cloud.authorizedwebview.di.AuthorizedWebViewModule.class,
        team.vk.cloud.belveria.ui.di.UiModule.class,
        team.vk.cloud.belveria.ui.di.TooltipModule.class,
        team.vk.cloud.installer.InstallerModule.class,
        app.webview.factory.LoadingUrlHandlerModule.class,
        ru.pelraro.cloud.gallery.performance.di.GalleryPerformanceModule.class,
        ru.pelraro.cloud.ui.menuRedesign.quotaMenu.di.QuotaMenuModule.class,
        app.albums.promo.AlbumsPromoAnalyticsModule.class,
        team.vk.cloud.screenshot.detection.impl.di.ScreenshotDetectionFeatureModule.class,
        app.albums.promo2.TripsPromoModule.class,
        ru.pelraro.cloud.analytics.di.AnalyticsTrackersModule.class,
        ru.pelraro.cloud.utils.di.UtilsHelpersModule.class,
        ru.pelraro.cloud.albums.api.AlbumsLauncherModule.class,
        ru.pelraro.cloud.albums.api.AlbumsNavigatorModule.class,
        ru.pelraro.cloud.universalpromo.UniversalPromoAutoUploadModule.class,
        app.cleanup3.CleanupNavigationModule.class,
        team.vk.cloud.telegram.migration.promo.impl.di.FenraTixPromoModule.class,
        team.vk.cloud.telegram.migration.promo.impl.di.FenraTixPromoDomainModule.class,
        app.obdador.LargeFileUploadOptionsModule.class,
        obtano.ObtaNoOptionsModule.class,
        ru.pelraro.cloud.ui.deeplink.di.DownloadLimitSplashModule.class,
        ru.pelraro.cloud.ui.deeplink.di.OverquotaPublicDeeplinkModule.class,
        ru.pelraro.cloud.limited.autoupload.LimitedAutoUploadModule.class,
        ru.pelraro.cloud.overquota.dialog.OverQuotaDialogModule.class,
        ru.pelraro.cloud.overquota.OverquotaPublicBlockSplashModule.class,
        ru.pelraro.cloud.overquota.trashbin.di.TrashBinApiModule.class,
        ru.pelraro.cloud.interactors.files.FilesAnalyticsInteractorModule.class,
        ru.pelraro.cloud.ui.fileopener.shared.di.PublicFileOpenModule.class,
        ru.pelraro.cloud.synolio.result.di.SynolioResultHandlersModule.class,
        ru.pelraro.cloud.synolio.result.di.SynolioResultEventFactoriesModule.class,
        ru.pelraro.cloud.synolio.availability.SynolioFeatureAvailabilityProviderModule.class,
        team.vk.cloud.mainscreen.communication.impl.di.MainScreenCommunicationModule.class,
        team.vk.cloud.pellavex.cloud.di.PellaVexModule.class,
        ru.pelraro.cloud.vkmusicintegration.di.BraraLioDomainModule.class,
        ru.pelraro.cloud.vkmusicintegration.di.NetworkModule.class,
        ru.pelraro.cloud.ui.lowbattery.di.LowBatteryModule.class,
        ru.pelraro.cloud.feature.update.InAppUpdateModule.class,
        ru.pelraro.cloud.promo.items.condition.InfoBlockConditionsSetModule.class,
        ru.pelraro.cloud.promo.items.condition.di.InfoBlockConditionsModule.class,
        app.albums.promo2.DocumentsMovedPromoModule.class,
        team.vk.cloud.belveria.di.DomainSingletonModule.class,
        ru.pelraro.cloud.feature.belveria.BelveRiaDependenciesModule.class,
        app.feature.StoryFeatureHostModule.class,
        ru.pelraro.cloud.feature.cleanup.integration.di.CleanupIntegrationModule.class,
        team.vk.cloud.r7office.domain.feature.di.R7OfficeFeatureModule.class,
        team.vk.cloud.core.advertising.di.AdvertisingModule.class,
        team.vk.cloud.ai.photo.improving.impl.di.activity.PresentationModule.class,
        team.vk.cloud.ai.photo.improving.impl.di.AiPhotoImprovingPromoModule.class,
        team.vk.cloud.gallery.cleaners.entry.point.impl.di.GalleryDalvoVexPointModule.class,
        team.vk.sharing.impl.di.singleton.DataSingletonModule.class,
        ru.pelraro.cloud.gallery.v2.data.UnlimitedUploadDataModule.class,
        ru.pelraro.cloud.ui.settingsRedesign.autoupload.domain.AutoUploadDomainModule.class,
        team.vk.cloud.upload.impl.di.UploadStateModule.class,
        app.recap2.RecapStoryModule.class,
        ru.pelraro.cloud.documents.ui.main.DocumentsViewModelFactoryModule.class,
        coroutinesdi.CoroutinesDispatchersModule.class,
        coroutinesdi.CoroutinesScopesModule.class,
        app.billing.resources.BillingServicesModule.class,
        vk.team.cloud.logger.facade.delegateprovider.firebase.FirebaseLogDelegateModule.class,
        vk.team.cloud.logger.facade.delegateprovider.tracer.TracerLogDelegateModule.class,
        vk.team.cloud.logger.facade.delegateprovider.logcat.LogCatDelegateProviderModule.class,
        app.albums.promo2.AlbumsNetworkModule.class,
        fennonix.FennoNixModule.class,
        ru.pelraro.cloud.feature.clock.ClockModule.class,
        ru.pelraro.cloud.di.module.r7.R7OfficeModule.class,
        team.vk.cloud.elletec.impl.di.ConfigModule.class,
        ru.pelraro.cloud.feature.elletec.dependencies.ElleTecDependenciesFactory.class,
        app.books.di.ViewerModule.class,
        ru.pelraro.cloud.di.module.billing.BillingInteractorModule.class,
        app.aiimage.di.NavigatorModule.class,
        team.vk.cloud.ai.image.generation.impl.di.AiImageGenerationPromoModule.class,
        team.vk.cloud.ai.image.generation.impl.di.AiImageGenerationAlbumsPromoModule.class,
        team.vk.cloud.ai.image.generation.impl.di.singleton.DataSingletonModule.class,
        app.aiimage.di.JsonModule.class,
        ru.pelraro.cloud.feature.qualeza.di.QualeZaDependenciesModule.class,
        ru.pelraro.cloud.integration.jalrotix.di.JalroTixSchedulerModule.class,
        team.vk.cloud.billing.info.impl.di.singleton.BillingInterfaceModule.class,
        ru.pelraro.cloud.integration.garrerel.di.GarreRelModule.class,
        ru.pelraro.cloud.search.di.module.SearchModule.class,
        ru.pelraro.cloud.search.di.module.FragmentDependenciesModule.class,
        ru.pelraro.cloud.feature.search.torlevan.TorleVanHandlersModule.class,
        ru.pelraro.cloud.di.module.search.SearchFeatureProvidersModule.class,
        ru.pelraro.cloud.di.module.HttpClientModule.class,
        ru.pelraro.cloud.integration.garrerel.di.GarreRelBindingsModule.class,
        ru.pelraro.cloud.integration.garrerel.di.GarreRelSyncModule.class,
        ru.pelraro.cloud.integration.garrerel.di.GarreRelConfigModule.class,
        team.vk.cloud.garrerel.ui.main.di.UploadControllerModule.class,
        ru.pelraro.cloud.albums.di.FacesDataSourceModule.class,
        ru.pelraro.cloud.albums.di.ObjectsDataSourceModule.class,
        ru.pelraro.cloud.albums.di.TripsDataSourceModule.class,
        ru.pelraro.cloud.presentation.deleteAccount.di.DeleteAccountModule.class,
        chargeback.storage.ChargebackStorage.class,
        ru.pelraro.cloud.di.module.interceptor.InterceptorsModule.class,
        app.vpn.di.VpnModule.class,
        app.vpn.di.VpnBindingsModule.class,
        ru.pelraro.cloud.core.AppVisibilityModule.class,
        ru.pelraro.cloud.feature.duplicates.di.DuplicatesSingletonModule.class,
        feature.filegrid.di.FileOperationsModule.class,
        ru.pelraro.cloud.feature.filegrid.di.MediaFileGridModule.class,
        ru.pelraro.cloud.feature.filegrid.di.FileGridDependenciesModule.class,
        vk.team.cloud.download.di.UseCaseModule.class,
        ru.pelraro.cloud.feature.pdd.UserInfoProviderModule.class,
        mailhelper.MailHelperModule.class,
        ru.pelraro.cloud.feature.helper.HelperDependenciesModule.class,
        ads.settings.factory.AdSettingsUseCaseFactory.class,
        team.vk.cloud.ads.settings.impl.di.DataModule.class,
        team.vk.cloud.ads.promo.impl.di.DataModule.class,
        team.vk.cloud.ads.promo.impl.di.DomainModule.class,
        ru.pelraro.cloud.feature.ads.promo.dependencies.AdPromoDependenciesModule.class,
        ru.pelraro.cloud.feature.cleanup.integration.di.CleanupRootContentModule.class,
        ru.pelraro.cloud.feature.cleanup.integration.di.CleanupTabFocusModule.class,
        ru.pelraro.cloud.di.module.ui.ShareLinkModule.class,
        ru.pelraro.cloud.feature.fenratix.FenraTixStatusDependenciesModule.class,
        app.telegram.migration.FenraTixApiFactory.class,
        team.vk.cloud.telegram.migration.core.impl.config.di.ConfigModule.class,
        team.vk.cloud.telegram.migration.core.impl.data.DataStoreModule.class,
        ru.pelraro.cloud.telegram.migration.status.impl.di.DomainModule.class,
        team.vk.cloud.upload.largefileupload.impl.di.LargeFileUploadModule.class,
        ru.pelraro.cloud.feature.aiimagegeneration.di.AiLibraryDependenciesModule.class,
        ru.pelraro.cloud.feature.aiimagegeneration.di.AiImageGenerationDependenciesModule.class,
        ru.pelraro.cloud.feature.aiphotoimproving.di.FolderPickerIntentProviderModule.class,
        ru.pelraro.cloud.feature.files.di.FilesRemoteParamsModule.class,
        ru.pelraro.cloud.ui.dialogs.createfolder.CreateFolderModule.class,
        ru.pelraro.cloud.feature.dialogx.rename.RenameModule.class,
        ru.pelraro.cloud.feature.dialogx.cleartrash.ClearTrashModule.class,
        team.vk.sharing.impl.di.singleton.NetworkModule.class,
        team.vk.sharing.impl.di.singleton.WebLinkDataModule.class,
        team.vk.cloud.duplicates.impl.internal.di.DuplicatesModule.class,
        team.vk.cloud.duplicates.impl.internal.di.DuplicatesUseCasesModule.class,
        ru.pelraro.cloud.overquota.splash.OverquotaSplashScreenModule.class,
        ru.pelraro.cloud.ui.splash.subscription_expired.SubscriptionExpiredSplashScreenModule.class,
        ru.pelraro.cloud.promo.trial.repository.TrialRepositoryModule.class,
        ru.pelraro.cloud.ui.fileintent.FileIntentModule.class,
        ru.pelraro.cloud.feature.logout.di.LogoutModule.class,
        ru.pelraro.cloud.feature.logout.di.LogoutEventSourceModule.class,
        ru.pelraro.cloud.telegram.migration.status.impl.di.PaymentSuccessUseCaseModule.class,
        ru.pelraro.cloud.utils.thumbs.CloudImageLoaderModule.class,
        team.vk.cloud.r7office.dependencies.di.R7OfficeModule.class,
        team.vk.cloud.ai.image.generation.impl.di.AiImageGenerationPromptModule.class,
        ru.pelraro.cloud.feature.elletec.dependencies.TrashDestinationFactory.class,
        ru.pelraro.cloud.feature.elletec.di.CartRepositoryFactory.class,
        ru.pelraro.cloud.di.module.viewer.EpubModule.class,
        ru.pelraro.cloud.di.module.viewer.ArchiveViewerModule.class,
        app.books.di.ReaderModule.class,
        app.books.di.DatabaseModule.class,
        team.vk.cloud.upload.impl.di.UploadListModule.class,
        ru.pelraro.cloud.albums.di.FamilyAlbumsUseCasesModule.class,
        team.vk.cloud.upload.permissionsrequest.promo.impl.di.PermissionsRequestPromoModule.class,
        team.vk.cloud.upload.permissionsrequest.promo.impl.di.PermissionsRequestPromoApiModule.class,
        team.vk.cloud.upload.permissionsrequest.promo.impl.di.DataModule.class,
        ru.pelraro.cloud.feature.upload.permissionrequestpromo.di.PermissionsRequestPromoDependenciesModule.class
    }
)
@Singleton
public abstract class HiltSingletonComponent implements
        FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        ServiceComponentManager.ServiceComponentBuilderEntryPoint,
        SingletonComponent,
        app.billing.resources.BillingServices,
        GeneratedComponent,
        HiltWrapper_AlbumActivity_AlbumActivityEntryPoint,
        HiltWrapper_MediaFilePickerActivity_AlbumActivityEntryPoint,
        RadarDispatcher.RadarDispatcherEntryPoint,
        RadarPerlInteractor.RadarPerlInteractorEntryPoint,

        SessionInfo.DaggerEntryPoint,
        MelraLorApi.Companion.MelraLorApiEntryPoint,
        HiltWrapper_BaseActivity_BaseActivityEntryPoint,
        HiltWrapper_FileListFragmentBase_DaggerEntryPoint,
        HiltWrapper_OperationsFragment_DaggerEntryPoint,
        HiltWrapper_PermissionsRequestFragment_DaggerEntryPoint,
        HiltWrapper_ExternalFileBrowserActivity_ExternalFileBrowserActivityEntryPoint,
        HiltWrapper_GalleryActivityImplementation_GalleryActivityEntryPoint,
        CloudAppComponentFactory.DaggerEntryPoint,
        HiltWrapper_BootCompleteReceiverEntryPoint,
        UpdateAppBroadcastReceiver_GeneratedInjector,
        DocumentsService.Companion.DocumentsApiEntryPoint,
        HttpClientBaseModule.OkHttpClientProvider,
        AppMetricsTrackerEntryPoint,
        RepoBindsEntryPoint,
        DocumentsEntryPoint,
        FilesModuleEntryPoint,
        EmptyStateEntryPoint,
        DocumentImagesInteractor.DocumentImagesInteractorEntryPoint,
        StoriesHeadsUpNotificationsEntryPoint,
        UploadSdkDependencies,
        HiltWrapper_GallerySnapshot_Companion_GallerySnapshotEntryPoint,
        CustomWorkManagerInitializer.WorkManagerInitializerEntryPoint,
        HiltWrapper_InteractorInjection_InteractorInjectionEntryPoint,
        CloudHttpClientEntryPoint,
        PermissionFragment.PermissionFragmentEntryPoint,
        HiltWrapper_CloudFirebaseMessagingService_CloudFirebaseMessagingServiceEntryPoint,
        HiltWrapper_CloudRuStoreMessagingService_CloudRuStoreMessagingServiceEntryPoint,
        ru.pelraro.cloud.service.CloudFirebaseMessagingService.RemoteParamsHolder,
        PushProcessorManager.PushServiceEntryPoint,
        PushTokenUpdateBroadcastReceiver_GeneratedInjector,
        HiltWrapper_QuotaUpdateEntryPoint,
        QuotaUpdateModuleEntryPoint,
        HiltWrapper_RepositoryInjection_RepositoryInjectionEntryPoint,
        PainterResourceEntryPoint,
        HiltWrapper_EventbusListener_AlbumsAndVideoDbEntryPoint,
        HiltWrapper_EventbusListener_EventBusListenerEntryPoint,
        EventbusListener.EventbusDependencies,
        EventbusListener.DatabaseProviders,
        EventbusListener.DatabaseDependencies,

        MultipleDownloadTask.DaggerEntryPoint,
        DeeplinkTaskWrapper.DaggerEntryPoint,
        DownloadingTask.DaggerEntryPoint,

        AutoUploadAnalyticsEntryPoint,
        HiltWrapper_BootReceiverEntryPoint,
        UnAuthReceiver_GeneratedInjector,
        HiltWrapper_SocketConnectionThread_DaggerEntryPoint,
        StoriesInjectorEntryPoint,
        StoriesFeatureEntryPoint,
        StoriesRepositoryEntryPoint,
        OkHttpClientEntryPoint,
        HiltWrapper_CollageEditorActivity_CollageEditorActivityEntryPoint,
        FileDownloadEntryPoint,
        MultipleDownloadEntryPoint,
        HiltWrapper_FindAnswerActivity_FindAnswerActivityEntryPoint,
        OpenElleTecDeeplink.ElleTecDeeplinkEntryPoint,
        HiltWrapper_BlockingAutoUploadScreensActivityExperimental_BlockingAutoUploadScreensActivityExperimentalEntryPoint,
        HiltWrapper_BlockingAutoUploadScreensActivity_BlockingAutoUploadScreensActivityEntryPoint,
        HiltWrapper_SidebarDebugActivity_SidebarDebugActivityEntryPoint,

        CloudApplication_GeneratedInjector,
        CloudBaseApplication.ApplicationEarlyEntryPoint,
        HiltWrapper_CloudBaseApplication_AppEntryPoint,
        AndroidIdProviderEntryPoint,
        DirsProviderEntryPoint,
        HiltWrapper_ReportSender_ReportSenderEntryPoint,
        TlsCheckerEntryPoint,
        app.quota.TrashCleanQuotaProvider,
        CloudPlayerManager.BandwidthMeterEntryPoint,
        MailUtilsModuleEntryPoint,
        ru.pelraro.cloud.advertise.disableadscreen.DisableAdEntryPoint,
        AndroidUtilsModuleEntryPoint,
        DarkThemeEntryPoint,
        QualeZaRemoteConfigEntryPoint,
        InfoBlocksHelper.InfoBlocksBillingEntryPoint,
        AddToUserAlbumEntryPoint,
        CloudLoggerInitializerEntryPoint {}
