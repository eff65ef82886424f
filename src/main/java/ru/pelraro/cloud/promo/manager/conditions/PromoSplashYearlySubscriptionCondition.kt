/*
 * Opens the promo splash screen when the remote switch is on and either tariff-provider rule
 * allows it. A configured interval must also have passed since the last stored show time.
 * openPromoSplash stores the current clock time before launching, which starts the next interval.
 */
package ru.pelraro.cloud.promo.manager.conditions

import androidx.fragment.app.FragmentActivity
import access.SourceAccessGate
import time.Clock2
import time.ClockProvider
import ru.pelraro.cloud.promo.manager.LifecycleAwarePromo
import ru.pelraro.cloud.promo.splash.PromoSplashActivity
import ru.pelraro.cloud.promo.splash.PromoSplashTariffProvider.isPromoAllowed
import ru.pelraro.cloud.promo.splash.PromoSplashTariffProvider.shouldShowSubscriptionPromo
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class PromoSplashYearlySubscriptionCondition(
    activity: FragmentActivity,
    private val preferencesProvider: Provider<Preferences>,
    private val isUserPaidUseCase: SourceAccessGate
) : LifecycleAwarePromo(activity) {

    companion object;

    /**
     * The clock is taken once at construction. Both the interval check and the stored show time
     * use it.
     */
    private val clock: Clock2 = ClockProvider.get()

    override fun getId() = "PromoSplashYearlySubscriptionCondition"

    override fun getBlockedType() = -2

    override fun checkCondition() =
        shouldShowPromo()

    override fun isSingle() = true

    override fun execute(): Boolean {
        postRunnable { openPromoSplash() }
        return true
    }

    private fun openPromoSplash() {
        // The timestamp is written even when getActivity returns null and no screen opens.
        preferencesProvider().setPromoSplashShownTime(clock.now())
        getActivity()?.let { PromoSplashActivity.start(it) }
    }

    private fun shouldShowPromo(): Boolean =
        isPromoSplashEnabled() && isYearlyPromoIntervalPassed()

    private fun isPromoSplashEnabled(): Boolean = RemoteParams.getInstance().isPromoSplashEnabled &&
            (shouldShowSubscriptionPromo() || isPromoAllowed(isUserPaidUseCase))

    private fun isYearlyPromoIntervalPassed(): Boolean {
        // The comparison is strict. With interval 1000 and last shown at 5000, now = 6000 gives
        // 1000, which is not greater, so false. At 6001 it gives true.
        return clock.now() - preferencesProvider().getPromoSplashShownTime() >
                RemoteParams.getInstance().getPromoSplashShowInterval()
    }
}
