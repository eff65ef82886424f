/*
 * Offers an interstitial ad as a single promo. Construction starts loading the ad when the
 * interactor allows it, checkCondition asks whether one can be shown, and execute queues the show
 * call. Loading runs in the owner's lifecycleScope on the given dispatcher, so nothing loads when
 * there is no owner.
 */
package ru.pelraro.cloud.promo.manager.conditions

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import ru.pelraro.cloud.promo.manager.LifecycleAwarePromo
import team.vk.cloud.ads.promo.impl.domain.InterstitialAdInteractor

class InterstitialAdPromoCondition @JvmOverloads constructor(
    activity: FragmentActivity,
    private val interstitialAdInteractor: InterstitialAdInteractor,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : LifecycleAwarePromo(activity) {

    init {
        loadAdIfAvailable()
    }

    override fun getBlockedType(): Int = -2

    override fun checkCondition(): Boolean {
        // Blocks the calling thread until the interactor answers.
        return runBlocking { interstitialAdInteractor.canShowInterstitialAd() }
    }

    override fun isSingle(): Boolean = true

    override fun execute(): Boolean {
        postRunnable {
            showAd()
        }
        return true
    }

    override fun getId(): String = "InterstitialCondition"

    private fun showAd() {
        interstitialAdInteractor.showInterstitialAd()
    }

    private fun loadInterstitialAd(){
        owner?.let {
            it.lifecycleScope.launch(dispatcher) {
                interstitialAdInteractor.loadAndCollectInterstitialAd()
            }
        }
    }

    private fun loadAdIfAvailable(){
        if(interstitialAdInteractor.canLoadInterstitialAd()){
            loadInterstitialAd()
        }
    }
}
