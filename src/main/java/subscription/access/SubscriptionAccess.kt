package subscription.access

import access.AccessGate
import access.AccessMarker
import access.AdsDisabledUseCase
import access.SourceAccessGate
import trial.TrialAccessChecker

/**
 * Implementation of [TrialAccessChecker] that delegates to subscription use cases.
 *
 * @property isUserPaidUseCase Use case for paid access validation by source
 * @property isTrialAvailableUseCase Use case for trial access validation by source
 * @property isAdsDisabledUseCase Use case for ads visibility
 * @property isUserInFamilyUseCase Use case for family account checks
 */
internal class SubscriptionAccess(
    private val isUserPaidUseCase: SourceAccessGate,
    private val isTrialAvailableUseCase: AccessGate,
    private val isAdsDisabledUseCase: AdsDisabledUseCase,
    private val isUserInFamilyUseCase: AccessMarker
) : TrialAccessChecker {

    /**
     * Checks if paid access is available for given source.
     */
    override fun isAccessAllowed(accessSource: String): Boolean =
        isUserPaidUseCase.isSourceAllowed(accessSource)

    /**
     * Checks if trial access is available for given source.
     */
    override fun isTrialAvailable(accessSource: String): Boolean =
        isTrialAvailableUseCase.isAccessAllowed(accessSource)
}
