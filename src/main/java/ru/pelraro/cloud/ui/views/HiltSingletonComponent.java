package ru.pelraro.cloud.ui.views;

import dagger.Component;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import javax.inject.Singleton;
import ru.pelraro.android_utils.dependecies.AndroidUtilsModule;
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
import ru.pelraro.cloud.service.HiltWrapper_EventbusListener_EventBusListenerEntryPoint;
import ru.pelraro.cloud.service.longrunning.downloading.multiple.MultipleDownloadTask;
import ru.pelraro.cloud.service.longrunning.downloading.multiple.deeplinks.DeeplinkTaskWrapper;
import ru.pelraro.cloud.service.longrunning.downloading.single.DownloadingTask;
import ru.pelraro.cloud.service.network.workertasks.analytics.AutoUploadAnalyticsEntryPoint;
import ru.pelraro.cloud.service.pushes.unauth.receiver.HiltWrapper_BootReceiverEntryPoint;
import ru.pelraro.cloud.service.pushes.unauth.receiver.UnAuthReceiver_GeneratedInjector;
import ru.pelraro.cloud.service.streamer.HiltWrapper_SocketConnectionThread_DaggerEntryPoint;
import ru.pelraro.cloud.stories.di.hilt.entrypoints.StoriesInjectorEntryPoint;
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
 * Application-wide component; every listed entry point becomes reachable from the singleton graph,
 * so removing one breaks callers that look it up by that interface.
 */
@Component(
    modules = {
        ApplicationContextModule.class,
        ActivityRetainedEntryComponentBuilderModule.class,
        HiltServiceComponentBuilderModule.class,
        HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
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
        WorkManagerModule.class
    }
)
@Singleton
public abstract class HiltSingletonComponent implements
        FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        ServiceComponentManager.ServiceComponentBuilderEntryPoint,
        SingletonComponent,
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
        PushProcessorManager.PushServiceEntryPoint,
        PushTokenUpdateBroadcastReceiver_GeneratedInjector,
        HiltWrapper_QuotaUpdateEntryPoint,
        QuotaUpdateModuleEntryPoint,
        HiltWrapper_RepositoryInjection_RepositoryInjectionEntryPoint,
        PainterResourceEntryPoint,
        HiltWrapper_EventbusListener_AlbumsAndVideoDbEntryPoint,
        HiltWrapper_EventbusListener_EventBusListenerEntryPoint,

        MultipleDownloadTask.DaggerEntryPoint,
        DeeplinkTaskWrapper.DaggerEntryPoint,
        DownloadingTask.DaggerEntryPoint,

        AutoUploadAnalyticsEntryPoint,
        HiltWrapper_BootReceiverEntryPoint,
        UnAuthReceiver_GeneratedInjector,
        HiltWrapper_SocketConnectionThread_DaggerEntryPoint,
        StoriesInjectorEntryPoint,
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
        CloudPlayerManager.BandwidthMeterEntryPoint,
        MailUtilsModuleEntryPoint,
        DarkThemeEntryPoint,
        QualeZaRemoteConfigEntryPoint,
        InfoBlocksHelper.InfoBlocksBillingEntryPoint,
        AddToUserAlbumEntryPoint,
        CloudLoggerInitializerEntryPoint {}
