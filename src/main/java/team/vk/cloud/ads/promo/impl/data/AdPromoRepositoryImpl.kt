/*
 * Implements AdPromoRepository by handing timestamp storage to AdPromoDataSource, the clock to the
 * dependencies and ad loading to a new InterstitialAdLoader.
 */
package team.vk.cloud.ads.promo.impl.data

import android.content.Context
import com.my.target.ads.InterstitialAd.InterstitialAdListener
import team.vk.cloud.ads.promo.impl.dependencies.AdPromoDependencies
import team.vk.cloud.ads.promo.impl.domain.AdPromoRepository

class AdPromoRepositoryImpl(
    private val context: Context,
    private val dataSource: AdPromoDataSource,
    private val dependencies: AdPromoDependencies
) : AdPromoRepository {

    /**
     * A getter with no backing field, so each read fetches the dependency's current value again.
     */
    override val sessionStartMillis: Long get() = dependencies.currentTimeMillis

    override suspend fun saveShowTimestamp(showTimestamp: Long) {
        dataSource.setShownTimestamp(showTimestamp)
    }

    override suspend fun getLastShowTimestamp(): Long? {
        return dataSource.getShownTimestamp()
    }

    override fun loadInterstitialAd(listener: InterstitialAdListener, placementId: Int) {
        // Builds a new loader for every call; every ad event goes to the listener that is passed
        // in.
        InterstitialAdLoader(context, listener).loadAd(placementId)
    }
}
