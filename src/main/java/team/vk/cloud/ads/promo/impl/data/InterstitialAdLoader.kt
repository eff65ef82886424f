package team.vk.cloud.ads.promo.impl.data

import android.content.Context
import com.my.target.ads.InterstitialAd
import com.my.target.ads.InterstitialAd.InterstitialAdListener

/**
 * Загрузчик рекламы
 * @property context контекст приложения
 * @property interstitialAdListener коллбэки для обработки событий рекламы
 */
internal class InterstitialAdLoader(
    private val context: Context,
    private val interstitialAdListener: InterstitialAdListener
) {

    /**
     * Запускает загрузку рекламного объявления с VK
     * @param placementId Ид
     */
    fun loadAd(placementId: Int) {
        // The listener is set before load() so that a quick onLoad or onNoAd is not missed.
        val interstitialAd = InterstitialAd(placementId, context).apply {
            setListener(interstitialAdListener)
        }
        interstitialAd.load()
    }
}
