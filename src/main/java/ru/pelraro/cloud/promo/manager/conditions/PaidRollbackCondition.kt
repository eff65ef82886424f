/*
 * Decides whether the paid rollback promo applies and starts it when chosen. shouldShow combines
 * eligibility checks from preferences, remote parameters and the billing web screen with a time
 * check on the stored pending billing timestamp. doWork hands a coroutine launch to runAction.
 * That coroutine is bound to the activity's lifecycle; it asks the interactor to set up the
 * rollback and opens PaidRollbackActivity only if setup returns true.
 */
package ru.pelraro.cloud.promo.manager.conditions

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import ru.pelraro.cloud.billing.webview.BillingWebview.Screen
import ru.pelraro.cloud.promo.manager.PromoCondition
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import ru.pelraro.cloud.ui.splash.paidrollback.PaidRollbackActivity
import ru.pelraro.cloud.ui.splash.paidrollback.PaidRollbackInteractor
import ru.pelraro.cloud.utils.Preferences

class PaidRollbackCondition(
    private val activity: FragmentActivity,
    private val preferences: Preferences,
    private val billingWebScreen: Screen,
    private val paidRollbackInteractor: PaidRollbackInteractor
) : PromoCondition(activity) {

    override fun getId() = "PaidRollbackCondition"

    override fun getPriority(): Int = -2

    /**
     * All six checks must pass, and && short-circuits, so later checks are read only while the
     * earlier ones hold.
     */
    private fun isEligible() = isRollbackEnabled()
            && isBillingWebAvailable()
            && !isRollbackHandled()
            && !isPaidUser()
            && preferences.getPremiumRollbackTimestamp() > 0
            && !preferences.getRollbackShownKey()

    override fun isDismissible() = true

    override fun shouldShow() = isEligible() && isRollbackPeriodElapsed()

    override fun doWork(): Boolean {
        runAction { launchRollbackCheck() }
        // Returns true at once, because the setup result arrives later inside the coroutine and
        // cannot change this value.
        return true
    }

    private fun isRollbackPeriodElapsed(): Boolean {
        // stored timestamp is in seconds
        val pendingPstmp = preferences.pendingBillingPstmp * 1000
        // A zero stored timestamp stays zero after scaling, so the period is never treated as
        // elapsed.
        if (pendingPstmp == 0L) return false
        val nowMillis = System.currentTimeMillis()
        // toDays truncates, so 47 hours elapsed gives 1 day and a threshold of 2 is not yet met.
        val elapsedDays = TimeUnit.MILLISECONDS.toDays(nowMillis - pendingPstmp)
        return elapsedDays >= RemoteParams.getInstance().billingRollbackAfterDays
    }

    private fun launchRollbackCheck() = activity.lifecycleScope.launch {
        val isRollbackSet = paidRollbackInteractor.setupPaidRollback()
        if (isRollbackSet) {
            PaidRollbackActivity.launch(activity)
        }
    }

    private fun isRollbackHandled() = preferences.rollbackDone

    private fun isRollbackEnabled() = RemoteParams.getInstance().isBillingRollbackEnabled

    private fun isPaidUser() = preferences.isUserPaid

    private fun isBillingWebAvailable() = billingWebScreen.isConditionMet

    companion object
}
