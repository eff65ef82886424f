/*
 * Returns true unless some paidInfo.cloud platform entry has a nonzero paid or trial timestamp at
 * least 92 days old, compared in epoch seconds.
 */
package billing.ext

import java.util.concurrent.TimeUnit
import ru.pelraro.cloud.billing.domains.billingdata.CommonBillingData

fun CommonBillingData.hasNoActiveSubscription(): Boolean {
    // 92 days equals 7,948,800 seconds.
    val threeMonthsAgo =
        System.currentTimeMillis() / 1000 - TimeUnit.DAYS.toSeconds(92)
    val subscriptions = with(paidInfo.cloud) { listOf(web, huawei, android, rustore, ios) }

    return subscriptions.none { info ->
        (info.paidTimestamp != 0L && info.paidTimestamp <= threeMonthsAgo) ||
            (info.trialTimestamp != 0L && info.trialTimestamp <= threeMonthsAgo)
    }
}
