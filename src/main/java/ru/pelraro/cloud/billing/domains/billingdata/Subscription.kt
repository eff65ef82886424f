/*
 * Describes one store subscription as read by Gson, with JSON keys and enum codes mapped through
 * SerializedName. Period and status are nullable, so absent values reach the mapper as null.
 * planGroup derives a plan category from the service flags only, not from type, period or status.
 */
package ru.pelraro.cloud.billing.domains.billingdata

import com.google.gson.annotations.SerializedName

data class Subscription(
    @SerializedName("sub_id") val subId: String,
    @SerializedName("product") val productId: String,
    @SerializedName("type") val types: List<Type>,
    @SerializedName("period") val period: Period? = null,
    @SerializedName("amounts") val price: Price,
    @SerializedName("start") val start: Long,
    @SerializedName("finish") val finish: Long = 0,
    @SerializedName("renew_next") val renewDate: Long,
    @SerializedName("intervals") val intervals: Intervals,
    @SerializedName("status") val status: Status? = null,
    @SerializedName("services") val services: Services,
    @SerializedName("autorenewable") val autorenewable: Boolean = false,
) {
    enum class Type {
        @SerializedName("paid")
        PAID,

        @SerializedName("prepaid")
        PREPAID,

        @SerializedName("discount")
        DISCOUNT,

        @SerializedName("trial")
        TRIAL,

        @SerializedName("free")
        FREE,

        @SerializedName("free_start")
        FREE_START,
    }

    enum class Status {
        /**
         * These are single-letter status codes from the JSON; the mapper treats A, G and R as
         * active, and W only on the web store.
         */
        @SerializedName("A")
        ACTIVE,

        @SerializedName("F")
        FINISHED,

        @SerializedName("R")
        RENEW,

        @SerializedName("G")
        GRACE,

        @SerializedName("H")
        HOLD,

        @SerializedName("W")
        WAITING,

        @SerializedName("L")
        LAPSED,

        @SerializedName("P")
        PENDING,
    }

    enum class Period {
        @SerializedName("regular")
        REGULAR,

        @SerializedName("trial")
        TRIAL,

        @SerializedName("discount")
        DISCOUNT,

        @SerializedName("free_start")
        FREE_START,
    }

    val planGroup: PlanGroup
        get() {
            // Without common service data, isAdsOn is true and hasAi is false.
            val isAdsOn = services.common?.disableAds ?: true
            val hasAi = services.common?.ai ?: false
            // Family counts only when both albums and folders are set.
            val hasFamilyEnabled = services.cloud?.family?.let { it.albums && it.folders } ?: false
            val hasPrettyAddressForTeam = services.mail?.prettyAddress ?: false

            // The branches are checked in order, so MINIMAL wins whenever isAdsOn is false. For
            // example, ai and prettyAddress true with family off gives BUSINESS, while ai true,
            // prettyAddress false and family on skips AI and gives FAMILY.
            return when {
                !isAdsOn -> PlanGroup.MINIMAL
                hasAi && hasPrettyAddressForTeam && hasFamilyEnabled -> PlanGroup.BUSINESS_TEAM
                hasAi && hasPrettyAddressForTeam -> PlanGroup.BUSINESS
                hasAi && !hasFamilyEnabled -> PlanGroup.AI
                hasFamilyEnabled -> PlanGroup.FAMILY
                else -> PlanGroup.BASE
            }
        }

    enum class PlanGroup {
        BASE, MINIMAL, BUSINESS_TEAM, BUSINESS, AI, FAMILY
    }
}
