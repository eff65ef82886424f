/*
 * Models each stage of an interstitial ad's lifecycle as a closed set of states; the states after
 * loading carry the myTarget InterstitialAd instance they refer to.
 */
package ads.promo.data

import com.my.target.ads.InterstitialAd

sealed class InterstitialAdState {

    data object Init : InterstitialAdState()

    data object LoadTimeout : InterstitialAdState()

    data object Loading : InterstitialAdState()

    data class Loaded(val ad: InterstitialAd) : InterstitialAdState()

    /**
     * A failed load keeps the reason text alongside the ad that reported it.
     */
    data class NoInterstitialAd(
        val reason: String,
        val ad: InterstitialAd
    ) : InterstitialAdState()

    data class Display(val ad: InterstitialAd) : InterstitialAdState()

    data class Dismiss(val ad: InterstitialAd) : InterstitialAdState()

    data class Click(val ad: InterstitialAd) : InterstitialAdState()

    data class VideoCompleted(val ad: InterstitialAd) : InterstitialAdState()

    data class FailedToShow(val ad: InterstitialAd) : InterstitialAdState()
}
