/*
 * Collects the details of a plan change in private fields and exposes them only through toMap as a
 * flat map from string keys to string values.
 */
package upgrade.billing

import ru.pelraro.cloud.billing.domains.billingdata.ChangePlanInfoData
import ru.pelraro.cloud.billing.domains.billingdata.Intervals
import ru.pelraro.cloud.billing.domains.billingdata.Subscription

data class SubscriptionUpgradeSplashParams(
    private val type: ChangePlanInfoData.Type,
    private val period: Intervals.Period,
    private val planGroup: Subscription.PlanGroup,
    private val renewDate: Long,
    private val productId: String,
    private val cost: Long,
    private val prolong: Long,
    private val userQuota: Long,
) {
    /**
     * Enum values become their lowercased constant names, and Long values become decimal strings.
     * productId is passed through unchanged. Keys keep the insertion order of mapOf.
     */
    fun toMap(): Map<String, String> = mapOf(
        "type" to type.name.lowercase(),
        "period" to period.name.lowercase(),
        "planGroup" to planGroup.name.lowercase(),
        "renewDate" to renewDate.toString(),
        "productId" to productId,
        "cost" to cost.toString(),
        "prolong" to prolong.toString(),
        "userQuota" to userQuota.toString(),
    )
}
