/*
 * Wires the search feature's dependencies from values supplied by the host app. Most exposed
 * properties are getters over private Lazy delegates, so each object is built on first read and
 * then cached. Where the host passed null, the fallback comes from a single SearchDiModule created
 * with the logger. Some delegates read other resolved properties, so reading one property can
 * build several objects. queryProvider and multiselectController are stored as given and handed
 * out unchanged, so every reader sees the same instances.
 */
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
     * Source of every fallback below. It is declared first so it is set before any lazy block can
     * run. Each fallback is requested from it at most once, because its lazy caches the result.
     */
    private val defaultsFactory = SearchDiModule(logger)

    private val androidContext: Context = androidContext
    private val searchFeatureInjector: Provider<SearchFeatureInjector> = searchFeatureInjector
    private val cloudAuthProvider: AuthProvider = cloudAuthProvider
    private val okHttpClient: OkHttpClient = okHttpClient
    private val urlsProvider: TitledItem = urlsProvider
    private val logger: Logger2 = logger
    private val preferences: SettingsStore = externalPreferences

    /**
     * Every getter here reads a delegate declared further down. None of these getters may be read
     * from an initializer placed above those fields, where the delegate is still null.
     */
    val cloudAnalytics: StatisticsEventSender get() = cloudAnalytics_delegate.value
    val activityHelper: ActivityGate get() = activityHelper_delegate.value
    val multiselectController: MultiselectController = multiselectController
    val cacheWrapper: SearchClient get() = cacheWrapper_delegate.value
    val authProviderWrapper: AuthProviderSuspendWrapper get() = authProviderWrapper_delegate.value

    val ioHelper: FilterController get() = ioHelper_delegate.value

    val searchUtils: ViewUtils2 get() = searchUtils_delegate.value

    val searchApi: SearchUrls get() = searchApi_delegate.value

    val permissionHelper: PermissionHelper get() = permissionHelper_delegate.value

    val imageLoader: ImageLoader2 get() = imageLoader_delegate.value
    val openSearchElementHandler: IOpenSearchElementHandler get() = openSearchHandlerOrDefault_delegate.value

    val cloudCache: KeyedLoader<TorleVanKey.TorleVanKeyLocal, CacheValue> get() = cloudCache_delegate.value
    /**
     * Stays null when no external handler was given; resolvedFileMenuHandler is the non-null
     * variant.
     */
    val fileMenuHandler: ICloudFileMenuHandler? get() = fileMenuHandler_delegate.value
    val resolvedFileMenuHandler: ICloudFileMenuHandler get() = fileMenuHandlerOrDefault_delegate.value

    val cloudSearchProxy: SearchRepository2 get() = cloudSearchProxy_delegate.value

    val openCloudFileHandler: FilePresenter get() = openCloudFileHandlerOrDefault_delegate.value

    val cloudDrawableProvider: SearchResultFormatter get() = cloudDrawableProvider_delegate.value
    val queryProvider: CurrentQueryProvider = currentQueryProvider

    /**
     * Created once with the module, so every caller of styleSettings() gets the same instance.
     */
    private val styleSettings = StyleSettings()

    fun styleSettings(): StyleSettings = styleSettings

    private val searchApi_delegate =lazy {
            SearchUrls(
                    searchFeatureInjector,
                    urlsProvider
            )
    }

    /**
     * Reads the resolved cloudDrawableProvider and activityHelper properties, so the first access
     * here also initializes those two lazies.
     */
    private val searchUtils_delegate  = lazy {
        ViewUtils2(
                androidContext,
                this.cloudDrawableProvider,
                this.activityHelper
        )
    }

    private val ioHelper_delegate  = lazy {
        FilterController(
                searchFeatureInjector
        )
    }

    private val activityHelper_delegate = lazy {
        externalActivityHelper?:defaultsFactory.provideGalleryUploadHandler()
    }
    private val cacheWrapper_delegate = lazy {
        SearchClient(okHttpClient, preferences)
    }
    private val authProviderWrapper_delegate = lazy{
        AuthProviderSuspendWrapper(cloudAuthProvider)
    }
    private val cloudAnalytics_delegate = lazy {
        // Inside these initializers the bare name is the nullable constructor parameter, which
        // shadows the property. Reading the property instead would re-enter this same lazy.
        cloudAnalytics ?: defaultsFactory.provideStatisticsTracker()
    }
    private val permissionHelper_delegate  = lazy {
        externalPermissionHelper ?: defaultsFactory.providePermissionHandler()
    }

    private val imageLoader_delegate = lazy {
        externalImageLoader?: defaultsFactory.provideImageLoader()
    }

    private val openSearchHandlerOrDefault_delegate = lazy {
        externalOpenSearchElementHandler?:defaultsFactory.provideSearchElementHandler()
    }

    private val cloudCache_delegate = lazy {
        externalCloudCache?:defaultsFactory.provideSearchResultMapper()
    }

    /**
     * Holds the external handler as given, including null; Lazy caches null like any other value.
     */
    private val fileMenuHandler_delegate = lazy {
        externalCloudFileMenuHandler
    }

    private val fileMenuHandlerOrDefault_delegate = lazy {
        // Uses this. to read the property above, which is the external handler. The default
        // factory is only called when that handler is null.
        this.fileMenuHandler?:defaultsFactory.provideFileMenuHandler()
    }

    private val cloudSearchProxy_delegate = lazy {
        externalCloudSearchProxy?:defaultsFactory.provideDefaultSearchConfig()
    }

    private val openCloudFileHandlerOrDefault_delegate = lazy {
        // As with cloudAnalytics, openCloudFileHandler here and cloudDrawableProvider below name
        // the constructor parameters.
        openCloudFileHandler?:defaultsFactory.provideFileOpenHandler()
    }
    private val cloudDrawableProvider_delegate = lazy {
        cloudDrawableProvider?:defaultsFactory.provideFileTypeIconResolver()
    }
}
