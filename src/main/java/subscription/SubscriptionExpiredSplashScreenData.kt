/*
 * Holds optional values for the subscription-expired splash screen.
 */
package subscription

data class SubscriptionExpiredSplashScreenData(
    val currentCloudSpace: Long?,
    val subscriptionQuotaLabel: String?,
    val infoUnitLabelRes: Int?,
    val webTariff: String?
)
