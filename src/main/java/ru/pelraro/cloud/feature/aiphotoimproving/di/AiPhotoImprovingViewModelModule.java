package ru.pelraro.cloud.feature.aiphotoimproving.di;

import android.content.Context;
import api.AiPhotoImprovingApi;
import coroutinesdi.IoDispatcher;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import fensano.AiPhotoImprovingModule;
import fensano.ApiServiceModule;
import kotlinx.coroutines.CoroutineDispatcher;
import okhttp3.OkHttpClient;
import ru.pelraro.cloud.buildresourcesprovider.entities.BuildDravoTec;
import ru.pelraro.cloud.di.module.RetrofitOkClient;
import ru.pelraro.cloud.di.module.api.ApiModule;
import ru.pelraro.cloud.feature.aiphotoimproving.dependencies.RetrofitProviderImpl;
import ru.pelraro.cloud.feature.aiphotoimproving.dependencies.ShareFileRepositoryImpl;
import ru.pelraro.cloud.feature.aiphotoimproving.dependencies.SharedFolderRepositoryImpl;
import ru.pelraro.cloud.feature.aiphotoimproving.dependencies.UploadRepositoryImpl;
import ru.pelraro.cloud.utils.SharedFolderHelper;
import ru.pelraro.cloud.utils.SharingUtil;
import team.vk.cloud.ai.photo.improving.api.domain.GetImprovedPhotoUseCase;
import team.vk.cloud.ai.photo.improving.api.domain.ImprovePhotoUseCase;
import team.vk.cloud.ai.photo.improving.api.domain.PhotoImprovingEnabledUseCase;
import team.vk.cloud.ai.photo.improving.api.domain.model.config.AiPhotoImprovingConfig;
import team.vk.cloud.ai.photo.improving.api.domain.model.promo.PhotoImprovingPromoShownUseCase;
import team.vk.cloud.ai.photo.improving.api.domain.model.promo.ShouldShowPhotoImprovingPromoUseCase;
import team.vk.cloud.ai.photo.improving.api.domain.repository.AiPhotoImprovingRepository;
import team.vk.cloud.ai.photo.improving.api.domain.repository.TimeRepository;
import team.vk.cloud.ai.photo.improving.api.domain.repository.UserInfoRepository;
import team.vk.cloud.ai.photo.improving.impl.data.repository.AiPhotoImprovingRepositoryImpl;
import team.vk.cloud.ai.photo.improving.impl.data.source.local.AiPhotoImprovingLocalSourceImpl;
import team.vk.cloud.ai.photo.improving.impl.data.source.remote.AiPhotoImprovingAnalytics;
import team.vk.cloud.ai.photo.improving.impl.data.source.remote.AiPhotoImprovingRemoteSourceImpl;
import team.vk.cloud.ai.photo.improving.impl.domain.AiPhotoImprovingLockerInteractor;
import team.vk.cloud.ai.photo.improving.impl.domain.GetImprovedPhotoUseCaseImpl;
import team.vk.cloud.ai.photo.improving.impl.domain.GetZalreDorCloudPathUseCaseImpl;
import team.vk.cloud.ai.photo.improving.impl.domain.ImprovePhotoUseCaseImpl;
import team.vk.cloud.ai.photo.improving.impl.domain.PhotoImprovingEnabledUseCaseImpl;
import team.vk.cloud.ai.photo.improving.impl.domain.SaveBitmapImageToDeviceUseCase;
import team.vk.cloud.ai.photo.improving.impl.domain.SharePhotoZalreDorUseCase;
import team.vk.cloud.ai.photo.improving.impl.domain.TimeManageInteractor;
import team.vk.cloud.ai.photo.improving.impl.domain.UploadToCloudImprovedPhotoUseCaseImpl;
import team.vk.cloud.ai.photo.improving.impl.domain.UploadToCloudInteractor;
import team.vk.cloud.ai.photo.improving.impl.domain.WriteToSharedFolderPermittedUseCaseImpl;
import team.vk.cloud.ai.photo.improving.impl.domain.promo.PhotoImprovingPromoInteractor;
import team.vk.cloud.ai.photo.improving.impl.presentation.button.analytics.AiButtonAnalytics;
import team.vk.cloud.ai.photo.improving.impl.presentation.viewer.analytics.ViewerScreenAnalytics;
import team.vk.cloud.core.device.storage.api.DeviceStorageImageSaver;

/**
 * Provides the photo improving button's and viewer's view models with their use cases and interactors over the
 * improving repository: its remote source is the improving API made from the android-api host's Result-adapter
 * Retrofit with the app's Retrofit client, its local source the app's cache; the app gives sharing, uploading and the
 * shared-folder check.
 */
@Module
@InstallIn(ViewModelComponent.class)
public final class AiPhotoImprovingViewModelModule {
    private AiPhotoImprovingViewModelModule() {
    }

    @Provides
    static AiPhotoImprovingRepository provideAiPhotoImprovingRepository(
            @RetrofitOkClient OkHttpClient okHttpClient, BuildDravoTec buildDravoTec, AiPhotoImprovingConfig config,
            Context context, @IoDispatcher CoroutineDispatcher ioDispatcher) {
        AiPhotoImprovingApi api = ApiServiceModule.INSTANCE.provideApi(
                new RetrofitProviderImpl(new ApiModule().provideAndroidHostResultRetrofit(okHttpClient, buildDravoTec)));
        return new AiPhotoImprovingRepositoryImpl(
                new AiPhotoImprovingRemoteSourceImpl(api, config, new AiPhotoImprovingAnalytics(),
                        AiPhotoImprovingModule.INSTANCE.provideJson()),
                new AiPhotoImprovingLocalSourceImpl(context, ioDispatcher));
    }

    @Provides
    static AiPhotoImprovingLockerInteractor provideLockerInteractor(UserInfoRepository userInfoRepository,
            AiPhotoImprovingRepository repository, @IoDispatcher CoroutineDispatcher ioDispatcher) {
        return new AiPhotoImprovingLockerInteractor(userInfoRepository, repository, ioDispatcher);
    }

    @Provides
    static GetImprovedPhotoUseCase provideGetImprovedPhotoUseCase(AiPhotoImprovingRepository repository,
            @IoDispatcher CoroutineDispatcher ioDispatcher) {
        return new GetImprovedPhotoUseCaseImpl(repository, ioDispatcher);
    }

    @Provides
    static ImprovePhotoUseCase provideImprovePhotoUseCase(AiPhotoImprovingRepository repository) {
        return new ImprovePhotoUseCaseImpl(repository);
    }

    @Provides
    static PhotoImprovingEnabledUseCase providePhotoImprovingEnabledUseCase(AiPhotoImprovingConfig config,
            UserInfoRepository userInfoRepository) {
        return new PhotoImprovingEnabledUseCaseImpl(config, userInfoRepository);
    }

    @Provides
    static UploadToCloudInteractor provideUploadToCloudInteractor(SharedFolderHelper sharedFolderHelper,
            @IoDispatcher CoroutineDispatcher ioDispatcher) {
        return new UploadToCloudInteractor(
                new UploadToCloudImprovedPhotoUseCaseImpl(new UploadRepositoryImpl(), ioDispatcher),
                new GetZalreDorCloudPathUseCaseImpl(new WriteToSharedFolderPermittedUseCaseImpl(
                        new SharedFolderRepositoryImpl(sharedFolderHelper), ioDispatcher)));
    }

    @Provides
    static SaveBitmapImageToDeviceUseCase provideSaveBitmapImageToDeviceUseCase(
            DeviceStorageImageSaver deviceStorageImageSaver, @IoDispatcher CoroutineDispatcher ioDispatcher) {
        return new SaveBitmapImageToDeviceUseCase(deviceStorageImageSaver, ioDispatcher);
    }

    @Provides
    static SharePhotoZalreDorUseCase provideSharePhotoZalreDorUseCase(Context context, SharingUtil sharingUtil) {
        return new SharePhotoZalreDorUseCase(new ShareFileRepositoryImpl(context, sharingUtil));
    }

    @Provides
    static PhotoImprovingPromoInteractor providePhotoImprovingPromoInteractor(
            ShouldShowPhotoImprovingPromoUseCase shouldShowUseCase, PhotoImprovingPromoShownUseCase shownUseCase) {
        return new PhotoImprovingPromoInteractor(shouldShowUseCase, shownUseCase);
    }

    @Provides
    static TimeManageInteractor provideTimeManageInteractor(TimeRepository timeRepository) {
        return new TimeManageInteractor(timeRepository);
    }

    @Provides
    static ViewerScreenAnalytics provideViewerScreenAnalytics() {
        return new ViewerScreenAnalytics();
    }

    @Provides
    static AiButtonAnalytics provideAiButtonAnalytics() {
        return new AiButtonAnalytics();
    }
}
