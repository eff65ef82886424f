package ru.pelraro.cloud.di.module.data

import android.content.Context
import ru.pelraro.cloud.albums.data.db.AutomaticAlbumsLocalDataSource
import ru.pelraro.cloud.albums.data.network.AutomaticAlbumsRemoteDataSource
import ru.pelraro.cloud.gallery.v2.repo.GallerySnapshot
import ru.pelraro.cloud.repositories.albums.AlbumsRepository
import ru.pelraro.cloud.service.network.workertasks.uploads.unlimited.UnlimitedCameraUploadRepository
import ru.pelraro.cloud.service.network.workertasks.uploads.unlimited.UnlimitedUploadUserParamRepository
import ru.pelraro.cloud.service.network.workertasks.uploads.unlimited.UnlimitedUploadUserParamRepositoryImpl
import ru.pelraro.cloud.service.network.workertasks.uploads.unlimited.api.FileAddApi
import ru.pelraro.cloud.ui.settingsRedesign.autoupload.repository.UserInfoRepository
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.android_utils.time.TimeProvider
import team.vk.cloud.core.advertising.AdvertisingIdProvider
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.core.utils.android.os.AppVisibilityDelegate

/**
 * Factory methods for data repositories; each call builds a new instance from its arguments.
 */
class RepositoryModule {

    /**
     * The album repository combines remote and local album sources with the gallery snapshot and
     * context; argument order matches the constructor call below.
     */
    fun provideAlbumsRepository(
        remoteDataSource: AutomaticAlbumsRemoteDataSource,
        localDataSource: AutomaticAlbumsLocalDataSource,
        gallerySnapshot: GallerySnapshot,
        context: Context,
    ): AlbumsRepository =
        AlbumsRepository(
            remoteDataSource,
            localDataSource,
            gallerySnapshot,
            context,
        )

    /**
     * Camera upload repository, built from the file-add API, app visibility and advertising ID.
     */
    fun provideUnlimitedCameraUploadRepository(
        fileAddApi: FileAddApi,
        appVisibilityDelegate: AppVisibilityDelegate,
        advertisingIdProvider: AdvertisingIdProvider,
    ): UnlimitedCameraUploadRepository =
        UnlimitedCameraUploadRepository(fileAddApi, appVisibilityDelegate, advertisingIdProvider)

    /**
     * Exposed as the interface, so consumers never depend on
     * UnlimitedUploadUserParamRepositoryImpl directly.
     */
    fun provideUnlimitedUploadUserParamRepository(
        userInfoRepository: UserInfoRepository,
        preferencesProvider: Provider<Preferences>,
        timeProvider: TimeProvider,
        remoteParamsProvider: Provider<RemoteParams>,
    ): UnlimitedUploadUserParamRepository =
        UnlimitedUploadUserParamRepositoryImpl(
            userInfoRepository,
            preferencesProvider,
            timeProvider,
            remoteParamsProvider,
        )
}
