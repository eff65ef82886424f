/*
 * Decides whether to show the subscription-expired splash and opens it. isExpiredSubscription
 * checks the remote flag, billing, a non-PDD account, the gate answer and a recorded expiry time.
 * checkCondition adds a quota check and the polling manager's timing. execute posts the opening of
 * SubscriptionExpiredSplashScreenActivity and returns true.
 */
package ru.pelraro.cloud.promo.manager.conditions

import androidx.fragment.app.FragmentActivity
import access.SourceAccessGate
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.overquota.OverquotaHelper
import ru.pelraro.cloud.promo.manager.LifecycleAwarePromo
import ru.pelraro.cloud.ui.splash.subscription_expired.SubscriptionExpiredSplashScreenActivity
import ru.pelraro.cloud.ui.splash.subscription_expired.SubscriptionExpiredTimePollingManager
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class SubscriptionExpiredCondition(
    activity: FragmentActivity,
    private val preferences: Preferences,
    private val overquotaHelper: OverquotaHelper,
    private val timePollingManager: SubscriptionExpiredTimePollingManager,
    private val billing: Billing,
    private val isUserPaidUseCase: SourceAccessGate,
    ) : LifecycleAwarePromo(activity) {

    private val conditionId = "SubscriptionExpiredCondition"

    private fun getLastExpiredTime() = preferences.getLastExpiredTime()

    private fun isPdd() = preferences.isPddAccount()

    private fun isExpiredFeatureEnabled() = RemoteParams.getInstance().isExpiredFeatureEnabled()

    /**
     * Returns the gate answer unchanged: it is true exactly when the gate allows this condition
     * id, and isExpiredSubscription requires it to be false.
     */
    private fun isNotPaid() = isUserPaidUseCase.isSourceAllowed(conditionId)

    private fun hasBilling() = billing.isBillingAvailable()

    /**
     * Public, so the expiry state can be read without the quota and polling checks. A last expired
     * time of 0 or less fails.
     */
    fun isExpiredSubscription(): Boolean = isExpiredFeatureEnabled()
            && hasBilling()
            && !isPdd()
            && !isNotPaid()
            && getLastExpiredTime() > 0

    /**
     * Because of && short-circuiting, isTimeToPoll is consulted only after the expiry and quota
     * checks pass.
     */
    override fun checkCondition(): Boolean {
        return isExpiredSubscription()
                && !overquotaHelper.isOverquota()
                && timePollingManager.isTimeToPoll()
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
        activity?.let {
            SubscriptionExpiredSplashScreenActivity.start(it)
        }
    }
}
