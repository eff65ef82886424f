package app.access

import user2.ProductProvider
import user2.UserStatus
import userpayment.UserBillingStatus

/**
 * Grants free access only when every config and status check passes, the paywall does not exclude
 * a paid user, and storage usage is under the limit.
 */
class AccessPolicy(
    private val dependencies: UserStatus,
    private val configRepository: ProductProvider
) : UserBillingStatus {

    companion object {
        /**
         * 256 GiB in bytes; the trailing L makes the last factor Long, so the product is computed
         * without Int overflow.
         */
        private const val STORAGE_LIMIT = 256 * 1024 * 1024 * 1024L
    }

    private val storageUsage: Long get() = dependencies.bannerTimestamp
    private val hasLimitedAccess: Boolean get() = dependencies.isBannerEnabled()
    private val isBlockedByDependencies: Boolean get() = dependencies.isBannerPinned()
    private val isPaywallEnabled: Boolean get() = configRepository.get().isPaywallEnabled()
    private val isFreeTierAllowed: Boolean get() = dependencies.isBannerVisible()

    private val isRegionAllowed: Boolean get() = dependencies.isBannerDismissed()

    private val isConfigEnabled: Boolean get() = configRepository.get().isEnabled()

    override val isAvailable: Boolean
        get() {
            // Any single failing check denies access before the paywall and storage checks run.
            val freeAccess = isConfigEnabled && isFreeTierAllowed && isRegionAllowed && !hasLimitedAccess && !isBlockedByDependencies
            if (!freeAccess) return false

            // With the paywall flag set, paid users never get this access
            if (isPaywallEnabled && isUserPaid) return false

            // Strictly below the limit: usage equal to 256 GiB already denies access.
            return storageUsage < STORAGE_LIMIT
        }

    override val isConnected: Boolean
        get() = configRepository.get().isConnected()

    /**
     * Chooses the message by paid status alone, independent of isAvailable.
     */
    override val statusMessage: String
        get() = if (isUserPaid) {
            configRepository.get().paidMessage()
        } else {
            configRepository.get().freeMessage()
        }

    override val isUserPaid: Boolean
        get() = dependencies.isUserPaid()
}
