/*
 * Declares billing operations in plain Kotlin types: queries take an accessSource string, and
 * state is observed through Flow streams instead of the add/remove listener pairs BillingService
 * uses. Besides the calls BillingService also has, it adds clearCaches, didChangeAccount,
 * getSubscriptions, isBillingDataUpdated and dispose.
 */
package ru.pelraro.synolio.services.billing

import kotlinx.coroutines.flow.Flow
import ru.pelraro.synolio.services.billing.models.billingData.BillingData
import ru.pelraro.synolio.services.billing.models.billingFreemium.BillingFreemiumResponse
import ru.pelraro.synolio.services.billing.models.userShort.UserShort

interface BillingInterface {
    fun requestFreemium(accessSource: String, productId: String, action: String)
    fun didSuccessPurchase(accessSource: String)
    fun clearCaches(accessSource: String)
    fun isAdsDisabled(accessSource: String): Boolean
    fun isPaid(accessSource: String): Boolean
    fun isTrialAvailable(accessSource: String): Boolean
    /**
     * Unlike BillingService, which wraps both period and result in LongModel, these three history
     * queries take and return a nullable Long directly.
     */
    fun wasPaidUser(period: Long?, isPeriodLimit: Boolean, accessSource: String): Long?
    fun didHaveTrial(period: Long?, isPeriodLimit: Boolean, accessSource: String): Long?
    fun didHaveSubscription(period: Long?, isPeriodLimit: Boolean, accessSource: String): Long?
    fun cachedUserShort(accessSource: String): UserShort?
    fun cachedBillingData(accessSource: String): BillingData?
    fun getFreemiumResponseFlow(): Flow<BillingFreemiumResponse?>
    /**
     * isPaidFlow emits a non-null Boolean, while the user, billing data and freemium streams emit
     * nullable values.
     */
    fun isPaidFlow(): Flow<Boolean>
    fun getUserFlow(): Flow<UserShort?>
    fun getBillingDataFlow(): Flow<BillingData?>
    fun activeSubscriptionsIds(accessSource: String): List<String>
    fun getActiveSubscriptionsIdsFlow(): Flow<List<String>>
    fun isUserInFamily(accessSource: String): Boolean
    fun isBillingDataUpdated(): Flow<Boolean>
    fun isUserInFamilyFlow(): Flow<Boolean>
    fun didChangeAccount()
    fun getSubscriptions(accessSource: String): Flow<BillingData?>
    fun dispose()
}
