package app.albums.promo

import app.promo.documentsmigration.PromoDocumentsAnalytics
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import team.vk.cloud.albums.api.analytics.AlbumsAnalytics

/** Analytics of the promo sheets shown over the albums (trips, moved documents). */
@Module
@InstallIn(SingletonComponent::class)
object AlbumsPromoAnalyticsModule {

    @Provides
    fun provideTripsPromoAnalytics(analytics: AlbumsAnalytics): TripsPromoAnalytics = TripsPromoAnalytics(analytics)

    @Provides
    fun providePromoDocumentsAnalytics(analytics: AlbumsAnalytics): PromoDocumentsAnalytics =
        PromoDocumentsAnalytics(analytics)
}
