/*
 * Decides whether to show the farm splash and, when run, starts
 * SynolioFarmRouterInvisibleActivity. The splash shows only if the activity has the
 * farmFeatureRouter mount-point feature and the remote flag is on.
 */
package ru.pelraro.cloud.promo.manager.conditions

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import kotlinx.coroutines.launch
import ru.pelraro.cloud.synolio.hasFeatureForMountPoint
import ru.pelraro.cloud.promo.manager.LifecycleAwarePromo
import ru.pelraro.cloud.universalpromo.ui.SynolioFarmRouterInvisibleActivity
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class MonetizationSynolioFarmSplashCondition(
    private val activity: FragmentActivity,
    private val remoteParamsProvider: Provider<RemoteParams>
) : LifecycleAwarePromo(activity) {

    override fun getId(): String = "MonetizationSynolioFarmSplashCondition"

    override fun isSingle(): Boolean = true

    override fun getBlockedType() = -2

    /**
     * Short-circuits: remote params are fetched only after the feature check passes.
     */
    override fun checkCondition(): Boolean =
        activity.hasFeatureForMountPoint("farmFeatureRouter") &&
                remoteParamsProvider.get().isSynolioFarmSplashEnabled()

    /**
     * withResumed waits until the activity is resumed, or runs at once if it already is; true is
     * returned before the start happens.
     */
    override fun execute(): Boolean {
        activity.lifecycleScope.launch {
            activity.withResumed {
                SynolioFarmRouterInvisibleActivity.start(activity)
            }
        }
        return true
    }

    companion object
}
