/*
 * Picks the highest-priority eligible universal promo splash from remote config and starts its
 * activity. The choice is computed lazily and cached, so checkCondition and execute always act on
 * the same promo. A splash is eligible when its triggers match and both its period and its end
 * condition pass as a splash. Billing availability is sampled once at construction, and without it
 * no promo is chosen.
 */
package ru.pelraro.cloud.promo.manager.conditions

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.promo.manager.LifecycleAwarePromo
import ru.pelraro.cloud.ui.splash.UniversalEvsaNixActivity
import ru.pelraro.cloud.universalpromo.UniversalPromoHelper
import ru.pelraro.cloud.universalpromo.model.UniversalPromoConfig
import ru.pelraro.cloud.universalpromo.model.UniversalPromoConfigs
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class UniversalSplashCondition(
    private val activity: FragmentActivity,
    billing: Billing,
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val universalPromoHelper: UniversalPromoHelper,
) : LifecycleAwarePromo(activity) {
    companion object {
        /**
         * Takes the condition explicitly to reach its private activity. The coroutine runs in that
         * activity's lifecycleScope, so it is cancelled if the activity is destroyed first.
         */
        private fun launchSplash(universalSplashCondition: UniversalSplashCondition, id: String) {
            universalSplashCondition.activity.lifecycleScope.launch {
                UniversalEvsaNixActivity.start(
                    activity = universalSplashCondition.activity,
                    screen = UniversalEvsaNixActivity.Companion.EvsaNixSplash.UNIVERSAL_PROMO,
                    universalPromoId = id,
                )
            }
        }
    }

    /**
     * Evaluated once at construction, so this instance never sees billing becoming available
     * later.
     */
    private val billingActive = billing.isBillingAvailable()

    /**
     * A null result is cached as well, so a failed lookup is never retried for this instance.
     */
    private val lazyPromo: Lazy<UniversalPromoConfig?> =
        lazy {
            findBestPromo()
        }

    private fun getCachedPromo(): UniversalPromoConfig? {
        return lazyPromo.value
    }

    private fun findBestPromo(): UniversalPromoConfig? {
        val param =
            remoteParamsProvider
                .get()
                .universalPromos
        val config = with(UniversalPromoConfigs) { param.decodeConfigs() }
        // A config that fails to decode, or has no splashes, yields no promo.
        val splashes = config?.splashes ?: return null

        // This check runs after decoding, so decoding still happens when billing is off.
        if (!billingActive) return null

        val eligible =
            splashes.filter {
                val rule = it.plateRule
                // The && chain stops early, so period and end-condition checks run only for
                // splashes whose triggers match.
                universalPromoHelper.matchesTriggers(rule.triggers) &&
                    universalPromoHelper.isPeriodElapsed(it.id, rule.period, isSplash = true) &&
                    universalPromoHelper.isEndConditionMet(it.id, rule.endCondition, isSplash = true)
            }
        // Returns null for an empty list. On ties, the first splash in list order wins: for
        // priorities 3, 5, 5, the first splash with priority 5 is chosen.
        return eligible.maxByOrNull { it.plateRule.priority }
    }

    override fun getBlockedType() = -2

    override fun checkCondition() = getCachedPromo() != null

    override fun isSingle() = true

    override fun execute(): Boolean {
        val promo = getCachedPromo()
        // A null promo means nothing is launched, yet execute still returns true.
        val id = promo?.id
        if (id != null) {
            this.postRunnable {
                launchSplash(this, id)
            }
        }
        return true
    }

    override fun getId() = "UniversalSplashCondition"
}
