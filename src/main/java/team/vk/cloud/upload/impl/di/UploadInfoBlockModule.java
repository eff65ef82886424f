package team.vk.cloud.upload.impl.di;

import android.content.Context;
import autoupload.sdk.ButtonStateProvider;
import autoupload.sdk.DurationProvider;
import autoupload.sdk.OverlayController;
import callbacks2.ActivityCallback;
import coroutinesdi.IoDispatcher;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.serialization.json.Json;
import ru.pelraro.cloud.integration.upload.autoupload.ExternalNavigationProviderImpl;
import ru.pelraro.cloud.ui.outerlink.deeplink.DeepLinkManager;
import team.vk.cloud.core.arch.provider.Provider;
import team.vk.cloud.core.permissions.delegates.ReadStoragePermissionsDelegate;
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;
import team.vk.cloud.upload.api.ExternalNavigationProvider;
import team.vk.cloud.upload.api.UploadListDestination;
import team.vk.cloud.upload.api.domain.ResetSdkAutoUploadStateUseCase;
import team.vk.cloud.upload.impl.data.UploadBannerConfigSource;
import team.vk.cloud.upload.impl.data.UploadFilesRepository;
import team.vk.cloud.upload.impl.data.UploadStateRepository;
import team.vk.cloud.upload.impl.domain.AutoUploadPermissionsRepositoryImpl;
import team.vk.cloud.upload.impl.domain.GetNoSpaceInfoBlockConfigUseCaseImpl;
import team.vk.cloud.upload.impl.domain.GetNotUploadedFilesSizeUseCaseImpl;
import team.vk.cloud.upload.impl.domain.ResetSdkAutoUploadStateUseCaseImpl;
import team.vk.cloud.upload.impl.presentation.UploadListDestinationImpl;
import team.vk.cloud.upload.permissionsrequest.promo.impl.presentation.PermissionsRequestPromoLauncher;
import team.vk.cloud.upload.ui.presentation.UiStateMapper;

/**
 * What the upload info block (UploadInfoBlockViewModel) reads and opens: the upload SDK's state and files, the
 * no-space banner's config, media access, the upload list and the host's navigation.
 */
@Module
@InstallIn(SingletonComponent.class)
public final class UploadInfoBlockModule {
    private UploadInfoBlockModule() {
    }

    @Provides
    static ResetSdkAutoUploadStateUseCase provideResetSdkAutoUploadStateUseCase(UploadStateRepository repository) {
        return new ResetSdkAutoUploadStateUseCaseImpl(repository);
    }

    @Provides
    static DurationProvider provideNotUploadedFilesSize(UploadFilesRepository repository) {
        return new GetNotUploadedFilesSizeUseCaseImpl(repository);
    }

    @Provides
    static ButtonStateProvider provideNoSpaceInfoBlockConfig(Json json, Provider<RemoteParams> remoteParamsProvider, Context context) {
        return new GetNoSpaceInfoBlockConfigUseCaseImpl(new UploadBannerConfigSource(json, remoteParamsProvider, context));
    }

    @Provides
    static UploadListDestination provideUploadListDestination() {
        return new UploadListDestinationImpl();
    }

    @Provides
    static ExternalNavigationProvider provideExternalNavigationProvider(DeepLinkManager deepLinkManager) {
        return new ExternalNavigationProviderImpl(deepLinkManager);
    }

    @Provides
    static OverlayController provideAutoUploadPermissions(ReadStoragePermissionsDelegate readStoragePermissionsDelegate,
            team.vk.cloud.upload.uploadsdk.api.UploadSdkProvider uploadSdkProvider, Provider<RemoteParams> remoteParamsProvider,
            Context context, @IoDispatcher CoroutineDispatcher ioDispatcher) {
        return new AutoUploadPermissionsRepositoryImpl(readStoragePermissionsDelegate, uploadSdkProvider, remoteParamsProvider, context, ioDispatcher);
    }

    @Provides
    static ActivityCallback provideMediaPermissionsRequestPromoLauncher() {
        return new PermissionsRequestPromoLauncher();
    }

    @Provides
    static UiStateMapper provideUiStateMapper() {
        return new UiStateMapper();
    }
}
