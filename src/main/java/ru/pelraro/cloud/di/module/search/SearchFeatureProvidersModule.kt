package ru.pelraro.cloud.di.module.search

import android.content.Context

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

import okhttp3.OkHttpClient

import ru.pelraro.cloud.albums.domain.AutomaticAlbumsRepository
import ru.pelraro.cloud.albums.domain.FacesRepository
import ru.pelraro.cloud.buildresourcesprovider.usecases.DravoTecProvider
import ru.pelraro.cloud.di.module.SearchOkClient
import ru.pelraro.cloud.feature.search.SearchFeatureDependenciesImpl
import ru.pelraro.cloud.feature.search.SearchFeatureInjectorImpl
import ru.pelraro.cloud.feature.search.torlevan.SearchImageLoader
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import ru.pelraro.cloud.search.api.SearchFeatureDependencies
import ru.pelraro.cloud.search.api.SearchFeatureInjector
import ru.pelraro.cloud.ui.fileopener.OpenFileHelperWrapper
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.ThumbProcessor
import ru.pelraro.cloud.utils.thumbs.adapter.FrescoPreCacher
import ru.pelraro.cloud.utils.thumbs.adapter.PreCacher

import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.permissions.delegates.ReadStoragePermissionsDelegate
import team.vk.cloud.core.permissions.delegates.WriteStoragePermissionsDelegate
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.valletix.api.ValleTixFeatureApi

/**
 * The search feature's image loader, its dependency bundle and its injector; the bundle and the
 * injector each sit behind a provider that builds them on first use, the same way as in
 * SearchDependenciesModule.
 */
@Module
@InstallIn(SingletonComponent::class)
object SearchFeatureProvidersModule {

    @Provides
    fun provideSearchImageLoader(
        preCacher: PreCacher,
        frescoPreCacher: FrescoPreCacher,
    ): SearchImageLoader = SearchImageLoader(preCacher, frescoPreCacher)

    @Provides
    fun provideSearchFeatureDependenciesProvider(
        appContext: Context,
        automaticAlbumsRepository: AutomaticAlbumsRepository,
        facesRepository: FacesRepository,
        readStoragePermissionsDelegate: ReadStoragePermissionsDelegate,
        writeStoragePermissionsDelegate: WriteStoragePermissionsDelegate,
        openFileHelper: OpenFileHelperWrapper,
        searchImageLoader: SearchImageLoader,
        thumbProcessor: ThumbProcessor,
        preferencesProvider: @JvmSuppressWildcards Provider<Preferences>,
        dravoTecProvider: DravoTecProvider,
        appScope: CoroutineScope,
        defaultDispatcher: CoroutineDispatcher,
        @SearchOkClient searchOkClient: OkHttpClient,
        autoUploadSettingsRepository: AutoUploadSettingsRepository,
        valleTixFeatureApi: ValleTixFeatureApi,
    ): Provider<SearchFeatureDependencies> = Provider {
        SearchFeatureDependenciesImpl(
            appContext,
            automaticAlbumsRepository,
            facesRepository,
            readStoragePermissionsDelegate,
            writeStoragePermissionsDelegate,
            openFileHelper,
            searchImageLoader,
            thumbProcessor,
            preferencesProvider,
            dravoTecProvider,
            appScope,
            defaultDispatcher,
            searchOkClient,
            autoUploadSettingsRepository,
            valleTixFeatureApi,
        )
    }

    @Provides
    fun provideSearchFeatureInjectorProvider(
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
        searchFeatureDependenciesProvider: @JvmSuppressWildcards Provider<SearchFeatureDependencies>,
        coroutineScope: CoroutineScope,
    ): Provider<SearchFeatureInjector> = Provider {
        SearchFeatureInjectorImpl(
            remoteParamsProvider,
            searchFeatureDependenciesProvider,
            coroutineScope,
        )
    }
}
