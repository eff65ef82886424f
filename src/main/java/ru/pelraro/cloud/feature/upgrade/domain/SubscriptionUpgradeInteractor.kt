/*
 * Decides whether to show a subscription upgrade splash and prepares the data for it.
 * shouldShowSplash runs its gates in order: billing availability, user allowance,
 * display-frequency limits and a feature flag. It then picks the user's cheapest eligible
 * subscription, maps the user's quota and billing period to a target product, and asks the
 * repository for change-plan terms. On success it stores the splash parameters in the repository,
 * and getUpgradeSplashInfo later reads them back. onSplashShown updates the shown count and
 * last-shown time that canShowSplash checks on the next call, so it has to be called each time the
 * splash is actually displayed.
 */
package ru.pelraro.cloud.feature.upgrade.domain

import kotlin.time.DurationUnit
import kotlin.time.toDuration
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.billing.domains.billingdata.ChangePlanInfoData
import ru.pelraro.cloud.billing.domains.billingdata.Intervals
import ru.pelraro.cloud.billing.domains.billingdata.Subscription
import ru.pelraro.cloud.feature.upgrade.data.repository.SubscriptionUpgradeRepository
import team.vk.cloud.synolio.provider.api.domain.SynolioFeatureAvailabilityProvider
import upgrade.billing.SubscriptionUpgradeConfig
import upgrade.billing.SubscriptionUpgradeSplashParams as SubscriptionUpgradeInfo
import javax.inject.Inject

class SubscriptionUpgradeInteractor @Inject constructor(
    private val subscriptionUpgradeRepository: SubscriptionUpgradeRepository,
    private val billing: Billing,
    private val synolioFeatureAvailabilityProvider: SynolioFeatureAvailabilityProvider
) {
    /**
     * Returns false at the first gate that fails, before any subscription or change-plan request
     * is made. Parameters are stored only when it returns true, so the stored splash data comes
     * from the last successful check.
     */
    suspend fun shouldShowSplash(): Boolean {
        val config = subscriptionUpgradeRepository.getUpgradeSubscriptionConfig()
        if (!billing.isBillingAvailable()) return false
        if (!subscriptionUpgradeRepository.isAllowedUser()) return false
        if (!canShowSplash(config)) return false

        val changePlanResult = getChangePlanResult(config) ?: return false
        val changePlanInfoData = changePlanResult.changePlanInfoData
        val subscriptionToUpgrade = changePlanResult.subscriptionToUpgrade
        val quota = subscriptionUpgradeRepository.getUserQuota()

        subscriptionUpgradeRepository.setSubscriptionUpgradeSplashParams(
            SubscriptionUpgradeInfo(
                type = changePlanInfoData.type,
                period = subscriptionToUpgrade.intervals.period,
                planGroup = subscriptionToUpgrade.planGroup,
                renewDate = subscriptionToUpgrade.renewDate,
                productId = changePlanResult.productIdToUpgrade,
                cost = changePlanInfoData.cost,
                prolong = changePlanInfoData.prolong,
                userQuota = quota
            )
        )
        return true
    }

    /**
     * Returns whatever the last successful shouldShowSplash stored, or null if the repository
     * holds nothing.
     */
    suspend fun getUpgradeSplashInfo(): SubscriptionUpgradeInfo? {
        return subscriptionUpgradeRepository.getSubscriptionUpgradeSplashParams()
    }

    suspend fun onSplashShown() {
        val currentShownCount: Long = subscriptionUpgradeRepository.getSplashShownCount()
        subscriptionUpgradeRepository.setSplashShownCount(currentShownCount + 1)
        subscriptionUpgradeRepository.setSplashLastShownTime(System.currentTimeMillis())
    }

    private suspend fun canShowSplash(config: SubscriptionUpgradeConfig): Boolean {
        val timeSinceLastShown = System.currentTimeMillis() - subscriptionUpgradeRepository.getSplashLastShownTime()
        val shownCount: Long = subscriptionUpgradeRepository.getSplashShownCount()
        // Once the count reaches the limit, this check blocks the splash for good; with
        // maxShownCount 3 and a stored count of 3 it returns false.
        if (shownCount >= config.synolioSplash.maxShownCount) return false

        // With intervalDays 7 this is 604,800,000 ms, so a splash last shown 3 days ago
        // (259,200,000 ms) is blocked.
        val intervalMillis = config.synolioSplash.intervalDays.toDuration(DurationUnit.DAYS).inWholeMilliseconds
        if (timeSinceLastShown < intervalMillis) return false

        // The feature flag is consulted only after the stored count and interval limits pass.
        return synolioFeatureAvailabilityProvider.isFeatureEnabled("SubscriptionUpgradeSplash")
    }

    private suspend fun getChangePlanResult(config: SubscriptionUpgradeConfig): ChangePlanResult? {
        val subscriptionToUpgrade = getSubscriptionToUpgrade(config) ?: return null
        val productIdToUpgrade = getProductIdToUpgrade(config, subscriptionToUpgrade) ?: return null
        val changePlanInfoData = subscriptionUpgradeRepository.getChangePlanInfo(
            oldPlan = subscriptionToUpgrade.subId,
            newPlan = productIdToUpgrade
        ).getOrNull()

        // A failed request, where getOrNull gives null, and a FAIL result both end the flow with
        // no splash.
        if (changePlanInfoData == null || changePlanInfoData.result == ChangePlanInfoData.Result.FAIL) {
            return null
        }

        return ChangePlanResult(
            changePlanInfoData = changePlanInfoData,
            subscriptionToUpgrade = subscriptionToUpgrade,
            productIdToUpgrade = productIdToUpgrade
        )
    }

    /**
     * Subscriptions in these plan groups are never picked for the upgrade.
     */
    private fun getExcludedPlanGroups(): List<Subscription.PlanGroup> {
        return listOf(
            Subscription.PlanGroup.BUSINESS_TEAM,
            Subscription.PlanGroup.BUSINESS,
            Subscription.PlanGroup.FAMILY,
            Subscription.PlanGroup.AI
        )
    }

    private suspend fun getProductIdToUpgrade(
        config: SubscriptionUpgradeConfig,
        subscriptionToUpgrade: Subscription
    ): String? {
        val quota = subscriptionUpgradeRepository.getUserQuota()

        val period = subscriptionToUpgrade.intervals.period
        val products = config.productIds

        // The target product depends on the user's quota and the billing period of the current subscription
        return when {
            // Quota exactly equal to the threshold counts as high. A period other than MONTH or
            // YEAR yields null, and no splash is shown.
            quota < config.quotaThreshold && period == Intervals.Period.MONTH -> products.lowQuota1m
            quota < config.quotaThreshold && period == Intervals.Period.YEAR -> products.lowQuota1y
            quota >= config.quotaThreshold && period == Intervals.Period.MONTH -> products.highQuota1m
            quota >= config.quotaThreshold && period == Intervals.Period.YEAR -> products.highQuota1y
            else -> null
        }
    }

    // Picks the cheapest active paid subscription that is neither excluded by product nor by plan group
    private suspend fun getSubscriptionToUpgrade(config: SubscriptionUpgradeConfig): Subscription? {
        val userSubscriptions = subscriptionUpgradeRepository.getSubscriptions()
        // A subscription already on one of the configured target products is skipped.
        val excludedProductIds = config.productIds.asList()
        val excludedPlanGroups = getExcludedPlanGroups()

        return userSubscriptions
            .filter {
                it.status == Subscription.Status.ACTIVE &&
                        !it.types.contains(Subscription.Type.FREE_START) &&
                        !it.types.contains(Subscription.Type.TRIAL) &&
                        it.productId !in excludedProductIds &&
                        it.planGroup !in excludedPlanGroups
            }
            .minByOrNull { it.price.renewal }
    }

    /**
     * Bundles the three values from one lookup that shouldShowSplash needs to build the splash
     * parameters.
     */
    private data class ChangePlanResult(
        val changePlanInfoData: ChangePlanInfoData,
        val subscriptionToUpgrade: Subscription,
        val productIdToUpgrade: String
    )
}
