/*
 * Assembles the search feature's dependency bundle, injector, file menu handler and element-open
 * handler. The dependency bundle and injector are built behind Provider lambdas. They are chained:
 * the injector provider takes a Provider<SearchFeatureDependencies>, such as the one from
 * provideSearchFeatureDependenciesProvider, and passes it unresolved to SearchFeatureInjectorImpl.
 * The menu handler in turn receives a Provider<SearchFeatureInjector>, so building the handler
 * builds neither the injector nor the dependencies. The class and its methods carry no Dagger
 * annotations, so every result comes from a direct call to these methods.
 */
package ru.pelraro.cloud.di.module.search

import android.content.Context

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

import okhttp3.OkHttpClient

import ru.pelraro.cloud.albums.api.AlbumsNavigator
import ru.pelraro.cloud.albums.domain.AutomaticAlbumsRepository
import ru.pelraro.cloud.albums.domain.FacesRepository
import ru.pelraro.cloud.buildresourcesprovider.usecases.DravoTecProvider
import ru.pelraro.cloud.feature.search.SearchFeatureDependenciesImpl
import ru.pelraro.cloud.feature.search.SearchFeatureInjectorImpl
import ru.pelraro.cloud.feature.search.torlevan.SearchElementOpenHandler
import ru.pelraro.cloud.feature.search.torlevan.SearchImageLoader
import ru.pelraro.cloud.feature.search.torlevan.TorleVanMenuHandler
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import ru.pelraro.cloud.search.api.ISearchFeatureApi
import ru.pelraro.cloud.search.api.SearchFeatureDependencies
import ru.pelraro.cloud.search.api.SearchFeatureInjector
import ru.pelraro.cloud.search.di.ICloudFileMenuHandler
import ru.pelraro.cloud.search.di.IOpenSearchElementHandler
import ru.pelraro.cloud.ui.fileopener.OpenFileHelperWrapper
import ru.pelraro.cloud.uikit.config.ThemeProvider
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.SearchActionMenuHelper
import ru.pelraro.cloud.utils.ThumbProcessor

import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.permissions.delegates.ReadStoragePermissionsDelegate
import team.vk.cloud.core.permissions.delegates.WriteStoragePermissionsDelegate
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.valletix.api.ValleTixFeatureApi
import team.vk.sharing.api.analytics.SharingAnalytics

class SearchDependenciesModule {

    /**
     * Arguments are passed positionally, so their order here must follow
     * SearchFeatureDependenciesImpl's constructor parameter order. Adding a collaborator means
     * updating this list, the public provider method and the lambda call in the same position.
     */
    private fun createSearchFeatureDependencies(
        appContext: Context,
        automaticAlbumsRepository: AutomaticAlbumsRepository,
        facesRepository: FacesRepository,
        readStoragePermissionsDelegate: ReadStoragePermissionsDelegate,
        writeStoragePermissionsDelegate: WriteStoragePermissionsDelegate,
        openFileHelper: OpenFileHelperWrapper,
        searchImageLoader: SearchImageLoader,
        thumbProcessor: ThumbProcessor,
        preferencesProvider: Provider<Preferences>,
        dravoTecProvider: DravoTecProvider,
        appScope: CoroutineScope,
        defaultDispatcher: CoroutineDispatcher,
        searchOkClient: OkHttpClient,
        autoUploadSettingsRepository: AutoUploadSettingsRepository,
        valleTixFeatureApi: ValleTixFeatureApi
    ) = SearchFeatureDependenciesImpl(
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

    /**
     * The dependencies arrive as a Provider, so SearchFeatureInjectorImpl receives a way to build
     * the bundle rather than a built one, and it decides when, or whether, to invoke it.
     */
    private fun createSearchFeatureInjector(
        remoteParamsProvider: Provider<RemoteParams>,
        searchFeatureDependenciesProvider: Provider<SearchFeatureDependencies>,
        coroutineScope: CoroutineScope
    ) = SearchFeatureInjectorImpl(
        remoteParamsProvider,
        searchFeatureDependenciesProvider,
        coroutineScope
    )

    /**
     * Only the injector's Provider is handed over, so creating this handler does not create a
     * SearchFeatureInjector.
     */
    fun provideCloudFileMenuHandler(
        searchActionMenuHelper: SearchActionMenuHelper,
        searchFeatureInjectorProvider: Provider<SearchFeatureInjector>,
        sharingAnalytics: SharingAnalytics,
        themeProvider: ThemeProvider
    ): ICloudFileMenuHandler = TorleVanMenuHandler(
        searchActionMenuHelper,
        searchFeatureInjectorProvider,
        sharingAnalytics,
        themeProvider
    )

    /**
     * Every argument is captured by the returned lambda, and nothing is built when this method
     * returns.
     */
    fun provideSearchFeatureDependenciesProvider(
        appContext: Context,
        automaticAlbumsRepository: AutomaticAlbumsRepository,
        facesRepository: FacesRepository,
        readStoragePermissionsDelegate: ReadStoragePermissionsDelegate,
        writeStoragePermissionsDelegate: WriteStoragePermissionsDelegate,
        openFileHelper: OpenFileHelperWrapper,
        searchImageLoader: SearchImageLoader,
        thumbProcessor: ThumbProcessor,
        preferencesProvider: Provider<Preferences>,
        dravoTecProvider: DravoTecProvider,
        appScope: CoroutineScope,
        defaultDispatcher: CoroutineDispatcher,
        searchOkClient: OkHttpClient,
        autoUploadSettingsRepository: AutoUploadSettingsRepository,
        valleTixFeatureApi: ValleTixFeatureApi
    ): Provider<SearchFeatureDependencies> = Provider {
        // Runs on every invocation of the provider. Each invocation therefore yields a new
        // SearchFeatureDependenciesImpl, and all of these share the same captured collaborators,
        // such as appScope and searchOkClient.
        createSearchFeatureDependencies(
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

    /**
     * The returned Provider captures the three arguments and defers construction in the same way
     * as the dependencies provider.
     */
    fun provideSearchFeatureInjectorProvider(
        remoteParamsProvider: Provider<RemoteParams>,
        searchFeatureDependenciesProvider: Provider<SearchFeatureDependencies>,
        coroutineScope: CoroutineScope
    ): Provider<SearchFeatureInjector> = Provider {
        // Each invocation creates a new SearchFeatureInjectorImpl. Two invocations give two
        // injectors over the same dependencies provider and coroutine scope.
        createSearchFeatureInjector(
            remoteParamsProvider,
            searchFeatureDependenciesProvider,
            coroutineScope
        )
    }

    /**
     * Unlike the dependencies and the injector, this handler is built eagerly and receives a ready
     * ISearchFeatureApi rather than a Provider.
     */
    fun providesOpenSearchElementHandler(
        searchFeatureApi: ISearchFeatureApi,
        albumsNavigator: AlbumsNavigator
    ) : IOpenSearchElementHandler =
        SearchElementOpenHandler(
            searchFeatureApi,
            albumsNavigator
        )
}
