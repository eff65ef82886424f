/*
 * Decides whether to show the summer promo splash and records each show time. checkCondition
 * excludes paid, PDD, corporate and large-storage accounts. It also requires a non-empty remote
 * promo URL, available billing and an elapsed interval since the last show. execute posts
 * showSummerPromo, which saves the current time before starting the splash. That saved time is
 * what isIntervalElapsed later compares against.
 */
package ru.pelraro.cloud.promo.manager.conditions

import access.SourceAccessGate
import androidx.fragment.app.FragmentActivity
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.promo.manager.LifecycleAwarePromo
import ru.pelraro.cloud.ui.splash.UniversalEvsaNixActivity
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import java.util.concurrent.TimeUnit

class SummerPromoCondition(
    private val activity: FragmentActivity,
    private val preferences: Preferences,
    private val billing: Billing,
    private val isUserPaidUseCase: SourceAccessGate,
    remoteParams: Provider<RemoteParams>,
) : LifecycleAwarePromo(activity) {

    /**
     * Both remote values are read at most once per instance, on first access, so later
     * remote-config changes do not affect this object.
     */
    private val isRemoteEnabledLazy = lazy { remoteParams.invoke().getSummerPromoUrl().isNotEmpty() }
    private val intervalDaysLazy = lazy {
        remoteParams.invoke().getSummerPromoIntervalDays()
    }

    private val isCorporate: Boolean get() = preferences.isCorpAccount()
    private val isPdd: Boolean get() = preferences.isPddAccount()
    private val hasLargeStorage: Boolean
        get() {
            val savedTotalSpace = preferences.getSavedTotalSpace()
            // A saved total of 0 counts as unset and falls back to getTotalSpace, and a null there
            // becomes 0, which is never large.
            val totalSpace = if (savedTotalSpace != 0L) savedTotalSpace else preferences.getTotalSpace()?.toLong()
            // 1 TiB
            return (totalSpace ?: 0L) >= 1024L * 1024L * 1024L * 1024L && !isPaidUser
        }
    private val promoId = "SummerPromoCondition"

    /**
     * promoId is passed as the source whose access is checked.
     */
    private val isPaidUser: Boolean get() = isUserPaidUseCase.isSourceAllowed(promoId)
    private val isBillingActive: Boolean
        get() =
            billing.isBillingAvailable()

    private val isIntervalElapsed: Boolean
        get() {
            val lastTime = preferences.getSummerPromoLastShowTime()
            // 0 means no show was recorded, so the interval counts as elapsed.
            if (lastTime == 0L) return true
            val currentTime = System.currentTimeMillis()
            // toDays truncates. For example, 6.9 days becomes 6, which fails a 7-day interval.
            val differenceDays = TimeUnit.MILLISECONDS.toDays(currentTime - lastTime)
            return differenceDays >= intervalDays
        }

    private val isRemoteEnabled: Boolean get() = isRemoteEnabledLazy.value
    private val intervalDays: Long get() = intervalDaysLazy.value

    override fun getBlockedType(): Int = -2

    override fun checkCondition(): Boolean {
        // Local preference checks come before isRemoteEnabled, so the remote URL is first read
        // only when those checks pass.
        return !isPaidUser && !isPdd && !hasLargeStorage && !isCorporate && isRemoteEnabled && isBillingActive && isIntervalElapsed
    }

    override fun isSingle(): Boolean = true

    override fun execute(): Boolean {
        postRunnable { showSummerPromo() }
        return true
    }

    override fun getId(): String = "SummerPromoCondition"

    private fun showSummerPromo() {
        // The show time is stored before the splash starts.
        preferences.setSummerPromoLastShowTime(System.currentTimeMillis())
        UniversalEvsaNixActivity.start(
            activity = activity,
            screen = UniversalEvsaNixActivity.Companion.EvsaNixSplash.SUMMER_PROMO,
        )
    }

}
