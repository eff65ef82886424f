package vk.search.torlevan.cloud.di

import android.content.Context
import torlevan.keys.CacheValue
import torlevan.keys.KeyedLoader
import torlevan.keys.TorleVanKey
import search.filters2.FilterController
import search.network.SearchClient
import search.network.SearchUrls
import okhttp3.OkHttpClient
import ru.pelraro.cloud.search.api.SearchFeatureInjector
import ru.pelraro.cloud.search.di.ActivityGate
import ru.pelraro.cloud.search.di.AuthProvider
import ru.pelraro.cloud.search.di.FilePresenter
import ru.pelraro.cloud.search.di.ICloudFileMenuHandler
import ru.pelraro.cloud.search.di.IOpenSearchElementHandler
import ru.pelraro.cloud.search.di.ImageLoader2
import ru.pelraro.cloud.search.di.Logger2
import ru.pelraro.cloud.search.di.PermissionHelper
import ru.pelraro.cloud.search.di.SearchRepository2
import ru.pelraro.cloud.search.di.SearchResultFormatter
import ru.pelraro.cloud.search.di.SettingsStore
import ru.pelraro.cloud.search.di.StatisticsEventSender
import ru.pelraro.cloud.search.di.TitledItem
import team.vk.cloud.core.arch.provider.Provider
import vk.search.torlevan.cloud.data.auth.AuthProviderSuspendWrapper
import vk.search.torlevan.cloud.data.providers.CurrentQueryProvider
import vk.search.torlevan.cloud.ui.multiselect.MultiselectController
import vk.search.torlevan.cloud.utils.ViewUtils2

/**
 * Holds the dependencies passed in and builds derived objects on first use; optional inputs that
 * are null fall back to defaults from SearchDiModule.
 */
class AppModule(
    androidContext: Context,
    searchFeatureInjector: Provider<SearchFeatureInjector>,
    cloudAuthProvider: AuthProvider,
    okHttpClient: OkHttpClient,
    urlsProvider: TitledItem,
    logger: Logger2,
    openCloudFileHandler: FilePresenter?,
    externalCloudFileMenuHandler: ICloudFileMenuHandler?,
    externalCloudSearchProxy: SearchRepository2?,
    cloudDrawableProvider: SearchResultFormatter?,
    cloudAnalytics: StatisticsEventSender?,
    externalOpenSearchElementHandler: IOpenSearchElementHandler?,
    externalCloudCache: KeyedLoader<TorleVanKey.TorleVanKeyLocal, CacheValue>?,
    externalPreferences: SettingsStore,
    externalActivityHelper: ActivityGate?,
    externalPermissionHelper: PermissionHelper?,
    externalImageLoader: ImageLoader2?,
    currentQueryProvider: CurrentQueryProvider,
    multiselectController: MultiselectController
) {
    /**
     * Source of fallback objects for every nullable dependency below; it receives the logger so
     * defaults can report through it.
     */
    private val defaultsFactory = SearchDiModule(logger)

    private val androidContext: Context = androidContext
    private val searchFeatureInjector: Provider<SearchFeatureInjector> = searchFeatureInjector
    private val cloudAuthProvider: AuthProvider = cloudAuthProvider
    private val okHttpClient: OkHttpClient = okHttpClient
    private val urlsProvider: TitledItem = urlsProvider
    private val logger: Logger2 = logger
    private val openCloudFileHandler: FilePresenter? = openCloudFileHandler
    private val fileMenuHandler: ICloudFileMenuHandler? = externalCloudFileMenuHandler
    private val cloudSearchProxy: SearchRepository2? = externalCloudSearchProxy
    private val cloudDrawableProvider: SearchResultFormatter? = cloudDrawableProvider
    private val cloudAnalytics: StatisticsEventSender? = cloudAnalytics
    private val openSearchElementHandler: IOpenSearchElementHandler? = externalOpenSearchElementHandler
    private val cloudCache: KeyedLoader<TorleVanKey.TorleVanKeyLocal, CacheValue>? = externalCloudCache
    private val preferences: SettingsStore = externalPreferences
    private val activityHelper: ActivityGate? = externalActivityHelper
    private val permissionHelper: PermissionHelper? = externalPermissionHelper
    private val imageLoader: ImageLoader2? = externalImageLoader
    private val queryProvider: CurrentQueryProvider = currentQueryProvider
    private val multiselectController: MultiselectController = multiselectController

    /**
     * Returns the passed-in sender, or a default one if null; the choice is made once and cached
     * by the lazy delegate.
     */
    fun getCloudAnalytics(): StatisticsEventSender {
        return cloudAnalytics_delegate.value
    }
    fun getActivityHelper(): ActivityGate {
        return activityHelper_delegate.value
    }
    fun getMultiselectController(): MultiselectController {
        return multiselectController
    }
    fun getCacheWrapper(): SearchClient {
        return cacheWrapper_delegate.value
    }
    fun getAuthProviderWrapper(): AuthProviderSuspendWrapper{
        return authProviderWrapper_delegate.value
    }

    fun getIoHelper(): FilterController {
        return ioHelper_delegate.value
    }

    fun getSearchUtils(): ViewUtils2 {
        return searchUtils_delegate.value
    }

    fun getSearchApi(): SearchUrls{
        return searchApi_delegate.value
    }

    fun getPermissionHelper(): PermissionHelper {
        return permissionHelper_delegate.value
    }

    fun getImageLoader(): ImageLoader2 {
        return imageLoader_delegate.value
    }
    fun getOpenSearchElementHandler(): IOpenSearchElementHandler {
        return openSearchHandlerOrDefault_delegate.value
    }

    fun getCloudCache(): KeyedLoader<TorleVanKey.TorleVanKeyLocal, CacheValue> {
            return cloudCache_delegate.value
    }
    /**
     * Unlike getResolvedFileMenuHandler, this keeps null when no handler was passed in, so callers
     * can tell a missing external handler apart from the default.
     */
    fun getFileMenuHandler(): ICloudFileMenuHandler? {
            return fileMenuHandler_delegate.value
    }
    /**
     * Never falls back twice: the result of the first call is cached, so a default created here is
     * reused for the lifetime of this module.
     */
    fun getResolvedFileMenuHandler(): ICloudFileMenuHandler? {
            return fileMenuHandlerOrDefault_delegate.value
    }

    fun getCloudSearchProxy(): SearchRepository2 {
            return cloudSearchProxy_delegate.value
    }

    fun getOpenCloudFileHandler(): FilePresenter {
            return openCloudFileHandlerOrDefault_delegate.value
    }

    fun getCloudDrawableProvider(): SearchResultFormatter {
            return cloudDrawableProvider_delegate.value
    }
    fun getQueryProvider(): CurrentQueryProvider {
        return queryProvider
    }

    /**
     * Every lazy delegate uses the default synchronized mode, so each object is built at most once
     * even if first requested from several threads.
     */
    private val searchApi_delegate =lazy {
            SearchUrls(
                    searchFeatureInjector,
                    urlsProvider
            )
    }

    /**
     * Calling the getters here means building ViewUtils2 also resolves the drawable provider and
     * activity helper, creating their defaults if none were passed in.
     */
    private val searchUtils_delegate  = lazy {
        ViewUtils2(
                androidContext,
                getCloudDrawableProvider(),
                getActivityHelper()
        )
    }

    private val ioHelper_delegate  = lazy {
        FilterController(
                searchFeatureInjector
        )
    }

    private val activityHelper_delegate = lazy {
        activityHelper?:defaultsFactory.provideGalleryUploadHandler()
    }
    /**
     * One SearchClient per module, sharing the given OkHttpClient and preferences.
     */
    private val cacheWrapper_delegate = lazy {
        SearchClient(okHttpClient, preferences)
    }
    private val authProviderWrapper_delegate = lazy{
        AuthProviderSuspendWrapper(cloudAuthProvider)
    }
    private val cloudAnalytics_delegate = lazy {
        cloudAnalytics ?: defaultsFactory.provideStatisticsTracker()
    }
    private val permissionHelper_delegate  = lazy {
        permissionHelper ?: defaultsFactory.providePermissionHandler()
    }

    private val imageLoader_delegate = lazy {
        imageLoader?: defaultsFactory.provideImageLoader()
    }

    private val openSearchHandlerOrDefault_delegate = lazy {
        openSearchElementHandler?:defaultsFactory.provideSearchElementHandler()
    }

    private val cloudCache_delegate = lazy {
        cloudCache?:defaultsFactory.provideSearchResultMapper()
    }

    /**
     * Wrapped in lazy only so getFileMenuHandler reads the same way as the other getters; the
     * value is the constructor argument, possibly null.
     */
    private val fileMenuHandler_delegate = lazy {
        fileMenuHandler
    }

    /**
     * Goes through getFileMenuHandler so a passed-in handler always wins over the default.
     */
    private val fileMenuHandlerOrDefault_delegate = lazy {
        getFileMenuHandler()?:defaultsFactory.provideFileMenuHandler()
    }

    private val cloudSearchProxy_delegate = lazy {
        cloudSearchProxy?:defaultsFactory.provideDefaultSearchConfig()
    }

    private val openCloudFileHandlerOrDefault_delegate = lazy {
        openCloudFileHandler?:defaultsFactory.provideFileOpenHandler()
    }
    private val cloudDrawableProvider_delegate = lazy {
        cloudDrawableProvider?:defaultsFactory.provideFileTypeIconResolver()
    }
}
