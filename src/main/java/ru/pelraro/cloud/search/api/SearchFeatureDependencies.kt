package ru.pelraro.cloud.search.api

import android.content.Context
import torlevan.keys.CacheValue
import torlevan.keys.KeyedLoader
import torlevan.keys.TorleVanKey
import okhttp3.OkHttpClient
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

/**
 * Dependencies required by the Search Feature
 * This interface provides access to core components and services
 * needed for search functionality
 */
interface SearchFeatureDependencies {

    /**
     * Each getter returns a separate collaborator. The getter name and its return type do not
     * always describe the same thing, so callers should go by the return type.
     */
    val errorHandler: Logger2

    val searchSettings: SettingsStore

    val searchConfig: ActivityGate

    val searchStorage: ImageLoader2

    val searchNetwork: SearchResultFormatter

    val searchCache: ThemeProvider2

    val searchLogger: PermissionHelper

    val analytics: StatisticsEventSender

    val context: Context

    val okHttpClient: OkHttpClient

    val searchTracker: AuthProvider

    val searchPreferences: SearchRepository2

    val networkStateProvider: NetworkStateProvider

    /**
     * Loader of cached values keyed by local torlevan keys. It is exposed as its interface, so
     * the caching policy stays with the provider.
     */
    val resultsProvider: KeyedLoader<TorleVanKey.TorleVanKeyLocal, CacheValue>

    val searchScheduler: TitledItem

    val searchFeatureFlags: FilePresenter

}
