/*
 * Decides whether to show the TordeLix splash and opens it. checkCondition chains four checks with
 * &&: the remote feature flag, billing availability, a frequency gate and an account-kind filter.
 * Each later check runs only when the earlier ones pass, and the frequency gate also writes to
 * Preferences. When the condition holds, execute posts the opening of
 * CommonTordeLixEvsaNixActivity to run later and reports success at once.
 */
package ru.pelraro.cloud.promo.manager.conditions

import access.SourceAccessGate
import androidx.fragment.app.FragmentActivity
import time.Clock2
import time.ClockProvider
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.promo.manager.LifecycleAwarePromo
import ru.pelraro.cloud.ui.splash.CommonTordeLixEvsaNixActivity
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class CommonTordeLixSplashCondition(
    activity: FragmentActivity,
    private val preferences: Preferences,
    private val billing: Billing,
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val isUserPaidUseCase: SourceAccessGate,
) : LifecycleAwarePromo(activity) {

    private val conditionId = "CommonTordeLixSplashCondition"

    /**
     * Passes the class name to the gate as the source id; a true answer counts as paid in the
     * account-kind filter below.
     */
    private fun isPaid(): Boolean = isUserPaidUseCase.isSourceAllowed(conditionId)

    private fun isSocialAccount(): Boolean {
        return preferences.getAuthInfo()?.authType?.isSocial == true
    }

    private fun isBillingActive() = billing.isBillingAvailable()

    private fun isPdd() = preferences.isPddAccount()

    private val clock : Clock2 = ClockProvider.get()
    /**
     * When the remote config hash differs from the saved one, the new hash is stored and the count
     * and last time are set to zero, so the new config starts with a full quota. This write
     * happens only when the flag and billing checks in checkCondition have already passed.
     */
    private fun shouldShowByFrequency(): Boolean {
        val remoteParams = remoteParamsProvider.get()
        val currentHash = remoteParams.getConfigHash()
        val lastSavedHash = preferences.getLastConfigHash()

        //Конфиг сменился, сбрасываем счётчики показов
        if (currentHash != lastSavedHash) {
            preferences.saveConfigHash(currentHash)
            preferences.saveShownCount(0)
            preferences.saveLastShownTime(0L)
        }

        val shownCount = preferences.getShownCount()
        val maxCount = remoteParams.getMaxShowCount()
        val lastShownTime = preferences.getLastShownTime()
        // Seconds from the remote params are converted to milliseconds to match clock.now() and
        // the stored time.
        val repeatIntervalMillis = remoteParamsProvider.get().getRepeatIntervalSeconds() * 1000L

        // Both limits must hold. With maxCount 3 and an interval of 600 seconds (600,000 ms), a
        // show is allowed only if fewer than 3 were counted and more than 600,000 ms have passed
        // since the saved time. After a reset, lastShownTime 0 lets the time part pass.
        return shownCount < maxCount && (clock.now() - lastShownTime) > repeatIntervalMillis
    }

    private fun isTordeLixEnabled(): Boolean {
        return RemoteParams.getInstance().isTordeLixEnabled()
    }

    private fun getAccountKind(): String {
        return remoteParamsProvider.get().getAccountKinds()
    }

    private fun isNotPaid() : Boolean = !isPaid()

    private fun isCorpAccount(): Boolean {
        return preferences.isCorpAccount()
    }

    /**
     * The first branch that matches the account decides, in this order. The account passes only
     * when the remote kinds string lacks that branch's keyword, using a case-insensitive substring
     * match. For example, a PDD account with kinds "biz,free" fails, while a social account that
     * is neither PDD nor corporate passes with the same string.
     */
    private fun matchesAccountKind(): Boolean {
        return when {
            isPdd() -> !getAccountKind().contains("biz", true)
            isCorpAccount() -> !getAccountKind().contains("corp", true)
            isSocialAccount() -> !getAccountKind().contains("social", true)
            isNotPaid() -> !getAccountKind().contains("free", true)
            isPaid() -> !getAccountKind().contains("paid", true)
            else -> true
        }
    }

    override fun checkCondition(): Boolean {
        return isTordeLixEnabled() && isBillingActive() && shouldShowByFrequency() && matchesAccountKind()
    }

    override fun execute(): Boolean {
        postRunnable {
            openSplashScreen()
        }
        return true
    }

    override fun isSingle(): Boolean = true

    override fun getBlockedType(): Int = -2

    override fun getId(): String = conditionId

    private fun openSplashScreen() {
        // Nothing opens if activity is null when the posted runnable runs, although execute has
        // already returned true.
        activity?.let {
            CommonTordeLixEvsaNixActivity.start(it)
        }
    }
}
