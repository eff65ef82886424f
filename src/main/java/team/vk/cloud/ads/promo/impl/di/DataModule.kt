package team.vk.cloud.ads.promo.impl.di

import adpromo.AdPromoProviders
import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Qualifier
import javax.inject.Singleton
import team.vk.cloud.ads.promo.api.domain.InterstitialAdPromoConfigRepository
import team.vk.cloud.ads.promo.impl.data.AdPromoDataSource
import team.vk.cloud.ads.promo.impl.data.InterstitialAdEventRepository
import team.vk.cloud.ads.promo.impl.data.mapper.InterstitialPromoConfigMapper
import team.vk.cloud.ads.promo.impl.dependencies.AdPromoDependencies
import team.vk.cloud.ads.promo.impl.domain.AdPromoRepository
import team.vk.cloud.ads.promo.impl.presentation.AdAnalytics

/** Data layer of the interstitial ad promo. */
@Module
@InstallIn(SingletonComponent::class)
object DataModule {

    @Provides
    fun adAnalytics(): AdAnalytics = AdPromoProviders.adAnalytics()

    @Provides
    fun adPromoConfigMapper(): InterstitialPromoConfigMapper = AdPromoProviders.adPromoConfigMapper()

    @Provides
    fun adPromoConfigRepository(
        dependencies: AdPromoDependencies,
        mapper: InterstitialPromoConfigMapper,
    ): InterstitialAdPromoConfigRepository = AdPromoProviders.adPromoConfigRepository(dependencies, mapper)

    /** One instance: the file allows only one active store. */
    @Provides
    @Singleton
    @AdPromoDataStore
    fun adPromoDataSource(context: Context): DataStore<Preferences> = AdPromoProviders.adPromoDataSource(context)

    @Provides
    fun adPromoRepository(
        context: Context,
        dataSource: AdPromoDataSource,
        dependencies: AdPromoDependencies,
    ): AdPromoRepository = AdPromoProviders.adPromoRepository(context, dataSource, dependencies)

    /** One instance: loads and shows meet on the events it carries. */
    @Provides
    @Singleton
    fun interstitialAdEventRepository(): InterstitialAdEventRepository = AdPromoProviders.interstitialAdEventRepository()
}

/** Marks the ad promo's preferences store. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class AdPromoDataStore
