/*
 * Wires the data-layer repositories from their data sources, APIs and platform helpers, with each
 * @Provides method constructing its result directly. None of the methods is scoped, so Dagger
 * calls a method again for every place that asks for its type, and each caller gets its own
 * instance. Some bindings feed others: UserInfoApi becomes a UserInfoRemoteDataSource, which
 * becomes the settings UserInfoRepository, which is then handed to
 * UnlimitedUploadUserParamRepositoryImpl. Two unrelated types are both named UserInfoRepository,
 * so the account one is written with its full package.
 */
package ru.pelraro.cloud.di.module.data

import dagger.hilt.InstallIn
import dagger.Module
import dagger.Provides
import dagger.hilt.components.SingletonComponent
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
import ru.pelraro.cloud.data.sources.swa_auth.ISwaAuthDataSource
import ru.pelraro.cloud.repositories.auth.SwaAuthRepository
import kotlinx.coroutines.CoroutineScope
import ru.pelraro.cloud.service.repositories.AuthRepository
import ru.pelraro.cloud.service.repositories.AuthRepositoryImpl
import ru.pelraro.cloud.ui.settingsRedesign.autoupload.data.UserInfoRemoteDataSource
import ru.pelraro.cloud.ui.settingsRedesign.autoupload.repository.UserInfoRepositoryImpl
import ru.pelraro.cloud.utils.UserAgentProvider
import team.vk.cloud.upload.uploadsdk.api.UploadSdkProvider
import ru.pelraro.cloud.promo.trial.api.UserInfoApi
import ru.pelraro.cloud.ui.settingsRedesign.autoupload.data.UserInfoRemoteDataSourceImpl
import ru.pelraro.cloud.data.sources.userinfo.IUserInfoDataSource

@Module
@InstallIn(SingletonComponent::class)
class RepositoryModule {

    /**
     * The GallerySnapshot injected here is the empty one from GallerySnapshotModule, the only
     * GallerySnapshot binding in these modules.
     */
    @Provides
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
     * Returns the same type it constructs, so there is no interface binding between callers and
     * this class.
     */
    @Provides
    fun provideUnlimitedCameraUploadRepository(
        fileAddApi: FileAddApi,
        appVisibilityDelegate: AppVisibilityDelegate,
        advertisingIdProvider: AdvertisingIdProvider,
    ): UnlimitedCameraUploadRepository =
        UnlimitedCameraUploadRepository(fileAddApi, appVisibilityDelegate, advertisingIdProvider)

    @Provides
    fun provideUnlimitedUploadUserParamRepository(
        userInfoRepository: UserInfoRepository,
        preferencesProvider: @JvmSuppressWildcards Provider<Preferences>,
        timeProvider: TimeProvider,
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
    ): UnlimitedUploadUserParamRepository =
        UnlimitedUploadUserParamRepositoryImpl(
            userInfoRepository,
            preferencesProvider,
            timeProvider,
            remoteParamsProvider,
        )

    @Provides
    fun provideSwaAuthRepository(iSwaAuthDataSource: ISwaAuthDataSource): SwaAuthRepository = SwaAuthRepository(iSwaAuthDataSource)

    /**
     * Each injection creates a new AuthRepositoryImpl around the injected CoroutineScope, Context,
     * UserAgentProvider and UploadSdkProvider. RepoBindsEntryPoint's accessor returns this type.
     */
    @Provides
    fun provideAuthRepository(
        coroutineScope: CoroutineScope,
        context: Context,
        userAgentProvider: UserAgentProvider,
        uploadSdkProvider: UploadSdkProvider
    ): AuthRepository = AuthRepositoryImpl(coroutineScope, context, userAgentProvider, uploadSdkProvider)

    @Provides
    fun provideUserInfoRepository(userInfoRemoteDataSource: UserInfoRemoteDataSource): UserInfoRepository = UserInfoRepositoryImpl(userInfoRemoteDataSource)

    /**
     * Wraps UserInfoApi; provideUserInfoRepository consumes this result, so the two methods form
     * one chain.
     */
    @Provides
    fun provideUserInfoRemoteDataSource(userInfoApi: UserInfoApi): UserInfoRemoteDataSource = UserInfoRemoteDataSourceImpl(userInfoApi)

    /**
     * The account UserInfoRepository reads from IUserInfoDataSource, which
     * UserInfoDataSourceModule binds to QuickLoginUserInfoSource. Its type must stay fully
     * qualified so it does not clash with the imported settings UserInfoRepository.
     */
    @Provides
    fun provideAccountUserInfoRepository(
        userInfoDataSource: IUserInfoDataSource
    ): ru.pelraro.cloud.repositories.userinfo.UserInfoRepository =
        ru.pelraro.cloud.repositories.userinfo.UserInfoRepository(userInfoDataSource)
}
