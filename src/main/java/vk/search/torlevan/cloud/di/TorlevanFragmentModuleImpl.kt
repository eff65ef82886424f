/*
 * Implements TorlevanFragmentModule for the cloud search screen by storing the injected
 * collaborators and exposing several of them through the interface's overridden properties.
 * getViewModelFactory hands viewModelFactory a lambda that calls createSearchViewModel, which in
 * turn calls createSearchRepository. As a result, each view model gets its own SearchUseCase,
 * SearchRepository, local and remote data sources, paging controller and SearchResultMerger.
 * Collaborators such as the feature injector provider, logger, cache, multiselect controller and
 * filter controller are passed by reference into every stack, so those instances are shared
 * between view models while the per-stack objects are not.
 */
package vk.search.torlevan.cloud.di

import androidx.lifecycle.ViewModelProvider
import search.filters2.FilterController
import parser.SearchHttpClient
import torlevan.keys.CacheValue
import torlevan.keys.KeyedLoader
import torlevan.keys.TorleVanKey
import search.network.SearchClient
import search.network.SearchUrls
import app.search.paging.SearchPagingController
import ru.pelraro.cloud.search.api.SearchFeatureInjector
import ru.pelraro.cloud.search.di.ActivityGate
import ru.pelraro.cloud.search.di.ComposeTheme
import ru.pelraro.cloud.search.di.FilePresenter
import ru.pelraro.cloud.search.di.ICloudFileMenuHandler
import ru.pelraro.cloud.search.di.IOpenSearchElementHandler
import ru.pelraro.cloud.search.di.ImageLoader2
import ru.pelraro.cloud.search.di.Logger2
import ru.pelraro.cloud.search.di.NetworkStateProvider
import ru.pelraro.cloud.search.di.PermissionHelper
import ru.pelraro.cloud.search.di.SearchRepository2
import ru.pelraro.cloud.search.di.SearchResultFormatter
import ru.pelraro.cloud.search.di.SettingsStore
import ru.pelraro.cloud.search.di.StatisticsEventSender
import ru.pelraro.search.common.extension.viewModelFactory
import team.vk.cloud.core.arch.provider.Provider
import vk.search.torlevan.cloud.data.auth.AuthProviderSuspendWrapper
import vk.search.torlevan.cloud.data.datasource.SearchLocalDataSource
import vk.search.torlevan.cloud.data.datasource.SearchRemoteDataSource
import vk.search.torlevan.cloud.data.providers.CurrentQueryProvider
import vk.search.torlevan.cloud.domain.SearchRepository
import vk.search.torlevan.cloud.domain.SearchResultMapper
import vk.search.torlevan.cloud.domain.SearchResultMerger
import vk.search.torlevan.cloud.domain.SearchUseCase
import vk.search.torlevan.cloud.domain.models.OpenedFrom
import vk.search.torlevan.cloud.ui.SearchViewModel
import vk.search.torlevan.cloud.ui.multiselect.MultiselectController
import vk.search.torlevan.cloud.utils.ViewUtils2

/**
 * Wires the cloud torlevan screen: holds the injected collaborators and builds a fresh search
 * stack for each view model it creates.
 */
class TorlevanFragmentModuleImpl(
    private val searchFeatureInjectorProvider: Provider<SearchFeatureInjector>,
    private val api: SearchClient,
    private val urlsBuilder: SearchUrls,
    private val viewUtils: ViewUtils2,
    private val authProviderSuspendWrapper: AuthProviderSuspendWrapper,
    private val externalCloudSearchProxy: SearchRepository2,
    private val cloudOpenFileHandler: FilePresenter,
    private val cloudFileMenuHandler: ICloudFileMenuHandler,
    private val log: Logger2,
    private val networkStateProvider: NetworkStateProvider,
    val analytics: StatisticsEventSender,
    private val openSearchElementHandler: IOpenSearchElementHandler,
    private val cloudCache: KeyedLoader<TorleVanKey.TorleVanKeyLocal, CacheValue>,
    private val externalPreferences: SettingsStore,
    private val currentQueryProvider: CurrentQueryProvider,
    override val activityHelper: ActivityGate,
    val permissionHelper: PermissionHelper,
    override val multiselectController: MultiselectController,
    val filtersProcessor: FilterController,
    private val theme: ComposeTheme,
    override val imageLoader: ImageLoader2,
    private val drawableProvider: SearchResultFormatter
) : TorlevanFragmentModule {

    /**
     * Each lazy lambda only returns a constructor parameter that already exists, so reading the
     * value never creates anything; the first read and every later read give back the same
     * injected instance.
     */
    private val externalCloudSearchProxyLazy = lazy { externalCloudSearchProxy }
    private val externalPreferencesLazy = lazy { externalPreferences }
    private val currentQueryProviderLazy = lazy { currentQueryProvider }
    private val cloudFileMenuHandlerLazy = lazy { cloudFileMenuHandler }
    /**
     * Backed by the lazy wrapper, so this returns the same handler that createSearchViewModel
     * passes directly as cloudFileMenuHandler.
     */
    override val fileMenuHandler: ICloudFileMenuHandler
        get() = cloudFileMenuHandlerLazy.value

    /**
     * createSearchViewModel reads this getter rather than the field, so every new view model
     * receives whatever this returns as its settingsStore.
     */
    override val preferences: SettingsStore
        get() = externalPreferencesLazy.value

    override val cloudDrawableProvider: SearchResultFormatter
        get() = drawableProvider
    override val queryProvider: CurrentQueryProvider
        get() = currentQueryProviderLazy.value
    /**
     * createSearchViewModel uses this getter for both the SearchResultMapper and the view model's
     * own searchUtils, so the two share one ViewUtils2 instance.
     */
    override val searchUtils: ViewUtils2
        get() = viewUtils

    override val appHelper: ComposeTheme
        get() = theme

    override fun getViewModelFactory(
        openedFrom: OpenedFrom,
    ): ViewModelProvider.Factory {
        // The lambda captures openedFrom; every invocation builds a completely new view model and
        // search stack rather than reusing an earlier one.
        return viewModelFactory { createSearchViewModel(openedFrom) }
    }

    /**
     * Public accessor to the injected proxy through its lazy wrapper; createSearchRepository uses
     * it to give each local data source the same proxy instance.
     */
    fun getExternalCloudSearchProxy(): SearchRepository2 {
        return externalCloudSearchProxyLazy.value
    }

    /**
     * Builds a new repository on each call. The local source reads from cloudCache and the shared
     * proxy. The remote source fetches through api, with URLs from urlsBuilder, auth from the
     * suspend wrapper and a fresh SearchHttpClient as its parser. A new SearchResultMerger is
     * created per repository, so its current-folder state stays private to one view model.
     */
    private fun createSearchRepository(): SearchRepository {
        return SearchRepository(
            searchFeatureInjectorProvider = searchFeatureInjectorProvider,
            localDataSource = SearchLocalDataSource(
                searchFeatureInjectorProvider = searchFeatureInjectorProvider,
                cloudCache = cloudCache,
                cloudSearchProxy = getExternalCloudSearchProxy(),
                log = log
            ),
            remoteDataSource = SearchRemoteDataSource(
                searchFeatureInjectorProvider = searchFeatureInjectorProvider,
                api = api,
                resultParser = SearchHttpClient(searchFeatureInjectorProvider = searchFeatureInjectorProvider, log = log),
                urlsBuilder = urlsBuilder,
                authProviderSuspendWrapper = authProviderSuspendWrapper,
                log = log
            ),
            pagingDataProvider = SearchPagingController(searchFeatureInjectorProvider),
            log = log,
            filesMergeHelper = SearchResultMerger()
        )
    }

    private fun createSearchViewModel(
        openedFrom: OpenedFrom,
    ): SearchViewModel {
        // The use case wraps the repository created just for this model; preferences and
        // searchUtils go through their getters, while the other dependencies are passed straight
        // from the fields.
        val model = SearchViewModel(
            searchFeatureInjectorProvider = searchFeatureInjectorProvider,
            searchUseCase = SearchUseCase(
                searchRepository = createSearchRepository()
            ),
            searchResultMapper = SearchResultMapper(searchUtils),
            filePresenter = cloudOpenFileHandler,
            cloudFileMenuHandler = cloudFileMenuHandler,
            currentQueryProvider = currentQueryProvider,
            log = log,
            networkState = networkStateProvider,
            analytics = analytics,
            openedFrom = openedFrom,
            openSearchElementHandler = openSearchElementHandler,
            settingsStore = preferences,
            permissionHelper = permissionHelper,
            multiselectController = multiselectController,
            searchUtils = searchUtils,
            filterController = filtersProcessor,
        )
        return model
    }
}
