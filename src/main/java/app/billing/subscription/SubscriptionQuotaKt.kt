/*
 * Turns gigabyte amounts into a display value with its unit label, and into the matching
 * SubscriptionQuota enum.
 */
package app.billing.subscription

import ru.pelraro.cloud.billing.domains.google.models.SubscriptionQuota

/**
 * Returns the number text and the chosen label: 1024 or more is divided by 1024 with integer
 * division, so 1536 gives "1" with tb and 2048 gives "2"; 512 gives "512" with gb.
 */
fun Int.toDisplayQuota(gb: String, tb: String): Pair<String, String> {
    return if (this >= 1024) {
        this.gbToTb().toString() to tb
    } else {
        this.toString() to gb
    }
}

/**
 * Exact match on each constant's valueGb; any other amount, such as 100, gives UNKNOWN.
 */
fun findQuotaByGb(quotaGb: Int): SubscriptionQuota {
    return when (quotaGb) {
        SubscriptionQuota.GB_32.valueGb -> SubscriptionQuota.GB_32
        SubscriptionQuota.GB_64.valueGb -> SubscriptionQuota.GB_64
        SubscriptionQuota.GB_128.valueGb -> SubscriptionQuota.GB_128
        SubscriptionQuota.GB_256.valueGb -> SubscriptionQuota.GB_256
        SubscriptionQuota.GB_512.valueGb -> SubscriptionQuota.GB_512
        SubscriptionQuota.TB_1.valueGb -> SubscriptionQuota.TB_1
        else -> SubscriptionQuota.UNKNOWN
    }
}

private fun Int.gbToTb(): Int {
    return this / 1024
}
