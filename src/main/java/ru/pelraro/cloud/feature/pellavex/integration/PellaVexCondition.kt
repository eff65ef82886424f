/*
 * Promo entry that is shown only when the feature flag is on, its remote config string is
 * non-empty and the availability use case agrees. The promo code calls checkCondition to gate the
 * promo and execute to show it. Showing is deferred through postRunnable and then a coroutine on
 * the activity's lifecycleScope, so the launch is dropped if that scope has been cancelled by the
 * activity being destroyed.
 */
package ru.pelraro.cloud.feature.pellavex.integration

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import ru.pelraro.cloud.promo.manager.LifecycleAwarePromo
import team.vk.cloud.pellavex.cloud.domain.PellaVexAvailabilityCheckUseCase
import team.vk.cloud.pellavex.cloud.integration.PellaVexDependencies
import team.vk.cloud.pellavex.cloud.ui.CloudPellaVexActivity

class PellaVexCondition(
    private val activity: FragmentActivity,
    private val pellaVexAvailabilityCheckUseCase: PellaVexAvailabilityCheckUseCase,
    private val pellaVexDependencies: PellaVexDependencies,
) : LifecycleAwarePromo(activity) {

    companion object;

    override fun getId() = "PellaVexCondition"

    override fun isSingle() = true

    override fun getBlockedType() = -2

    /**
     * The checks short-circuit from left to right, so the availability use case is consulted only
     * after the flag and the non-empty config check both pass.
     */
    override fun checkCondition() =
        pellaVexDependencies.isPellaVexEnabled &&
                pellaVexDependencies.pellaVexConfig.length > 0 &&
                pellaVexAvailabilityCheckUseCase.isAvailable()

    override fun execute(): Boolean {
        postRunnable {
            activity.lifecycleScope.launch {
                CloudPellaVexActivity.start(activity)
            }
        }
        // Reports success right away, before the deferred start has run.
        return true
    }
}
