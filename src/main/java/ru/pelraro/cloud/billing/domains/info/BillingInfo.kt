/*
 * Billing info combining the user, their subscriptions and optional cloud flags.
 */
package ru.pelraro.cloud.billing.domains.info

import com.google.gson.annotations.SerializedName
import model.Configurable

data class BillingInfo(
    @SerializedName("cloudflags")
    private var cloudFlags: BillingCloudFlags?,
    val user: BillingUser,
    val subscriptions: List<BillingSubscription>
) : Configurable {

    /**
     * A missing flags object is replaced once with all-false defaults and stored, so later calls
     * return that same instance.
     */
    fun getCloudFlags(): BillingCloudFlags {
        if (cloudFlags == null) {
            cloudFlags = BillingCloudFlags()
        }
        return cloudFlags!!
    }
}
