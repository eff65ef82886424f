/*
 * Adapts app-wide services to the SearchFeatureDependencies interface that the search feature
 * consumes, so that feature never touches Preferences, the permission delegates, the network
 * receiver or the repositories directly. Almost every property is a custom getter that builds a
 * new adapter or object on each read; only searchScheduler returns a lazily created shared
 * instance. Preferences are fetched through preferencesProvider() on every call rather than held,
 * so each settings read or write goes to whatever instance the provider returns at that moment.
 * Apart from the lazy urlsProvider, the class keeps no mutable state of its own.
 */
package ru.pelraro.cloud.feature.search

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultRegistry
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import ru.pelraro.cloud.utils.DeviceUtils
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import okhttp3.OkHttpClient
import torlevan.keys.CacheValue
import torlevan.keys.KeyedLoader
import torlevan.keys.TorleVanKey
import ru.pelraro.cloud.albums.domain.AutomaticAlbumsRepository
import ru.pelraro.cloud.albums.domain.FacesRepository
import ru.pelraro.cloud.browsers.GalleryActivityImplementation
import ru.pelraro.cloud.buildresourcesprovider.usecases.DravoTecProvider
import ru.pelraro.cloud.events.autoupload.AutoUploadAnalytics
import ru.pelraro.cloud.feature.search.torlevan.CloudSearchProxy
import ru.pelraro.cloud.feature.search.torlevan.CredentialsProvider
import ru.pelraro.cloud.feature.search.torlevan.TorleVanFileOpener
import ru.pelraro.cloud.feature.search.torlevan.OfflineSearchProcessor
import ru.pelraro.cloud.feature.search.torlevan.SearchAnalyticsHolder
import ru.pelraro.cloud.feature.search.torlevan.SearchFilterFactory
import ru.pelraro.cloud.feature.search.torlevan.SearchIconResolver
import ru.pelraro.cloud.feature.search.torlevan.SearchImageLoader
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import ru.pelraro.cloud.library.utils.locale.LocaleUtils
import ru.pelraro.cloud.repositories.RepositoryInjection
import ru.pelraro.cloud.search.api.SearchFeatureDependencies
import ru.pelraro.cloud.search.di.ActivityGate
import ru.pelraro.cloud.search.di.AuthProvider
import ru.pelraro.cloud.search.di.FilePresenter
import ru.pelraro.cloud.search.di.ImageLoader2
import ru.pelraro.cloud.search.di.Logger2
import ru.pelraro.cloud.search.di.NetworkStateProvider
import ru.pelraro.cloud.search.di.PermissionHelper
import ru.pelraro.cloud.search.di.SearchRepository2
import ru.pelraro.cloud.search.di.SearchResultFormatter
import ru.pelraro.cloud.search.di.SettingsStore
import ru.pelraro.cloud.search.di.StatisticsEventSender
import ru.pelraro.cloud.search.di.ThemeProvider2
import ru.pelraro.cloud.search.di.TitledItem
import ru.pelraro.cloud.service.network.utils.NetworkState
import ru.pelraro.cloud.service.network.utils.NetworkStateReceiver
import ru.pelraro.cloud.ui.fileopener.OpenFileHelperWrapper
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.ThumbProcessor
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.permissions.delegates.ReadStoragePermissionsDelegate
import team.vk.cloud.core.permissions.delegates.WriteStoragePermissionsDelegate
import team.vk.cloud.core.permissions.delegates.areAllGranted
import team.vk.cloud.core.permissions.delegates.PermissionState
import team.vk.cloud.valletix.api.ValleTixFeatureApi
import vk.search.torlevan.cloud.domain.models.TorleVanNetworkState

/**
 * Every dependency arrives through the constructor, and each interface property only wraps or
 * forwards one of them. Because most getters allocate, a caller that needs a stable object should
 * read a property once and keep the result.
 */
internal class SearchFeatureDependenciesImpl(
    private val appContext: Context,
    private val automaticAlbumsRepository: AutomaticAlbumsRepository,
    private val facesRepository: FacesRepository,
    private val readStoragePermissionsDelegate: ReadStoragePermissionsDelegate,
    private val writeStoragePermissionsDelegate: WriteStoragePermissionsDelegate,
    private val openFileHelper: OpenFileHelperWrapper,
    private val searchImageLoader: ru.pelraro.cloud.feature.search.torlevan.SearchImageLoader,
    private val thumbProcessor: ThumbProcessor,
    private val preferencesProvider: Provider<Preferences>,
    private val dravoTecProvider: DravoTecProvider,
    private val appScope: CoroutineScope,
    private val defaultDispatcher: CoroutineDispatcher,
    private val searchOkClient: OkHttpClient,
    private val autoUploadSettingsRepository: AutoUploadSettingsRepository,
    private val valleTixFeatureApi: ValleTixFeatureApi,
) : SearchFeatureDependencies {

    /**
     * Hands out the TorlevanLogger object itself, so every read returns the same instance, unlike
     * most other properties here.
     */
    override val errorHandler: Logger2 get() = TorlevanLogger

    /**
     * A new anonymous SettingsStore is created on each read. It holds no values itself, so two
     * instances obtained at different times still see the same stored settings.
     */
    override val searchSettings: SettingsStore get() = object : SettingsStore {
        // preferencesProvider() is invoked again inside every method rather than once per store,
        // so no Preferences reference is captured by the object.
        override fun isGridViewEnabled(): Boolean = preferencesProvider().isGridViewEnabled
        override fun setGridViewEnabled(isGridView: Boolean) {
            preferencesProvider().setGridViewEnabled(isGridView)
        }

        override fun getLastSyncDate(): Long = preferencesProvider().lastSyncDate
        // isCloseCount is forwarded unchanged. Whether it also bumps a counter is decided inside
        // Preferences, not here.
        override fun setLastSyncDate(date: Long, isCloseCount: Boolean) {
            preferencesProvider().setLastSyncDate(date, isCloseCount)
        }

        override fun isFirstLaunch(): Boolean = preferencesProvider().isFirstLaunch
        override fun getUploadCount(): Int = preferencesProvider().uploadCount
        override fun resetSettings() = preferencesProvider().resetSettings()

        override fun getLastCheckDate(): Long = preferencesProvider().lastCheckDate
        override fun setLastCheckDate(date: Long, isCloseCount: Boolean) =
            preferencesProvider().setLastCheckDate(date, isCloseCount)

        override fun getLastUploadDate(): Long = preferencesProvider().lastUploadDate
        override fun setLastUploadDate(date: Long, isCloseCount: Boolean) =
            preferencesProvider().setLastUploadDate(date, isCloseCount)

        override fun getAccessToken(): String = preferencesProvider().accessToken
        override fun getSortOrder(): Int = preferencesProvider().sortOrder
        override fun getSyncCount(): Int = preferencesProvider().getSyncCount()
        // The three search banners (load media files, media permission, auto upload) each keep a
        // close time and a close count in Preferences.
        override fun getLastSyncTime(): Long = preferencesProvider().searchLoadMediaFilesBannerCloseTime
        override fun setLoadBannerClosed(time: Long, countClose: Boolean) =
            preferencesProvider().setSearchLoadMediaFilesBannerCloseTime(time, countClose)
        override fun setAllowBannerClosed(time: Long, countClose: Boolean) =
            preferencesProvider().setSearchPermissionBannerCloseTime(time, countClose)
        override fun setEnableBannerClosed(time: Long, countClose: Boolean) =
            preferencesProvider().setSearchAutoUploadBannerCloseTime(time, countClose)
        override fun loadBannerCloseCount(): Int = preferencesProvider().searchLoadMediaFilesBannerCloseCount
        override fun allowBannerCloseCount(): Int = preferencesProvider().searchPermissionBannerCloseCount
        override fun enableBannerCloseCount(): Int = preferencesProvider().searchAutoUploadBannerCloseCount
        // Auto-upload state lives in AutoUploadSettingsRepository rather than Preferences, so
        // these two methods bypass preferencesProvider entirely.
        override fun isAutoSyncEnabled(): Boolean = autoUploadSettingsRepository.getGeneralAutoUploadState()
        override fun setAutoUploadEnabled(isAutoUploadStateEnable: Boolean) {
            // Both the source and the switch source are tagged SEARCH, so analytics attribute
            // toggles made from search to this screen.
            autoUploadSettingsRepository.switchGeneralAutoUploadState(
                enabled = isAutoUploadStateEnable,
                source = AutoUploadAnalytics.AutoUploadSource.SEARCH,
                switchSource = AutoUploadAnalytics.AutoUploadSwitchSource.SEARCH,
            )
        }
    }
    override val searchConfig: ActivityGate get() = object : ActivityGate {
        // Re-evaluated on every read, so a change in Google Play availability is reflected the
        // next time the gate is checked.
        override val isEnabled: Boolean
            get() = DeviceUtils.isGooglePlayAvailable(appContext)
        // Exactly one picker is launched per call. Both branches pass the same request code, so
        // the calling activity sees the same code whichever picker was used.
        override fun bindActivity(activity: FragmentActivity) {
            // 1260 is the request code of the media picker result
            if (valleTixFeatureApi.isAvailable()) {
                valleTixFeatureApi.pickMediaForResult(activity, 1260)
            } else {
                activity.startActivityForResult(
                    Intent(activity, GalleryActivityImplementation::class.java),
                    1260,
                )
            }
        }
    }
    override val searchStorage: ImageLoader2 get() = searchImageLoader
    /**
     * Each read builds a new SearchIconResolver.
     */
    override val searchNetwork: SearchResultFormatter get() = SearchIconResolver()

    /**
     * Each read builds a new SearchFilterFactory with the argument false.
     */
    override val searchCache: ThemeProvider2 get() = SearchFilterFactory(false)
    override val searchLogger: PermissionHelper get() = object : PermissionHelper {
        // Only the write delegate is consulted here, while isStorageGranted below also accepts the
        // read grant alone.
        override val hasStoragePermissions: Boolean
            get() = writeStoragePermissionsDelegate.allPermissionsGranted(appContext)

        // Either delegate having all its permissions is enough. For example, read granted and
        // write denied gives true, but gives false for hasStoragePermissions.
        override fun isStorageGranted(): Boolean = readStoragePermissionsDelegate.allPermissionsGranted(appContext) ||
            writeStoragePermissionsDelegate.allPermissionsGranted(appContext)

        // A rationale is shown only when neither grant holds and the read delegate asks for one.
        // The write delegate's rationale state is never checked, so a denied write request alone
        // yields false.
        override fun shouldShowRationale(activity: Activity): Boolean {
            return when {
                isStorageGranted() -> false
                readStoragePermissionsDelegate.shouldShowAllRationale(activity) -> true
                else -> false
            }
        }

        // The delegate's result is reduced to a request code and one Boolean that is true only
        // when every returned permission state is granted.
        override fun requestReadStoragePermissions(requestCode: Int, forceRationale: Boolean, onPermissionResult: (Int, Boolean) -> Unit) {
            readStoragePermissionsDelegate.requestPermissions(
                requestCode = requestCode,
                forceRationale = forceRationale,
                resultListener = { states, code -> notifyReadPermissionResult(onPermissionResult, states, code) },
            )
        }

        override fun requestWriteStoragePermissions(requestCode: Int, forceRationale: Boolean, onPermissionResult: (Int, Boolean) -> Unit) {
            writeStoragePermissionsDelegate.requestPermissions(
                requestCode = requestCode,
                forceRationale = forceRationale,
                resultListener = { states, code -> notifyWritePermissionResult(onPermissionResult, states, code) },
            )
        }

        // Hands the registry, lifecycle and fragment manager to the write delegate.
        // requestWriteStoragePermissions calls the same delegate instance, so its requests go
        // through whatever was attached here.
        override fun attachWriteStoragePermissions(
            activityResultRegistry: ActivityResultRegistry,
            lifecycle: Lifecycle,
            fragmentManager: FragmentManager,
        ) {
            writeStoragePermissionsDelegate.attach(
                activityResultRegistry,
                lifecycle,
                fragmentManager,
            )
        }

        // Same as the write variant, but for the read delegate used by
        // requestReadStoragePermissions and shouldShowRationale.
        override fun attachReadStoragePermissions(
            activityResultRegistry: ActivityResultRegistry,
            lifecycle: Lifecycle,
            fragmentManager: FragmentManager,
        ) {
            readStoragePermissionsDelegate.attach(
                activityResultRegistry,
                lifecycle,
                fragmentManager,
            )
        }

        // The read and write notifiers are identical. Both collapse the state collection with
        // areAllGranted and pass the delegate's code back unchanged.
        private fun notifyReadPermissionResult(onPermissionResult: (Int, Boolean) -> Unit, states: Collection<PermissionState>, code: Int) {
            onPermissionResult.invoke(code, states.areAllGranted)
        }

        private fun notifyWritePermissionResult(onPermissionResult: (Int, Boolean) -> Unit, states: Collection<PermissionState>, code: Int) {
            onPermissionResult.invoke(code, states.areAllGranted)
        }
    }
    override val analytics: StatisticsEventSender get() = SearchAnalyticsHolder
    override val context: Context get() = appContext
    override val okHttpClient: OkHttpClient get() = searchOkClient
    override val searchTracker: AuthProvider get() = CredentialsProvider()
    /**
     * Builds a new CloudSearchProxy on each read. The device language is read at construction
     * time, so a language change shows up only in proxies created after it. The search, geo and
     * document repositories come from RepositoryInjection, while albums, faces and thumbnails come
     * from the constructor.
     */
    override val searchPreferences: SearchRepository2 get() = CloudSearchProxy(
        locale = LocaleUtils.getDeviceLanguage(appContext),
        searchRepository = RepositoryInjection.getSearchRepository(),
        albumsRepository = automaticAlbumsRepository,
        facesRepository = facesRepository,
        geoRepository = RepositoryInjection.provideGeoRepository(),
        docRepository = RepositoryInjection.getDocumentsRepository(),
        context = appContext,
        thumbProcessor = thumbProcessor,
    )

    override val networkStateProvider: NetworkStateProvider get() = object : NetworkStateProvider {
        // Compares against the receiver's current value, so both MOBILE and WIFI count as online
        // and only UNAVAILABLE counts as offline.
        override val isOnline: Boolean
            get() = NetworkStateReceiver.state.value != NetworkState.UNAVAILABLE
        override val state: Flow<TorleVanNetworkState>
            get() = NetworkStateReceiver.state.map {
                when (it) {
                    NetworkState.MOBILE -> TorleVanNetworkState.MOBILE
                    NetworkState.WIFI -> TorleVanNetworkState.WIFI
                    NetworkState.UNAVAILABLE -> TorleVanNetworkState.UNAVAILABLE
                }
            }
    }
    /**
     * Each read yields a new OfflineSearchProcessor, so any cache it keeps is not shared between
     * callers that read this property separately.
     */
    override val resultsProvider: KeyedLoader<TorleVanKey.TorleVanKeyLocal, CacheValue> get() = OfflineSearchProcessor()
    /**
     * Unlike the other members, this getter hands back one shared instance: urlsProvider is
     * created lazily on first access and reused afterwards. UrlsProvider itself caches nothing, so
     * each read of title or subtitle calls getDravoTec() again and reflects the current pack.
     */
    override val searchScheduler: TitledItem get() = urlsProvider
    /**
     * A new TorleVanFileOpener is created around the shared openFileHelper on every read.
     */
    override val searchFeatureFlags: FilePresenter get() = TorleVanFileOpener(openFileHelper)

    /**
     * Kotlin's default lazy is synchronized, so even concurrent first reads of searchScheduler end
     * up sharing a single UrlsProvider.
     */
    private val urlsProvider by lazy { UrlsProvider() }

    /**
     * Declared inner so it can read the outer dravoTecProvider. Title maps to the search-by-name
     * host and subtitle to the search-by-content host of the current pack.
     */
    private inner class UrlsProvider : TitledItem {
        override val title: String get() = dravoTecProvider.getDravoTec().searchByNameHost
        override val subtitle: String get() = dravoTecProvider.getDravoTec().searchByContentHost
    }
}
