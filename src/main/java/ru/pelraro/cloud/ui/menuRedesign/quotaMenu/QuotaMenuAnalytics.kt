/*
 * Reports quota-menu analytics events. Each public tracker fixes the source to "payment" and picks
 * its own action name. sendEvent then turns these into one named radar report that carries the
 * paid flag and both quota values as string parameters.
 */
package ru.pelraro.cloud.ui.menuRedesign.quotaMenu

import ru.pelraro.cloud.reporting.collectors.radars.RadarVisitor
import ru.pelraro.cloud.reporting.packets.named
import ru.pelraro.cloud.reporting.packets.specify
import ru.pelraro.cloud.reporting.report

class QuotaMenuAnalytics {

    companion object

    private fun sendEvent(
        source: String,
        action: String,
        isPaid: Boolean,
        freeQuota: String,
        sizeQuota: String,
    ) {
        // The event name joins source and action. For example, trackQuotaClear produces the name
        // "event_payment_union-quota_clear", with type "payment" and ids "union-quota_clear".
        report(
            named("event_${source}_${action}").specify(RadarVisitor::class) {
                setType(source)
                setIds(action)
                // isPaid is sent as the text "true" or "false", and the two quota strings pass
                // through unchanged.
                setParams(
                    mapOf(
                        "is_paid" to isPaid.toString(),
                        "free_quota" to freeQuota,
                        "size_quota" to sizeQuota,
                    )
                )
            }
        )
    }

    fun trackQuotaClear(
        isPaid: Boolean,
        freeQuota: String,
        sizeQuota: String,
    ) = sendEvent("payment", "union-quota_clear", isPaid, freeQuota, sizeQuota)

    fun trackQuotaMore(
        isPaid: Boolean,
        freeQuota: String,
        sizeQuota: String,
    ) = sendEvent("payment", "union-quota_more", isPaid, freeQuota, sizeQuota)

    fun trackQuotaSubscription(
        isPaid: Boolean,
        freeQuota: String,
        sizeQuota: String,
    ) = sendEvent("payment", "union-quota_subscription", isPaid, freeQuota, sizeQuota)

    fun trackQuotaMenu(
        isPaid: Boolean,
        freeQuota: String,
        sizeQuota: String,
    ) = sendEvent("payment", "union-quota_menu", isPaid, freeQuota, sizeQuota)

    fun trackQuotaSpace(
        isPaid: Boolean,
        freeQuota: String,
        sizeQuota: String,
    ) = sendEvent("payment", "union-quota_space", isPaid, freeQuota, sizeQuota)
}
