/*
 * Gathers billing data for each platform and derives from it the latest expiry date and whether
 * any subscription or trial was ever recorded.
 */
package ru.pelraro.cloud.billing.domains.info

import kotlin.math.max

import model.Configurable

data class PaidInfo(
    val ios: BillingPlatform,
    val huawei: BillingPlatform,
    val web: BillingPlatform,
    val android: BillingPlatform,
    val rustore:BillingPlatform?=null
): Configurable {
    fun getLastExpiredSubscriptionExpireDate(): Long {

        val platformInfoList = listOfNotNull(ios,huawei,web,android,rustore)

        // The ios, huawei, web and android values are non-null, so the list holds at least four
        // entries and maxOf never sees an empty list.
        val subsDate = platformInfoList.maxOf { info -> info.subscriptionExpirationDateInSeconds }
        val trialDate = platformInfoList.maxOf { info -> info.trialExpirationDateInSeconds }

        // Subscription and trial maxima are taken separately and then combined, so a subscription
        // maximum of 1700 and a trial maximum of 1800 give 1800.
        return max(subsDate, trialDate)
    }

    fun hasNoTrialBefore(): Boolean {
        val platformInfoList = listOfNotNull(ios,huawei,web,android,rustore)
        return platformInfoList.isEmpty()
                || platformInfoList.all { info ->
            info.trialExpirationDateInSeconds == 0L && info.subscriptionExpirationDateInSeconds == 0L
        }
    }
}
