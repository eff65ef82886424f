/*
 * Decides whether the promo access is available by combining flags from UserStatus with the
 * EditPromoConfig read from ProductProvider, and picks a paywall URL by paid status. Every
 * property is a getter, so each call re-reads both sources and nothing is cached between checks.
 */
package app.access

import teldanor.EditPromoConfig
import user2.ProductProvider
import user2.UserStatus
import userpayment.UserBillingStatus

class AccessPolicy(
    private val dependencies: UserStatus,
    private val configRepository: ProductProvider
) : UserBillingStatus {

    companion object {
        /**
         * 256 * 1024 * 1024 is 268,435,456 and still fits in an Int, and the final 1024L widens
         * the product to a Long of 274,877,906,944.
         */
        private const val STORAGE_LIMIT = 256 * 1024 * 1024 * 1024L
    }

    // No config yet reads as the defaults (promo off).
    private val config: EditPromoConfig get() = configRepository.get() ?: EditPromoConfig()
    private val storageUsage: Long get() = dependencies.bannerTimestamp
    private val hasLimitedAccess: Boolean get() = dependencies.isBannerEnabled
    private val isBlockedByDependencies: Boolean get() = dependencies.isBannerPinned
    private val isPaywallEnabled: Boolean get() = config.isFreeUsersOnly
    private val isFreeTierAllowed: Boolean get() = dependencies.isBannerVisible

    private val isRegionAllowed: Boolean get() = dependencies.isBannerDismissed

    private val isConfigEnabled: Boolean get() = config.isEnabled

    override fun isAvailable(): Boolean {
            // Every positive flag must be true and both restricting flags false, or access is
            // denied before the paid and usage checks run.
            val freeAccess = isConfigEnabled && isFreeTierAllowed && isRegionAllowed && !hasLimitedAccess && !isBlockedByDependencies
            if (!freeAccess) return false

            // With the paywall flag set, paid users never get this access
            if (isPaywallEnabled && isUserPaid()) return false

            // The comparison is strict, so usage exactly at the limit is denied.
            return storageUsage < STORAGE_LIMIT
        }

    override fun isConnected(): Boolean = config.isUseBizTariffs

    /**
     * With no stored config, both URLs come from the EditPromoConfig defaults.
     */
    override fun getStatusMessage(): String = if (isUserPaid()) {
        config.paidUserPaywallUrl
    } else {
        config.freeUserPaywallUrl
    }

    override fun isUserPaid(): Boolean = dependencies.isUserPaid
}
