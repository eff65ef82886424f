/*
 * Enumerates storage quota tiers with their size in gigabytes and a color resource id; TB_1 is
 * stored as 1024 GB and UNKNOWN as 0.
 */
package ru.pelraro.cloud.billing.domains.google.models

import androidx.annotation.ColorRes
import app.billing.resources.QuotaColorRes

enum class SubscriptionQuota(val valueGb: Int, @ColorRes val colorResId: Int) {
    GB_32(32, QuotaColorRes.GB_32),
    GB_64(64, QuotaColorRes.GB_64),
    GB_128(128, QuotaColorRes.GB_128),
    GB_256(256, QuotaColorRes.GB_256),
    GB_512(512, QuotaColorRes.GB_512),
    TB_1(1024, QuotaColorRes.TB_1),
    UNKNOWN(0, QuotaColorRes.UNKNOWN)
}
