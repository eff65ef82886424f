/*
 * Holds the non-null cloud space, quota label and unit resource values.
 */
package subscription

data class SubscriptionExpiredSplashScreenModel(
    val cloudSpace: Long,
    val subscriptionQuotaLabel: String,
    val infoUnitRes: Int
)
