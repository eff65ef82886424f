/*
 * Turns the ad SDK's listener callbacks into one StateFlow of InterstitialAdState. Each callback
 * overwrites the state with the matching variant wrapping the ad, so collectors see only the
 * latest event. The state starts as Init. reset forces LoadTimeout and clearState forces Loading,
 * so whoever drives loading can mark a timeout or a retry.
 */
package team.vk.cloud.ads.promo.impl.data

import ads.promo.data.InterstitialAdState
import com.my.target.ads.InterstitialAd
import com.my.target.ads.InterstitialAd.InterstitialAdListener
import com.my.target.common.models.IAdLoadingError
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Реализует интерфейс [InterstitialAdListener] и рассылает события по состоянию рекламы
 */
class InterstitialAdEventRepository {
    /**
     * Only this class writes the state; outside code gets the read-only view below.
     */
    private val mutableState = MutableStateFlow<InterstitialAdState>(InterstitialAdState.Init)

    /**
     * Состояние загрузки рекламы
     */
    val state: StateFlow<InterstitialAdState> = mutableState.asStateFlow()

    /**
     * Слушатель событий рекламы
     */
    val listener = object : InterstitialAdListener {
        // Each callback ignores the previous value inside update, so every call is a plain
        // overwrite, and an event that arrives quickly may be replaced before a slow collector
        // sees it.
        override fun onClick(ad: InterstitialAd) {
            mutableState.update { InterstitialAdState.Click(ad) }
        }

        override fun onDismiss(ad: InterstitialAd) {
            mutableState.update { InterstitialAdState.Dismiss(ad) }
        }

        override fun onDisplay(ad: InterstitialAd) {
            mutableState.update { InterstitialAdState.Display(ad) }
        }

        override fun onFailedToShow(ad: InterstitialAd) {
            mutableState.update { InterstitialAdState.FailedToShow(ad) }
        }

        override fun onLoad(ad: InterstitialAd) {
            mutableState.update { InterstitialAdState.Loaded(ad) }
        }

        override fun onNoAd(loadingError: IAdLoadingError, ad: InterstitialAd) {
            // Keeps only the loading error's message, not the error object.
            mutableState.update { InterstitialAdState.NoInterstitialAd(loadingError.message, ad) }
        }

        override fun onVideoCompleted(ad: InterstitialAd) {
            mutableState.update { InterstitialAdState.VideoCompleted(ad) }
        }
    }

    /**
     * Переключает состояние в [InterstitialAdState.LoadTimeout]
     */
    fun reset() {
        mutableState.update { InterstitialAdState.LoadTimeout }
    }

    /**
     * Устанавливает состояние перезагрузуки рекламы
     */
    fun clearState() {
        mutableState.update { InterstitialAdState.Loading }
    }
}
