/*
 * Shows a subscription upgrade splash dialog when the interactor says it should. checkCondition
 * blocks on shouldShowSplash, and execute posts launchWork and returns true at once. launchWork
 * loads the splash info in the activity's lifecycle scope. It stops if there is no info or the
 * fragment manager has saved state; otherwise it records the showing, then shows the dialog.
 */
package ru.pelraro.cloud.promo.manager.conditions

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.synolio.ui.DialogHelper
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import ru.pelraro.cloud.feature.upgrade.domain.SubscriptionUpgradeInteractor
import ru.pelraro.cloud.promo.manager.LifecycleAwarePromo

class SubscriptionUpgradeSplashCondition(
    private val activity: FragmentActivity,
    private val subscriptionUpgradeInteractor: SubscriptionUpgradeInteractor
): LifecycleAwarePromo(activity) {

    override fun getBlockedType(): Int = -2

    override fun getId(): String = "SubscriptionUpgradeSplashCondition"

    override fun checkCondition(): Boolean = runBlocking {
        subscriptionUpgradeInteractor.shouldShowSplash()
    }

    override fun execute(): Boolean {
        postRunnable { launchWork() }
        return true
    }

    private fun launchWork() {
        activity.lifecycleScope.launch {
            val info = subscriptionUpgradeInteractor.getUpgradeSplashInfo()
                ?: return@launch
            val fm = activity.supportFragmentManager
            // the dialog cannot be shown after the activity state was saved
            if (fm.isStateSaved) return@launch
            // This is reached only after both early exits pass, so a skipped attempt is never
            // recorded as shown.
            subscriptionUpgradeInteractor.onSplashShown()
            DialogHelper.show(fm, "SubscriptionUpgradeSplash", info.toMap())
        }
    }

    companion object
}
