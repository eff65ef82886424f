/*
 * Exposes read-only banner flags, layout id and timestamp, plus the user's paid status.
 */
package user2

interface UserStatus {
    val isBannerEnabled: Boolean
    val isBannerVisible: Boolean
    val isBannerDismissed: Boolean
    val bannerLayoutId: String?
    val isBannerPinned: Boolean
    val bannerTimestamp: Long
    val isUserPaid: Boolean
}
