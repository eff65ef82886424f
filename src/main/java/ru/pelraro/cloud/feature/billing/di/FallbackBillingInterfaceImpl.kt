/*
 * Implements BillingService2 without any billing backend, answering from locally stored
 * preferences or with fixed empty results. Paid and family status come from Preferences, both as
 * one-shot flows and as direct calls, and trial availability also reads Preferences. Every other
 * flow completes without emitting, and the remaining queries return null, false or an empty list.
 * Lifecycle and event callbacks do nothing, so the class keeps no state of its own and its methods
 * may be called in any order.
 */
package ru.pelraro.cloud.feature.billing.di

import app.billing5.BillingService2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.synolio.services.billing.models.billingData.BillingData
import ru.pelraro.synolio.services.billing.models.billingFreemium.BillingFreemiumResponse
import ru.pelraro.synolio.services.billing.models.userShort.UserShort
import team.vk.cloud.core.arch.provider.Provider

internal class FallbackBillingInterfaceImpl(
    private val preferencesProvider: Provider<Preferences>,
) : BillingService2 {
    /**
     * Completes at once with no value, so a collector asking for a first item, as with first(),
     * throws NoSuchElementException, while a plain collect just ends.
     */
    private val userFlow = emptyFlow<UserShort?>()
    private val billingDataFlow = emptyFlow<BillingData?>()
    /**
     * A cold flow: Preferences is read again each time a collector starts, and that single value
     * is emitted before the flow completes, so later preference changes never reach the same
     * collector.
     */
    private val isPaidFlow = flow {
        emit(preferencesProvider().isPaidUser())
    }
    private val activeSubscriptionsIdsFlow = emptyFlow<List<String>>()
    private val isUserInFamilyFlow = flow {
        emit(preferencesProvider().hasFamilySubscription)
    }
    private val isBillingDataUpdated = emptyFlow<Boolean>()
    private val freemiumResponseFlow = emptyFlow<BillingFreemiumResponse?>()

    override fun getUserFlow(): Flow<UserShort?> = userFlow

    /**
     * Unlike getBillingDataFlow, this emits exactly one null and then completes.
     */
    override fun getSubscriptions(accessSource: String): Flow<BillingData?> = flowOf(null)

    override fun getBillingDataFlow(): Flow<BillingData?> = billingDataFlow

    override fun getActiveSubscriptionsIdsFlow(): Flow<List<String>> = activeSubscriptionsIdsFlow

    override fun isPaidFlow(): Flow<Boolean> = isPaidFlow

    override fun isUserInFamilyFlow(): Flow<Boolean> = isUserInFamilyFlow

    override fun isBillingDataUpdated(): Flow<Boolean> = isBillingDataUpdated

    override fun getFreemiumResponseFlow(): Flow<BillingFreemiumResponse?> = freemiumResponseFlow

    override fun isAdsDisabled(accessSource: String): Boolean = false

    override fun isTrialAvailable(accessSource: String): Boolean = preferencesProvider().isOnboardingTrialAvailable()

    override fun dispose() {
        // do nothing
    }
    override fun clearCaches(accessSource: String) {
        // do nothing
    }
    /**
     * Ignores period and isPeriodLimit and always returns null, as do wasPaidUser and
     * didHaveTrial.
     */
    override fun didHaveSubscription(period: Long?, isPeriodLimit: Boolean, accessSource: String): Long? = null
    override fun wasPaidUser(period: Long?, isPeriodLimit: Boolean, accessSource: String): Long? = null
    override fun activeSubscriptionsIds(accessSource: String): List<String> = emptyList()
    override fun didHaveTrial(period: Long?, isPeriodLimit: Boolean, accessSource: String): Long? = null
    override fun isPaid(accessSource: String): Boolean = preferencesProvider().isPaidUser()
    override fun isUserInFamily(accessSource: String): Boolean = preferencesProvider().hasFamilySubscription

    override fun didChangeAccount() {
        // do nothing
    }
    override fun didSuccessPurchase(accessSource: String) {
        // do nothing
    }
    override fun requestFreemium(accessSource: String, productId: String, action: String) {
        // do nothing
    }
    override fun cachedBillingData(accessSource: String): BillingData? = null
    override fun cachedUserShort(accessSource: String): UserShort? = null
}
