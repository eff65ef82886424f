package adpromo

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStoreFile
import team.vk.cloud.ads.promo.api.domain.InterstitialAdPromoConfigRepository
import team.vk.cloud.ads.promo.impl.data.AdPromoDataSource
import team.vk.cloud.ads.promo.impl.data.AdPromoRepositoryImpl
import team.vk.cloud.ads.promo.impl.data.InterstitialAdEventRepository
import team.vk.cloud.ads.promo.impl.data.InterstitialAdPromoConfigRepositoryImpl
import team.vk.cloud.ads.promo.impl.data.mapper.InterstitialPromoConfigMapper
import team.vk.cloud.ads.promo.impl.dependencies.AdPromoDependencies
import team.vk.cloud.ads.promo.impl.domain.AdPromoRepository
import team.vk.cloud.ads.promo.impl.presentation.AdAnalytics

private const val DATA_STORE_NAME = "ad_promo_data"

/** Data-layer providers of the interstitial ad promo (called by its Dagger factories). */
object AdPromoProviders {

    fun adAnalytics(): AdAnalytics = AdAnalytics()

    fun adPromoConfigMapper(): InterstitialPromoConfigMapper = InterstitialPromoConfigMapper()

    fun adPromoConfigRepository(
        dependencies: AdPromoDependencies,
        mapper: InterstitialPromoConfigMapper,
    ): InterstitialAdPromoConfigRepository = InterstitialAdPromoConfigRepositoryImpl(dependencies, mapper)

    /** One DataStore per process on a fixed file; unreadable data is replaced by empty preferences. */
    fun adPromoDataSource(context: Context): DataStore<Preferences> =
        PreferenceDataStoreFactory.create(
            corruptionHandler = ReplaceFileCorruptionHandler { emptyPreferences() },
            produceFile = { context.preferencesDataStoreFile(DATA_STORE_NAME) },
        )

    fun adPromoRepository(
        context: Context,
        dataSource: AdPromoDataSource,
        dependencies: AdPromoDependencies,
    ): AdPromoRepository = AdPromoRepositoryImpl(context, dataSource, dependencies)

    fun interstitialAdEventRepository(): InterstitialAdEventRepository = InterstitialAdEventRepository()
}
