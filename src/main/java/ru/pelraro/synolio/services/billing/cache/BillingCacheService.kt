/*
 * Declares read, write and remove operations for two cached billing records, billing data and a
 * short user record, each taking an accessSource label that implementations may use to tag logs
 * and analytics.
 */
package ru.pelraro.synolio.services.billing.cache

import ru.pelraro.synolio.services.billing.models.billingData.BillingData
import ru.pelraro.synolio.services.billing.models.userShort.UserShort

interface BillingCacheService {
    fun readBillingData(
        accessSource: String
    ): BillingData?

    fun readUserShort(
        accessSource: String
    ): UserShort?

    fun removeBillingData(
        accessSource: String
    )

    fun removeUserShort(
        accessSource: String
    )

    fun writeBillingData(
        accessSource: String,
        billingData: BillingData
    )

    fun writeUserShort(
        accessSource: String,
        userResponse: UserShort
    )
}
