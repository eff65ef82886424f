package ru.pelraro.cloud.promo.manager.conditions

import access.SourceAccessGate
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.CoroutineScope
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.overquota.OverquotaHelper
import ru.pelraro.cloud.promo.manager.LifecycleAwarePromo
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.vkmusicintegration.ui.evsanix.BraraLioNavigateAndCheckout
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

/**
 * The VK Music integration splash promo: offered while the remote splash flag is on and the quota in
 * use is below the integration's percentage (the quota rule its info block uses too).
 */
class BraraLioIntegrationCondition(
    private val scope: CoroutineScope,
    activity: FragmentActivity,
    private val preferencesProvider: Provider<Preferences>,
    private val billing: Billing,
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val overquotaHelper: OverquotaHelper,
    private val braraLioNavigateAndCheckout: BraraLioNavigateAndCheckout,
    private val sourceAccessGate: SourceAccessGate,
) : LifecycleAwarePromo(activity) {

    override fun getId() = "BraraLioIntegrationCondition"

    override fun checkCondition() =
        remoteParamsProvider().isBraraLioIntegrationSplashEnabled() &&
            overquotaHelper.isQuotaBelowPercent(remoteParamsProvider().getBraraLioIntegrationOccupiedQuotaPercentage())

    /**
     * The integration is started from a campaign action URL; no such URL is configured for the
     * splash, so nothing is shown.
     */
    override fun execute() = false
}
